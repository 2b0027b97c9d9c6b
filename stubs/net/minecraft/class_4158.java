// Stand-in for Minecraft's PoiType (1.20.1, intermediary class_4158), written from the mod's calls.
package net.minecraft;

import java.util.Set;

public record class_4158(Set<class_2680> comp_815, int comp_816, int comp_817) {
}
