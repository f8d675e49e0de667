// Stand-in for Minecraft's PlayerInventory.
package net.minecraft;

public class class_1661 {
    /**
     * 36 slots here, unlike Minecraft's inventory, which has 41.
     */
    public final class_1799[] slots = new class_1799[36];
    { java.util.Arrays.fill(slots, class_1799.EMPTY); }
    public int method_5439() { return slots.length; }
    public class_1799 method_5438(int slot) { return slots[slot]; }
}
