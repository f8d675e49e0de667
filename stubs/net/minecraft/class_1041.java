// Stand-in for Minecraft's Window.
package net.minecraft;

public class class_1041 {
    public final java.util.Set<Integer> keysDown = new java.util.HashSet<>();
    /**
     * Fixed, unlike Minecraft's scaled width.
     */
    public int method_4486() { return 427; }
    public int method_4502() { return 240; }
}
