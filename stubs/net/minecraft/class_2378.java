// Stand-in for Minecraft's Registry.
package net.minecraft;

public class class_2378<T> {
    public final java.util.Map<class_2960, T> values = new java.util.HashMap<>();
    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        // Duplicates overwrite; Minecraft's registry rejects them.
        registry.values.put(key.value(), value);
        return value;
    }
    public class_2960 method_10221(T value) {
        return values.keySet().stream().filter(id -> values.get(id) == value).findFirst().orElse(class_2960.method_60655("minecraft", "air"));
    }
}
