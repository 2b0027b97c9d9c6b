// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.EnvType;
import net.fabricmc.loader.impl.launch.knot.Knot;

/** The loader as the mod sees it: a client with this one mod, the game folder being the working directory. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() { }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** ./config, created if missing. */
    public Path getConfigDir() {
        Path dir = Path.of("config").toAbsolutePath();
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }

    /** True for this mod, "minecraft" and "fabricloader" only. */
    public boolean isModLoaded(String id) {
        return id.equals("minecraft") || id.equals("fabricloader") || id.equals(Knot.metadata().get("id").getAsString());
    }
}
