// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.api;

/** A mod's "client" entrypoint, called at start after the "main" ones. */
@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
