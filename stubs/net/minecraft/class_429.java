// Stand-in for Minecraft's OptionsScreen.
package net.minecraft;

public class class_429 {
    private final Object parent;
    /**
     * Options argument is ignored here, unlike Minecraft's screen, which stores it.
     */
    public class_429(Object parent, Object options) { this.parent = parent; }
    public String toString() { return "options screen over " + (parent == null ? "the game" : parent); }
}
