/*
 * Holds global modifiers by string id and folds their hooks into one value per stat. Each
 * register, remove or clear call rebuilds a priority-sorted snapshot, which is published through a
 * volatile field. Every getter walks that snapshot without locking: multipliers start at 1 and
 * multiply, and bonuses start at 0 and add. With nothing registered, getters return exactly 1.0 or
 * 0.0.
 */
package net.ellazo.modifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.LivingEntity;

public class ModifierSystem {

    /**
     * Source of truth keyed by id; putting an id that is already present replaces its modifier.
     */
    private static final Map<String, IJJCGlobalModifier> MODIFIERS = new ConcurrentHashMap<>();
    /**
     * Immutable sorted copy of MODIFIERS, replaced wholesale so that readers see either the old
     * list or the new one, never a half-built one.
     */
    private static volatile List<IJJCGlobalModifier> ACTIVE_MODIFIERS = Collections.emptyList();

    // =========================================================================
    //                              GESTIÓN DE IDS
    // =========================================================================

    public static Set<String> getAllModifierIds() {
        // Live key view of the map, so it reflects registrations and removals made after the call.
        return MODIFIERS.keySet();
    }

    // =========================================================================
    //                           REGISTRO DE MODIFICADORES
    // =========================================================================

    public static void registerModifier(String id, IJJCGlobalModifier modifier) {
        MODIFIERS.put(id, modifier);
        rebuildCache();
    }

    public static void removeModifier(String id) {
        // Rebuilds only when the id was present, so unknown ids leave the snapshot as it is.
        if (MODIFIERS.remove(id) != null)
            rebuildCache();
    }

    public static void clearAll() {
        MODIFIERS.clear();
        rebuildCache();
    }

    public static void clearEntityModifiers(LivingEntity entity) {
        // A null entity is ignored. Only the entity's persistent data is touched; the registered
        // modifiers and the cached list stay as they are.
        if (entity != null) {
            entity.getPersistentData().m_128473_("jjcmod.mod.damage");
            entity.getPersistentData().m_128473_("jjcmod.mod.black_flash");
            entity.getPersistentData().m_128473_("jjcmod.mod.rct_eff");
            entity.getPersistentData().m_128473_("jjcmod.mod.ce_regen");
            entity.getPersistentData().m_128473_("jjcmod.mod.ce_max_mult");
            entity.getPersistentData().m_128473_("jjcmod.mod.ce_max_bonus");
            entity.getPersistentData().m_128473_("jjcmod.mod.ce_change_bonus");
        }
    }

    /**
     * Synchronized so that a rebuild which copied an older map state cannot publish after one that
     * copied a newer state.
     */
    private static synchronized void rebuildCache() {
        List<IJJCGlobalModifier> list = new ArrayList<>(MODIFIERS.values());
        // Stable ascending sort. Priorities 5, -1 and 0 iterate as -1, 0, 5. Equal priorities keep
        // the map's iteration order, which ConcurrentHashMap does not define.
        list.sort(Comparator.comparingInt(IJJCGlobalModifier::getPriority));
        ACTIVE_MODIFIERS = Collections.unmodifiableList(list);
    }

    // =========================================================================
    //                         CÁLCULO DE MODIFICADORES
    // =========================================================================

    public static float getDamageMultiplier(LivingEntity entity, boolean isWeaponAttack) {
        float mult = 1.0f;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            // Example: modifiers returning 1.5 and 0.8 give 1.0 × 1.5 × 0.8 = 1.2, and a single 0
            // zeroes the whole product.
            mult *= mod.getDamageMultiplier(entity, isWeaponAttack);
        }
        return mult;
    }

    public static double getBlackFlashChanceBonus(LivingEntity entity) {
        double bonus = 0.0;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            // Plain sum with no clamping: bonuses of 10 and -4 give 6.
            bonus += mod.getBlackFlashChanceBonus(entity);
        }
        return bonus;
    }

    public static float getRctEfficiencyMult(LivingEntity entity) {
        float mult = 1.0f;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            mult *= mod.getRctEfficiencyMult(entity);
        }
        return mult;
    }

    public static float getCeRegenMultiplier(LivingEntity entity) {
        float mult = 1.0f;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            mult *= mod.getCeRegenMultiplier(entity);
        }
        return mult;
    }

    public static float getCeMaxMultiplier(LivingEntity entity) {
        float mult = 1.0f;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            mult *= mod.getCeMaxMultiplier(entity);
        }
        return mult;
    }

    public static double getCeMaxBonus(LivingEntity entity) {
        double bonus = 0.0;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            bonus += mod.getCeMaxBonus(entity);
        }
        return bonus;
    }

    public static double getCeChangeBonus(LivingEntity entity) {
        double bonus = 0.0;
        for (IJJCGlobalModifier mod : ACTIVE_MODIFIERS) {
            bonus += mod.getCeChangeBonus(entity);
        }
        return bonus;
    }
}
