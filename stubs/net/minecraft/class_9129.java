// Stand-in for Minecraft's RegistryByteBuf.
package net.minecraft;

public class class_9129 {
    /**
     * No registry manager here, unlike Minecraft's buffer.
     */
    private final io.netty.buffer.ByteBuf bytes = io.netty.buffer.Unpooled.buffer();
    public boolean readBoolean() { return bytes.readBoolean(); }
    public void method_52964(boolean value) { bytes.writeBoolean(value); }
}
