// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041();
    public class_746 field_1724;
    public Object field_1755;
    public final Object field_1690 = "options", field_1772 = "font";
    public static class_310 method_1551() { return INSTANCE; }
    public class_1041 method_22683() { return window; }
    /**
     * Just stores it; Minecraft also closes and initializes screens.
     */
    public void method_1507(Object screen) { field_1755 = screen; }
    public void execute(Runnable task) { task.run(); }
}
