// Stand-in for Fabric API's PayloadTypeRegistry.
package net.fabricmc.fabric.api.networking.v1;

import java.util.*;
import net.minecraft.*;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(), S2C = new PayloadTypeRegistry();
    private final Map<class_2960, class_9139> codecs = new HashMap<>();
    public static PayloadTypeRegistry playC2S() { return C2S; }
    public static PayloadTypeRegistry playS2C() { return S2C; }
    // Returns nothing here, unlike Fabric's register, which returns the payload type.
    public void register(class_8710.class_9154<?> id, class_9139<? super class_9129, ?> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) throw new IllegalArgumentException("registered twice: " + id.id());
    }
    // The connection: to bytes and back.
    public class_8710 transfer(class_8710 payload) {
        class_9139 codec = codecs.get(payload.method_56479().id());
        class_9129 bytes = new class_9129();
        // The receiver gets what the codec decodes, not the sent object.
        codec.encode(bytes, payload);
        return (class_8710) codec.decode(bytes);
    }
}
