// Stand-in for Fabric Loader's EnvType: the side that the mod marks.
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
