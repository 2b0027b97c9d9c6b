// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.api;

/** A mod's "main" entrypoint, called at start on both sides. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
