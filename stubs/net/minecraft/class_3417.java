// Stand-in for Minecraft's SoundEvents (1.20.1, intermediary class_3417), written from the mod's calls.
package net.minecraft;

/** The vanilla sounds the mod names, registered under the game's ids. */
public class class_3417 {
    /**
     * Only the sounds listed here enter the sound registry, and only once this class is first
     * loaded. The game's SoundEvents registers every vanilla sound, so any other vanilla id finds
     * nothing here.
     */
    public static final class_3414 field_14701 = register("block.dispenser.fail");
    public static final class_3414 field_14702 = register("entity.firework_rocket.launch");
    public static final class_3414 field_14703 = register("block.enchantment_table.use");
    public static final class_3414 field_14729 = register("entity.phantom.ambient");
    public static final class_3414 field_14789 = register("entity.slime.squish");
    public static final class_3414 field_14815 = register("entity.villager.yes");
    public static final class_3414 field_14833 = register("entity.player.attack.strong");
    public static final class_3414 field_14834 = register("item.bucket.empty");
    public static final class_3414 field_14862 = register("item.armor.equip_generic");
    public static final class_3414 field_14865 = register("entity.lightning_bolt.thunder");
    public static final class_3414 field_14869 = register("entity.ender_dragon.flap");
    public static final class_3414 field_14873 = register("entity.player.attack.knockback");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_14931 = register("item.totem.use");
    public static final class_3414 field_14975 = register("entity.sheep.shear");
    public static final class_3414 field_15013 = register("item.firecharge.use");
    public static final class_3414 field_15067 = register("entity.witch.throw");
    public static final class_3414 field_15079 = register("entity.tnt.primed");
    public static final class_3414 field_15095 = register("entity.turtle.egg_crack");
    public static final class_3414 field_15145 = register("item.flintandsteel.use");
    public static final class_3414 field_15152 = register("entity.generic.explode");
    public static final class_3414 field_15187 = register("entity.arrow.shoot");
    public static final class_3414 field_15219 = register("entity.chicken.egg");
    public static final class_3414 field_17265 = register("block.bell.use");
    public static final class_3414 field_17605 = register("block.blastfurnace.fire_crackle");
    public static final class_3414 field_20672 = register("entity.villager.work_cleric");
    public static final class_3414 field_21866 = register("item.armor.equip_netherite");
    public static final class_3414 field_23118 = register("block.respawn_anchor.charge");
    public static final class_3414 field_26979 = register("block.amethyst_block.break");
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    public static final class_3414 field_37361 = register("block.sculk_catalyst.bloom");
    public static final class_3414 field_37364 = register("block.sculk.spread");
    public static final class_3414 field_37365 = register("block.sculk.charge");
    public static final class_3414 field_38064 = register("entity.warden.attack_impact");
    public static final class_3414 field_38067 = register("entity.warden.emerge");
    public static final class_3414 field_38068 = register("entity.warden.heartbeat");
    public static final class_3414 field_38075 = register("entity.warden.roar");
    public static final class_3414 field_38366 = register("block.sculk_shrieker.shriek");
    public static final class_3414 field_38370 = register("block.sculk_shrieker.break");
    public static final class_3414 field_38830 = register("entity.warden.sonic_boom");

    private static class_3414 register(String id) {
        class_2960 location = new class_2960(id);
        return class_2378.method_10230(class_7923.field_41172, location, class_3414.method_47908(location));
    }
}
