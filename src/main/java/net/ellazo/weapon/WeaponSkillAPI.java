package net.ellazo.weapon;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * API for managing weapon-based techniques (Weapon Skills).
 * Handles cooldowns and state logic via NBT.
 */
public class WeaponSkillAPI {

    /**
     * Overload that pulls the skill ID automatically from IWeaponCursedTechnique
     */
    public static boolean startWeaponSkill(LevelAccessor world, Entity entity, ItemStack itemstack, double cooldownTicks) {
        // Items that are not techniques return false without touching any NBT.
        if (itemstack.m_41720_() instanceof IWeaponCursedTechnique weaponTech) {
            return startWeaponSkill(world, entity, itemstack, weaponTech.getWeaponSkillId(), cooldownTicks);
        }
        return false;
    }

    /**
     * Start a weapon skill.
     * Standard check for 'skill' tag to ensure only one technique is active at a time.
     * @param world The level accessor
     * @param entity The entity activating the skill
     * @param itemstack The weapon stack being used
     * @param skillId The unique ID of the skill (defined in IWeaponCursedTechnique)
     * @param cooldownTicks The cooldown to apply on release
     * @return true if started successfully
     */
    public static boolean startWeaponSkill(LevelAccessor world, Entity entity, ItemStack itemstack, double skillId, double cooldownTicks) {
        if (entity == null) return false;
        
        // A nonzero "skill" means another technique is active. A new one starts only from 0, and
        // the counters are zeroed before the new ID is written.
        if (entity.getPersistentData().m_128459_("skill") == 0) {
            // Reset common counters
            entity.getPersistentData().m_128347_("cnt1", 0);
            entity.getPersistentData().m_128347_("cnt2", 0);
            entity.getPersistentData().m_128347_("cnt3", 0);
            entity.getPersistentData().m_128347_("cnt4", 0);
            entity.getPersistentData().m_128347_("cnt5", 0);
            entity.getPersistentData().m_128347_("cnt6", 0);
            
            // Set Skill ID
            entity.getPersistentData().m_128347_("skill", skillId);

            // Apply Busy Effect
            if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_()) {
                // A duration of -1 keeps the effect running. releaseWeaponSkill clears only
                // COOLDOWN_TICKS and PRESS_Z, leaving this effect and "skill" as they are.
                living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), -1, 0, false, false));
            }
            
            // Store Cooldown in ItemStack for release logic
            itemstack.m_41784_().m_128347_("COOLDOWN_TICKS", cooldownTicks);
            // PRESS_Z stays true until releaseWeaponSkill resets it.
            entity.getPersistentData().m_128379_("PRESS_Z", true);
            return true;
        } else {
            // Only server-side players get the message, so it is not shown twice.
            if (entity instanceof Player player && !player.m_9236_().m_5776_()) {
                player.m_5661_(
                    Component.m_237115_("jujutsu.message.dont_use"), 
                    true
                );
            }
            return false;
        }
    }

    /**
     * Generic release logic for weapon skills.
     * Applies the item cooldown and cleans up states.
     */
    public static void releaseWeaponSkill(LevelAccessor world, Entity entity, ItemStack itemstack) {
        if (entity == null) return;

        if (entity instanceof Player player) {
            Item item = itemstack.m_41720_();
            // The value stored at start is used. A missing tag reads as 0 and falls through to the
            // 100-tick default.
            double cooldown = itemstack.m_41784_().m_128459_("COOLDOWN_TICKS");
             
            // Fall back to a default if the cooldown tag is missing
            if (cooldown <= 0) cooldown = 100;
             
            if (!player.m_7500_()) {
                // The cast truncates fractional ticks, e.g. 40.7 becomes 40.
                player.m_36335_().m_41524_(item, (int) cooldown);
            }
        }

        // This runs for every entity, not only players, so the next start always writes a fresh
        // cooldown.
        itemstack.m_41784_().m_128347_("COOLDOWN_TICKS", 0);
        entity.getPersistentData().m_128379_("PRESS_Z", false);
    }
}
