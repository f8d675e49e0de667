/*
 * Carries one boolean from client to server saying whether a locator scan is active. The codec
 * writes and reads exactly that boolean, and register() adds the type to Fabric's client-to-server
 * payload registry a single time.
 */
package net.obnevio.jeck230;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record Jeck230LocatorScanPayload(boolean scanning) implements class_8710 {
    public static final class_8710.class_9154<Jeck230LocatorScanPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("jeck230", "locator_scan"));
    public static final class_9139<class_9129, Jeck230LocatorScanPayload> CODEC = new class_9139<>() {
        // Decode must mirror encode exactly: one boolean, no other fields.
        public Jeck230LocatorScanPayload decode(class_9129 buf) {
            return new Jeck230LocatorScanPayload(buf.readBoolean());
        }

        public void encode(class_9129 buf, Jeck230LocatorScanPayload value) {
            buf.method_52964(value.scanning());
        }
    };

    private static boolean registered;

    /**
     * Synchronized with a flag so repeat calls return early and the ID is registered only once per
     * JVM.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }

        PayloadTypeRegistry.playC2S().register(ID, CODEC);
        registered = true;
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
