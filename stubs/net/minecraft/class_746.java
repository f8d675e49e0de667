// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

public class class_746 {
    private final class_1661 inventory = new class_1661();
    public class_1799 offHand = class_1799.EMPTY;
    public class_1661 method_31548() { return inventory; }
    public class_1799 method_6079() { return offHand; }
    /**
     * Prints; overlay flag ignored, unlike Minecraft.
     */
    public void method_7353(class_2561 message, boolean overlay) { System.out.println("chat: " + message.getString()); }
}
