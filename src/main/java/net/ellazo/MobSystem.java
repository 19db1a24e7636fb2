/*
 * Grades mobs by level and keeps each mob's cursed energy, maximum and grade in its persistent
 * data. setupMobStats seeds those keys; tickMob then, whenever f_19797_ is a multiple of 10,
 * rescales the maximum with modifiers, raises the grade if energy allows and applies drain and
 * regeneration, and whenever it is a multiple of 20 sends energy, grade name and level to clients.
 * Every level returned by getGradeLevelFromCE is a threshold of getGradeName and getGradeColor, so
 * the tables line up.
 */
package net.ellazo;

public class MobSystem {
    /**
     * Thresholds are checked from the top down, so the first one reached wins: level 12 gives
     * Semi-Grade 1 and anything under 2 gives Unranked.
     */
    public static String getGradeName(double level) {
        if (level >= 50) return "Calamity Grade";
        if (level >= 30) return "Beyond Special Grade";
        if (level >= 20) return "Special Grade";
        if (level >= 13) return "Grade 1";
        if (level >= 11) return "Semi-Grade 1";
        if (level >= 9) return "Grade 2";
        if (level >= 7) return "Semi-Grade 2";
        if (level >= 4) return "Grade 3";
        if (level >= 2) return "Grade 4";
        return "Unranked";
    }

    public static int getGradeColor(double level) {
        if (level >= 50) return 0x4A0000;
        if (level >= 30) return 0xAA00FF;
        if (level >= 20) return 0xFF55FF;
        if (level >= 13) return 0xFF5555;
        if (level >= 11) return 0xFFAA00;
        if (level >= 9) return 0xFFFF55;
        if (level >= 7) return 0x55FF55;
        if (level >= 4) return 0x55FFFF;
        if (level >= 2) return 0xAAAAAA;
        return 0x555555;
    }

    /**
     * Returns exactly the threshold levels of getGradeName, so 2500 gives 11 and Semi-Grade 1, and
     * anything under 800 gives 1, which names as Unranked.
     */
    public static double getGradeLevelFromCE(double ce) {
        if (ce >= 18000) return 50;
        if (ce >= 13000) return 30;
        if (ce >= 4000) return 20;
        if (ce >= 2800) return 13;
        if (ce >= 2400) return 11;
        if (ce >= 2000) return 9;
        if (ce >= 1600) return 7;
        if (ce >= 1000) return 4;
        if (ce >= 800) return 2;
        return 1;
    }

    public static String getGradeNameFromCE(double ce) {
        return getGradeName(getGradeLevelFromCE(ce));
    }

    public static void setupMobStats(net.minecraft.world.entity.LivingEntity entity, double gradeLevel, double baseCursePower) {
        setupMobStats(entity, gradeLevel, baseCursePower, -1);
    }

    public static void setupMobStats(net.minecraft.world.entity.LivingEntity entity, double gradeLevel, double baseCursePower, double techniqueId) {
        // The multiplier is rounded before scaling: grade 20 gives 22 / 1.1 = 20, so a base of 100
        // makes 2000, while grade 4 gives 5.45, rounded to 5, making 500.
        double maxCE = baseCursePower * java.lang.Math.round((2 + gradeLevel) / 1.1);

        entity.getPersistentData().m_128347_("MobLevel", gradeLevel);
        entity.getPersistentData().m_128347_("MobCursePowerFormer", baseCursePower);
        entity.getPersistentData().m_128347_("MobCursePowerMAX", maxCE);

        // Energy is only raised to the new maximum, never lowered, so calling this again keeps a
        // higher stored value.
        if (entity.getPersistentData().m_128459_("MobCursePower") < maxCE) {
            entity.getPersistentData().m_128347_("MobCursePower", maxCE);
        }

        entity.getPersistentData().m_128347_("MobCurseTechnique", techniqueId);

        if (entity.getPersistentData().m_128441_("MobCursePowerChange")) {
            entity.getPersistentData().m_128347_("MobCursePowerChange", 0.0);
        }

        entity.getPersistentData().m_128359_("JujutsuGrade", getGradeName(gradeLevel));
        entity.getPersistentData().m_128347_("JujutsuGradeLevel", gradeLevel);
    }

    public static void tickMob(net.minecraft.world.entity.LivingEntity entity) {
        if (entity.m_9236_().m_5776_() || !entity.m_6084_()) return;

        if (entity.f_19797_ % 10 == 0) {
            double currentCursePowerChange = entity.getPersistentData().m_128459_("MobCursePowerChange");
            double healCursePower = 0.0;
            double currentCE = entity.getPersistentData().m_128459_("MobCursePower");
            double maxCE = entity.getPersistentData().m_128459_("MobCursePowerMAX");

            float ceMaxMult = net.ellazo.modifier.ModifierSystem.getCeMaxMultiplier(entity);
            double ceMaxBonus = net.ellazo.modifier.ModifierSystem.getCeMaxBonus(entity);
            // Example: a stored maximum of 700 with bonus 100 and multiplier 1.5 gives round(800 *
            // 1.5) = 1200.
            double modifiedMaxCE = java.lang.Math.round((maxCE + ceMaxBonus) * ceMaxMult);

            // When energy already exceeds the cap, the cap is lifted to it and the base is solved
            // back, 1200 / 1.5 - 100 = 700, so the same modifiers recompute 1200 next time; a zero
            // or negative multiplier stores the energy itself.
            if (currentCE > modifiedMaxCE) {
                modifiedMaxCE = currentCE;
                double baseMaxCE = ceMaxMult > 0 ? java.lang.Math.round(currentCE / ceMaxMult - ceMaxBonus) : currentCE;
                entity.getPersistentData().m_128347_("MobCursePowerMAX", baseMaxCE);
            }

            double dynamicGradeLevel = getGradeLevelFromCE(modifiedMaxCE);
            // A lower level derived from energy is ignored, so the grade only climbs.
            if (dynamicGradeLevel > entity.getPersistentData().m_128459_("MobLevel")) {
                entity.getPersistentData().m_128347_("MobLevel", dynamicGradeLevel);
                entity.getPersistentData().m_128359_("JujutsuGrade", getGradeNameFromCE(modifiedMaxCE));
                entity.getPersistentData().m_128347_("JujutsuGradeLevel", dynamicGradeLevel);
            }

            double gradeLevel = entity.getPersistentData().m_128459_("MobLevel");

            float regenMult = net.ellazo.modifier.ModifierSystem.getCeRegenMultiplier(entity);
            double ceChangeBonus = net.ellazo.modifier.ModifierSystem.getCeChangeBonus(entity);
            double totalChange = currentCursePowerChange + ceChangeBonus;

            // Only drains are reduced: the SUKUNA_EFFECT check halves them and the SIX_EYES check
            // multiplies by 0.1 / (amp + 1), so with both and amp 1 a drain of -100 becomes -2.5.
            if (totalChange < 0) {
                if (entity.m_21023_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) {
                    totalChange *= 0.5;
                }
                if (entity.m_21023_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.SIX_EYES.get())) {
                    final int amp = entity.m_21124_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.SIX_EYES.get()).m_19564_();
                    totalChange *= 0.1 / (java.lang.Math.max(amp, 0) + 1);
                }
            }

            // Grade 20 gives 1 + 20 * 0.2 = 5, doubled to 10 when the health check passes and then
            // 12 with ZONE, before rounding and the regen multiplier.
            healCursePower = 1.0 + ((2 + gradeLevel) / 1.1) * 0.2;

            if (entity.m_21223_() >= entity.m_21233_()) healCursePower *= 2.0;
            if (entity.m_21023_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.ZONE.get())) healCursePower *= 1.2;

            double regen = java.lang.Math.round(healCursePower) * regenMult;
            // Regeneration is added before the sign test, so a drain of -3 against a regen of 5
            // takes the gain branch with +2.
            totalChange += regen;

            if (totalChange >= 0) {
                // Gains are clamped to the modified cap and skipped at or above it, but the
                // pending change is cleared either way so it is not applied twice.
                if (currentCE < modifiedMaxCE) {
                    double newCE = java.lang.Math.round(java.lang.Math.min(currentCE + totalChange, modifiedMaxCE));
                    entity.getPersistentData().m_128347_("MobCursePower", newCE);
                }
                entity.getPersistentData().m_128347_("MobCursePowerChange", 0.0);
            } else {
                // Losses floor at zero; at zero a mob flagged CursedSpirit has ZONE and
                // INFINITY_EFFECT passed to m_21195_.
                double newCE = java.lang.Math.round(java.lang.Math.max(currentCE + totalChange, 0.0));
                entity.getPersistentData().m_128347_("MobCursePower", newCE);
                entity.getPersistentData().m_128347_("MobCursePowerChange", 0.0);

                if (newCE <= 0.0 && entity.getPersistentData().m_128471_("CursedSpirit")) {
                    entity.m_21195_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.ZONE.get());
                    entity.m_21195_(net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects.INFINITY_EFFECT.get());
                }
            }
        }

        // Any multiple of 20 is also a multiple of 10, so the update above runs first and the
        // packet carries the fresh energy to tracking clients and the entity itself.
        if (entity.f_19797_ % 20 == 0) {
            double syncCE = entity.getPersistentData().m_128459_("MobCursePower");
            String syncGrade = entity.getPersistentData().m_128461_("JujutsuGrade");
            double syncLevel = entity.getPersistentData().m_128459_("JujutsuGradeLevel");
            net.ixtero.PacketHandler.INSTANCE.send(
                net.minecraftforge.network.PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new net.ixtero.client.S2CSyncMobStatPacket(entity.m_19879_(), syncCE, syncGrade, syncLevel)
            );
        }
    }
}
