/*
 * Client side of the mod. It registers three payload types and wires receivers for the crash,
 * webcam and options payloads. Each tick it sends the server a locator-scan on/off change. Scan
 * state flows from tickLocatorScan, which reads the Alt keys and inventory, into locatorScanHeld,
 * which renderLocatorHud reads to draw the overlay. Webcam launching is gated by a consent flag
 * stored locally, loaded at startup and changed through /jeck230webcam. Launches triggered by the
 * server are throttled to one every 30 seconds.
 */
package net.obnevio.jeck230.client;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.obnevio.jeck230.Jeck230CrashPayload;
import net.obnevio.jeck230.Jeck230LocatorScanPayload;
import net.obnevio.jeck230.Jeck230OptionsPayload;
import net.obnevio.jeck230.Jeck230WebcamPayload;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_429;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class Jeck230Client implements ClientModInitializer {
    /**
     * Consent lives in a text file in the Fabric config directory so the choice survives restarts.
     */
    private static final Path WEBCAM_CONSENT_FILE = FabricLoader.getInstance().getConfigDir().resolve("jeck230-webcam-consent.txt");
    /**
     * Minimum gap in milliseconds between server-triggered camera launches.
     */
    private static final long WEBCAM_OPEN_COOLDOWN_MS = 30000L;
    private static final class_2960 ANOMALY_LOCATOR_ID = class_2960.method_60655("jeck230", "anomaly_locator");

    private static boolean webcamAllowed;
    /**
     * Starts at 0, so the first request always passes the cooldown check because the current time
     * is far beyond 30000.
     */
    private static long lastWebcamOpenMs;
    /**
     * locatorScanHeld is this tick's scan state and locatorScanSent is the last state sent to the
     * server, so a packet goes out only when the two differ.
     */
    private static boolean locatorScanHeld;
    private static boolean locatorScanSent;

    @Override
    public void onInitializeClient() {
        Jeck230CrashPayload.register();
        Jeck230OptionsPayload.register();
        Jeck230WebcamPayload.register();
        // Read once at startup. Later changes go through setWebcamConsent, which updates both
        // memory and the file.
        webcamAllowed = loadWebcamConsent();

        // Throws as soon as this payload arrives; the payload's contents are never read.
        ClientPlayNetworking.registerGlobalReceiver(Jeck230CrashPayload.ID, (payload, context) -> {
            throw new IllegalStateException("JECK230 DAY 5 SCREAMER CRASH");
        });

        // Deferred with execute so the consent check, cooldown and chat feedback run on the client
        // thread.
        ClientPlayNetworking.registerGlobalReceiver(Jeck230WebcamPayload.ID, (payload, context) -> {
            context.client().execute(() -> handleWebcamOpen(context));
        });

        ClientPlayNetworking.registerGlobalReceiver(Jeck230OptionsPayload.ID, (payload, context) -> {
            context.client().execute(() -> context.client().method_1507(new class_429(context.client().field_1755, context.client().field_1690)));
        });

        // The tick computes scan state. The HUD callback reads that result and also rechecks the
        // inventory itself.
        ClientTickEvents.END_CLIENT_TICK.register(Jeck230Client::tickLocatorScan);
        HudRenderCallback.EVENT.register((drawContext, tickCounter) -> renderLocatorHud(drawContext));

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
            ClientCommandManager.literal("jeck230webcam")
                .then(ClientCommandManager.literal("allow")
                    .executes(context -> {
                        setWebcamConsent(true);
                        context.getSource().sendFeedback(class_2561.method_43470("Jeck230 webcam scare enabled locally. The mod opens only the system camera app and does not record or upload video.").method_27692(class_124.field_1079));
                        return 1;
                    }))
                .then(ClientCommandManager.literal("deny")
                    .executes(context -> {
                        setWebcamConsent(false);
                        context.getSource().sendFeedback(class_2561.method_43470("Jeck230 webcam scare disabled locally.").method_27692(class_124.field_1080));
                        return 1;
                    }))
                .then(ClientCommandManager.literal("status")
                    .executes(context -> {
                        context.getSource().sendFeedback(class_2561.method_43470(webcamAllowed ? "Jeck230 webcam scare: ENABLED" : "Jeck230 webcam scare: DISABLED").method_27692(webcamAllowed ? class_124.field_1079 : class_124.field_1080));
                        // Returns 1 when enabled and 0 when disabled, so the command result
                        // mirrors the flag.
                        return webcamAllowed ? 1 : 0;
                    }))
                .then(ClientCommandManager.literal("test")
                    .executes(context -> {
                        // test still requires consent but ignores the 30-second cooldown and
                        // leaves lastWebcamOpenMs untouched.
                        if (!webcamAllowed) {
                            context.getSource().sendFeedback(class_2561.method_43470("Run /jeck230webcam allow first, then /jeck230webcam test.").method_27692(class_124.field_1063));
                            return 0;
                        }
                        boolean opened = openSystemCameraApp();
                        context.getSource().sendFeedback(class_2561.method_43470(opened ? "Camera app launch command sent." : "Could not open the system camera app.").method_27692(opened ? class_124.field_1079 : class_124.field_1080));
                        return opened ? 1 : 0;
                    }))
        ));
    }

    /**
     * While there is no player or window, both flags are reset, so after rejoining the first held
     * scan is sent again.
     */
    private static void tickLocatorScan(class_310 client) {
        if (client.field_1724 == null || client.method_22683() == null) {
            locatorScanHeld = false;
            locatorScanSent = false;
            return;
        }

        // Key codes 342 and 346 are left and right Alt.
        boolean altPressed = class_3675.method_15987(client.method_22683(), 342) || class_3675.method_15987(client.method_22683(), 346);
        // Holding Alt without the locator counts as not scanning.
        locatorScanHeld = altPressed && hasAnomalyLocator(client);

        // Sends only on a change and only when the server accepts this ID. If sending is not
        // possible, locatorScanSent stays put and the change is retried next tick. For example,
        // held=true and sent=false sends true once; after that the two are equal and nothing more
        // goes out until Alt is released.
        if (locatorScanHeld != locatorScanSent && ClientPlayNetworking.canSend(Jeck230LocatorScanPayload.ID)) {
            ClientPlayNetworking.send(new Jeck230LocatorScanPayload(locatorScanHeld));
            locatorScanSent = locatorScanHeld;
        }
    }

    /**
     * Compares the registry ID of every item, over the slot count from method_5439, with
     * ANOMALY_LOCATOR_ID. As a last step it checks the item from the player's method_6079.
     */
    private static boolean hasAnomalyLocator(class_310 client) {
        if (client.field_1724 == null) {
            return false;
        }

        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            if (class_7923.field_41178.method_10221(client.field_1724.method_31548().method_5438(i).method_7909()).equals(ANOMALY_LOCATOR_ID)) {
                return true;
            }
        }

        return class_7923.field_41178.method_10221(client.field_1724.method_6079().method_7909()).equals(ANOMALY_LOCATOR_ID);
    }

    /**
     * Draws nothing unless the tick marked a scan and the locator is still held. Otherwise it
     * draws grid lines every 26 px across and 22 px down, a cross at the centre, and a dark box
     * with the SCAN label near the bottom.
     */
    private static void renderLocatorHud(class_332 context) {
        class_310 client = class_310.method_1551();
        if (!locatorScanHeld || client.field_1724 == null || !hasAnomalyLocator(client)) {
            return;
        }

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        // Colours are packed ARGB. The grid's 0x33 alpha keeps it faint, and the sweep's 0x88
        // makes it stronger.
        int grid = 0x3320F0C0;
        int sweep = 0x8838FFD0;

        for (int x = 0; x < width; x += 26) {
            context.method_25294(x, 0, x + 1, height, grid);
        }

        for (int y = 0; y < height; y += 22) {
            context.method_25294(0, y, width, y + 1, grid);
        }

        // Each cross arm reaches 28 px from the centre. For example, width 480 gives centerX 240
        // and a horizontal bar from 212 to 268.
        int centerX = width / 2;
        int centerY = height / 2;
        context.method_25294(centerX - 28, centerY, centerX + 28, centerY + 1, sweep);
        context.method_25294(centerX, centerY - 28, centerX + 1, centerY + 28, sweep);
        // The backing box is 108 px wide and runs from 52 to 34 px above the bottom, behind the
        // text drawn at height - 48.
        context.method_25294(centerX - 54, height - 52, centerX + 54, height - 34, 0x55000000);
        context.method_51439(client.field_1772, class_2561.method_43470("SCAN"), centerX - 16, height - 48, 0xFF9CF9E8, false);
    }

    /**
     * Blocked requests get a chat hint. Requests that arrive inside the cooldown are dropped
     * without any message.
     */
    private static void handleWebcamOpen(ClientPlayNetworking.Context context) {
        if (context.player() == null) {
            return;
        }

        if (!webcamAllowed) {
            context.player().method_7353(class_2561.method_43470("WEBCAM BLOCKED. Run /jeck230webcam allow on this client if you want the real camera scare.").method_27692(class_124.field_1063), false);
            return;
        }

        long now = System.currentTimeMillis();
        // For example, an open at t=100000 ms blocks further opens until t=130000.
        if (now - lastWebcamOpenMs < WEBCAM_OPEN_COOLDOWN_MS) {
            return;
        }

        // The timestamp is set before the launch attempt, so a failed launch still starts the
        // cooldown.
        lastWebcamOpenMs = now;

        if (openSystemCameraApp()) {
            context.player().method_7353(class_2561.method_43470("WEBCAM SIGNAL OPENED").method_27692(class_124.field_1079), false);
        } else {
            context.player().method_7353(class_2561.method_43470("Could not open the system camera app on this OS.").method_27692(class_124.field_1063), false);
        }
    }

    /**
     * A missing or unreadable file, or any content other than true or allow (trimmed,
     * case-insensitive), means no consent.
     */
    private static boolean loadWebcamConsent() {
        try {
            if (!Files.exists(WEBCAM_CONSENT_FILE)) {
                return false;
            }

            String value = Files.readString(WEBCAM_CONSENT_FILE, StandardCharsets.UTF_8).trim();
            return value.equalsIgnoreCase("true") || value.equalsIgnoreCase("allow");
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * The in-memory flag changes even if the write fails, in which case the choice lasts only for
     * this session.
     */
    private static void setWebcamConsent(boolean allowed) {
        webcamAllowed = allowed;
        try {
            // Creates the config directory if needed. writeString replaces any earlier content.
            Files.createDirectories(WEBCAM_CONSENT_FILE.getParent());
            Files.writeString(WEBCAM_CONSENT_FILE, allowed ? "allow\n" : "deny\n", StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * On Windows it tries several launchers in order and returns on the first whose process
     * starts. Success means only that a process was created, not that a camera app appeared.
     */
    private static boolean openSystemCameraApp() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

        if (os.contains("windows")) {
            if (tryStart("explorer.exe", "shell:AppsFolder\\Microsoft.WindowsCamera_8wekyb3d8bbwe!App")) {
                return true;
            }

            if (tryStart("explorer.exe", "microsoft.windows.camera:")) {
                return true;
            }

            if (tryStart("cmd.exe", "/c", "start", "\"\"", "microsoft.windows.camera:")) {
                return true;
            }

            if (tryStart("powershell.exe", "-NoProfile", "-WindowStyle", "Hidden", "-Command", "Start-Process 'microsoft.windows.camera:'")) {
                return true;
            }

            return tryStart("rundll32.exe", "url.dll,FileProtocolHandler", "microsoft.windows.camera:");
        } else {
            // On other systems the same URI goes to the desktop browse action. An unsupported
            // desktop or any thrown exception gives false.
            try {
                URI cameraUri = URI.create("microsoft.windows.camera:");
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    Desktop.getDesktop().browse(cameraUri);
                    return true;
                }
            } catch (Exception ignored) {
            }

            return false;
        }
    }

    /**
     * Starts the process without waiting for it or reading its output. Only a failure to start
     * returns false.
     */
    private static boolean tryStart(String... command) {
        try {
            new ProcessBuilder(command).start();
            return true;
        } catch (IOException | SecurityException ignored) {
            return false;
        }
    }
}
