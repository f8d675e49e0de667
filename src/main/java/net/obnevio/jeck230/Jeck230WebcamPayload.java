/*
 * Declares an empty jeck230:webcam payload with a unit codec that carries no data, registered a
 * single time as a server-to-client play payload.
 */
package net.obnevio.jeck230;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record Jeck230WebcamPayload() implements class_8710 {
    public static final class_8710.class_9154<Jeck230WebcamPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("jeck230", "webcam"));
    public static final class_9139<class_9129, Jeck230WebcamPayload> CODEC = class_9139.method_56431(new Jeck230WebcamPayload());
    private static boolean registered;

    /**
     * Returns early after the first call, so a second call never reaches the registry with the
     * same ID.
     */
    public static synchronized void register() {
        if (registered) {
            return;
        }

        PayloadTypeRegistry.playS2C().register(ID, CODEC);
        registered = true;
    }

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
