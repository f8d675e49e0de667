// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

public final class FabricLoader {
    /**
     * Fresh instance, unlike Fabric's singleton.
     */
    public static FabricLoader getInstance() { return new FabricLoader(); }
    public java.nio.file.Path getConfigDir() { return java.nio.file.Path.of("config"); }
}
