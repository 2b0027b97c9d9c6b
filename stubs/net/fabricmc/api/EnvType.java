// Stand-in: the host's part of Fabric Loader, written for this project.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
