// Stand-in for Fabric API's ClientPlayNetworking; the host's server prints what it receives.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.*;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.*;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ClientPlayNetworking {
    public static final Set<class_2960> serverAccepts = new HashSet<>();
    private static final Map<class_2960, PlayPayloadHandler> receivers = new HashMap<>();
    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) { receivers.putIfAbsent(type.id(), handler); }
    public static boolean canSend(class_8710.class_9154<?> type) { return serverAccepts.contains(type.id()); }
    // Prints the payload after a codec round trip instead of sending it to a server.
    public static void send(class_8710 payload) { System.out.println("server received: " + PayloadTypeRegistry.playC2S().transfer(payload)); }
    public static void receive(class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        class_310 client = class_310.method_1551();
        receivers.get(received.method_56479().id()).receive(received, new Context(client, client.field_1724));
    }
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }
    public record Context(class_310 client, class_746 player) { }
}
