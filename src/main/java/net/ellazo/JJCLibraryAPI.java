/*
 * Central static facade that other mods call into to register techniques, blockers, listeners, mob
 * drop items and defeat advancements, and that game code queries back through the matching
 * shouldBlock, execute and get methods. Registrations live in static lists and maps shared by
 * every caller for the life of the class, so anything registered earlier applies to every later
 * query. Technique lookups go to TechniqueRegistry and AI class names to TechniqueAIRegistry.
 * Player state is read from and written to the jujutsucraft player-variables capability, which is
 * synced after changes. Grade, domain and advancement checks derive their answers from persistent
 * entity data, effects and server advancement progress.
 */
package net.ellazo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SelectedArmorEquipProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.welnofen.TechniqueAIRegistry;
import net.welnofen.TechniqueRegistry;

public class JJCLibraryAPI {

    // ==================== 内部存储 ====================

    private static final List<Predicate<Player>> secondTechniqueBlockers = new ArrayList<>();
    private static final List<Predicate<Entity>> castBlockers = new ArrayList<>();
    private static final List<Predicate<LivingEntity>> basicAttackBlockers = new ArrayList<>();
    private static final List<Consumer<LivingEntity>> onSelectedListeners = new ArrayList<>();
    private static final List<Consumer<LivingEntity>> onRespawnListeners = new ArrayList<>();
    /**
     * Keyed by entity type, so registering a second advancement for the same type replaces the
     * first.
     */
    private static final Map<EntityType<?>, ResourceLocation> DEFEAT_ADVANCEMENTS = new HashMap<>();
    /**
     * Caches the resolved reflective execute method per AI class name, so the class lookup and
     * signature probing in executeTechniqueAI run once per class.
     */
    private static final Map<String, Method> CACHED_AI_METHODS = new HashMap<>();
    /**
     * One supplier per entity type; a later registration for the same type overwrites the earlier
     * one.
     */
    private static final Map<EntityType<?>, Supplier<ItemStack>> MOB_BODY_ITEMS = new HashMap<>();

    // ==================== 常用成就 ID ====================

    public static final ResourceLocation ADV_RCT_1 = new ResourceLocation("jujutsucraft", "reverse_cursed_technique_1");
    public static final ResourceLocation ADV_RCT_2 = new ResourceLocation("jujutsucraft", "reverse_cursed_technique_2");
    public static final ResourceLocation ADV_DOMAIN_AMPLIFICATION = new ResourceLocation("jujutsucraft", "mastery_domain_amplification");
    public static final ResourceLocation ADV_FALLING_BLOSSOM_EMOTION = new ResourceLocation("jujutsucraft", "mastery_falling_blossom_emotion");
    public static final ResourceLocation ADV_SIMPLE_DOMAIN = new ResourceLocation("jujutsucraft", "mastery_simple_domain");
    public static final ResourceLocation ADV_OBSERVATION_OF_THE_SOUL = new ResourceLocation("jujutsucraft", "observation_of_the_soul");
    public static final ResourceLocation ADV_GRADE_SPECIAL = new ResourceLocation("jujutsucraft", "sorcerer_grade_special");
    public static final ResourceLocation ADV_GRADE_1 = new ResourceLocation("jujutsucraft", "sorcerer_grade_1");
    public static final ResourceLocation ADV_GRADE_1_SEMI = new ResourceLocation("jujutsucraft", "sorcerer_grade_1_semi");
    public static final ResourceLocation ADV_GRADE_2 = new ResourceLocation("jujutsucraft", "sorcerer_grade_2");
    public static final ResourceLocation ADV_GRADE_2_SEMI = new ResourceLocation("jujutsucraft", "sorcerer_grade_2_semi");
    public static final ResourceLocation ADV_GRADE_3 = new ResourceLocation("jujutsucraft", "sorcerer_grade_3");
    public static final ResourceLocation ADV_GRADE_4 = new ResourceLocation("jujutsucraft", "sorcerer_grade_4");

    // ==================== Mob 掉落系统 ====================

    public static void registerMobBodyItem(EntityType<?> entityType, Supplier<ItemStack> bodyItemSupplier) {
        // The supplier, not a stack, is stored so each getMobBodyItem call builds a fresh
        // ItemStack.
        MOB_BODY_ITEMS.put(entityType, bodyItemSupplier);
    }

    /**
     * Returns the fallback stack f_41583_ for a null entity or an unregistered entity type, so
     * callers never receive null.
     */
    public static ItemStack getMobBodyItem(Entity entity) {
        if (entity == null) return ItemStack.f_41583_;
        Supplier<ItemStack> supplier = MOB_BODY_ITEMS.get(entity.m_6095_());
        if (supplier != null) {
            return supplier.get();
        }
        return ItemStack.f_41583_;
    }

    // ==================== 核心：技能注册系统 ====================

    public static void registerTechnique(CustomTechnique technique) {
        // Thin pass-throughs to TechniqueRegistry, kept here so callers only depend on this class.
        TechniqueRegistry.addTechnique(technique);
    }

    public static CustomTechnique getTechnique(int techniqueId) {
        return TechniqueRegistry.getTechnique(techniqueId);
    }

    public static boolean hasTechnique(int techniqueId) {
        return TechniqueRegistry.hasTechnique(techniqueId);
    }

    public static int getTechniqueForMob(ResourceLocation mobId) {
        return TechniqueRegistry.getTechniqueForMob(mobId);
    }

    public static String getTechniqueName(int techniqueId) {
        return TechniqueRegistry.getTechniqueName(techniqueId);
    }

    // ==================== 核心：技能授予系统 ====================

    public static void grantSecondaryTechnique(Player player, int techniqueId) {
        // Nothing happens if the player lacks the capability. Otherwise the secondary technique
        // slot is overwritten and the persistent flag is set before syncing, so
        // shouldBlockSecondTechnique reports true for this player from then on.
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            cap.PlayerCurseTechnique2 = techniqueId;
            player.getPersistentData().m_128379_("jjclibrary:granted_secondary_technique", true);
            cap.syncPlayerVariables(player);
        });
    }

    /**
     * Blockers are checked in registration order by shouldBlockSecondTechnique.
     */
    public static void registerSecondTechniqueBlocker(Predicate<Player> blocker) {
        secondTechniqueBlockers.add(blocker);
    }

    public static boolean shouldBlockSecondTechnique(Player player) {
        // The flag written by grantSecondaryTechnique short-circuits ahead of every registered
        // blocker, so a player granted a technique through this API is always blocked regardless
        // of the predicates.
        if (player.getPersistentData().m_128471_("jjclibrary:granted_secondary_technique")) return true;
        for (Predicate<Player> blocker : secondTechniqueBlockers) {
            if (blocker.test(player)) return true;
        }
        return false;
    }

    public static void registerTechniqueCastBlocker(Predicate<Entity> blocker) {
        castBlockers.add(blocker);
    }

    /**
     * True as soon as any registered predicate returns true; later predicates are not tested, and
     * with no blockers registered the result is false. A predicate that throws propagates to the
     * caller.
     */
    public static boolean shouldBlockTechniqueCast(Entity entity) {
        for (Predicate<Entity> blocker : castBlockers) {
            if (blocker.test(entity)) return true;
        }
        return false;
    }

    public static void registerBasicAttackBlocker(Predicate<LivingEntity> blocker) {
        basicAttackBlockers.add(blocker);
    }

    /**
     * Same any-match rule as shouldBlockTechniqueCast: first true wins, empty list yields false.
     */
    public static boolean shouldBlockBasicAttack(LivingEntity entity) {
        for (Predicate<LivingEntity> blocker : basicAttackBlockers) {
            if (blocker.test(entity)) return true;
        }
        return false;
    }

    public static void registerOnSelectedListener(Consumer<LivingEntity> listener) {
        onSelectedListeners.add(listener);
    }

    /**
     * Listeners run in registration order on the calling thread; an exception from one stops the
     * rest and reaches the caller.
     */
    public static void executeOnSelected(LivingEntity entity) {
        for (Consumer<LivingEntity> listener : onSelectedListeners) listener.accept(entity);
    }

    public static void registerOnRespawnListener(Consumer<LivingEntity> listener) {
        onRespawnListeners.add(listener);
    }

    /**
     * Same ordering and exception behaviour as executeOnSelected.
     */
    public static void executeOnRespawn(LivingEntity entity) {
        for (Consumer<LivingEntity> listener : onRespawnListeners) listener.accept(entity);
    }

    // ==================== 领域系统 ====================

    public static boolean canUseDomain(Player player) {
        // Either of these two player checks grants domain use outright, ahead of the effect and
        // advancement tests.
        if (player.m_7500_() || player.m_5833_()) {
            return true;
        }
        // A player already under the domain expansion effect cannot open another one.
        if (player.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) {
            return false;
        }
        // Only a ServerPlayer can answer, because advancement progress is read from the server's
        // advancement list; on any other Player object the method returns false.
        if (player instanceof ServerPlayer serverPlayer) {
            var advancement = serverPlayer.f_8924_.m_129889_()
                    .m_136041_(new ResourceLocation("jujutsucraft:mastery_domain_expansion"));
            return advancement != null
                    && serverPlayer.m_8960_().m_135996_(advancement).m_8193_();
        }
        return false;
    }

    public static boolean isDomainActive(Entity entity) {
        if (entity == null) return false;
        // A positive skill_domain value in persistent data counts as an active domain even without
        // the effect, and non-living entities can only pass through this check.
        if (entity.getPersistentData().m_128459_("skill_domain") > 0) return true;
        if (entity instanceof LivingEntity livingEntity) {
            return livingEntity.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
        }
        return false;
    }

    // ==================== 成就系统 ====================

    /**
     * 检查玩家是否拥有指定成就
     */
    public static boolean hasAdvancement(Player player, ResourceLocation advancementId) {
        // Null inputs, a non-server player and an advancement id the server does not know all give
        // false rather than an exception.
        if (player == null || advancementId == null) return false;
        if (player instanceof ServerPlayer serverPlayer) {
            var advancement = serverPlayer.f_8924_.m_129889_().m_136041_(advancementId);
            return advancement != null && serverPlayer.m_8960_().m_135996_(advancement).m_8193_();
        }
        return false;
    }

    public static boolean hasAdvancement(Player player, String advancementKey) {
        if (advancementKey == null) return false;
        // The string is parsed as a ResourceLocation, so a key without a namespace such as
        // "reverse_cursed_technique_1" resolves under the default namespace, not jujutsucraft.
        return hasAdvancement(player, new ResourceLocation(advancementKey));
    }

    // --- 详细成就检查方法 ---

    public static boolean hasReverseCursedTechnique1(Player player) {
        // Each of these wrappers pairs one ADV_ constant with hasAdvancement, so they inherit its
        // null and server-only rules.
        return hasAdvancement(player, ADV_RCT_1);
    }

    // 别名方法
    public static boolean hasRCT1(Player player) {
        return hasReverseCursedTechnique1(player);
    }

    public static boolean hasReverseCursedTechnique2(Player player) {
        return hasAdvancement(player, ADV_RCT_2);
    }

    // 别名方法
    public static boolean hasRCT2(Player player) {
        return hasReverseCursedTechnique2(player);
    }

    public static boolean hasMasteryDomainAmplification(Player player) {
        return hasAdvancement(player, ADV_DOMAIN_AMPLIFICATION);
    }

    // 别名方法
    public static boolean hasDomainAmplification(Player player) {
        return hasMasteryDomainAmplification(player);
    }

    public static boolean hasMasteryFallingBlossomEmotion(Player player) {
        return hasAdvancement(player, ADV_FALLING_BLOSSOM_EMOTION);
    }

    // 别名方法
    public static boolean hasFallingBlossomEmotion(Player player) {
        return hasMasteryFallingBlossomEmotion(player);
    }

    public static boolean hasMasterySimpleDomain(Player player) {
        return hasAdvancement(player, ADV_SIMPLE_DOMAIN);
    }

    // 别名方法
    public static boolean hasSimpleDomain(Player player) {
        return hasMasterySimpleDomain(player);
    }

    public static boolean hasObservationOfTheSoul(Player player) {
        return hasAdvancement(player, ADV_OBSERVATION_OF_THE_SOUL);
    }

    // 别名方法
    public static boolean hasSoulObservation(Player player) {
        return hasObservationOfTheSoul(player);
    }

    /**
     * Grade advancements are checked independently; holding ADV_GRADE_1 says nothing about
     * ADV_GRADE_2 here.
     */
    public static boolean hasSpecialGradeAdvancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_SPECIAL);
    }

    public static boolean hasGrade1Advancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_1);
    }

    public static boolean hasSemiGrade1Advancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_1_SEMI);
    }

    public static boolean hasGrade2Advancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_2);
    }

    public static boolean hasSemiGrade2Advancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_2_SEMI);
    }

    public static boolean hasGrade3Advancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_3);
    }

    public static boolean hasGrade4Advancement(Player player) {
        return hasAdvancement(player, ADV_GRADE_4);
    }

    // ==================== 折扣 ====================

    public static void applyCostDiscounts(Player player) {
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            // Always starts from the stored original cost, so calling this repeatedly does not
            // compound the discounts.
            double cost = cap.PlayerSelectCurseTechniqueCostOrgin;

            var rageEffect = player.m_21124_(JujutsucraftModMobEffects.STAR_RAGE.get());
            // Rage adds a surcharge only for physical attacks outside a domain: with amplifier 0
            // it adds 10 + 9*1 = 19, with amplifier 2 it adds 10 + 27 = 37.
            if (rageEffect != null && cap.PhysicalAttack
                    && player.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) == null) {
                // The surcharge is added before the multipliers, so the halving and six-eyes
                // factors also shrink it. Example: base 100, rage amplifier 0 gives 119, the
                // sukuna effect halves that to 59.5, six eyes with amplifier 0 multiplies by 0.1
                // to give 5.95.
                cost += (10 + 9 * (rageEffect.m_19564_() + 1));
            }

            var sukunaEffect = player.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
            if (sukunaEffect != null) cost = cost * 0.5;

            var sixEyesEffect = player.m_21124_(JujutsucraftModMobEffects.SIX_EYES.get());
            if (sixEyesEffect != null) {
                // Each amplifier level is another factor of ten: amplifier 0 gives 0.1, amplifier
                // 1 gives 0.01.
                double multiply = Math.pow(0.1, sixEyesEffect.m_19564_() + 1);
                cost = cost * multiply;
            }

            // Holding the loudspeaker in the main hand overrides every earlier step and makes the
            // cost 0.
            if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() == JujutsucraftModItems.LOUDSPEAKER.get()) {
                cost = 0;
            }

            cap.PlayerSelectCurseTechniqueCost = cost;
            cap.syncPlayerVariables(player);
        });
    }

    // ==================== 技能选择 ====================

    public static boolean isValidSkillSlot(LevelAccessor world, Entity entity, CustomTechnique technique, double slot) {
        if (technique == null || entity == null) return false;
        // Slots 0 to 2 are the basic attacks and are always valid once technique and entity are
        // non-null; fractional values in this range also pass.
        if (slot >= 0 && slot <= 2) return true;
        // Slot 21 is usable only while a domain is active, and slot 20 only while none is, so at
        // most one of the two is valid at a time.
        if (slot == 21) return isDomainActive(entity);
        if (slot == 20) {
            if (isDomainActive(entity)) return false;
            if (entity instanceof Player player) return canUseDomain(player);
            // Non-player entities skip the domain permission check and may always use slot 20 when
            // no domain is active.
            return true;
        }
        // Every other slot is cast to int, so 5.7 looks up skill 5, and it is valid only if the
        // technique defines that skill and does not hide it for this entity.
        CustomSkill skill = technique.getSkill((int) slot);
        return skill != null && !skill.isHidden(world, entity);
    }

    public static void updateSelectedSkillHUD(Player player) {
        if (player == null) return;
        player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            // SecondTechnique picks which of the two technique ids drives the HUD; an id without a
            // registered technique leaves the HUD untouched.
            double techniqueId = vars.SecondTechnique ? vars.PlayerCurseTechnique2 : vars.PlayerCurseTechnique;
            if (!hasTechnique((int) techniqueId)) return;

            CustomTechnique technique = getTechnique((int) techniqueId);
            double selectedSkill = vars.PlayerSelectCurseTechnique;

            // 当前槽位不可用时，在 0~21 之间循环查找下一个可用槽位
            if (!isValidSkillSlot(player.m_9236_(), player, technique, selectedSkill)) {
                // Steps forward up to 25 times, wrapping past 21 back to 0, so all 22 slots are
                // tried at least once. A negative start jumps straight to 21, for example -2 after
                // one step. If no slot is valid, selectedSkill ends on the last value tried and
                // the stored selection is not changed here.
                for (int i = 0; i < 25; i++) {
                    selectedSkill += 1;
                    if (selectedSkill < 0) selectedSkill = 21;
                    else if (selectedSkill > 21) selectedSkill = 0;
                    if (isValidSkillSlot(player.m_9236_(), player, technique, selectedSkill)) {
                        vars.PlayerSelectCurseTechnique = selectedSkill;
                        break;
                    }
                }
            }

            // "-----" is the sentinel for nothing displayable; when it survives to the end, no
            // variables are written or synced.
            String displayName = "-----";
            double skillCost = 0;
            boolean isPassive = false;
            boolean isPhysical = false;

            // Basic-attack keys are numbered from 1, so slot 0 uses jujutsu.technique.attack1 and
            // slot 2 uses attack3, unless the technique overrides basic attack names for this
            // player.
            if (selectedSkill >= 0 && selectedSkill <= 2) {
                if (technique != null && technique.overridesBasicAttacks(player)) {
                    displayName = technique.getBasicAttackName((int) selectedSkill, player).getString();
                } else {
                    displayName = Component.m_237115_(
                            "jujutsu.technique.attack" + Math.round(selectedSkill + 1)).getString();
                }
                isPhysical = true;

            } else if (selectedSkill == 21) {
                // Slot 21 only shows the cancel-domain entry, marked passive and physical, while a
                // domain is active.
                if (isDomainActive(player)) {
                    displayName = Component.m_237115_("jujutsu.technique.cancel_domain").getString();
                    isPassive = true;
                    isPhysical = true;
                } else {
                    displayName = "-----";
                }

            } else {
                CustomSkill skill = technique.getSkill((int) selectedSkill);
                if (skill != null) {
                    if (selectedSkill == 20) {
                        // Slot 20 is blanked when the player cannot use a domain or already has
                        // one open, matching the slot 20 rule in isValidSkillSlot.
                        if (!canUseDomain(player) || isDomainActive(player)) {
                            displayName = "-----";
                            skill = null;
                        }
                    }
                    if (skill != null) {
                        if (skill.isHidden(player.m_9236_(), player)) {
                            displayName = "-----";
                        } else {
                            displayName = skill.getName(player.m_9236_(), player);
                            skillCost = skill.getCost(player.m_9236_(), player);
                            isPassive = skill.passive;
                            isPhysical = skill.physical;
                        }
                    }
                }
            }

            // The selection, name, passive and physical flags are copied only when a displayable
            // entry was found; each write sets dirty so the sync happens once at most.
            if (!displayName.equals("-----")) {
                boolean dirty = false;

                if (vars.PlayerSelectCurseTechnique != selectedSkill) {
                    vars.PlayerSelectCurseTechnique = selectedSkill;
                    dirty = true;
                }
                if (!displayName.equals(vars.PlayerSelectCurseTechniqueName)) {
                    vars.PlayerSelectCurseTechniqueName = displayName;
                    dirty = true;
                }
                if (vars.PassiveTechnique != isPassive) {
                    vars.PassiveTechnique = isPassive;
                    dirty = true;
                }
                if (vars.PhysicalAttack != isPhysical) {
                    vars.PhysicalAttack = isPhysical;
                    dirty = true;
                }

                // The undiscounted skill cost is kept separately so applyCostDiscounts can later
                // recompute from it.
                double costOrigin = skillCost;
                double finalCost = skillCost;

                var rageEffect = player.m_21124_(JujutsucraftModMobEffects.STAR_RAGE.get());
                // Uses the PhysicalAttack value just written above, so the rage surcharge follows
                // the newly selected slot rather than the previous one. The chain below mirrors
                // applyCostDiscounts step for step.
                if (rageEffect != null && vars.PhysicalAttack) {
                    var domainEffect = player.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
                    if (domainEffect == null) {
                        finalCost += (10 + 9 * (rageEffect.m_19564_() + 1));
                    }
                }

                var sukunaEffect = player.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
                if (sukunaEffect != null) finalCost = finalCost * 0.5;

                var sixEyesEffect = player.m_21124_(JujutsucraftModMobEffects.SIX_EYES.get());
                if (sixEyesEffect != null) {
                    double multiply = Math.pow(0.1, sixEyesEffect.m_19564_() + 1);
                    finalCost = finalCost * multiply;
                }

                if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_()
                        == JujutsucraftModItems.LOUDSPEAKER.get()) {
                    finalCost = 0;
                }

                // Both costs are compared with exact double equality, so any recomputed difference
                // marks the variables dirty.
                if (vars.PlayerSelectCurseTechniqueCost != finalCost || vars.PlayerSelectCurseTechniqueCostOrgin != costOrigin) {
                    vars.PlayerSelectCurseTechniqueCost = finalCost;
                    vars.PlayerSelectCurseTechniqueCostOrgin = costOrigin;
                    dirty = true;
                }

                // Syncing only when something changed avoids sending an update on every HUD
                // refresh.
                if (dirty) {
                    vars.syncPlayerVariables(player);
                }
            }
        });
    }

    /**
     * Order matters: advancements first, then equipment, then the technique's own onSelect hook,
     * which therefore runs with the items already equipped.
     */
    public static void applyTechniqueSetup(ServerPlayer player, CustomTechnique technique) {
        if (technique == null || player == null) return;

        // Every remaining criterion of each listed advancement is awarded, completing it outright;
        // null ids, unknown advancements and ones already done are skipped.
        for (ResourceLocation advId : technique.getSelectAdvancements()) {
            if (advId != null) {
                var adv = player.f_8924_.m_129889_().m_136041_(advId);
                if (adv != null) {
                    var progress = player.m_8960_().m_135996_(adv);
                    if (!progress.m_8193_()) {
                        for (String criteria : progress.m_8219_())
                            player.m_8960_().m_135988_(adv, criteria);
                    }
                }
            }
        }

        // Passes the technique's eight equipment suppliers positionally; the order chest, boots,
        // helmet, legs, two extra items, main hand, off hand must match the procedure's
        // parameters.
        SelectedArmorEquipProcedure.execute(
                player,
                technique.getSelectChestplate(), technique.getSelectBoots(), technique.getSelectHelmet(),
                technique.getSelectLeggings(), technique.getSelectOtherItem1(), technique.getSelectOtherItem2(),
                technique.getSelectMainhand(), technique.getSelectOffhand());

        technique.onSelect(player.m_9236_(), player);
    }

    // ==================== AI 与实体 ====================

    public static void executeTechniqueAI(LevelAccessor world, double x, double y, double z,
                                          Entity entity, int techniqueId) {
        // A technique with no registered AI class, or an empty name, is ignored.
        String aiClassName = TechniqueAIRegistry.getAIClass(techniqueId);
        if (aiClassName == null || aiClassName.isEmpty()) return;

        try {
            Method method = CACHED_AI_METHODS.get(aiClassName);
            if (method == null) {
                // Signatures are probed from most to fewest parameters: (world, x, y, z, entity),
                // then (world, entity), then (entity). If none exists, the last
                // NoSuchMethodException escapes to the outer catch and nothing is cached, so the
                // probe repeats on the next call.
                Class<?> aiClass = Class.forName(aiClassName);
                try {
                    method = aiClass.getMethod("execute", LevelAccessor.class, double.class,
                            double.class, double.class, Entity.class);
                } catch (NoSuchMethodException e1) {
                    try {
                        method = aiClass.getMethod("execute", LevelAccessor.class, Entity.class);
                    } catch (NoSuchMethodException e2) {
                        method = aiClass.getMethod("execute", Entity.class);
                    }
                }
                CACHED_AI_METHODS.put(aiClassName, method);
            }

            // The resolved method is invoked statically with a null receiver, dispatching on its
            // parameter count so each signature gets only the arguments it declares.
            if (method.getParameterCount() == 5) {
                method.invoke(null, world, x, y, z, entity);
            } else if (method.getParameterCount() == 2) {
                method.invoke(null, world, entity);
            } else {
                method.invoke(null, entity);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    @Deprecated
    public static void registerJujutsuCapableMob(EntityType<?> entityType) {
    }

    // ==================== 击败成就 ====================

    public static void registerDefeatAdvancement(EntityType<?> entityType, ResourceLocation advancementId) {
        // Stored per entity type; grantDefeatAdvancement reads this map.
        DEFEAT_ADVANCEMENTS.put(entityType, advancementId);
    }

    public static void grantDefeatAdvancement(Entity defeatedEntity, Entity killer) {
        // Only a server-side player killer can receive the advancement; a null victim or any other
        // killer ends the method.
        if (defeatedEntity == null || !(killer instanceof ServerPlayer _player)) return;
        ResourceLocation advancementId = DEFEAT_ADVANCEMENTS.get(defeatedEntity.m_6095_());
        if (advancementId == null) return;

        // Completion works as in applyTechniqueSetup: each remaining criterion is awarded, and an
        // advancement already done is left alone.
        var adv = _player.f_8924_.m_129889_().m_136041_(advancementId);
        if (adv != null) {
            var progress = _player.m_8960_().m_135996_(adv);
            if (!progress.m_8193_()) {
                for (String criteria : progress.m_8219_())
                    _player.m_8960_().m_135988_(adv, criteria);
            }
        }
    }

    // ==================== 等级系统 ====================

    // --- 基础获取 ---

    public static double getPlayerLevel(Player player) {
        // A null player or a missing capability both fall back to level 1.0.
        if (player == null) return 1.0;
        return player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .map(capability -> capability.PlayerLevel)
                .orElse(1.0);
    }

    /**
     * Lookup order is player capability, then the MobLevel tag, then JujutsuGradeLevel, then 1.0,
     * so MobLevel wins when both tags exist.
     */
    public static double getGradeLevel(Entity entity) {
        if (entity == null) return 1.0;
        if (entity instanceof Player player) return getPlayerLevel(player);
        if (entity.getPersistentData().m_128441_("MobLevel"))
            return entity.getPersistentData().m_128459_("MobLevel");
        if (entity.getPersistentData().m_128441_("JujutsuGradeLevel"))
            return entity.getPersistentData().m_128459_("JujutsuGradeLevel");
        return 1.0;
    }

    public static String getPlayerGradeName(Player player) {
        return MobSystem.getGradeName(getPlayerLevel(player));
    }

    /**
     * A stored JujutsuGrade string takes priority over a name derived from the numeric level; a
     * null entity is "Unranked".
     */
    public static String getGradeName(Entity entity) {
        if (entity == null) return "Unranked";
        if (entity instanceof Player player) return getPlayerGradeName(player);
        if (entity.getPersistentData().m_128441_("JujutsuGrade"))
            return entity.getPersistentData().m_128461_("JujutsuGrade");
        return MobSystem.getGradeName(getGradeLevel(entity));
    }

    // ==================== 范围判定 ====================

    public static boolean hasAtLeastGrade(Player player, double requiredLevel) {
        // Inclusive comparison: a level exactly equal to requiredLevel passes.
        return getPlayerLevel(player) >= requiredLevel;
    }

    public static boolean hasAtLeastGrade(Entity entity, double requiredLevel) {
        return getGradeLevel(entity) >= requiredLevel;
    }

    /**
     * Thresholds are inclusive lower bounds and nest, so a level 15 entity is grade 1, semi-grade
     * 1, grade 2 and below all true, but not special grade; the default level 1.0 passes none of
     * them.
     */
    public static boolean isSpecialGrade(Entity entity) { return getGradeLevel(entity) >= 20.0; }
    public static boolean isGrade1(Entity entity) { return getGradeLevel(entity) >= 13.0; }
    public static boolean isSemiGrade1(Entity entity) { return getGradeLevel(entity) >= 11.0; }
    public static boolean isGrade2(Entity entity) { return getGradeLevel(entity) >= 9.0; }
    public static boolean isSemiGrade2(Entity entity) { return getGradeLevel(entity) >= 7.0; }
    public static boolean isGrade3(Entity entity) { return getGradeLevel(entity) >= 4.0; }
    public static boolean isGrade4(Entity entity) { return getGradeLevel(entity) >= 2.0; }
    public static boolean isBeyondSpecialGrade(Entity entity) { return getGradeLevel(entity) >= 30.0; }
    public static boolean isCalamityGrade(Entity entity) { return getGradeLevel(entity) >= 50.0; }
}
