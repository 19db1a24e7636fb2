/*
 * Applies ModifierSystem values to combat damage, healing and cursed energy. Damage and heal
 * events are rescaled in place. The cursed energy logic spans two listeners on the same tick
 * event. On START, the HIGHEST one stores PlayerCursePowerChange, and the LOWEST one saves the
 * current and max values and inflates the max. On END, the LOWEST one recomputes cursed energy and
 * restores the unscaled max. Values pass between the phases under jjclibrary: keys in the player's
 * persistent data.
 */
package net.renvotor;

import net.ellazo.JJCLibraryAPI;
import net.ellazo.modifier.ModifierSystem;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "jjclibrary")
public class ModifierEventHandler {
	/**
	 * Handles damage amplification/reduction for all entities involved in combat.
	 */
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().f_46443_)
			return;

		LivingEntity victim = event.getEntity();

		// Handle Attacker (Damage Dealt)
		if (event.getSource().m_7639_() instanceof LivingEntity attacker) {
			// Passed to ModifierSystem to choose which damage multiplier applies.
			boolean isWeapon = !attacker.m_21205_().m_41619_();
			float dmgMult = ModifierSystem.getDamageMultiplier(attacker, isWeapon);

			float newAmount = event.getAmount();

			// Zero or negative damage is left unscaled.
			if (dmgMult != 1.0f && newAmount > 0) {
				newAmount *= dmgMult;
			}

			if (newAmount != event.getAmount()) {
				event.setAmount(newAmount);
			}

			boolean isPhysicalAttack = attacker.getPersistentData().m_128471_("attack");
			double bfBonus = ModifierSystem.getBlackFlashChanceBonus(attacker);
			// Bonus Black Flash chance on physical attacks that deal damage
			if (isPhysicalAttack && bfBonus > 0 && Math.random() < bfBonus && event.getAmount() > 0) {
				event.setAmount(event.getAmount() * 2.5f);

				ServerLevel level = (ServerLevel) attacker.m_9236_();
				// Black Flash sound and visual
				level.m_5594_(null, victim.m_20183_(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("jujutsucraft:critical")), SoundSource.NEUTRAL, 4, 1);

				JujutsucraftModEntities.ENTITY_BLACK_FLASH.get().m_262496_(level,
						BlockPos.m_274561_(victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_()), MobSpawnType.MOB_SUMMONED);

				// Grant Zone and shorten Fatigue
				attacker.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.ZONE.get(), 6000, 0, true, true));

				// Fatigue is removed and re-added 2000 shorter, keeping its amplifier. For
				// example, 2500 becomes 500, while 2000 or less leaves no Fatigue at all.
				if (attacker.m_21023_(JujutsucraftModMobEffects.FATIGUE.get())) {
					MobEffectInstance fatigue = attacker.m_21124_(JujutsucraftModMobEffects.FATIGUE.get());
					attacker.m_21195_(JujutsucraftModMobEffects.FATIGUE.get());
					if (fatigue.m_19557_() > 2000) {
						attacker.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.FATIGUE.get(), fatigue.m_19557_() - 2000, fatigue.m_19564_(), false, false));
					}
				}
			}
		}
	}

	/**
	 * Handles healing amplification under RCT.
	 */
	@SubscribeEvent
	public static void onLivingHeal(LivingHealEvent event) {
		// RCT effect scales healing by the RCT efficiency modifier
		if (event.getEntity().m_21023_(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get())) {
			float rctMult = ModifierSystem.getRctEfficiencyMult(event.getEntity());
			// Example: 4 healing at an RCT multiplier of 1.5 becomes 6.
			if (rctMult != 1.0f) {
				event.setAmount(event.getAmount() * rctMult);
			}
		}
	}

	/**
	 * High priority tick that records the player's CE change before other handlers run.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onPlayerTickHighest(TickEvent.PlayerTickEvent event) {
		// Runs in the START phase, ahead of the LOWEST listener for the same event, so the change
		// value is stored before the snapshot below is taken.
		if (event.phase != TickEvent.Phase.END && !event.player.m_9236_().f_46443_) {
			ServerPlayer player = (ServerPlayer) event.player;
			if (!player.m_6084_())
				return;

			player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
				if (playerVars.PlayerCurseTechnique != 0) {
					// Capture the change value from the game engine
					player.getPersistentData().m_128347_("jjclibrary:final_ce_change", playerVars.PlayerCursePowerChange);
				}
			});
		}
	}

	/**
	 * Manages passive CE modification.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onPlayerTickLowest(TickEvent.PlayerTickEvent event) {
		if (event.player.m_9236_().f_46443_)
			return;
		ServerPlayer player = (ServerPlayer) event.player;
		if (!player.m_6084_())
			return;

		if (event.phase == TickEvent.Phase.END) {
			JJCLibraryAPI.updateSelectedSkillHUD(player);
		}

		player.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(playerVars -> {
			if (playerVars.PlayerCurseTechnique != 0) {

				// The snapshot is read back on END, and the max stays inflated only for the span
				// of this tick. Example: a max of 1000 with bonus 100 and multiplier 1.5 becomes
				// 1650.
				if (event.phase == TickEvent.Phase.START) {
					player.getPersistentData().m_128347_("jjclibrary:old_ce", playerVars.PlayerCursePower);
					player.getPersistentData().m_128347_("jjclibrary:old_ce_max", playerVars.PlayerCursePowerMAX);

					float ceMaxMult = ModifierSystem.getCeMaxMultiplier(player);
					double ceMaxBonus = ModifierSystem.getCeMaxBonus(player);
					// A negative multiplier leaves the max untouched.
					if (ceMaxMult >= 0) {
						playerVars.PlayerCursePowerMAX = Math.round((playerVars.PlayerCursePowerMAX + ceMaxBonus) * ceMaxMult);
					}
				} else if (event.phase == TickEvent.Phase.END) {
					// Without a START snapshot, for instance when the technique was 0 at START,
					// END does nothing.
					if (player.getPersistentData().m_128441_("jjclibrary:old_ce")) {
						double oldCE = player.getPersistentData().m_128459_("jjclibrary:old_ce");
						double oldMaxCE = player.getPersistentData().m_128459_("jjclibrary:old_ce_max");
						double finalChange = player.getPersistentData().m_128441_("jjclibrary:final_ce_change") ? player.getPersistentData().m_128459_("jjclibrary:final_ce_change") : 0;

						// The keys are removed once read, so no later END can reuse them.
						player.getPersistentData().m_128473_("jjclibrary:old_ce");
						player.getPersistentData().m_128473_("jjclibrary:old_ce_max");
						player.getPersistentData().m_128473_("jjclibrary:final_ce_change");

						float ceMaxMult = ModifierSystem.getCeMaxMultiplier(player);
						double ceMaxBonus = ModifierSystem.getCeMaxBonus(player);
						double currentScaledMaxCE = playerVars.PlayerCursePowerMAX;
						double expectedScaledMaxCE = Math.round((oldMaxCE + ceMaxBonus) * ceMaxMult);

						// When m_7500_() is true, only the max is restored. Cursed energy and
						// syncing are skipped, because this return only leaves the lambda.
						if (player.m_7500_()) {
							if (currentScaledMaxCE == expectedScaledMaxCE) {
								playerVars.PlayerCursePowerMAX = oldMaxCE;
							} else if (ceMaxMult > 0) {
								playerVars.PlayerCursePowerMAX = Math.round((currentScaledMaxCE / ceMaxMult) - ceMaxBonus);
							}
							return;
						}

						// Cursed energy is recalculated only every 10 ticks of f_19797_. On other
						// ticks, the captured change goes away with the removed keys and only the
						// max is restored.
						if (player.f_19797_ % 10 == 0) {
							double ceChangeBonus = ModifierSystem.getCeChangeBonus(player);
							double totalChange = finalChange + ceChangeBonus;

							float regenMult = ModifierSystem.getCeRegenMultiplier(player);

							// Only costs are reduced. Example: -40 is halved to -20 by
							// SUKUNA_EFFECT, then SIX_EYES at amplifier 1 multiplies it by 0.05,
							// giving -1.
							if (totalChange < 0) {
								if (player.m_21023_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get())) {
									totalChange *= 0.5;
								}
								if (player.m_21023_(JujutsucraftModMobEffects.SIX_EYES.get())) {
									int amp = player.m_21124_(JujutsucraftModMobEffects.SIX_EYES.get()).m_19564_();
									totalChange *= (0.1 / (Math.max(amp, 0) + 1));
								}
							}

							// Example: PlayerLevel 9 gives 1 + 11 / 1.1 * 0.2 = 3. That doubles to
							// 6 when m_21223_() is at least m_21233_(), rises to 7.2 with ZONE,
							// and rounds to 7.
							double healCursePower = 1.0 + (2.0 + playerVars.PlayerLevel) / 1.1 * 0.2;
							if (player.m_21223_() >= player.m_21233_())
								healCursePower *= 2.0;
							if (player.m_21023_(JujutsucraftModMobEffects.ZONE.get()))
								healCursePower *= 1.2;
							double regen = Math.round(healCursePower);

							double modifiedChange = totalChange + (regen * regenMult);
							// Clamped between 0 and the still-scaled max, so the extra capacity
							// added at START applies to this result.
							double newCE = Math.round(Math.max(Math.min(oldCE + modifiedChange, currentScaledMaxCE), 0));

							playerVars.PlayerCursePower = newCE;
							playerVars.PlayerCursePowerChange = 0;

							if (newCE <= 0 && player.getPersistentData().m_128471_("CursedSpirit")) {
								player.m_21195_(JujutsucraftModMobEffects.ZONE.get());
								player.m_21195_(JujutsucraftModMobEffects.INFINITY_EFFECT.get());
								player.m_146870_();
							}
						}

						// If nothing else changed the max during the tick, the saved value is
						// restored. Otherwise the scaling is undone on the new value: 1800 at
						// multiplier 1.5 and bonus 100 returns 1100. With a multiplier of 0, a
						// changed max is kept as it is.
						if (currentScaledMaxCE == expectedScaledMaxCE) {
							playerVars.PlayerCursePowerMAX = oldMaxCE;
						} else if (ceMaxMult > 0) {
							playerVars.PlayerCursePowerMAX = Math.round((currentScaledMaxCE / ceMaxMult) - ceMaxBonus);
						}

						playerVars.syncPlayerVariables(player);
					}
				}
			}
		});
	}
}
