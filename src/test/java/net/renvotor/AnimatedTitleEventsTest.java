/*
 * Checks that title speakers talk when gameplay events happen, not only when a command runs. The
 * events are the player at low health, a target at low health, killing a mob or a boss, entering
 * biome bands, nightfall and idling. A single speaker registered once in the static block offers a
 * line only for the trigger in wanted, and says() sets that trigger, runs the action, waits and
 * reports whether the line reached Dev's action bar. Dev's persistent trigger keys, health,
 * position and the day time are restored in finally.
 */
package net.renvotor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.ellazo.title.AnimatedTitleAPI;
import net.ellazo.title.ITitleSpeaker;
import net.ellazo.title.TitleTrigger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.biome.Biomes;

import org.junit.jupiter.api.Test;

class AnimatedTitleEventsTest {
    private static final StandInGame GAME = StandInGame.get();
    private static final ServerPlayer DEV = GAME.player;
    private static final ServerLevel LEVEL = GAME.server.overworld();
    /**
     * 75 seconds at 20 ticks a second: 1500 ticks, the wait between triggers that lets each one
     * speak.
     */
    private static final int COOLDOWN = 75 * 20;
    /** The test speaker has a line only for this trigger; none while it is null. */
    private static TitleTrigger wanted;

    static {
        // Registered once for the whole class, the provider returns no speakers while wanted is
        // null, so ticks outside says() produce no lines.
        AnimatedTitleAPI.registerProvider(player -> wanted == null ? List.of() : List.of(new ITitleSpeaker() {
            @Override public String getSpeakerId() { return "tester"; }
            @Override public Component getDisplayName() { return Component.m_237113_("Tester"); }
            @Override public int getColor() { return 0xFFFFFF; }
            @Override public List<String> getMessages(TitleTrigger trigger) { return trigger == wanted ? List.of(trigger.name()) : List.of(); }
        }));
    }

    /** Whether, after the action, Dev's client types the speaker's line for the trigger into the action bar. */
    private static boolean says(TitleTrigger trigger, Runnable action) {
        wanted = trigger;
        int from = GAME.client.getOutput().size();
        action.run();
        // 60 ticks give the message time to reach the client and be typed out.
        GAME.tick(60);
        // Reset before checking, so the following ticks cannot produce this speaker's line.
        wanted = null;
        return GAME.client.getOutput().subList(from, GAME.client.getOutput().size()).contains("action bar: <Tester> " + trigger.name());
    }

    private static Zombie zombie(float health) {
        Zombie zombie = EntityType.ZOMBIE.m_262496_(LEVEL, new BlockPos(3, 0, -4), MobSpawnType.COMMAND);
        zombie.m_21051_(Attributes.MAX_HEALTH).setBaseValue(health);
        zombie.setHealth(health);
        return zombie;
    }

    private static Runnable hit(Zombie zombie, float amount) {
        return () -> zombie.hurt(new DamageSource("player", DEV), amount);
    }

    private static Runnable goTo(int band) {
        // Moves Dev to the middle of biome band number band along x; the table below lists which
        // band is expected to give which trigger.
        return () -> DEV.moveTo(band * Biomes.BAND + 8.5, 0, 0.5);
    }

    @Test
    void speakersTalkOnCombatBiomesAndIdlingButNeverTwiceWithinTheCooldown() {
        CompoundTag devData = DEV.getPersistentData(), saved = devData.copy();
        try {
            // Waits out any cooldown left from earlier tests.
            GAME.tick(COOLDOWN);
            // 15 damage from a mob is expected to leave Dev at low health.
            assertTrue(says(TitleTrigger.PLAYER_LOW_HEALTH, () -> DEV.hurt(new DamageSource("mob", GAME.zombie), 15)));
            // Healing stops the low-health state from triggering again later.
            DEV.setHealth(DEV.m_21233_());
            Zombie zombie = zombie(20);
            // 17 of 20 leaves the zombie at 3, but the cooldown opened by the line above is still
            // running, so nothing is said.
            assertFalse(says(TitleTrigger.TARGET_LOW_HEALTH, hit(zombie, 17)));
            GAME.tick(COOLDOWN);
            // One more point brings the zombie to 2 health; after the cooldown it now counts as
            // low.
            assertTrue(says(TitleTrigger.TARGET_LOW_HEALTH, hit(zombie, 1)));
            GAME.tick(COOLDOWN);
            // 2 damage kills the zombie at 2 health.
            assertTrue(says(TitleTrigger.PLAYER_KILL_MOB, hit(zombie, 2)));
            GAME.tick(COOLDOWN);
            // A zombie with 300 maximum health counts as a boss, and a single 300-damage hit kills
            // it.
            assertTrue(says(TitleTrigger.PLAYER_KILL_BOSS, hit(zombie(300), 300)));

            GAME.tick(COOLDOWN);
            // Bands 4 and 5 are expected not to give the snowy and desert triggers.
            assertFalse(says(TitleTrigger.ENTER_SNOWY, goTo(4)));
            assertFalse(says(TitleTrigger.ENTER_DESERT, goTo(5)));
            Object[][] biomes = {{2, TitleTrigger.ENTER_SNOWY}, {1, TitleTrigger.ENTER_DESERT}, {6, TitleTrigger.ENTER_NETHER},
                    {7, TitleTrigger.ENTER_END}, {3, TitleTrigger.ENTER_JUNGLE}};
            for (Object[] biome : biomes) {
                // The trigger's name is the failure message, so a failing band is identified.
                assertTrue(says((TitleTrigger) biome[1], goTo((Integer) biome[0])), biome[1].toString());
                GAME.tick(COOLDOWN);
            }
            // Removing the last-night key lets the night trigger fire again even if it fired
            // before.
            devData.m_128473_("jjclibrary.animated_title.last_night_trigger");
            // Setting day time 12990, then ticking 40 inside says(), is expected to cross into
            // night.
            LEVEL.setDayTime(12990);
            assertTrue(says(TitleTrigger.NIGHT_TIME, () -> GAME.tick(40)));
            GAME.tick(COOLDOWN);
            // 4800 ticks (four minutes) with Dev doing nothing trigger IDLE.
            assertTrue(says(TitleTrigger.IDLE, () -> GAME.tick(4800)));
        } finally {
            LEVEL.setDayTime(0);
            wanted = null;
            DEV.moveTo(0.5, 0, 0.5);
            DEV.setHealth(DEV.m_21233_());
            // Each key is restored to its saved value or removed if it was absent, so no combat or
            // cooldown state leaks into other tests.
            for (String key : List.of("kills_other", "jjclibrary.animated_title.cooldown", "jjclibrary.animated_title.combat_timer",
                    "jjclibrary.animated_title.in_combat", "jjclibrary.animated_title.last_night_trigger"))
                if (saved.m_128441_(key)) devData.m_128347_(key, saved.m_128459_(key)); else devData.m_128473_(key);
        }
    }
}
