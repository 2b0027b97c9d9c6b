/*
 * Names the two runtime sides and picks the current one from Fabric's environment type: CLIENT
 * when the loader reports EnvType.CLIENT, otherwise DEDICATED_SERVER.
 */
package com.example.villagefightsback.platform;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public enum Dist {

    CLIENT,

    DEDICATED_SERVER;

    public static Dist current() {
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT ? CLIENT : DEDICATED_SERVER;
    }

    public boolean isClient() {
        return this == CLIENT;
    }

    public boolean isDedicatedServer() {
        return this == DEDICATED_SERVER;
    }
}
