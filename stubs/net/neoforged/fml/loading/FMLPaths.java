package net.neoforged.fml.loading;

import java.nio.file.Path;

/**
 * Stand-in for the loader's paths: config/ in the game directory, which is run/ unless the
 * gameDir system property names another.
 */
public enum FMLPaths {
    CONFIGDIR;

    public Path get() { return Path.of(System.getProperty("gameDir", "run"), "config"); }
}
