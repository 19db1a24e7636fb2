/*
 * Sends animated title messages through AnimatedTitleManager in response to hurt, death and
 * per-player tick events. Hurt events write a combat deadline into the player's persistent data.
 * The tick handler samples every 40 ticks. It turns a live deadline into a single COMBAT_START
 * message and also watches for biome changes, night and standing still. All of this state is kept
 * per player under the persistent-data keys declared below, which is what throttles each trigger
 * between samples.
 */
package net.renvotor;

import net.ellazo.title.TitleTrigger;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.calnovan.title.AnimatedTitleManager;

@Mod.EventBusSubscriber(modid = "jjclibrary")
public class AnimatedTitleEvents {
	/**
	 * Holds the m_46467_() value at which combat ends; setInCombat writes it.
	 */
	private static final String COMBAT_TIMER_TAG = "jjclibrary.animated_title.combat_timer";
	private static final String LAST_BIOME_TAG = "jjclibrary.animated_title.last_biome";
	private static final String LAST_IDLE_TRIGGER_TAG = "jjclibrary.animated_title.last_idle_trigger";
	private static final String LAST_NIGHT_TRIGGER_TAG = "jjclibrary.animated_title.last_night_trigger";

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;

		// Trigger when player is hurt
		if (event.getEntity() instanceof ServerPlayer player) {
			setInCombat(player);// Trigger low health if the hit leaves the player at or below 30% health
			// Example: with m_21233_() at 20 and m_21223_() at 8, a 3-point hit leaves 5, which is
			// at most 6, so the message fires.
			if (player.m_21223_() - event.getAmount() <= player.m_21233_() * 0.3) {
				AnimatedTitleManager.triggerMessage(player, TitleTrigger.PLAYER_LOW_HEALTH, null);
			}
		}

		// Trigger when player hits an entity
		if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
			setInCombat(attacker);
			LivingEntity target = event.getEntity();
			// Trigger low health if the hit leaves the target at or below 20% health
			if (target.m_21223_() - event.getAmount() <= target.m_21233_() * 0.2) {
				AnimatedTitleManager.triggerMessage(attacker, TitleTrigger.TARGET_LOW_HEALTH, target);
			}
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (event.getEntity().m_9236_().m_5776_())
			return;

		// Trigger when player dies
		if (event.getEntity() instanceof ServerPlayer player) {
			AnimatedTitleManager.triggerMessage(player, TitleTrigger.PLAYER_DEATH, null);
			player.getPersistentData().m_128473_(COMBAT_TIMER_TAG);
		}

		// Trigger when player kills an entity
		if (event.getSource().m_7639_() instanceof ServerPlayer killer) {
			LivingEntity victim = event.getEntity();
			// Victims other than the dragon and the wither count as bosses only when m_21233_() is
			// above 200; a value of exactly 200 still gives a normal mob kill.
			boolean isBoss = victim instanceof EnderDragon || victim instanceof WitherBoss
					|| victim.m_21233_() > 200;
			TitleTrigger trigger = isBoss ? TitleTrigger.PLAYER_KILL_BOSS : TitleTrigger.PLAYER_KILL_MOB;
			AnimatedTitleManager.triggerMessage(killer, trigger, victim);
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Only the non-END phase passes, so each sampled tick runs this body once.
		if (event.phase != TickEvent.Phase.END && event.player instanceof ServerPlayer player) {
			// Checks every 2 seconds to save performance
			if (player.f_19797_ % 40 != 0)
				return;

			// Combat Logic
			long combatTimer = player.getPersistentData().m_128454_(COMBAT_TIMER_TAG);
			// A deadline still ahead of the current m_46467_() means combat is live. The in_combat
			// flag makes COMBAT_START fire once per stretch, because further hits only move the
			// deadline forward. Once the deadline has passed, the flag is dropped so the next
			// stretch can trigger again.
			if (combatTimer > 0 && combatTimer > player.m_9236_().m_46467_()) {
				if (!player.getPersistentData().m_128471_("jjclibrary.animated_title.in_combat")) {
					player.getPersistentData().m_128379_("jjclibrary.animated_title.in_combat", true);
					AnimatedTitleManager.triggerMessage(player, TitleTrigger.COMBAT_START, null);
				}
			} else if (player.getPersistentData().m_128471_("jjclibrary.animated_title.in_combat")) {
				player.getPersistentData().m_128473_("jjclibrary.animated_title.in_combat");
			}

			// Biome & Location Discovery Logic
			Holder<Biome> currentBiomeHolder = player.m_9236_().m_204166_(player.m_20183_());
			currentBiomeHolder.m_203543_().ifPresent(biomeKey -> {
				String currentBiomeId = biomeKey.m_135782_().toString();
				String lastBiomeId = player.getPersistentData().m_128461_(LAST_BIOME_TAG);

				// Only a change of biome id triggers. The stored id is updated even when no tag
				// below matches, so staying in the same biome stays silent.
				if (!currentBiomeId.equals(lastBiomeId)) {
					player.getPersistentData().m_128359_(LAST_BIOME_TAG, currentBiomeId);

					// Tags are tested in order and only the first match fires, so a biome that
					// carries two of these tags yields one message.
					if (currentBiomeHolder.m_203656_(BiomeTags.f_207612_)) {// Nether tag
						AnimatedTitleManager.triggerMessage(player, TitleTrigger.ENTER_NETHER, null);
					} else if (currentBiomeHolder.m_203656_(BiomeTags.f_215818_)) {// End tag
						AnimatedTitleManager.triggerMessage(player, TitleTrigger.ENTER_END, null);
					} else if (currentBiomeHolder.m_203656_(Tags.Biomes.IS_SNOWY)) { // Snowy tag
						AnimatedTitleManager.triggerMessage(player, TitleTrigger.ENTER_SNOWY, null);
					} else if (currentBiomeHolder.m_203656_(BiomeTags.f_207610_)) { // Jungle tag
						AnimatedTitleManager.triggerMessage(player, TitleTrigger.ENTER_JUNGLE, null);
					} else if (currentBiomeHolder.m_203656_(Tags.Biomes.IS_DESERT)) { // Desert tag
						AnimatedTitleManager.triggerMessage(player, TitleTrigger.ENTER_DESERT, null);
					}
				}
			});

			// Time Logic
			if (player.m_9236_().m_46462_()) {// Is night time
				if (player.m_9236_().m_46467_() - player.getPersistentData().m_128454_(LAST_NIGHT_TRIGGER_TAG) >= 12000) {// At most every 10 minutes (12000 ticks) of game time
					AnimatedTitleManager.triggerMessage(player, TitleTrigger.NIGHT_TIME, null);
					player.getPersistentData().m_128356_(LAST_NIGHT_TRIGGER_TAG, player.m_9236_().m_46467_());
				}
			}

			// Idle Logic
			if (player.m_20184_().m_82556_() < 0.001) {// Check for standing still via velocity
				// Any movement resets this baseline to the current time. IDLE therefore needs more
				// than 4800 ticks of stillness, as seen at the 40-tick samples, and then repeats
				// after each further such stretch.
				long lastIdle = player.getPersistentData().m_128454_(LAST_IDLE_TRIGGER_TAG);
				if (player.m_9236_().m_46467_() - lastIdle > 4800) {// don't trigger IDLE more than once every 4 minutes
					AnimatedTitleManager.triggerMessage(player, TitleTrigger.IDLE, null);
					player.getPersistentData().m_128356_(LAST_IDLE_TRIGGER_TAG, player.m_9236_().m_46467_());
				}
			} else {
				player.getPersistentData().m_128356_(LAST_IDLE_TRIGGER_TAG, player.m_9236_().m_46467_());
			}
		}
	}

	private static void setInCombat(ServerPlayer player) {
		// Each hit pushes the deadline to 200 past the current m_46467_(). For example, a hit at
		// 1000 sets 1200, and a second hit at 1100 moves it to 1300.
		player.getPersistentData().m_128356_(COMBAT_TIMER_TAG, player.m_9236_().m_46467_() + 200);// 10s timer
	}
}
