/*
 * Lists the handler classes whose static @SubscribeEvent methods join EventBus, split into
 * registerCommon and registerClient. Each EventBus.register call numbers the methods it binds in
 * turn, so the order of these lines decides which listener runs first among listeners of equal
 * priority. A class with no annotated methods, in itself or in its nested classes, makes register
 * throw an IllegalStateException. A class listed twice is bound only once.
 */
package com.example.villagefightsback.platform;

import com.example.villagefightsback.AirStrikeManager;
import com.example.villagefightsback.AlienSmasherEvents;
import com.example.villagefightsback.ArmorStandEvents;
import com.example.villagefightsback.BrainNodeAchievementEvents;
import com.example.villagefightsback.BrainNodeEvents;
import com.example.villagefightsback.BrainReflexes;
import com.example.villagefightsback.ChunkPortalManager;
import com.example.villagefightsback.DariusSpecialEffectEvents;
import com.example.villagefightsback.DariusSpecialEffectReversals;
import com.example.villagefightsback.DefenderGolemForming;
import com.example.villagefightsback.ElegantStandEvents;
import com.example.villagefightsback.EmeraldConversion;
import com.example.villagefightsback.EmeraldHammerItem;
import com.example.villagefightsback.EmeraldPopulation;
import com.example.villagefightsback.EmeraldVirusEvents;
import com.example.villagefightsback.ExpansionManager;
import com.example.villagefightsback.FoundingManager;
import com.example.villagefightsback.Graves;
import com.example.villagefightsback.GuardDeathExplosionEvents;
import com.example.villagefightsback.HostileStart;
import com.example.villagefightsback.HouseBuildManager;
import com.example.villagefightsback.KillstreakMarker;
import com.example.villagefightsback.LimboBanishFx;
import com.example.villagefightsback.LimboBookEvents;
import com.example.villagefightsback.LimboDimension;
import com.example.villagefightsback.LimboDriftEvents;
import com.example.villagefightsback.LimboGearEvents;
import com.example.villagefightsback.LimboGravelItemEvents;
import com.example.villagefightsback.LimboManager;
import com.example.villagefightsback.LimboMobControl;
import com.example.villagefightsback.LimboPhantomSpawner;
import com.example.villagefightsback.LimboPickaxeEvents;
import com.example.villagefightsback.LimboPortalIgniteEvents;
import com.example.villagefightsback.LimboRaidEvents;
import com.example.villagefightsback.LimboRaidManager;
import com.example.villagefightsback.LimboSageEvents;
import com.example.villagefightsback.LimboSageTrades;
import com.example.villagefightsback.LimboScytheEvents;
import com.example.villagefightsback.LimboSleepEvents;
import com.example.villagefightsback.LimboWorldgenEvents;
import com.example.villagefightsback.MaceCombatEvents;
import com.example.villagefightsback.MegaBrutal;
import com.example.villagefightsback.MemorialScytheEvents;
import com.example.villagefightsback.ModCommands;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.ModTooltips;
import com.example.villagefightsback.NightmareRaid;
import com.example.villagefightsback.NodeBounty;
import com.example.villagefightsback.NodeGuard;
import com.example.villagefightsback.NodeSpawnScheduler;
import com.example.villagefightsback.ObliterationEvents;
import com.example.villagefightsback.ReputationEvents;
import com.example.villagefightsback.ReversedGravity;
import com.example.villagefightsback.RichBlockEvents;
import com.example.villagefightsback.SculkCatalystEvents;
import com.example.villagefightsback.SpawnInVillage;
import com.example.villagefightsback.StandingEffects;
import com.example.villagefightsback.StartingItems;
import com.example.villagefightsback.UnleashedManager;
import com.example.villagefightsback.UpgradeEvents;
import com.example.villagefightsback.VillageChestProtection;
import com.example.villagefightsback.VillageEvents;
import com.example.villagefightsback.VillageStatusCommand;
import com.example.villagefightsback.VillagerKills;
import com.example.villagefightsback.VoidFallEvents;
import com.example.villagefightsback.WallRepairEvents;
import com.example.villagefightsback.WaterClutchEvents;
import com.example.villagefightsback.WorldModeEvents;
import com.example.villagefightsback.client.EmeraldTintClient;
import com.example.villagefightsback.client.LimboAbilityClient;
import com.example.villagefightsback.client.LimboBedrockPhaseClient;
import com.example.villagefightsback.client.LimboSkyClient;
import com.example.villagefightsback.client.ReversedGravityClient;
import com.example.villagefightsback.client.ScreenShakeClient;
import com.example.villagefightsback.client.VillageDiscoveryTicker;
import com.example.villagefightsback.infection.InfectionManager;

public final class ModEventHandlers {

    private ModEventHandlers() {}

    /**
     * Binds these classes in the listed order. Each successful register call empties the bus's
     * resolved cache, so the new listeners also reach event types that were posted before this
     * method ran.
     */
    public static void registerCommon() {
        // Bound first, so its methods take the lowest order numbers and run ahead of any other
        // class's listener at the same priority.
        EventBus.register(AirStrikeManager.class);
        // The nested classes of each listed class are bound right after that class and before the
        // next line, so their order numbers follow the outer class's.
        EventBus.register(AlienSmasherEvents.class);
        EventBus.register(ArmorStandEvents.class);
        // If this class and BrainNodeEvents both listen to the same event at the same priority,
        // this class's listener runs first because it is bound first.
        EventBus.register(BrainNodeAchievementEvents.class);
        EventBus.register(BrainNodeEvents.class);
        EventBus.register(BrainReflexes.class);
        EventBus.register(ChunkPortalManager.class);
        // DariusSpecialEffectEvents is bound before DariusSpecialEffectReversals, so on a shared
        // event at equal priority its listener runs before the reversal's listener.
        EventBus.register(DariusSpecialEffectEvents.class);
        EventBus.register(DariusSpecialEffectReversals.class);
        EventBus.register(DefenderGolemForming.class);
        EventBus.register(ElegantStandEvents.class);
        EventBus.register(EmeraldConversion.class);
        EventBus.register(EmeraldHammerItem.class);
        EventBus.register(EmeraldPopulation.class);
        EventBus.register(EmeraldVirusEvents.class);
        EventBus.register(ExpansionManager.class);
        EventBus.register(FoundingManager.class);
        EventBus.register(Graves.class);
        EventBus.register(GuardDeathExplosionEvents.class);
        EventBus.register(HostileStart.class);
        EventBus.register(HouseBuildManager.class);
        EventBus.register(KillstreakMarker.class);
        // The Limbo classes from here through LimboWorldgenEvents are bound in one consecutive
        // run. Among themselves, at equal priority, they fire in the listed order.
        EventBus.register(LimboBanishFx.class);
        EventBus.register(LimboBookEvents.class);
        EventBus.register(LimboDimension.class);
        EventBus.register(LimboDriftEvents.class);
        EventBus.register(LimboGearEvents.class);
        EventBus.register(LimboGravelItemEvents.class);
        EventBus.register(LimboManager.class);
        EventBus.register(LimboMobControl.class);
        EventBus.register(LimboPhantomSpawner.class);
        EventBus.register(LimboPickaxeEvents.class);
        EventBus.register(LimboPortalIgniteEvents.class);
        // LimboRaidEvents precedes LimboRaidManager, so equal-priority listeners for the same
        // event run in that order.
        EventBus.register(LimboRaidEvents.class);
        EventBus.register(LimboRaidManager.class);
        EventBus.register(LimboSageEvents.class);
        EventBus.register(LimboSageTrades.class);
        EventBus.register(LimboScytheEvents.class);
        EventBus.register(LimboSleepEvents.class);
        EventBus.register(LimboWorldgenEvents.class);
        EventBus.register(MaceCombatEvents.class);
        EventBus.register(MegaBrutal.class);
        EventBus.register(MemorialScytheEvents.class);
        EventBus.register(ModCommands.class);
        EventBus.register(ModProfiler.class);
        EventBus.register(NightmareRaid.class);
        EventBus.register(NodeBounty.class);
        EventBus.register(NodeGuard.class);
        EventBus.register(NodeSpawnScheduler.class);
        EventBus.register(ObliterationEvents.class);
        EventBus.register(ReputationEvents.class);
        EventBus.register(ReversedGravity.class);
        EventBus.register(RichBlockEvents.class);
        EventBus.register(SculkCatalystEvents.class);
        EventBus.register(SpawnInVillage.class);
        EventBus.register(StandingEffects.class);
        EventBus.register(StartingItems.class);
        EventBus.register(UnleashedManager.class);
        EventBus.register(UpgradeEvents.class);
        EventBus.register(VillageChestProtection.class);
        EventBus.register(VillageEvents.class);
        EventBus.register(VillageStatusCommand.class);
        EventBus.register(VillagerKills.class);
        EventBus.register(VoidFallEvents.class);
        EventBus.register(WallRepairEvents.class);
        EventBus.register(WaterClutchEvents.class);
        EventBus.register(WorldModeEvents.class);
        // It is bound after the alphabetical run, so its listeners take the last order numbers
        // among the common handlers and lose every same-priority tie to the classes above it.
        EventBus.register(InfectionManager.class);
    }

    /**
     * Binds a second set of handlers, separate from registerCommon. Their order numbers continue
     * from wherever the counter stands, so when registerCommon has already run, these listeners
     * come after every common listener of equal priority.
     */
    public static void registerClient() {
        // ModTooltips sits in the main package rather than in client, yet it is bound here, so its
        // listeners join the bus only when registerClient runs.
        EventBus.register(ModTooltips.class);
        EventBus.register(EmeraldTintClient.class);
        EventBus.register(LimboAbilityClient.class);
        EventBus.register(LimboBedrockPhaseClient.class);
        EventBus.register(LimboSkyClient.class);
        EventBus.register(ReversedGravityClient.class);
        EventBus.register(ScreenShakeClient.class);
        EventBus.register(VillageDiscoveryTicker.class);
    }
}
