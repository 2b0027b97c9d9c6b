/*
 * Hooks the mod's village rules into platform events. When a mob joins a level it restores role
 * tags, then adds goals and gear by role and upgrade stage. Other handlers rearm upgraded
 * defenders whose hand item changes, add trades and death drops, filter targeting and damage
 * between allies, and pay emeralds for guard kills. Grudges against a player live in each ally's
 * persistent data under NBT_AGGRO_UUID and NBT_AGGRO_UNTIL: aggroDefendersAgainst writes them,
 * getAggroPlayer reads them and clearEnemyTargets removes them when the Enemy of the Village
 * effect ends. Most setup helpers look for a goal of their class before adding one, so the join
 * and upgrade paths can run many times on one mob without stacking goals.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.compat.VillagerRoleTags;
import com.example.villagefightsback.goal.AxeCombatGoal;
import com.example.villagefightsback.goal.BuilderDefenseGoal;
import com.example.villagefightsback.goal.CobwebCutGoal;
import com.example.villagefightsback.goal.GolemRocketGoal;
import com.example.villagefightsback.goal.ReturnToVillageGoal;
import com.example.villagefightsback.goal.SettlerGoal;
import com.example.villagefightsback.goal.StageThreeGuardGoal;
import com.example.villagefightsback.goal.StoneAxeDefenseGoal;
import com.example.villagefightsback.goal.TntFleeGoal;
import com.example.villagefightsback.goal.UnstickVillagerGoal;
import com.example.villagefightsback.goal.VillageEnemyTargetGoal;
import com.example.villagefightsback.goal.WallBuildGoal;
import com.example.villagefightsback.infection.InfectionManager;
import com.example.villagefightsback.platform.Event;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;
import com.example.villagefightsback.platform.event.LivingAttackEvent;
import com.example.villagefightsback.platform.event.LivingChangeTargetEvent;
import com.example.villagefightsback.platform.event.LivingDeathEvent;
import com.example.villagefightsback.platform.event.LivingDropsEvent;
import com.example.villagefightsback.platform.event.LivingEquipmentChangeEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.MobEffectEvent;
import com.example.villagefightsback.platform.event.VillagerTradesEvent;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1352;
import net.minecraft.class_1409;
import net.minecraft.class_1439;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1747;
import net.minecraft.class_1764;
import net.minecraft.class_1766;
import net.minecraft.class_1772;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1887;
import net.minecraft.class_1889;
import net.minecraft.class_1914;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3852;
import net.minecraft.class_3853;
import net.minecraft.class_4081;
import net.minecraft.class_4135;
import net.minecraft.class_4208;
import net.minecraft.class_4255;
import net.minecraft.class_5134;
import net.minecraft.class_8103;

public final class VillageEvents {

    /**
     * The grudge pair: the player's UUID and the game time up to which the grudge holds.
     * aggroDefendersAgainst writes both keys together and clearEnemyTargets removes them together.
     */
    public static final String NBT_AGGRO_UUID = "vgun_aggro_uuid";
    public static final String NBT_AGGRO_UNTIL = "vgun_aggro_until";

    /**
     * Public grudge length in ticks. The grudge that onBecameEnemy sets lasts NODE_AGGRO_TICKS
     * instead.
     */
    public static final int AGGRO_TICKS = 100;

    /**
     * Passed to CombatUtil.extendFollowRange when a combat goal set is first added to a villager,
     * guard or golem.
     */
    private static final double FOLLOW_RANGE = 32.0;

    private static final float MINIGUN_BONUS = 9.0F;
    private static final float FLAME_BONUS = 3.0F;

    /**
     * A death roll below this value drops a fire grenade, so a guard drops one on about half of
     * its deaths.
     */
    private static final float GUARD_FIRE_GRENADE_DROP_CHANCE = 0.5F;

    /**
     * Only static members; no instances are made.
     */
    private VillageEvents() {
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().method_8608()) {
            return;
        }
        if (!(event.getEntity() instanceof class_1314 mob)) {
            return;
        }
        if (MCACompat.isHostileVillager(mob)) {
            return;
        }
        // Role tags are restored before they are mirrored, so the mirror step works on the
        // restored state.
        VillagerRoleTags.restore(mob);
        VillagerRoleTags.mirror(mob);
        // Villagers, golems, guards and emerald-faction mobs get a cost of 0.0F for
        // ModPathTypes.ALLY_PASSABLE.
        if (mob instanceof class_1439 || mob instanceof class_1646 || isGuard(mob) || Factions.isEmerald(mob)) {
            mob.method_5941(ModPathTypes.ALLY_PASSABLE, 0.0F);
        }
        // Emeraldgers and MCA guards skip the villager role goals.
        boolean emeraldger = mob instanceof EmeraldgerEntity;
        // MCA guards still receive the unstick goal below. Only emeraldgers are kept out of it.
        boolean soldier = MCACompat.isMcaGuard(mob);
        if (!emeraldger && !soldier && mob instanceof class_1646 settler
                && !hasGoal(settler, SettlerGoal.class)) {
            settler.field_6201.method_6277(6, new SettlerGoal(settler));
        }
        // Strayed villagers head back to their village.
        if (!emeraldger && !soldier && mob instanceof class_1646 strayed
                && !hasGoal(strayed, ReturnToVillageGoal.class)) {
            // Sits at priority 5, one step ahead of the settler goal's 6.
            strayed.field_6201.method_6277(5, new ReturnToVillageGoal(strayed));
        }
        if (!emeraldger && (mob instanceof class_1646 || isGuard(mob))
                && !hasGoal(mob, UnstickVillagerGoal.class)) {
            mob.field_6201.method_6277(7, new UnstickVillagerGoal(mob));
        }
        if (!emeraldger && !soldier && mob instanceof class_1646 defender
                && !hasGoal(defender, BuilderDefenseGoal.class)) {
            defender.field_6201.method_6277(2, new BuilderDefenseGoal(defender));
        }
        if (!emeraldger && !soldier && mob instanceof class_1646 miner) {
            // InfectionManager handles its own check for an existing miner goal.
            InfectionManager.ensureMinerGoal(miner);
        }
        // Read once here. Guards and villagers branch on it, while golems do not.
        boolean upgraded = UpgradeState.isUpgraded(mob);

        if (mob instanceof class_1439 golem) {
            // A golem for which method_6496 is true gets neither the village target goal nor any
            // arming.
            if (golem.method_6496()) {
                return;
            }
            // Emerald golems hunt with the emerald goal set only: the village's enemy is not theirs.
            if (!Factions.isEmerald(golem) && golem.field_6185.method_35115().stream()
                    .noneMatch(w -> w.method_19058() instanceof VillageEnemyTargetGoal)) {
                golem.field_6185.method_6277(2, new VillageEnemyTargetGoal(golem));
            }
            // On join only gigachads are armed. Other golems get their rocket gear through
            // applyUpgrade.
            if (golem instanceof GigachadGolemEntity) {
                armGolemFull(golem);
            }
        } else if (isGuard(mob)) {
            ensureCobwebCutGoal(mob);
            // The upgraded state wins over Stage 2. A guard with neither state only gets the
            // cobweb goal.
            if (upgraded) {
                armGuardFull(mob);
            } else if (UpgradeState.isStage2(mob)) {
                armGuardStage2(mob);
            }
        } else if (mob instanceof class_1646 villager) {
            if (upgraded) {
                armVillagerFull(villager);
            } else {
                // Every villager that is not upgraded gets the Stage-1 setup. It stops early if
                // StoneAxeDefenseGoal is already present.
                armVillagerNerfed(villager);
            }
        }
    }

    /** Gives a guard the cobweb-cutting goal once. */
    private static void ensureCobwebCutGoal(class_1314 mob) {
        if (hasGoal(mob, CobwebCutGoal.class)) return;
        mob.field_6201.method_6277(4, new CobwebCutGoal(mob));
    }

    /**
     * Swaps a golem for a gigachad at the same position and facing. The old golem is discarded
     * only after the new one has been added. If the level is not a class_3218 or the factory
     * returns null, the old golem stays as it is.
     */
    public static void convertToGigachad(class_1439 old) {
        if (old instanceof GigachadGolemEntity) return;
        if (!(old.method_37908() instanceof class_3218 level)) return;
        GigachadGolemEntity gigachad = ModEntities.GIGACHAD_GOLEM.get().method_5883(level);
        if (gigachad == null) return;
        gigachad.method_5808(old.method_23317(), old.method_23318(), old.method_23321(),
                old.method_36454(), old.method_36455());
        // Copies the two rotation fields, so the new body faces the same way as the old one.
        gigachad.field_6283 = old.field_6283;
        gigachad.field_6241 = old.field_6241;
        // Runs spawn setup with the local difficulty at the old golem's block position.
        gigachad.method_5943(level, level.method_8404(old.method_24515()),
                class_3730.field_16468, null, null);
        // Marked upgraded before it is added, so the join handler already sees the upgraded state.
        // The defender conversion below sets no state.
        UpgradeState.setUpgraded(gigachad);
        level.method_8649(gigachad);
        old.method_31472();
    }

    /** Replaces an iron golem with a defender golem at the same spot. Gigachads and
     *  golems that already are defenders are left alone. */
    public static void convertToDefenderGolem(class_1439 old) {
        if (old instanceof DefenderGolemEntity || old instanceof GigachadGolemEntity) return;
        if (!(old.method_37908() instanceof class_3218 level)) return;
        DefenderGolemEntity defenderGolem = ModEntities.DEFENDER_GOLEM.get().method_5883(level);
        if (defenderGolem == null) return;
        defenderGolem.method_5808(old.method_23317(), old.method_23318(), old.method_23321(),
                old.method_36454(), old.method_36455());
        defenderGolem.field_6283 = old.field_6283;
        defenderGolem.field_6241 = old.field_6241;
        defenderGolem.method_5943(level, level.method_8404(old.method_24515()),
                class_3730.field_16468, null, null);
        level.method_8649(defenderGolem);
        old.method_31472();
    }

    /**
     * Re-runs the arming that matches a mob's current stage, after its stage has changed. A guard
     * in neither stage is left alone. Any golem qualifies when method_6496 is false, not only a
     * gigachad.
     */
    public static void applyUpgrade(class_1309 entity) {
        if (entity instanceof class_1314 soldier && isGuard(soldier)) {
            if (UpgradeState.isUpgraded(soldier)) {
                armGuardFull(soldier);
            } else if (UpgradeState.isStage2(soldier)) {
                armGuardStage2(soldier);
            }
        } else if (entity instanceof class_1646 villager) {
            // The Stage-1 goal is removed first, so it does not stay next to AxeCombatGoal.
            // armVillagerFull does not check the stage itself: on a villager not yet marked
            // upgraded, restoreDefenderWeapon hands back the Stage-1 axe.
            removeGoal(villager, StoneAxeDefenseGoal.class);
            armVillagerFull(villager);
        } else if (entity instanceof class_1439 golem && !golem.method_6496()) {
            armGolemFull(golem);
        }
    }

    /**
     * Stage-1 setup for a villager. StoneAxeDefenseGoal acts as the marker, so a villager that
     * already has it keeps its current hand item untouched.
     */
    private static void armVillagerNerfed(class_1646 villager) {
        if (hasGoal(villager, StoneAxeDefenseGoal.class)) {
            return;
        }
        // Keep an axe the villager already holds; any other hand item is replaced
        // with the Stage-1 axe.
        if (!(villager.method_6047().method_7909() instanceof class_1743)) {
            villager.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8062));
            villager.method_5946(class_1304.field_6173, 0.0F);
        }
        villager.field_6201.method_6277(2, new StoneAxeDefenseGoal(villager));
    }

    /** Puts the stage weapon back in a defender's hand: the Stage-1 axe before the upgrade,
     *  an Alien Slasher after it, and an Alien Eradicator at Stage 4 or for an Emeraldger. */
    public static void restoreDefenderWeapon(class_1646 villager) {
        // For example, an upgraded Emeraldger below Stage 4 still gets the Eradicator, and an
        // Emeraldger that is not upgraded gets the Stage-1 axe.
        net.minecraft.class_1792 weapon = UpgradeState.isUpgraded(villager)
                ? (UpgradeState.isStage4(villager) || villager instanceof EmeraldgerEntity
                        ? ModItems.ALIEN_ERADICATOR.get()
                        : ModItems.ALIEN_SLASHER.get())
                : net.minecraft.class_1802.field_8062;
        // The item is replaced only when it differs, so a repeat call keeps the existing stack and
        // whatever is on it.
        if (villager.method_6047().method_7909() != weapon) {
            villager.method_5673(class_1304.field_6173, new class_1799(weapon));
            villager.method_5946(class_1304.field_6173, 0.0F);
        }
    }

    /** Rearms an upgraded guard or defender whose main hand changed to something that is
     *  not one of the sanctioned hand items. */
    @SubscribeEvent
    public static void onEquipmentChange(com.example.villagefightsback.platform.event.LivingEquipmentChangeEvent event) {
        // Only main-hand changes count.
        if (event.getSlot() != class_1304.field_6173) return;
        if (event.getEntity().method_37908().method_8608()) return;
        // Only Stage 2 and upgraded mobs get rearmed.
        net.minecraft.class_1309 e = event.getEntity();
        if (!UpgradeState.isUpgraded(e) && !UpgradeState.isStage2(e)) return;
        // The swap below fires this event again. That second event ends early: the guard mace and
        // crossbow are in the sanctioned list, and restoreDefenderWeapon equips nothing when the
        // stage weapon is already held.
        if (isSanctionedHandItem(event.getTo())) return;
        // Guards: Stage 2 gets the crossbow, upgraded guards the mace.
        if (e instanceof class_1314 guard && isGuard(guard)) {
            // A copy of the GuardWeapons stack is equipped.
            class_1799 want = UpgradeState.isUpgraded(guard) ? GuardWeapons.mace() : GuardWeapons.crossbow();
            guard.method_5673(class_1304.field_6173, want.method_7972());
            guard.method_5946(class_1304.field_6173, 0.0F);
        } else if (e instanceof class_1646 villager) {
            restoreDefenderWeapon(villager);
        }
    }

    /** Hand items that never trigger a rearm. */
    private static boolean isSanctionedHandItem(net.minecraft.class_1799 stack) {
        // An empty hand counts as sanctioned, so clearing the main hand never triggers a rearm.
        if (stack.method_7960()) return true;
        net.minecraft.class_1792 item = stack.method_7909();
        // Matches any subclass of class_1766, not just one tool kind.
        if (item instanceof net.minecraft.class_1766) return true;            // tools
        if (item == net.minecraft.class_1802.field_8687) return true;          // emerald
        if (item == ModItems.EMERALD_SWORD.get()) return true;         // emerald sword
        if (item == GuardWeapons.mace().method_7909()) return true;            // guard mace
        if (item == GuardWeapons.crossbow().method_7909()) return true;  // guard crossbow
        if (item == GuardWeapons.alienSmasher().method_7909()) return true; // alien smasher
        return false;
    }

    /**
     * Weapon, boots and armour modifier are refreshed on every call. The combat goals and the
     * longer follow range are added only the first time, with AxeCombatGoal as the marker.
     */
    private static void armVillagerFull(class_1646 villager) {
        restoreDefenderWeapon(villager);
        // Boots are given only when the feet slot holds no armour item. Any armour piece already
        // worn is kept.
        if (!(villager.method_6118(class_1304.field_6166).method_7909() instanceof class_1738)) {
            villager.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
            villager.method_5946(class_1304.field_6166, 0.0F);
        }
        applyLeatherArmor(villager);
        if (hasGoal(villager, AxeCombatGoal.class)) {
            return;
        }
        // TntFleeGoal goes in at priority 0, ahead of combat at 1, and wall building goes in at 3.
        CombatUtil.extendFollowRange(villager, FOLLOW_RANGE);
        villager.field_6201.method_6277(0, new TntFleeGoal(villager));
        villager.field_6201.method_6277(1, new AxeCombatGoal(villager));
        villager.field_6201.method_6277(3, new WallBuildGoal(villager));
        enableDoorOpening(villager);
    }

    /** Lets the villager open doors and adds a door-opening goal once. Safe to call repeatedly. */
    public static void enableDoorOpening(class_1646 villager) {
        // Both navigation flags are set only when the navigator is a class_1409. Other navigators
        // are left as they are.
        if (villager.method_5942() instanceof net.minecraft.class_1409 nav) {
            nav.method_35139(true);
            nav.method_6363(true);
        }
        // The goal is added once. The navigation flags above are set again on every call.
        if (!hasGoal(villager, net.minecraft.class_4255.class)) {
            villager.field_6201.method_6277(1, new net.minecraft.class_4255(villager, true));
        }
    }

    // Villager armour modifier.
    private static final UUID VILLAGER_ARMOR_UUID = UUID.fromString("c0ffee00-0000-4000-8000-000000000002");
    private static final double LEATHER_ARMOR = 7.0;

    private static void applyLeatherArmor(class_1646 villager) {
        // A villager without this attribute gets no modifier.
        class_1324 attribute = villager.method_5996(class_5134.field_23724);
        if (attribute == null) {
            return;
        }
        class_1322 modifier = new class_1322(VILLAGER_ARMOR_UUID, "alien slasher leather armour",
                LEATHER_ARMOR, class_1322.class_1323.field_6328);
        // The modifier is added only when it is absent, which keeps one +7.0 modifier per
        // villager.
        if (!attribute.method_6196(modifier)) {
            attribute.method_26837(modifier);
        }
    }

    /**
     * Adds the wall-build goal if it is missing and enables door opening.
     * Does not touch weapons or stages.
     */
    public static void ensureWallBuildGoal(class_1646 villager) {
        // Uses priority 3, the same slot armVillagerFull uses, and the presence check keeps it to
        // one goal.
        if (!hasGoal(villager, WallBuildGoal.class)) {
            villager.field_6201.method_6277(3, new WallBuildGoal(villager));
        }
        enableDoorOpening(villager);
    }

    // Upgraded guards: mace, emerald armour and the guard combat goal.
    private static void armGuardFull(class_1314 guard) {
        // Stage 2 and full arming share this goal as their marker. A guard that already has it
        // keeps its current weapon here, except that a Stage-2 crossbow is swapped for the mace.
        if (hasGoal(guard, StageThreeGuardGoal.class)) {
            if (guard.method_6047().method_7909() == GuardWeapons.crossbow().method_7909()) {
                guard.method_5673(class_1304.field_6173, GuardWeapons.mace().method_7972());
                guard.method_5946(class_1304.field_6173, 0.0F);
            }
            return;
        }
        // First-time setup: follow range, mace, emerald armour and the guard goal. For example, a
        // Stage-2 guard later upgraded already has the goal, so it only has its crossbow swapped
        // for the mace. Its armour and follow range are not applied a second time.
        CombatUtil.extendFollowRange(guard, FOLLOW_RANGE);
        guard.method_5673(class_1304.field_6173, GuardWeapons.mace().method_7972());
        guard.method_5946(class_1304.field_6173, 0.0F);
        GuardWeapons.equipEmeraldArmor(guard);
        guard.field_6201.method_6277(1, new StageThreeGuardGoal(guard));
    }

    /** Stage-2 guards: crossbow, emerald armour and the guard combat goal. */
    private static void armGuardStage2(class_1314 guard) {
        // Returns when the shared goal is present, so a fully armed guard is never pushed back to
        // the crossbow here.
        if (hasGoal(guard, com.example.villagefightsback.goal.StageThreeGuardGoal.class)) return;
        CombatUtil.extendFollowRange(guard, FOLLOW_RANGE);
        guard.method_5673(class_1304.field_6173, GuardWeapons.crossbow().method_7972());
        guard.method_5946(class_1304.field_6173, 0.0F);
        GuardWeapons.equipEmeraldArmor(guard);
        guard.field_6201.method_6277(1,
                new com.example.villagefightsback.goal.StageThreeGuardGoal(guard));
    }

    /**
     * Launcher, armour and health are applied on every call, and each step checks first.
     * GolemRocketGoal, at priority 0, is added once.
     */
    static void armGolemFull(class_1439 golem) {
        // The launcher is replaced only when something else is held.
        if (golem.method_6047().method_7909() != ModItems.ROCKET_LAUNCHER.get()) {
            golem.method_5673(class_1304.field_6173, new class_1799(ModItems.ROCKET_LAUNCHER.get()));
            golem.method_5946(class_1304.field_6173, 0.0F);
        }
        applyGolemArmor(golem);
        applyGolemHealth(golem);
        if (hasGoal(golem, GolemRocketGoal.class)) {
            return;
        }
        CombatUtil.extendFollowRange(golem, FOLLOW_RANGE);
        golem.field_6201.method_6277(0, new GolemRocketGoal(golem));
    }

    // Golem armour modifier.
    private static final UUID GOLEM_ARMOR_UUID = UUID.fromString("c0ffee00-0000-4000-8000-000000000003");
    /**
     * +15.0 armour through an additive modifier, added once per golem.
     */
    private static final double IRON_ARMOR = 15.0;

    private static void applyGolemArmor(class_1439 golem) {
        class_1324 attribute = golem.method_5996(class_5134.field_23724);
        if (attribute == null) {
            return;
        }
        class_1322 modifier = new class_1322(GOLEM_ARMOR_UUID, "gigachad iron armour",
                IRON_ARMOR, class_1322.class_1323.field_6328);
        if (!attribute.method_6196(modifier)) {
            attribute.method_26837(modifier);
        }
    }

    // Golem health bonus, applied once together with a full heal.
    private static final UUID GOLEM_HEALTH_UUID = UUID.fromString("c0ffee00-0000-4000-8000-000000000004");
    private static final double GOLEM_HEALTH_BONUS = 100.0;

    /**
     * Raises max health by 100.0 the first time and sets current health to the new maximum. Later
     * calls find the modifier and neither add it again nor heal.
     */
    private static void applyGolemHealth(class_1439 golem) {
        class_1324 attribute = golem.method_5996(class_5134.field_23716);
        if (attribute == null) {
            return;
        }
        class_1322 modifier = new class_1322(GOLEM_HEALTH_UUID, "gigachad health",
                GOLEM_HEALTH_BONUS, class_1322.class_1323.field_6328);
        if (!attribute.method_6196(modifier)) {
            attribute.method_26837(modifier);
            golem.method_6033(golem.method_6063());
        }
    }

    /**
     * Removes every goal of the given class from field_6201. Goals are gathered first and removed
     * afterwards, so the goal set is not changed while it is being walked.
     */
    private static void removeGoal(class_1308 mob, Class<?> goalClass) {
        java.util.List<class_1352> remove = new java.util.ArrayList<>();
        for (class_4135 wrapped : mob.field_6201.method_35115()) {
            if (goalClass.isInstance(wrapped.method_19058())) {
                remove.add(wrapped.method_19058());
            }
        }
        for (class_1352 goal : remove) {
            mob.field_6201.method_6280(goal);
        }
    }

    @SubscribeEvent
    public static void onGuardDeathDrops(LivingDropsEvent event) {
        class_1309 dead = event.getEntity();
        if (dead.method_37908().method_8608() || !isGuard(dead)) {
            return;
        }
        // The roll is a float compared against 0.5F. For example, 0.3 drops a grenade and 0.7 does
        // not.
        if (dead.method_6051().method_43057() >= GUARD_FIRE_GRENADE_DROP_CHANCE) {
            return;
        }
        event.getDrops().add(new class_1542(dead.method_37908(), dead.method_23317(),
                dead.method_23318(), dead.method_23321(),
                new class_1799(ModItems.FIRE_GRENADE.get())));
    }

    /**
     * Adds enchanted-book, wind-charge and mace trades for emeralds to one profession.
     */
    @SubscribeEvent
    public static void onVillagerTrades(com.example.villagefightsback.platform.event.VillagerTradesEvent event) {
        if (event.getType() != class_3852.field_17065) return;
        Int2ObjectMap<List<class_3853.class_1652>> trades = event.getTrades();
        // Level 3
        trades.get(3).add(bookTrade(ModEnchantments.DENSITY.get(), 5, 22, 2, 10));
        // Level 4
        trades.get(4).add(itemTrade(new class_1799(ModItems.WIND_CHARGE.get(), 4), 8, 6, 12));
        trades.get(4).add(bookTrade(ModEnchantments.BREACH.get(), 4, 30, 2, 15));
        // Level 5
        trades.get(5).add(itemTrade(new class_1799(ModItems.MACE.get()), 48, 2, 30));
        trades.get(5).add(bookTrade(ModEnchantments.WIND_BURST.get(), 3, 38, 2, 15));
    }

    /**
     * Each generated offer gets its own copy of the result stack, so offers do not share a stack.
     * The emerald count is the whole price, and 0.05F is passed as the offer's trailing argument.
     */
    private static class_3853.class_1652 itemTrade(class_1799 result, int emeralds,
                                                   int maxUses, int villagerXp) {
        return (trader, rand) -> new class_1914(
                new class_1799(class_1802.field_8687, emeralds), result.method_7972(),
                maxUses, villagerXp, 0.05F);
    }

    private static class_3853.class_1652 bookTrade(class_1887 ench, int level,
                                                   int emeralds, int maxUses, int villagerXp) {
        // The book is built once, when the trade is registered. Each offer then receives a copy of
        // it.
        class_1799 book = class_1772.method_7808(new class_1889(ench, level));
        return (trader, rand) -> new class_1914(
                new class_1799(class_1802.field_8687, emeralds), book.method_7972(),
                maxUses, villagerXp, 0.05F);
    }

    // Chance that a dead villager or guard drops the weapon it held.
    private static final float USED_WEAPON_DROP_CHANCE = 0.05F;

    // Upper bound for the wind charges a dead guard drops.
    private static final int GUARD_WIND_CHARGE_MAX = 5;

    @SubscribeEvent
    public static void onUsedWeaponDrops(LivingDropsEvent event) {
        class_1309 dead = event.getEntity();
        if (dead.method_37908().method_8608()) {
            return;
        }
        boolean villager = dead instanceof class_1646;
        boolean guard = isGuard(dead) || dead instanceof VindictiveGuardEntity;
        if (!villager && !guard) {
            return;
        }

        class_1799 held = dead.method_6047();
        // The dropped stack is a copy of the held item, taken at the moment of death.
        if (!held.method_7960() && isWeapon(held)) {
            if (dead.method_6051().method_43057() < USED_WEAPON_DROP_CHANCE) {
                event.getDrops().add(new class_1542(dead.method_37908(), dead.method_23317(),
                        dead.method_23318(), dead.method_23321(), held.method_7972()));
            }
        }

        if (guard) {
            // method_43048(5) yields 0 to 4, so the count is 1 to 5. For example, a roll of 0
            // drops one charge and a roll of 4 drops five.
            int charges = 1 + dead.method_6051().method_43048(GUARD_WIND_CHARGE_MAX);
            event.getDrops().add(new class_1542(dead.method_37908(), dead.method_23317(),
                    dead.method_23318(), dead.method_23321(),
                    new class_1799(ModItems.WIND_CHARGE.get(), charges)));
        }
    }

    /**
     * The listed weapon classes always count. Any other item counts unless it is a class_1747 or
     * method_19267 is true for the stack.
     */
    private static boolean isWeapon(class_1799 stack) {
        net.minecraft.class_1792 item = stack.method_7909();
        if (item instanceof class_1743 || item instanceof class_1829 || item instanceof class_1764
                || item instanceof MaceItem || item instanceof AlienSlasherItem
                || item instanceof AlienEradicatorItem) {
            return true;
        }
        return !(item instanceof class_1747) && !stack.method_19267();
    }

    @SubscribeEvent
    public static void onGigachadDrops(LivingDropsEvent event) {
        class_1309 dead = event.getEntity();
        if (dead.method_37908().method_8608() || !(dead instanceof GigachadGolemEntity)) {
            return;
        }
        event.getDrops().add(new class_1542(dead.method_37908(), dead.method_23317(),
                dead.method_23318(), dead.method_23321(),
                new class_1799(ModItems.ROCKET_LAUNCHER.get())));
        int rockets = dead.method_6051().method_43048(3);
        if (rockets > 0) {
            event.getDrops().add(new class_1542(dead.method_37908(), dead.method_23317(),
                    dead.method_23318(), dead.method_23321(),
                    new class_1799(ModItems.ROCKET.get(), rockets)));
        }
    }

    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        class_1309 self = event.getEntity();
        class_1309 newTarget = event.getNewTarget();
        // Allies with the same infection state never target each other.
        if (newTarget != null
                && isAlly(self) && isAlly(newTarget)
                && Factions.isInfected(self) == Factions.isInfected(newTarget)) {
            event.setCanceled(true);
            return;
        }
        if (newTarget != null
                && isAlly(self) && !Factions.isInfected(self)
                && Factions.isSparedByVillage(newTarget)) {
            event.setCanceled(true);
            return;
        }
        // Villagers and guards don't chase a target outside the wall that encloses them.
        if (newTarget != null
                && (self instanceof class_1646 || isGuard(self))
                && beyondHomeWall(self, newTarget)) {
            event.setCanceled(true);
        }
    }

    /** True when {@code target} is outside the wall enclosing {@code defender}.
     *  Players are never considered beyond the wall. */
    public static boolean beyondHomeWall(class_1309 defender, class_1309 target) {
        // When no wall plan encloses the defender, the result is false, so a villager without a
        // wall may chase anywhere.
        if (target == null || target instanceof class_1657) return false;
        if (!(defender.method_37908() instanceof net.minecraft.class_3218 level)) return false;
        WallPlan plan = WallBuild.enclosingPlan(
                level, defender.method_24515());
        return plan != null
                && !plan.contains(target.method_24515());
    }

    // A guard kill awards 1 emerald to the nearest brain node within GUARD_KILL_EMERALD_RANGE.
    static double GUARD_KILL_EMERALD_RANGE = 100.0;

    /** Radius around a new enemy of the village within which defenders are set on them. */
    public static final double NODE_DEFEND_RADIUS = 30.0;

    /**
     * Grudge length, in ticks, for defenders aggroed in onBecameEnemy.
     */
    private static final int NODE_AGGRO_TICKS = 200;

    @SubscribeEvent
    public static void onMobKilledByGuard(LivingDeathEvent event) {
        // Only village threats killed by a guard count.
        if (!Factions.isVillageThreat(event.getEntity())) return;
        if (!(event.getEntity().method_37908() instanceof net.minecraft.class_3218 level)) return;
        class_1297 killer = event.getSource().method_5529();
        if (killer == null || !isGuard(killer)) return;
        BrainNodeData data = BrainNodeData.get(level.method_8503());
        class_2338 at = event.getEntity().method_24515();
        class_4208 best = null;
        double bestD = GUARD_KILL_EMERALD_RANGE * GUARD_KILL_EMERALD_RANGE;
        for (class_4208 pos : data.blocks()) {
            if (!pos.method_19442().equals(level.method_27983())) continue;
            double distSq = pos.method_19446().method_10262(at);
            // Using <= means that among nodes at equal distance, the one met later in the list
            // wins. A node exactly 100 blocks away still qualifies.
            if (distSq <= bestD) { bestD = distSq; best = pos; }
        }
        if (best != null) {
            data.econ(best).addEmeralds(1);
        }
    }

    /** Builders are spared damage of the tagged type. */
    @SubscribeEvent
    public static void onBuilderFall(com.example.villagefightsback.platform.event.LivingAttackEvent event) {
        if (!event.getSource().method_48789(net.minecraft.class_8103.field_42250)) return;
        if (event.getEntity() instanceof class_1646 villager) {
            if (!BuilderRole.isBuilder(villager)) return;
            event.setCanceled(true);
            return;
        }
    }

    /** The Immunity effect denies harmful effects. */
    @SubscribeEvent
    public static void onImmunityEffect(
            com.example.villagefightsback.platform.event.MobEffectEvent.Applicable event) {
        // Denies an effect only when its category is class_4081.field_18272 and the target has
        // Immunity. Effects of other categories still apply.
        if (event.getEffectInstance().method_5579().method_18792()
                == net.minecraft.class_4081.field_18272
                && event.getEntity().method_6059(ModEffects.IMMUNITY.get()))
            event.setResult(Event.Result.DENY);
    }

    /** The Immunity effect also cancels attacks of the tagged damage type. */
    @SubscribeEvent
    public static void onImmunityAttack(com.example.villagefightsback.platform.event.LivingAttackEvent event) {
            // This cancel rule uses the class_8103.field_42246 tag, separate from the one in
            // onBuilderFall.
            if (event.getEntity().method_6059(ModEffects.IMMUNITY.get())
                    && event.getSource().method_48789(net.minecraft.class_8103.field_42246))
                event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity().method_37908().method_8608()) return;
        // Allies with the same infection state never hurt each other.
        if (isAlly(event.getEntity())
                && event.getSource().method_5529() != null
                && isAlly(event.getSource().method_5529())
                && Factions.isInfected(event.getEntity())
                        == Factions.isInfected(event.getSource().method_5529())) {
            event.setCanceled(true);
            return;
        }
        // Uninfected allies never hurt an unleashed brain node.
        if (event.getEntity() instanceof UnleashedBrainNodeEntity
                && event.getSource().method_5529() != null
                && isAlly(event.getSource().method_5529())
                && !Factions.isInfected(event.getSource().method_5529())) {
            event.setCanceled(true);
            return;
        }
        class_1282 src = event.getSource();
        // A player hitting an uninfected ally loses reputation.
        if (src.method_5529() instanceof net.minecraft.class_3222 player
                && isAlly(event.getEntity()) && !Factions.isInfected(event.getEntity())
                && event.getEntity().method_37908() instanceof net.minecraft.class_3218 level) {
            // The reason text names the ally kind, for example "hit guard".
            com.example.villagefightsback.ReputationData.get(level.method_8503()).add(player, -20, "hit " + allyName(event.getEntity()));
        }
    }

    private static String allyName(class_1297 e) {
        // Checks run in order, so a golem is always called "golem" even if it also passes the
        // guard check.
        if (e instanceof class_1439) return "golem";
        if (isGuard(e)) return "guard";
        if (e instanceof WallDefenderEntity) return "defender";
        if (e instanceof GeneralDariusEntity) return "Darius";
        return "villager";
    }

    /**
     * A stored grudge is used first. The UUID key must exist, the current time must be at or below
     * the stored limit, and the player found must be alive and either carry Enemy of the Village
     * or be hunted by a nightmare raid. For example, with a limit of 1200, the grudge holds at
     * time 1200 but not at 1201, and the search below runs instead.
     */
    public static class_1657 getAggroPlayer(class_1308 mob) {
        class_2487 data = PersistentData.of(mob);
        if (data.method_25928(NBT_AGGRO_UUID)
                && mob.method_37908().method_8510() <= data.method_10537(NBT_AGGRO_UNTIL)) {
            class_1657 p = mob.method_37908().method_18470(data.method_25926(NBT_AGGRO_UUID));
            // The stored grudge also holds while a nightmare raid is hunting.
            if (p != null && p.method_5805()
                    && (p.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get()) || NightmareRaid.isHunting(mob))) {
                return p;
            }
        }
        // Otherwise pick the nearest Enemy of the Village within 30 blocks.
        if (mob.method_37908() instanceof net.minecraft.class_3218 lvl) {
            class_1657 best = null;
            // 30 blocks squared is 900, so only players closer than that are considered. Because
            // the test is <, a tie keeps the earlier player.
            double bestSq = 30.0 * 30.0;
            for (class_1657 p : lvl.method_18456()) {
                // This fallback ignores the stored grudge and needs the effect itself. Players for
                // whom method_7337 or method_7325 is true are skipped.
                if (p.method_5805() && !p.method_7337() && !p.method_7325()
                        && p.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get())) {
                    double dsq = p.method_5858(mob);
                    if (dsq < bestSq) { bestSq = dsq; best = p; }
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    public static void onBecameEnemy(net.minecraft.class_3218 level, class_1657 player) {
        // When method_7325 is true for the player, there is no aggro and no broadcast.
        if (player.method_7325()) return;
        aggroDefendersAgainst(level, player.method_24515(), NODE_DEFEND_RADIUS, player, NODE_AGGRO_TICKS);
        // Sent to every player through the server's player list, with a colour formatting prefix.
        level.method_8503().method_3760().method_43514(
                net.minecraft.class_2561.method_43470("§c" + player.method_5477().getString() + " is an enemy of the village!"),
                false);
    }

    /**
     * Golems get the attacker as a direct target. Other allies get a stored grudge, which
     * getAggroPlayer reads later and which overwrites any earlier one. For example, at time 5000
     * with 200 ticks, the limit is 5200.
     */
    public static void aggroDefendersAgainst(net.minecraft.class_3218 level, class_2338 center, double radius,
                                             class_1657 attacker, int ticks) {
        long until = level.method_8510() + ticks;
        // The search area is a box grown by the radius on every side of the centre block, so
        // corners reach beyond a sphere of that radius.
        class_238 box = new class_238(center).method_1014(radius);
        for (class_1308 mob : level.method_8390(class_1308.class, box, e -> e.method_5805() && isAlly(e))) {
            if (mob instanceof class_1439) {
                mob.method_5980(attacker);
            } else {
                class_2487 data = PersistentData.of(mob);
                data.method_25927(NBT_AGGRO_UUID, attacker.method_5667());
                data.method_10544(NBT_AGGRO_UNTIL, until);
            }
        }
    }

    @SubscribeEvent
    public static void onEnemyEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEffect() != ModEffects.ENEMY_OF_THE_VILLAGE.get()) return;
        if (event.getEntity() instanceof net.minecraft.class_3222 player
                && player.method_37908() instanceof net.minecraft.class_3218 level) {
            clearEnemyTargets(level, player);
        }
    }

    @SubscribeEvent
    public static void onEnemyEffectExpired(MobEffectEvent.Expired event) {
        // The expiry event may carry no effect instance, so null is checked before the effect is
        // compared.
        if (event.getEffectInstance() == null
                || event.getEffectInstance().method_5579() != ModEffects.ENEMY_OF_THE_VILLAGE.get()) return;
        if (event.getEntity() instanceof net.minecraft.class_3222 player
                && player.method_37908() instanceof net.minecraft.class_3218 level) {
            clearEnemyTargets(level, player);
        }
    }

    /**
     * Only allies within a box 62 blocks around the player are reached. Each one drops the player
     * as its current target and clears a grudge only if that grudge names this player. Grudges
     * against other players stay.
     */
    private static void clearEnemyTargets(net.minecraft.class_3218 level, class_1657 player) {
        class_238 box = player.method_5829().method_1014(62.0);
        for (class_1308 mob : level.method_8390(class_1308.class, box, e -> e.method_5805() && isAlly(e))) {
            if (mob.method_5968() == player) mob.method_5980(null);
            class_2487 data = PersistentData.of(mob);
            if (data.method_25928(NBT_AGGRO_UUID)
                    && player.method_5667().equals(data.method_25926(NBT_AGGRO_UUID))) {
                data.method_10551(NBT_AGGRO_UUID);
                data.method_10551(NBT_AGGRO_UNTIL);
            }
        }
    }

    /** Players may only be attacked while they carry Enemy of the Village;
     *  non-player targets always pass. */
    public static boolean mayStillAttack(class_1309 target) {
        if (target instanceof class_1657 p) {
            return p.method_6059(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        return true;
    }

    /**
     * Public entry point to isAlly for other classes.
     */
    public static boolean isVillageAlly(class_1297 e) { return isAlly(e); }

    /**
     * The ally set: villagers, golems, wall defenders, General Darius and anything Factions counts
     * as a guard.
     */
    private static boolean isAlly(class_1297 e) {
        return e instanceof class_1646
                || e instanceof class_1439
                || e instanceof WallDefenderEntity
                || e instanceof GeneralDariusEntity
                || isGuard(e);
    }

    private static boolean isGuard(class_1297 e) {
        return Factions.isGuard(e);
    }

    /**
     * Scans only field_6201. Goals in field_6185 are not seen, which is why onEntityJoin checks
     * the golem target goal inline.
     */
    private static boolean hasGoal(class_1308 mob, Class<?> goalClass) {
        for (class_4135 wrapped : mob.field_6201.method_35115()) {
            if (goalClass.isInstance(wrapped.method_19058())) {
                return true;
            }
        }
        return false;
    }
}
