// The host example: stands in for the game, its loader and its server.
package host;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;
import net.obnevio.jeck230.*;

public final class Game {
    private static final class_310 client = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    public static java.awt.image.BufferedImage frame;

    public static void main(String[] args) throws Exception {
        start();
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            act(in.nextLine().trim());
        }
    }

    public static void start() throws Exception {
        String json = new String(Game.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        for (String kind : List.of("main", "client")) {
            // Only the first class listed under each of main and client is created, whereas Fabric
            // Loader creates every listed entrypoint.
            Object entrypoint = Class.forName(json.replaceAll("(?s).*\"" + kind + "\": \\[\"([^\"]+).*", "$1")).getConstructor().newInstance();
            if (entrypoint instanceof ModInitializer main) {
                main.onInitialize();
            } else {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
        }
        ClientCommandRegistrationCallback.EVENT.handlers.forEach(handler -> handler.register(commands, null));
        ClientPlayNetworking.serverAccepts.add(Jeck230LocatorScanPayload.ID.id());
        client.field_1724 = new class_746();
        client.field_1755 = null;
    }

    public static void act(String action) throws Exception {
        Object screen = client.field_1755;
        class_1799 locator = new class_1799(class_7923.field_41178.values.get(class_2960.method_60655("jeck230", "anomaly_locator")));
        switch (action) {
            case "server crash" -> ClientPlayNetworking.receive(new Jeck230CrashPayload());
            case "server options" -> ClientPlayNetworking.receive(new Jeck230OptionsPayload());
            case "server webcam" -> ClientPlayNetworking.receive(new Jeck230WebcamPayload());
            case "give" -> client.field_1724.method_31548().slots[0] = locator;
            case "offhand" -> client.field_1724.offHand = locator;
            case "alt down" -> client.method_22683().keysDown.add(342);
            case "alt up" -> client.method_22683().keysDown.remove(342);
            default -> {
                if (action.startsWith("hud ")) {
                    ImageIO.write(frame, "png", new File(action.substring(4)));
                } else try {
                    commands.execute(action.replaceFirst("^/", ""), message -> client.field_1724.method_7353(message, false));
                } catch (CommandSyntaxException e) {
                    System.out.println("command error: " + e.getMessage());
                }
            }
        }
        ClientTickEvents.END_CLIENT_TICK.handlers.forEach(handler -> handler.onEndTick(client));
        class_332 context = new class_332(427, 240);
        context.method_25294(0, 0, 427, 240, 0xFF6F8FAF); // the world behind the HUD
        HudRenderCallback.EVENT.handlers.forEach(handler -> handler.onHudRender(context, null));
        frame = context.image;
        if (client.field_1755 != screen) {
            System.out.println("screen: " + client.field_1755);
        }
    }
}
