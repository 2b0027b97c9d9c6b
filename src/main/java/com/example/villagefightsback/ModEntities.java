/*
 * Declares each entity type the mod adds as a static RegistryObject field, then pairs 39 of the 46
 * types with attribute tables. Each field hands a name and a builder lambda to the shared ENTITIES
 * register under the "thevillagefightsback" namespace. The lambda chains calls on
 * class_1299.class_1300 and ends with method_5905, which is given the same name string. register()
 * ties the steps together: it first calls ENTITIES.register(), then registerAttributes().
 * registerAttributes() reads each type back through get() and puts it into an
 * EntityAttributeCreationEvent beside a built table, so it depends on the fields and on that order
 * of calls.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.event.EntityAttributeCreationEvent;
import com.example.villagefightsback.platform.registry.DeferredRegister;
import com.example.villagefightsback.platform.registry.RegistryObject;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_7260;

/**
 * All mod entity types. Each type is registered through the {@link DeferredRegister} and
 * tracked as a {@link RegistryObject}.
 */
public final class ModEntities {

    /**
     * Private and empty, so no code outside the class can create an instance. Every member is
     * static and is reached through the class name, for example ModEntities.WALL_DEFENDER.
     */
    private ModEntities() {
    }

    /**
     * Every entry below adds itself to this register, which is bound to
     * ModRegistries.ENTITY_TYPES. It must stay declared above the entries: static fields
     * initialize top to bottom, and the compiler rejects an initializer that reads ENTITIES by its
     * simple name before its declaration. Its own register() is called later, from register()
     * below.
     */
    public static final DeferredRegister<class_1299<?>> ENTITIES =
            DeferredRegister.create(ModRegistries.ENTITY_TYPES, "thevillagefightsback");

    /**
     * The lambda is what ENTITIES.register receives, so the builder chain runs only when that
     * supplier is invoked, not when this field is initialized. The explicit <WallDefenderEntity>
     * type argument fixes the builder's type, so the built value matches the declared
     * class_1299<WallDefenderEntity>. The string passed to method_5905 repeats the registry name;
     * every entry in this class keeps the two identical.
     */
    public static final RegistryObject<class_1299<WallDefenderEntity>> WALL_DEFENDER =
            ENTITIES.register("wall_defender", () -> class_1299.class_1300
                    .<WallDefenderEntity>method_5903(WallDefenderEntity::new, class_1311.field_17715)
                    .method_17687(0.8F, 0.8F)
                    .method_27299(10)
                    .method_5905("wall_defender"));

    /**
     * Identical to WALL_DEFENDER except for its name: the same WallDefenderEntity::new reference,
     * class_1311.field_17715, float pair 0.8F, 0.8F and method_27299 value of 10. Both types
     * therefore create WallDefenderEntity instances, and registerAttributes gives both the same
     * WallDefenderEntity.createAttributes() source.
     */
    public static final RegistryObject<class_1299<WallDefenderEntity>> WALL_DEFENDER_STAGE4 =
            ENTITIES.register("wall_defender_stage4", () -> class_1299.class_1300
                    .<WallDefenderEntity>method_5903(WallDefenderEntity::new, class_1311.field_17715)
                    .method_17687(0.8F, 0.8F)
                    .method_27299(10)
                    .method_5905("wall_defender_stage4"));

    /**
     * VINDICTIVE_GUARD, GENERAL_DARIUS and EMERALD_ZOMBIE repeat this float pair, 0.6F, 1.95F. The
     * attribute table for this type comes from class_1646.method_26955() in registerAttributes,
     * not from EmeraldgerEntity.
     */
    public static final RegistryObject<class_1299<EmeraldgerEntity>> EMERALDGER =
            ENTITIES.register("emeraldger", () -> class_1299.class_1300
                    .<EmeraldgerEntity>method_5903(EmeraldgerEntity::new, class_1311.field_17715)
                    .method_17687(0.6F, 1.95F)
                    .method_27299(10)
                    .method_5905("emeraldger"));

    /**
     * The first entry filed under class_1311.field_6302 instead of field_17715, and the first to
     * add method_19947. Its attributes come from class_7260.method_42221() rather than from
     * BrainNodeWardenEntity.
     */
    public static final RegistryObject<class_1299<BrainNodeWardenEntity>> BRAIN_NODE_WARDEN =
            ENTITIES.register("brain_node_warden", () -> class_1299.class_1300
                    .<BrainNodeWardenEntity>method_5903(BrainNodeWardenEntity::new, class_1311.field_6302)
                    .method_17687(0.9F, 2.9F)
                    .method_27299(16)
                    .method_19947()
                    .method_5905("brain_node_warden"));

    /**
     * Calls method_27300 with 2. Unlike the seven entries that pass 1, 10 or 20 to that method,
     * this type does receive an attribute table in registerAttributes.
     */
    public static final RegistryObject<class_1299<VillageSpiritEntity>> VILLAGE_SPIRIT =
            ENTITIES.register("village_spirit", () -> class_1299.class_1300
                    .<VillageSpiritEntity>method_5903(VillageSpiritEntity::new, class_1311.field_17715)
                    .method_17687(0.35F, 0.6F)
                    .method_27299(10)
                    .method_27300(2)
                    .method_5905("village_spirit"));

    /**
     * Its second float, 4.35F, is exceeded only by LIMBO_RAVAGER's 4.4F, and it shares the highest
     * method_27299 value in the class, 20, with LIMBO_RAVAGER.
     */
    public static final RegistryObject<class_1299<UnleashedBrainNodeEntity>> UNLEASHED_BRAIN_NODE =
            ENTITIES.register("unleashed_brain_node", () -> class_1299.class_1300
                    .<UnleashedBrainNodeEntity>method_5903(UnleashedBrainNodeEntity::new, class_1311.field_6302)
                    .method_17687(1.35F, 4.35F)
                    .method_27299(20)
                    .method_19947()
                    .method_5905("unleashed_brain_node"));

    public static final RegistryObject<class_1299<VindictiveGuardEntity>> VINDICTIVE_GUARD =
            ENTITIES.register("vindictive_guard", () -> class_1299.class_1300
                    .<VindictiveGuardEntity>method_5903(VindictiveGuardEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_27299(12)
                    .method_5905("vindictive_guard"));

    /**
     * Same float pair as VINDICTIVE_GUARD, but it adds method_19947 and raises method_27299 from
     * 12 to 16.
     */
    public static final RegistryObject<class_1299<GeneralDariusEntity>> GENERAL_DARIUS =
            ENTITIES.register("general_darius", () -> class_1299.class_1300
                    .<GeneralDariusEntity>method_5903(GeneralDariusEntity::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_27299(16)
                    .method_19947()
                    .method_5905("general_darius"));

    /**
     * The float pair 1.4F, 2.7F with method_27299 of 12 is shared with DEFENDER_GOLEM,
     * VINDICTIVE_GIGACHAD, EMERALD_DEFENDER_GOLEM and EMERALD_GIGACHAD_GOLEM; EMERALD_IRON_GOLEM
     * uses the same pair with 10. Attributes come from class_1439.method_26886(), the same source
     * used by VINDICTIVE_GIGACHAD and EMERALD_GIGACHAD_GOLEM.
     */
    public static final RegistryObject<class_1299<GigachadGolemEntity>> GIGACHAD_GOLEM =
            ENTITIES.register("gigachad_golem", () -> class_1299.class_1300
                    .<GigachadGolemEntity>method_5903(GigachadGolemEntity::new, class_1311.field_17715)
                    .method_17687(1.4F, 2.7F)
                    .method_27299(12)
                    .method_5905("gigachad_golem"));

    public static final RegistryObject<class_1299<DefenderGolemEntity>> DEFENDER_GOLEM =
            ENTITIES.register("defender_golem", () -> class_1299.class_1300
                    .<DefenderGolemEntity>method_5903(DefenderGolemEntity::new, class_1311.field_17715)
                    .method_17687(1.4F, 2.7F)
                    .method_27299(12)
                    .method_5905("defender_golem"));

    /**
     * Differs from GIGACHAD_GOLEM only in taking class_1311.field_6302 instead of field_17715 and
     * in adding method_19947; the float pair, the value 12 and the attribute source are the same.
     */
    public static final RegistryObject<class_1299<VindictiveGigachadEntity>> VINDICTIVE_GIGACHAD =
            ENTITIES.register("vindictive_gigachad", () -> class_1299.class_1300
                    .<VindictiveGigachadEntity>method_5903(VindictiveGigachadEntity::new, class_1311.field_6302)
                    .method_17687(1.4F, 2.7F)
                    .method_27299(12)
                    .method_19947()
                    .method_5905("vindictive_gigachad"));

    /**
     * The first of seven entries that registerAttributes gives no table: ROCKET, WIND_CHARGE,
     * BULLET, VOLATILE_LIMBO_POTION, FIRE_GRENADE, EMERALD_EGG and EMERALD_VIRUS_ARROW. Each of
     * them calls method_27300, with 10 for most, 1 for BULLET and 20 for EMERALD_VIRUS_ARROW.
     */
    public static final RegistryObject<class_1299<RocketEntity>> ROCKET =
            ENTITIES.register("rocket", () -> class_1299.class_1300
                    .<RocketEntity>method_5903(RocketEntity::new, class_1311.field_17715)
                    .method_17687(0.4F, 0.4F)
                    .method_27299(8)
                    .method_27300(10)
                    .method_5905("rocket"));

    public static final RegistryObject<class_1299<WindChargeEntity>> WIND_CHARGE =
            ENTITIES.register("wind_charge", () -> class_1299.class_1300
                    .<WindChargeEntity>method_5903(WindChargeEntity::new, class_1311.field_17715)
                    .method_17687(0.3125F, 0.3125F)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("wind_charge"));

    /**
     * Has the smallest float pair in the class, 0.1F by 0.1F. It is the only one of the seven
     * entries without attributes that also calls method_19947, and its method_27300 value of 1 is
     * the lowest passed anywhere here.
     */
    public static final RegistryObject<class_1299<BulletEntity>> BULLET =
            ENTITIES.register("bullet", () -> class_1299.class_1300
                    .<BulletEntity>method_5903(BulletEntity::new, class_1311.field_17715)
                    .method_17687(0.1F, 0.1F)
                    .method_27299(6)
                    .method_27300(1)
                    .method_19947()
                    .method_5905("bullet"));

    /**
     * VOLATILE_LIMBO_POTION, FIRE_GRENADE and EMERALD_EGG use identical settings (0.25F, 0.25F,
     * then 4 and 10) and differ only in constructor and name. Each supplier builds its own chain,
     * so editing one entry leaves the other two unchanged.
     */
    public static final RegistryObject<class_1299<VolatileLimboPotionEntity>> VOLATILE_LIMBO_POTION =
            ENTITIES.register("volatile_limbo_potion", () -> class_1299.class_1300
                    .<VolatileLimboPotionEntity>method_5903(VolatileLimboPotionEntity::new, class_1311.field_17715)
                    .method_17687(0.25F, 0.25F)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("volatile_limbo_potion"));

    public static final RegistryObject<class_1299<FireGrenadeEntity>> FIRE_GRENADE =
            ENTITIES.register("fire_grenade", () -> class_1299.class_1300
                    .<FireGrenadeEntity>method_5903(FireGrenadeEntity::new, class_1311.field_17715)
                    .method_17687(0.25F, 0.25F)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("fire_grenade"));

    public static final RegistryObject<class_1299<EmeraldEggEntity>> EMERALD_EGG =
            ENTITIES.register("emerald_egg", () -> class_1299.class_1300
                    .<EmeraldEggEntity>method_5903(EmeraldEggEntity::new, class_1311.field_17715)
                    .method_17687(0.25F, 0.25F)
                    .method_27299(4)
                    .method_27300(10)
                    .method_5905("emerald_egg"));

    /**
     * LIMBO_PHANTOM and LIMBO_VEX are the only LIMBO entries that call method_19947. Here the
     * first float, 2.7F, is larger than the second, 1.5F.
     */
    public static final RegistryObject<class_1299<LimboPhantomEntity>> LIMBO_PHANTOM =
            ENTITIES.register("limbo_phantom", () -> class_1299.class_1300
                    .<LimboPhantomEntity>method_5903(LimboPhantomEntity::new, class_1311.field_6302)
                    .method_17687(2.7F, 1.5F)
                    .method_27299(16)
                    .method_19947()
                    .method_5905("limbo_phantom"));

    /**
     * The PILLAGER, VINDICATOR, EVOKER and WITCH entries of the LIMBO set share 1.2F, 3.9F and 16,
     * and differ only in constructor and name. Each still draws attributes from its own class's
     * createAttributes.
     */
    public static final RegistryObject<class_1299<LimboPillagerEntity>> LIMBO_PILLAGER =
            ENTITIES.register("limbo_pillager", () -> class_1299.class_1300
                    .<LimboPillagerEntity>method_5903(LimboPillagerEntity::new, class_1311.field_6302)
                    .method_17687(1.2F, 3.9F)
                    .method_27299(16)
                    .method_5905("limbo_pillager"));

    public static final RegistryObject<class_1299<LimboVindicatorEntity>> LIMBO_VINDICATOR =
            ENTITIES.register("limbo_vindicator", () -> class_1299.class_1300
                    .<LimboVindicatorEntity>method_5903(LimboVindicatorEntity::new, class_1311.field_6302)
                    .method_17687(1.2F, 3.9F)
                    .method_27299(16)
                    .method_5905("limbo_vindicator"));

    public static final RegistryObject<class_1299<LimboEvokerEntity>> LIMBO_EVOKER =
            ENTITIES.register("limbo_evoker", () -> class_1299.class_1300
                    .<LimboEvokerEntity>method_5903(LimboEvokerEntity::new, class_1311.field_6302)
                    .method_17687(1.2F, 3.9F)
                    .method_27299(16)
                    .method_5905("limbo_evoker"));

    /**
     * Its first float, 3.9F, is the largest first value in the class, and its method_27299 value
     * of 20 ties with UNLEASHED_BRAIN_NODE for the highest.
     */
    public static final RegistryObject<class_1299<LimboRavagerEntity>> LIMBO_RAVAGER =
            ENTITIES.register("limbo_ravager", () -> class_1299.class_1300
                    .<LimboRavagerEntity>method_5903(LimboRavagerEntity::new, class_1311.field_6302)
                    .method_17687(3.9F, 4.4F)
                    .method_27299(20)
                    .method_5905("limbo_ravager"));

    public static final RegistryObject<class_1299<LimboVexEntity>> LIMBO_VEX =
            ENTITIES.register("limbo_vex", () -> class_1299.class_1300
                    .<LimboVexEntity>method_5903(LimboVexEntity::new, class_1311.field_6302)
                    .method_17687(0.8F, 1.6F)
                    .method_27299(8)
                    .method_19947()
                    .method_5905("limbo_vex"));

    public static final RegistryObject<class_1299<LimboWitchEntity>> LIMBO_WITCH =
            ENTITIES.register("limbo_witch", () -> class_1299.class_1300
                    .<LimboWitchEntity>method_5903(LimboWitchEntity::new, class_1311.field_6302)
                    .method_17687(1.2F, 3.9F)
                    .method_27299(16)
                    .method_5905("limbo_witch"));

    /**
     * Passes 20 to method_27300, the highest value any entry gives that method. Like the other six
     * entries listed at ROCKET, it gets no put in registerAttributes.
     */
    public static final RegistryObject<class_1299<EmeraldVirusArrowEntity>> EMERALD_VIRUS_ARROW =
            ENTITIES.register("emerald_virus_arrow", () -> class_1299.class_1300
                    .<EmeraldVirusArrowEntity>method_5903(EmeraldVirusArrowEntity::new, class_1311.field_17715)
                    .method_17687(0.5F, 0.5F)
                    .method_27299(4)
                    .method_27300(20)
                    .method_5905("emerald_virus_arrow"));

    /**
     * From RICH_SHEEP onward, most entries take class_1311.field_6302; only EMERALD_IRON_GOLEM,
     * EMERALD_DEFENDER_GOLEM and EMERALD_GIGACHAD_GOLEM switch back to field_17715.
     */
    public static final RegistryObject<class_1299<RichSheepEntity>> RICH_SHEEP =
            ENTITIES.register("rich_sheep", () -> class_1299.class_1300
                    .<RichSheepEntity>method_5903(RichSheepEntity::new, class_1311.field_6302)
                    .method_17687(0.9F, 1.3F)
                    .method_27299(10)
                    .method_5905("rich_sheep"));

    public static final RegistryObject<class_1299<EmeraldCow>> EMERALD_COW =
            ENTITIES.register("emerald_cow", () -> class_1299.class_1300
                    .<EmeraldCow>method_5903(EmeraldCow::new, class_1311.field_6302)
                    .method_17687(0.9F, 1.4F)
                    .method_27299(10)
                    .method_5905("emerald_cow"));

    public static final RegistryObject<class_1299<EmeraldChicken>> EMERALD_CHICKEN =
            ENTITIES.register("emerald_chicken", () -> class_1299.class_1300
                    .<EmeraldChicken>method_5903(EmeraldChicken::new, class_1311.field_6302)
                    .method_17687(0.4F, 0.7F)
                    .method_27299(10)
                    .method_5905("emerald_chicken"));

    public static final RegistryObject<class_1299<EmeraldCat>> EMERALD_CAT =
            ENTITIES.register("emerald_cat", () -> class_1299.class_1300
                    .<EmeraldCat>method_5903(EmeraldCat::new, class_1311.field_6302)
                    .method_17687(0.6F, 0.7F)
                    .method_27299(10)
                    .method_5905("emerald_cat"));

    public static final RegistryObject<class_1299<EmeraldEndermite>> EMERALD_ENDERMITE =
            ENTITIES.register("emerald_endermite", () -> class_1299.class_1300
                    .<EmeraldEndermite>method_5903(EmeraldEndermite::new, class_1311.field_6302)
                    .method_17687(0.4F, 0.3F)
                    .method_27299(8)
                    .method_5905("emerald_endermite"));

    public static final RegistryObject<class_1299<EmeraldWolf>> EMERALD_WOLF =
            ENTITIES.register("emerald_wolf", () -> class_1299.class_1300
                    .<EmeraldWolf>method_5903(EmeraldWolf::new, class_1311.field_6302)
                    .method_17687(0.6F, 0.85F)
                    .method_27299(10)
                    .method_5905("emerald_wolf"));

    public static final RegistryObject<class_1299<EmeraldHorse>> EMERALD_HORSE =
            ENTITIES.register("emerald_horse", () -> class_1299.class_1300
                    .<EmeraldHorse>method_5903(EmeraldHorse::new, class_1311.field_6302)
                    .method_17687(1.396F, 1.6F)
                    .method_27299(10)
                    .method_5905("emerald_horse"));

    public static final RegistryObject<class_1299<EmeraldPig>> EMERALD_PIG =
            ENTITIES.register("emerald_pig", () -> class_1299.class_1300
                    .<EmeraldPig>method_5903(EmeraldPig::new, class_1311.field_6302)
                    .method_17687(0.9F, 0.9F)
                    .method_27299(10)
                    .method_5905("emerald_pig"));

    public static final RegistryObject<class_1299<EmeraldSalmon>> EMERALD_SALMON =
            ENTITIES.register("emerald_salmon", () -> class_1299.class_1300
                    .<EmeraldSalmon>method_5903(EmeraldSalmon::new, class_1311.field_6302)
                    .method_17687(0.7F, 0.4F)
                    .method_27299(8)
                    .method_5905("emerald_salmon"));

    public static final RegistryObject<class_1299<EmeraldBat>> EMERALD_BAT =
            ENTITIES.register("emerald_bat", () -> class_1299.class_1300
                    .<EmeraldBat>method_5903(EmeraldBat::new, class_1311.field_6302)
                    .method_17687(0.5F, 0.9F)
                    .method_27299(8)
                    .method_5905("emerald_bat"));

    public static final RegistryObject<class_1299<EmeraldZombie>> EMERALD_ZOMBIE =
            ENTITIES.register("emerald_zombie", () -> class_1299.class_1300
                    .<EmeraldZombie>method_5903(EmeraldZombie::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.95F)
                    .method_27299(8)
                    .method_5905("emerald_zombie"));

    public static final RegistryObject<class_1299<EmeraldSkeleton>> EMERALD_SKELETON =
            ENTITIES.register("emerald_skeleton", () -> class_1299.class_1300
                    .<EmeraldSkeleton>method_5903(EmeraldSkeleton::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.99F)
                    .method_27299(8)
                    .method_5905("emerald_skeleton"));

    public static final RegistryObject<class_1299<EmeraldCreeper>> EMERALD_CREEPER =
            ENTITIES.register("emerald_creeper", () -> class_1299.class_1300
                    .<EmeraldCreeper>method_5903(EmeraldCreeper::new, class_1311.field_6302)
                    .method_17687(0.6F, 1.7F)
                    .method_27299(8)
                    .method_5905("emerald_creeper"));

    public static final RegistryObject<class_1299<EmeraldEnderman>> EMERALD_ENDERMAN =
            ENTITIES.register("emerald_enderman", () -> class_1299.class_1300
                    .<EmeraldEnderman>method_5903(EmeraldEnderman::new, class_1311.field_6302)
                    .method_17687(0.6F, 2.9F)
                    .method_27299(8)
                    .method_5905("emerald_enderman"));

    /**
     * Shares the 1.4F, 2.7F pair with the other golem entries but passes 10 to method_27299
     * instead of 12. It takes attributes from EmeraldIronGolem.createAttributes() rather than
     * class_1439.method_26886().
     */
    public static final RegistryObject<class_1299<EmeraldIronGolem>> EMERALD_IRON_GOLEM =
            ENTITIES.register("emerald_iron_golem", () -> class_1299.class_1300
                    .<EmeraldIronGolem>method_5903(EmeraldIronGolem::new, class_1311.field_17715)
                    .method_17687(1.4F, 2.7F)
                    .method_27299(10)
                    .method_5905("emerald_iron_golem"));

    /**
     * Its attributes are borrowed from DefenderGolemEntity.createAttributes(), not from
     * EmeraldDefenderGolemEntity, so any change to that method reaches both this type and
     * DEFENDER_GOLEM.
     */
    public static final RegistryObject<class_1299<EmeraldDefenderGolemEntity>> EMERALD_DEFENDER_GOLEM =
            ENTITIES.register("emerald_defender_golem", () -> class_1299.class_1300
                    .<EmeraldDefenderGolemEntity>method_5903(EmeraldDefenderGolemEntity::new, class_1311.field_17715)
                    .method_17687(1.4F, 2.7F)
                    .method_27299(12)
                    .method_5905("emerald_defender_golem"));

    public static final RegistryObject<class_1299<EmeraldGigachadGolemEntity>> EMERALD_GIGACHAD_GOLEM =
            ENTITIES.register("emerald_gigachad_golem", () -> class_1299.class_1300
                    .<EmeraldGigachadGolemEntity>method_5903(EmeraldGigachadGolemEntity::new, class_1311.field_17715)
                    .method_17687(1.4F, 2.7F)
                    .method_27299(12)
                    .method_5905("emerald_gigachad_golem"));

    public static final RegistryObject<class_1299<EmeraldPhantom>> EMERALD_PHANTOM =
            ENTITIES.register("emerald_phantom", () -> class_1299.class_1300
                    .<EmeraldPhantom>method_5903(EmeraldPhantom::new, class_1311.field_6302)
                    .method_17687(0.9F, 0.5F)
                    .method_27299(8)
                    .method_5905("emerald_phantom"));

    /**
     * The only chain that calls method_19947 before method_27299. Each step is a call on the
     * builder returned by the step before it, and method_5905 ends the chain as in every other
     * entry.
     */
    public static final RegistryObject<class_1299<EmeraldWither>> EMERALD_WITHER =
            ENTITIES.register("emerald_wither", () -> class_1299.class_1300
                    .<EmeraldWither>method_5903(EmeraldWither::new, class_1311.field_6302)
                    .method_17687(0.9F, 3.5F)
                    .method_19947()
                    .method_27299(10)
                    .method_5905("emerald_wither"));

    public static final RegistryObject<class_1299<EmeraldGuardian>> EMERALD_GUARDIAN =
            ENTITIES.register("emerald_guardian", () -> class_1299.class_1300
                    .<EmeraldGuardian>method_5903(EmeraldGuardian::new, class_1311.field_6302)
                    .method_17687(0.85F, 0.85F)
                    .method_27299(10)
                    .method_5905("emerald_guardian"));

    /**
     * Both floats are 1.9975F, the largest first value among the entries whose names begin with
     * EMERALD.
     */
    public static final RegistryObject<class_1299<EmeraldElderGuardian>> EMERALD_ELDER_GUARDIAN =
            ENTITIES.register("emerald_elder_guardian", () -> class_1299.class_1300
                    .<EmeraldElderGuardian>method_5903(EmeraldElderGuardian::new, class_1311.field_6302)
                    .method_17687(1.9975F, 1.9975F)
                    .method_27299(10)
                    .method_5905("emerald_elder_guardian"));

    /**
     * Registers every entry with the platform and then fills the attribute event. The two calls
     * below must keep their order.
     */
    public static void register() {
        // Calling this static method loads and initializes the class first, so every field
        // initializer, and with it every ENTITIES.register(name, supplier) call, has already run
        // at this point.
        ENTITIES.register();
        // Runs second because registerAttributes calls get() on each RegistryObject. Swapping the
        // two lines would make those get() calls before ENTITIES.register() has run.
        registerAttributes();
    }

    /**
     * Attributes are registered through an {@link EntityAttributeCreationEvent}.
     */
    private static void registerAttributes() {
        // Collects one put for each type that has attributes. The key is the type returned by
        // get(), and the value is the result of method_26866 on a freshly requested attribute
        // builder.
        EntityAttributeCreationEvent event = new EntityAttributeCreationEvent();

        // Each put calls its attribute source anew and then method_26866. These two
        // WallDefenderEntity lines therefore call createAttributes() once each rather than sharing
        // one built value.
        event.put(WALL_DEFENDER.get(), WallDefenderEntity.createAttributes().method_26866());
        event.put(WALL_DEFENDER_STAGE4.get(), WallDefenderEntity.createAttributes().method_26866());
        // Takes its table from class_1646.method_26955(), which no other put uses, so switching
        // this source affects only EMERALDGER.
        event.put(EMERALDGER.get(), class_1646.method_26955().method_26866());
        // Like EMERALDGER, this type borrows its table from a method outside its own class, here
        // class_7260.method_42221(); no other put uses that source.
        event.put(BRAIN_NODE_WARDEN.get(), class_7260.method_42221().method_26866());
        event.put(VILLAGE_SPIRIT.get(),
                VillageSpiritEntity.createAttributes().method_26866());
        event.put(UNLEASHED_BRAIN_NODE.get(), UnleashedBrainNodeEntity.createAttributes().method_26866());
        event.put(VINDICTIVE_GUARD.get(), VindictiveGuardEntity.createAttributes().method_26866());
        event.put(GENERAL_DARIUS.get(), GeneralDariusEntity.createAttributes().method_26866());
        // class_1439.method_26886() supplies the table for GIGACHAD_GOLEM, VINDICTIVE_GIGACHAD and
        // EMERALD_GIGACHAD_GOLEM. Those three types share an attribute source even though their
        // constructors differ.
        event.put(GIGACHAD_GOLEM.get(), class_1439.method_26886().method_26866());
        event.put(DEFENDER_GOLEM.get(), DefenderGolemEntity.createAttributes().method_26866());
        event.put(VINDICTIVE_GIGACHAD.get(), class_1439.method_26886().method_26866());
        // The seven LIMBO puts, through LIMBO_WITCH, each use their own class's createAttributes,
        // matching the entries of the same names above.
        event.put(LIMBO_PHANTOM.get(), LimboPhantomEntity.createAttributes().method_26866());
        event.put(LIMBO_PILLAGER.get(), LimboPillagerEntity.createAttributes().method_26866());
        event.put(LIMBO_VINDICATOR.get(), LimboVindicatorEntity.createAttributes().method_26866());
        event.put(LIMBO_EVOKER.get(), LimboEvokerEntity.createAttributes().method_26866());
        event.put(LIMBO_RAVAGER.get(), LimboRavagerEntity.createAttributes().method_26866());
        event.put(LIMBO_VEX.get(), LimboVexEntity.createAttributes().method_26866());
        event.put(LIMBO_WITCH.get(), LimboWitchEntity.createAttributes().method_26866());
        // The puts from RICH_SHEEP through EMERALD_IRON_GOLEM follow one pattern: each type's own
        // class supplies createAttributes.
        event.put(RICH_SHEEP.get(), RichSheepEntity.createAttributes().method_26866());
        event.put(EMERALD_COW.get(), EmeraldCow.createAttributes().method_26866());
        event.put(EMERALD_CHICKEN.get(), EmeraldChicken.createAttributes().method_26866());
        event.put(EMERALD_CAT.get(), EmeraldCat.createAttributes().method_26866());
        event.put(EMERALD_ENDERMITE.get(), EmeraldEndermite.createAttributes().method_26866());
        event.put(EMERALD_WOLF.get(), EmeraldWolf.createAttributes().method_26866());
        event.put(EMERALD_HORSE.get(), EmeraldHorse.createAttributes().method_26866());
        event.put(EMERALD_PIG.get(), EmeraldPig.createAttributes().method_26866());
        event.put(EMERALD_SALMON.get(), EmeraldSalmon.createAttributes().method_26866());
        event.put(EMERALD_BAT.get(), EmeraldBat.createAttributes().method_26866());
        event.put(EMERALD_ZOMBIE.get(), EmeraldZombie.createAttributes().method_26866());
        event.put(EMERALD_SKELETON.get(), EmeraldSkeleton.createAttributes().method_26866());
        event.put(EMERALD_CREEPER.get(), EmeraldCreeper.createAttributes().method_26866());
        event.put(EMERALD_ENDERMAN.get(), EmeraldEnderman.createAttributes().method_26866());
        event.put(EMERALD_IRON_GOLEM.get(), EmeraldIronGolem.createAttributes().method_26866());
        // Breaks the pattern of the lines above by reusing DefenderGolemEntity's source, as noted
        // at the EMERALD_DEFENDER_GOLEM field.
        event.put(EMERALD_DEFENDER_GOLEM.get(), DefenderGolemEntity.createAttributes().method_26866());
        event.put(EMERALD_GIGACHAD_GOLEM.get(), class_1439.method_26886().method_26866());
        event.put(EMERALD_PHANTOM.get(), EmeraldPhantom.createAttributes().method_26866());
        event.put(EMERALD_WITHER.get(), EmeraldWither.createAttributes().method_26866());
        event.put(EMERALD_GUARDIAN.get(), EmeraldGuardian.createAttributes().method_26866());
        // Last put. Any new entry gets no table from this method unless a put line for it is added
        // here, as is the case today for the seven entries listed at ROCKET.
        event.put(EMERALD_ELDER_GUARDIAN.get(), EmeraldElderGuardian.createAttributes().method_26866());
    }
}
