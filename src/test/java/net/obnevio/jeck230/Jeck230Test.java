/*
 * These JUnit tests drive the mod through the Game host with text actions, then check printed
 * output, the consent file and pixels of the last HUD frame. Each test begins with no consent
 * file, a fresh start and Alt released.
 */
package net.obnevio.jeck230;

import static org.junit.jupiter.api.Assertions.*;

import host.Game;
import java.io.*;
import java.nio.file.*;
import java.util.stream.IntStream;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.junit.jupiter.api.*;

class Jeck230Test {
    static final Path CONSENT = Path.of("config/jeck230-webcam-consent.txt");
    static final String SCAN = "server received: Jeck230LocatorScanPayload[scanning=true]\n";

    /**
     * Restores the real System.out in finally, so an action that throws cannot leave output
     * captured.
     */
    static String play(String... actions) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            for (String action : actions) {
                Game.act(action);
            }
        } finally {
            System.setOut(console);
        }
        return seen.toString();
    }

    @BeforeEach
    void start() throws Exception {
        Files.createDirectories(CONSENT.getParent());
        Files.deleteIfExists(CONSENT);
        Game.start();
        play("alt up");
    }

    @Test
    void startReadsConsent() throws Exception {
        for (String consent : new String[] {"true", "yes"}) {
            Files.writeString(CONSENT, consent);
            Game.start();
            // Only the exact text true enables the webcam; yes does not.
            assertEquals(consent.equals("true"), play("/jeck230webcam status").contains("ENABLED"));
        }
    }

    @Test
    void signalsCrashAndOpenOptionsOverTheOpenScreen() throws Exception {
        // A second options signal opens another options screen over the first.
        assertTrue(play("server options", "server options").endsWith("screen: options screen over options screen over the game\n"));
        assertEquals("JECK230 DAY 5 SCREAMER CRASH", assertThrows(IllegalStateException.class, () -> Game.act("server crash")).getMessage());
    }

    @Test
    void webcamNeedsConsentAndTriesOnceIn30Seconds() throws Exception {
        assertTrue(play("/jeck230webcam test", "server webcam").matches("(?s)chat: Run /jeck230webcam allow first.*chat: WEBCAM BLOCKED.*"));
        // Counts printed lines across allowing and two back-to-back webcam signals, which the test
        // name ties to one attempt per 30 seconds.
        assertEquals(2, play("/jeck230webcam allow", "server webcam", "server webcam").lines().count());
        assertEquals("allow\n", Files.readString(CONSENT));
        play("/jeck230webcam deny");
        assertEquals("deny\n", Files.readString(CONSENT));
    }

    @Test
    void altWithLocatorSendsScanChanges() throws Exception {
        assertEquals("", play("alt down", "alt up"));
        // With the locator in slot 0, only changes are sent; the repeated press adds nothing.
        assertEquals(SCAN + SCAN.replace("true", "false"), play("give", "alt down", "alt down", "alt up"));
        Game.start();
        assertEquals(SCAN, play("offhand", "alt down"));
        // Once the server stops accepting the scan payload, releasing Alt sends nothing.
        ClientPlayNetworking.serverAccepts.clear();
        assertEquals("", play("alt up"));
    }

    @Test
    void hudDrawsCrossBoxAndLabelWhileScanning() throws Exception {
        play("give");
        // Pixel (213,120), the centre of the 427 by 240 frame, shows the world colour until Alt
        // starts a scan.
        assertEquals(0xFF6F8FAF, Game.frame.getRGB(213, 120));
        play("alt down");
        assertNotEquals(0xFF6F8FAF, Game.frame.getRGB(213, 120));
        assertNotEquals(0xFF6F8FAF, Game.frame.getRGB(165, 195));
        assertTrue(IntStream.range(0, 2000).anyMatch(i -> Game.frame.getRGB(160 + i % 100, 189 + i / 100) == 0xFF9CF9E8));
    }
}
