/*
 * Decides, ability by ability, whether an entity may use that ability, and lets code grant
 * abilities to single entities. Each ability has a static set of entity types, filled by its
 * register method, and a persistent-data key, written by its grant method. Each check method
 * returns true when the entity's type is in the set, when the entity's own flag under that key is
 * set, or when checkPossessed finds either one in the data of a possessed mob. The sets are shared
 * static state, so one registration affects every check for every entity of that type. Hollow
 * wicker basket depends on simple domain in both its check and its grant.
 */
package net.ellazo;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class PermissionsAPI {
    /**
     * One registry per ability, keyed by entity type. Because each is a HashSet, registering the
     * same type twice leaves a single entry. No method here removes an entry, so a registration
     * lasts for as long as the class is loaded.
     */
    private static final Set<EntityType<?>> RCT_USERS = new HashSet<>();
    private static final Set<EntityType<?>> RCT_OUTPUTTERS = new HashSet<>();
    private static final Set<EntityType<?>> CRT_USERS = new HashSet<>();
    private static final Set<EntityType<?>> CRT_OUTPUTTERS = new HashSet<>();
    private static final Set<EntityType<?>> BLACK_FLASH_USERS = new HashSet<>();
    private static final Set<EntityType<?>> SOUL_PERCEPTION_USERS = new HashSet<>();
    private static final Set<EntityType<?>> SIMPLE_DOMAIN_USERS = new HashSet<>();
    private static final Set<EntityType<?>> FALLING_BLOSSOM_USERS = new HashSet<>();
    private static final Set<EntityType<?>> DOMAIN_AMPLIFICATION_USERS = new HashSet<>();
    private static final Set<EntityType<?>> HOLLOW_WICKER_BASKET_USERS = new HashSet<>();
    private static final Set<EntityType<?>> COMBAT_TYPE_USERS = new HashSet<>();
    private static final Set<EntityType<?>> JUMPING_ATTACK_USERS = new HashSet<>();
    private static final Set<EntityType<?>> OVERHEAD_ATTACK_USERS = new HashSet<>();
    private static final Set<EntityType<?>> RUNNING_ATTACK_USERS = new HashSet<>();
    private static final Set<EntityType<?>> SPEED_ATTACK_USERS = new HashSet<>();
    /**
     * Unlike the other sets, membership here feeds cantBarrageAttack. A registered type therefore
     * answers true to a restriction-style check rather than an ability check.
     */
    private static final Set<EntityType<?>> CANT_BARRAGE_ATTACK_USERS = new HashSet<>();


    /**
     * Each register method only adds one type to one shared set. The change applies at once to
     * every entity of that type, including ones that already exist, because checks read the set
     * every time they run.
     */
    public static void registerRCTUser(EntityType<?> type) {
        RCT_USERS.add(type);
    }

    public static void registerRCTOutputter(EntityType<?> type) {
        RCT_OUTPUTTERS.add(type);
    }

    public static void registerCRTUser(EntityType<?> type) {
        CRT_USERS.add(type);
    }

    public static void registerCRTOutputter(EntityType<?> type) {
        CRT_OUTPUTTERS.add(type);
    }

    public static void registerBlackFlashUser(EntityType<?> type) {
        BLACK_FLASH_USERS.add(type);
    }

    public static void registerSoulPerceptionUser(EntityType<?> type) {
        SOUL_PERCEPTION_USERS.add(type);
    }

    public static void registerSimpleDomainUser(EntityType<?> type) {
        SIMPLE_DOMAIN_USERS.add(type);
    }

    public static void registerFallingBlossomUser(EntityType<?> type) {
        FALLING_BLOSSOM_USERS.add(type);
    }

    public static void registerDomainAmplificationUser(EntityType<?> type) {
        DOMAIN_AMPLIFICATION_USERS.add(type);
    }

    public static void registerHollowWickerBasketUser(EntityType<?> type) {
        HOLLOW_WICKER_BASKET_USERS.add(type);
    }

    public static void registerCombatType(EntityType<?> type){
        COMBAT_TYPE_USERS.add(type);
    }
    public static void registerJumpingAttack(EntityType<?> type){
        JUMPING_ATTACK_USERS.add(type);
    }
    public static void registerOverheadAttack(EntityType<?> type){
        OVERHEAD_ATTACK_USERS.add(type);
    }
    public static void registerRunningAttack(EntityType<?> type){
        RUNNING_ATTACK_USERS.add(type);
    }
    public static void registerSpeedAttack(EntityType<?> type){
        SPEED_ATTACK_USERS.add(type);
    }
    /**
     * A type added here makes cantBarrageAttack return true for all entities of that type.
     */
    public static void registerCantBarrageAttack(EntityType<?> type){
        CANT_BARRAGE_ATTACK_USERS.add(type);
    }


    /**
     * Fallback for an entity that carries a possessed mob. The string under MogamiPossessedMobType
     * is parsed as a ResourceLocation and resolved through the Forge entity registry; a resolved
     * type found in set passes. Otherwise the saved MogamiPossessedMobNBT compound is searched for
     * a ForgeData sub-tag whose flag under nbtKey is true. This way a mob that was granted an
     * ability by itself still passes after being possessed. The method returns false for a null
     * entity, or when neither the type key nor the NBT route matches.
     */
    private static boolean checkPossessed(Entity entity, Set<EntityType<?>> set, String nbtKey) {
        if (entity != null && entity.getPersistentData().m_128441_("MogamiPossessedMobType")) {
            String typeStr = entity.getPersistentData().m_128461_("MogamiPossessedMobType");
            // A null lookup result skips only the set test. The code then falls through to the NBT
            // route instead of returning false.
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(typeStr));
            if (type != null && set.contains(type)) {
                return true;
            }

            // ForgeData is where Forge saves an entity's persistent data. The grant methods' keys
            // are therefore looked up inside it. For example, a saved tag holding ForgeData with
            // OmegaBlackFlash true makes canUseBlackFlash return true for the possessor, even when
            // neither type is registered.
            if (entity.getPersistentData().m_128441_("MogamiPossessedMobNBT")) {
                CompoundTag nbt = entity.getPersistentData().m_128469_("MogamiPossessedMobNBT");
                if (nbt.m_128441_("ForgeData") && nbt.m_128469_("ForgeData").m_128471_(nbtKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The three sources are tried in order: type set, the entity's own flag, then possessed data.
     * The first true wins, so any single source is enough, and no source can take away what
     * another grants.
     */
    public static boolean canUseRCT(Entity entity) {
        if (entity == null) return false;
        if (RCT_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaRCT")) return true;
        return checkPossessed(entity, RCT_USERS, "OmegaRCT");
    }

    /**
     * Independent of canUseRCT. Holding the output permission neither requires nor implies the use
     * permission in this check.
     */
    public static boolean canOutputRCT(Entity entity) {
        if (entity == null) return false;
        if (RCT_OUTPUTTERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaRCTOutput")) return true;
        return checkPossessed(entity, RCT_OUTPUTTERS, "OmegaRCTOutput");
    }

    /**
     * The same three-source order as canUseRCT, using the CRT set and the OmegaCRT key. The output
     * permission is checked separately by canOutputCRT.
     */
    public static boolean canUseCRT(Entity entity) {
        if (entity == null) return false;
        if (CRT_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaCRT")) return true;
        return checkPossessed(entity, CRT_USERS, "OmegaCRT");
    }

    public static boolean canOutputCRT(Entity entity) {
        if (entity == null) return false;
        if (CRT_OUTPUTTERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaCRTOutput")) return true;
        return checkPossessed(entity, CRT_OUTPUTTERS, "OmegaCRTOutput");
    }

    public static boolean canUseBlackFlash(Entity entity) {
        if (entity == null) return false;
        if (BLACK_FLASH_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaBlackFlash")) return true;
        return checkPossessed(entity, BLACK_FLASH_USERS, "OmegaBlackFlash");
    }

    public static boolean canSeeSouls(Entity entity) {
        if (entity == null) return false;
        if (SOUL_PERCEPTION_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaSoulPerception")) return true;
        return checkPossessed(entity, SOUL_PERCEPTION_USERS, "OmegaSoulPerception");
    }

    public static boolean canUseSimpleDomain(Entity entity) {
        if (entity == null) return false;
        if (SIMPLE_DOMAIN_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaSimpleDomain")) return true;
        return checkPossessed(entity, SIMPLE_DOMAIN_USERS, "OmegaSimpleDomain");
    }

    public static boolean canUseFallingBlossom(Entity entity) {
        if (entity == null) return false;
        if (FALLING_BLOSSOM_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaFallingBlossom")) return true;
        return checkPossessed(entity, FALLING_BLOSSOM_USERS, "OmegaFallingBlossom");
    }

    public static boolean canUseDomainAmplification(Entity entity) {
        if (entity == null) return false;
        if (DOMAIN_AMPLIFICATION_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaDomainAmplification")) return true;
        return checkPossessed(entity, DOMAIN_AMPLIFICATION_USERS, "OmegaDomainAmplification");
    }
    
    /**
     * The simple-domain check comes first. A type registered only for hollow wicker basket still
     * returns false unless it also passes canUseSimpleDomain through any of that method's three
     * sources. For example, an entity holding OmegaHollowWickerBasket but not OmegaSimpleDomain,
     * with neither type registered, gets false.
     */
    public static boolean canUseHollowWickerBasket(Entity entity) {
        if (entity == null) return false;
        if (!canUseSimpleDomain(entity)) return false;
        
        if (HOLLOW_WICKER_BASKET_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaHollowWickerBasket")) return true;
        return checkPossessed(entity, HOLLOW_WICKER_BASKET_USERS, "OmegaHollowWickerBasket");
    }
    public static boolean isCombatType(Entity entity){
        if (entity == null) return false;
        if (COMBAT_TYPE_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaCombatType")) return true;
        return checkPossessed(entity, COMBAT_TYPE_USERS, "OmegaCombatType");
    }
    public static boolean canUseJumpingAttack(Entity entity){
        if (entity == null) return false;
        if (JUMPING_ATTACK_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaJumpingAttack")) return true;
        return checkPossessed(entity, JUMPING_ATTACK_USERS, "OmegaJumpingAttack");
    }
    public static boolean canUseOverheadAttack(Entity entity){
        if (entity == null) return false;
        if (OVERHEAD_ATTACK_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaOverheadAttack")) return true;
        return checkPossessed(entity, OVERHEAD_ATTACK_USERS, "OmegaOverheadAttack");
    }
    public static boolean canUseRunningAttack(Entity entity){
        if (entity == null) return false;
        if (RUNNING_ATTACK_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaRunningAttack")) return true;
        return checkPossessed(entity, RUNNING_ATTACK_USERS, "OmegaRunningAttack");
    }
    public static boolean canUseSpeedAttack(Entity entity){
        if (entity == null) return false;
        if (SPEED_ATTACK_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaSpeedAttack")) return true;
        return checkPossessed(entity, SPEED_ATTACK_USERS, "OmegaSpeedAttack");
    }
    /**
     * Uses the same three sources as the other checks, but true marks the entity as unable to
     * barrage. An entity with no registration, flag or possessed data returns false.
     */
    public static boolean cantBarrageAttack(Entity entity){
        if (entity == null) return false;
        if ( CANT_BARRAGE_ATTACK_USERS.contains(entity.m_6095_())) return true;
        if (entity.getPersistentData().m_128471_("OmegaCantBarrageAttack")) return true;
        return checkPossessed(entity, CANT_BARRAGE_ATTACK_USERS, "OmegaCantBarrageAttack");
    }


    /**
     * Always writes the use flag. The output flag is written only when canOutput is true, and
     * passing false leaves any output flag set earlier in place.
     */
    public static void grantRCT(Entity entity, boolean canOutput) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaRCT", true);
        if (canOutput) {
            entity.getPersistentData().m_128379_("OmegaRCTOutput", true);
        }
    }

    /**
     * Same shape as grantRCT for the CRT keys. Granting output without use is not possible through
     * this method.
     */
    public static void grantCRT(Entity entity, boolean canOutput) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaCRT", true);
        if (canOutput) {
            entity.getPersistentData().m_128379_("OmegaCRTOutput", true);
        }
    }

    /**
     * Grant methods mark one entity rather than its type. Forge saves persistent data with the
     * entity, so the flag stays on it. No method here clears a flag once it is written.
     */
    public static void grantBlackFlash(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaBlackFlash", true);
    }

    public static void grantSoulPerception(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaSoulPerception", true);
    }

    public static void grantSimpleDomain(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaSimpleDomain", true);
    }

    public static void grantFallingBlossom(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaFallingBlossom", true);
    }

    public static void grantDomainAmplification(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaDomainAmplification", true);
    }

    /**
     * Without the second write, canUseHollowWickerBasket would still return false for an entity
     * whose type is not a simple domain user. This is because the check tests simple domain first.
     */
    public static void grantHollowWickerBasket(Entity entity) {
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaHollowWickerBasket", true);
        // Hollow wicker basket requires simple domain, so grant it as well
        entity.getPersistentData().m_128379_("OmegaSimpleDomain", true);
    }

    public static void grantCombatType(Entity entity){
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaCombatType", true);
    }
    public static void grantJumpingAttack(Entity entity){
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaJumpingAttack", true);
    }
    public static void grantOverheadAttack(Entity entity){
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaOverheadAttack", true);
    }
    public static void grantRunningAttack(Entity entity){
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaRunningAttack", true);
    }
    public static void grantSpeedAttack(Entity entity){
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaSpeedAttack", true);
    }
    /**
     * Sets the flag that makes cantBarrageAttack return true for this entity.
     */
    public static void grantCantBarrageAttack(Entity entity){
        if (entity == null) return;
        entity.getPersistentData().m_128379_("OmegaCantBarrageAttack", true);
    }


}
