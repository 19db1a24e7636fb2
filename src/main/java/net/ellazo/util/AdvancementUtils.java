/*
 * Gives static shortcuts for advancement and grade queries, each forwarding straight to the
 * matching JJCLibraryAPI member with no logic of its own. The constants re-expose JJCLibraryAPI's
 * advancement ids, and the checkers report whether a player holds a given advancement. The grade
 * methods read or compare an entity's numeric grade level and its name. Because it is pure
 * delegation, behaviour on null or unknown input is whatever JJCLibraryAPI does.
 */
package net.ellazo.util;

import net.ellazo.JJCLibraryAPI;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AdvancementUtils {

    // --- Advancement IDs ---
    public static final ResourceLocation RCT_1 = JJCLibraryAPI.ADV_RCT_1;
    /**
     * Each constant refers to the same ResourceLocation held by JJCLibraryAPI, read once at class
     * initialisation, so it can be compared or passed straight to hasAdvancement.
     */
    public static final ResourceLocation RCT_2 = JJCLibraryAPI.ADV_RCT_2;
    public static final ResourceLocation DOMAIN_AMPLIFICATION = JJCLibraryAPI.ADV_DOMAIN_AMPLIFICATION;
    public static final ResourceLocation FALLING_BLOSSOM_EMOTION = JJCLibraryAPI.ADV_FALLING_BLOSSOM_EMOTION;
    public static final ResourceLocation SIMPLE_DOMAIN = JJCLibraryAPI.ADV_SIMPLE_DOMAIN;
    public static final ResourceLocation OBSERVATION_OF_THE_SOUL = JJCLibraryAPI.ADV_OBSERVATION_OF_THE_SOUL;

    /**
     * Grade advancement ids, from special grade down through the semi grades to grade 4.
     */
    public static final ResourceLocation GRADE_SPECIAL = JJCLibraryAPI.ADV_GRADE_SPECIAL;
    public static final ResourceLocation GRADE_1 = JJCLibraryAPI.ADV_GRADE_1;
    public static final ResourceLocation GRADE_1_SEMI = JJCLibraryAPI.ADV_GRADE_1_SEMI;
    public static final ResourceLocation GRADE_2 = JJCLibraryAPI.ADV_GRADE_2;
    public static final ResourceLocation GRADE_2_SEMI = JJCLibraryAPI.ADV_GRADE_2_SEMI;
    public static final ResourceLocation GRADE_3 = JJCLibraryAPI.ADV_GRADE_3;
    public static final ResourceLocation GRADE_4 = JJCLibraryAPI.ADV_GRADE_4;

    // =========================================================================
    // CHECKERS BÁSICOS
    // =========================================================================

    public static boolean hasAdvancement(Player player, ResourceLocation advancementId) {
        // Lookup by ResourceLocation; the constants above are ready-made arguments.
        return JJCLibraryAPI.hasAdvancement(player, advancementId);
    }

    public static boolean hasAdvancement(Player player, String advancementIdString) {
        // String overload for ids held as text; how the text is turned into an id is left to
        // JJCLibraryAPI.
        return JJCLibraryAPI.hasAdvancement(player, advancementIdString);
    }

    // =========================================================================
    // CHECKERS ESPECÍFICOS DE TÉCNICAS
    // =========================================================================

    public static boolean hasRCT1(Player player) { return JJCLibraryAPI.hasReverseCursedTechnique1(player); }
    /**
     * These technique checkers take a Player only, unlike the exact-grade tests further down,
     * which accept any Entity.
     */
    public static boolean hasRCT2(Player player) { return JJCLibraryAPI.hasReverseCursedTechnique2(player); }
    public static boolean hasDomainAmplification(Player player) { return JJCLibraryAPI.hasMasteryDomainAmplification(player); }
    public static boolean hasFallingBlossomEmotion(Player player) { return JJCLibraryAPI.hasMasteryFallingBlossomEmotion(player); }
    public static boolean hasSimpleDomain(Player player) { return JJCLibraryAPI.hasMasterySimpleDomain(player); }

    public static boolean hasObservationOfTheSoul(Player player) { return JJCLibraryAPI.hasObservationOfTheSoul(player); }

    // =========================================================================
    // CHECKERS DE RANGOS
    // =========================================================================

    public static boolean hasSpecialGradeAdvancement(Player player) { return JJCLibraryAPI.hasSpecialGradeAdvancement(player); }
    /**
     * These rank checkers ask whether a grade's advancement is held, which is a separate call from
     * the exact-grade tests below.
     */
    public static boolean hasGrade1Advancement(Player player) { return JJCLibraryAPI.hasGrade1Advancement(player); }
    public static boolean hasSemiGrade1Advancement(Player player) { return JJCLibraryAPI.hasSemiGrade1Advancement(player); }
    public static boolean hasGrade2Advancement(Player player) { return JJCLibraryAPI.hasGrade2Advancement(player); }
    public static boolean hasSemiGrade2Advancement(Player player) { return JJCLibraryAPI.hasSemiGrade2Advancement(player); }
    public static boolean hasGrade3Advancement(Player player) { return JJCLibraryAPI.hasGrade3Advancement(player); }
    public static boolean hasGrade4Advancement(Player player) { return JJCLibraryAPI.hasGrade4Advancement(player); }

    // =========================================================================
    // GETTERS Y COMPARADORES DE NIVEL
    // =========================================================================

    public static double getPlayerLevel(Player player) { return JJCLibraryAPI.getPlayerLevel(player); }
    /**
     * Levels come back as double, and getGradeLevel accepts any Entity, not only players.
     */
    public static double getGradeLevel(Entity entity) { return JJCLibraryAPI.getGradeLevel(entity); }
    public static String getPlayerGradeName(Player player) { return JJCLibraryAPI.getPlayerGradeName(player); }
    /**
     * Entity counterpart of getPlayerGradeName.
     */
    public static String getGradeName(Entity entity) { return JJCLibraryAPI.getGradeName(entity); }
    /**
     * The overload is chosen by static type at compile time: a Player-typed argument picks this
     * version, and an Entity-typed argument picks the next one even if the object is a player at
     * run time.
     */
    public static boolean hasAtLeastGrade(Player player, double requiredGradeLevel) { return JJCLibraryAPI.hasAtLeastGrade(player, requiredGradeLevel); }
    public static boolean hasAtLeastGrade(Entity entity, double requiredGradeLevel) { return JJCLibraryAPI.hasAtLeastGrade(entity, requiredGradeLevel); }

    // =========================================================================
    // COMPROBADORES DE RANGOS EXACTOS
    // =========================================================================

    public static boolean isSpecialGrade(Entity entity) { return JJCLibraryAPI.isSpecialGrade(entity); }
    /**
     * Exact-grade tests, each delegating to the same-named JJCLibraryAPI check;
     * isBeyondSpecialGrade and isCalamityGrade have no matching advancement constant in this
     * class.
     */
    public static boolean isGrade1(Entity entity) { return JJCLibraryAPI.isGrade1(entity); }
    public static boolean isSemiGrade1(Entity entity) { return JJCLibraryAPI.isSemiGrade1(entity); }
    public static boolean isGrade2(Entity entity) { return JJCLibraryAPI.isGrade2(entity); }
    public static boolean isSemiGrade2(Entity entity) { return JJCLibraryAPI.isSemiGrade2(entity); }
    public static boolean isGrade3(Entity entity) { return JJCLibraryAPI.isGrade3(entity); }
    public static boolean isGrade4(Entity entity) { return JJCLibraryAPI.isGrade4(entity); }
    public static boolean isBeyondSpecialGrade(Entity entity) { return JJCLibraryAPI.isBeyondSpecialGrade(entity); }
    public static boolean isCalamityGrade(Entity entity) { return JJCLibraryAPI.isCalamityGrade(entity); }
}
