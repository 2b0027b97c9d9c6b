// Stand-in for Fabric API's LootTableSource, written from the mod's calls.
package net.fabricmc.fabric.api.loot.v2;

/** Where a loot table was read from. */
public enum LootTableSource { VANILLA, DATA_PACK }
