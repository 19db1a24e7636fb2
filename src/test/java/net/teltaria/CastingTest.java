/*
 * Registers custom technique 99 once, together with a basic-attack blocker, a cast blocker and two
 * event listeners, then tests the library's part in JujutsuCraft's casting flow. The cases are the
 * cast tick running a slot's skill, the start, main-skill and change keys, basic attacks, a weapon
 * skill, HUD selection and a granted second technique. Skills append their names to RUNS and the
 * cast listener appends skill ids to CASTS, and both are cleared before each test. Entities opt
 * into blocking or cancelling through boolean persistent tags prefixed teltaria_test:. save and
 * restore snapshot and reset Dev's variables, keys, held item, mode, effects and shift state.
 */
package net.teltaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.ellazo.CustomSkill;
import net.ellazo.CustomTechnique;
import net.ellazo.JJCLibraryAPI;
import net.ellazo.weapon.IWeaponCursedTechnique;
import net.ellazo.weapon.WeaponSkillAPI;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModKeyMappings;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.StartCursedTechniqueProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import net.renvotor.BasicAttackEvent;
import net.renvotor.TechniqueCastEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Casting and selecting the skills of custom technique 99 (slots: 5 Slash, 6 hidden, 7 empty, 8 Cleave, 20 its domain). */
class CastingTest {
    static final StandInGame GAME = StandInGame.get();
    static final ServerPlayer DEV = GAME.player;
    /**
     * A pending cast is a CAST effect plus a "skill" value; run() removes CAST, which ends the
     * cast.
     */
    static final MobEffect CAST = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get(), DOMAIN = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
    static final List<String> RUNS = new ArrayList<>();
    static final List<Integer> CASTS = new ArrayList<>();

    static {
        // A skill's id is 100 times the technique plus the slot, so slot 5 of technique 99 is
        // 9905, the id used below.
        JJCLibraryAPI.registerTechnique(new CustomTechnique(99, "Test Cleaver") {
            {
                registerSkill(5, skill("Slash", 100, false));
                registerSkill(6, skill("Veiled", 10, true));
                registerSkill(8, skill("Cleave", 50, false));
                registerSkill(20, skill("Expanse", 500, false));
            }
            @Override public String getCategory() { return "test"; }
            @Override public Component getDescription() { return Component.m_237119_(); }
            @Override public ItemStack getDisplayStack() { return ItemStack.f_41583_; }
            // Only casters tagged "override" have their basic attacks replaced by
            // executeBasicAttack.
            @Override public boolean overridesBasicAttacks(Entity e) { return tagged(e, "override"); }
            @Override public void executeBasicAttack(LevelAccessor w, double x, double y, double z, Entity e, int slot) { run(e, "basic" + slot); }
        });
        JJCLibraryAPI.registerBasicAttackBlocker(e -> tagged(e, "noBasic"));
        JJCLibraryAPI.registerTechniqueCastBlocker(e -> tagged(e, "noCast"));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, BasicAttackEvent.class, e -> {
            // Cancelling this event stops the basic attack; the basic-attack test expects no
            // damage from it.
            if (tagged(e.getEntity(), "cancelBasic")) e.setCanceled(true);
        });
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TechniqueCastEvent.class, e -> {
            // The id is recorded before any cancellation, so cancelled casts are counted too.
            CASTS.add(e.getSkillId());
            if (tagged(e.getCaster(), "cancelCast")) e.setCanceled(true);
        });
    }

    private CompoundTag vars;
    private Set<String> keys, clientKeys;
    private ItemStack hand;
    private GameType mode;

    static boolean tagged(Entity e, String tag) { return e.getPersistentData().m_128471_("teltaria_test:" + tag); }

    static CustomSkill skill(String name, double cost, boolean hidden) {
        return new CustomSkill(name, cost, false, false) {
            // Every test skill only records its name and ends its cast, so RUNS shows exactly
            // which skills ran.
            @Override public void execute(LevelAccessor w, double x, double y, double z, Entity e) { run(e, name); }
            @Override public boolean isHidden(LevelAccessor w, Entity e) { return hidden; }
        };
    }

    /** A skill's own work on the server, then it ends its cast. */
    static void run(Entity e, String what) {
        if (!e.m_9236_().m_5776_()) RUNS.add(what);
        ((LivingEntity) e).m_21195_(CAST);
    }

    static JujutsucraftModVariables.PlayerVariables vars(Player p) {
        return p.getCapability(JujutsucraftModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
    }

    static void cast(LivingEntity e, double skill) {
        // The cast tick reads this value to find the technique and slot, for example 9905.
        e.getPersistentData().m_128347_("skill", skill);
        e.m_7292_(new MobEffectInstance(CAST, -1, 0, false, false));
    }

    static void select(double slot) {
        vars(DEV).PlayerCurseTechnique = 99;
        vars(DEV).PlayerSelectCurseTechnique = slot;
        // The sync lets the client's copy, which shown() reads, catch up.
        vars(DEV).syncPlayerVariables(DEV);
    }

    static void press(String key) {
        JujutsucraftModKeyMappings.press(key);
        // One tick processes the key press on the server.
        GAME.tick(1);
    }

    /** The selection as the client holds it. */
    static String shown() {
        JujutsucraftModVariables.PlayerVariables v = vars(GAME.client.f_91074_);
        // Formats as slot, name and cost, for example "5 Slash 5.0".
        return Math.round(v.PlayerSelectCurseTechnique) + " " + v.PlayerSelectCurseTechniqueName + " " + v.PlayerSelectCurseTechniqueCost;
    }

    static Zombie spawn(int x) {
        return EntityType.ZOMBIE.m_262496_(GAME.server.overworld(), new BlockPos(4000 + x, 0, 0), MobSpawnType.COMMAND);
    }

    @BeforeEach
    void save() {
        RUNS.clear();
        CASTS.clear();
        vars = vars(DEV).writeNBT();
        // Copies of the key sets, so keys added during the test can be dropped afterwards.
        keys = Set.copyOf(DEV.getPersistentData().m_128431_());
        clientKeys = Set.copyOf(GAME.client.f_91074_.getPersistentData().m_128431_());
        hand = DEV.m_21205_();
        mode = DEV.getGameMode();
    }

    @AfterEach
    void restore() {
        for (MobEffect effect : List.of(CAST, JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), JujutsucraftModMobEffects.SIX_EYES.get(), DOMAIN)) {
            DEV.m_21195_(effect);
            GAME.client.f_91074_.m_21195_(effect);
        }
        // Drops keys added during the test; keys present before keep whatever value the test left
        // them.
        DEV.getPersistentData().m_128431_().retainAll(keys);
        GAME.client.f_91074_.getPersistentData().m_128431_().retainAll(clientKeys);
        DEV.setItemSlot(EquipmentSlot.MAINHAND, hand);
        DEV.setGameMode(mode);
        DEV.setShiftKeyDown(false);
        GAME.client.f_91074_.setShiftKeyDown(false);
        vars(DEV).readNBT(vars);
        vars(DEV).syncPlayerVariables(DEV);
        // A final tick sends the restored variables to the client before the next test.
        GAME.tick(1);
    }

    @Test
    void theCastTickRunsTheSlotsSkillEndsAnEmptySlotSayingWipOnTheClientAndLeavesSlot21ToCancelTheDomain() {
        cast(DEV, 9905);
        GAME.tick(1);
        // 9905 runs slot 5's Slash on the cast tick.
        assertEquals(List.of("Slash"), RUNS);
        cast(DEV, 9921);
        // Slot 21 must end a domain: the DOMAIN effect and skill_domain are cleared without
        // running a skill.
        DEV.getPersistentData().m_128347_("skill_domain", 1);
        DEV.m_7292_(new MobEffectInstance(DOMAIN, -1, 0));
        GAME.tick(1);
        assertFalse(DEV.m_21023_(DOMAIN) || DEV.getPersistentData().m_128459_("skill_domain") != 0);
        cast(DEV, 9907);
        // Slot 7 is empty and is cast on both sides, so the client can report the missing skill.
        cast(GAME.client.f_91074_, 9907);
        int from = GAME.client.getOutput().size();
        GAME.tick(1);
        // The empty slot runs nothing new; RUNS still holds only the first Slash.
        assertEquals(List.of("Slash"), RUNS);
        assertTrue(GAME.client.getOutput().subList(from, GAME.client.getOutput().size()).contains("chat: WIP Test Cleaver"));
        // The empty-slot cast still resets "skill" to 0 and removes CAST on the server and on the
        // client.
        assertEquals(0, DEV.getPersistentData().m_128459_("skill"));
        assertFalse(DEV.m_21023_(CAST) || GAME.client.f_91074_.m_21023_(CAST));
    }

    @Test
    void theStartKeyPostsTheCastOfTheSelectedSkillWhichDoesNotRunWhileAListenerCancelsIt() {
        select(5);
        DEV.getPersistentData().m_128379_("teltaria_test:cancelCast", true);
        press("start_technique");
        GAME.tick(1);
        assertEquals(List.of(), RUNS);
        DEV.getPersistentData().m_128473_("teltaria_test:cancelCast");
        GAME.tick(1);
        assertEquals(List.of("Slash"), RUNS);
        // The cast event is posted on each tick while the cast is pending: two cancelled posts and
        // one allowed post give three 9905 entries and a single Slash.
        assertEquals(List.of(9905, 9905, 9905), CASTS);
    }

    @Test
    void basicAttacksHitUnlessBlockedCancelledOrOverriddenByTheTechnique() {
        Zombie caster = spawn(0), target = spawn(1);
        List<Float> lost = new ArrayList<>();
        // Each entry is a tag and a selected slot; "none" is a tag no check looks at, so that
        // attack is unaffected.
        for (String attack : List.of("none 0", "noBasic 0", "noBasic 1", "noBasic 2", "cancelBasic 0", "override 1")) {
            String tag = attack.split(" ")[0];
            CompoundTag data = caster.getPersistentData();
            data.m_128379_("teltaria_test:" + tag, true);
            // Only the override case uses technique 99; the others use technique 1.
            data.m_128347_("MobCurseTechnique", tag.equals("override") ? 99 : 1);
            data.m_128347_("select", Double.parseDouble(attack.split(" ")[1]));
            float health = target.m_21223_();
            StartCursedTechniqueProcedure.execute(caster.m_9236_(), caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), caster);
            GAME.tick(1);
            lost.add(health - target.m_21223_());
            data.m_128473_("teltaria_test:" + tag);
            // Ending the cast lets the next round start fresh.
            caster.m_21195_(CAST);
        }
        caster.m_146870_();
        target.m_146870_();
        // Only the plain attack deals 4. The blocker, the cancelling listener and the override all
        // deal nothing, and the override runs executeBasicAttack with slot 1.
        assertEquals(List.of(4f, 0f, 0f, 0f, 0f, 0f), lost);
        assertEquals(List.of("basic1"), RUNS);
    }

    @Test
    void aHeldCursedWeaponRunsItsWeaponSkill() {
        Zombie caster = spawn(10);
        ItemStack blade = new ItemStack(new Blade());
        caster.setItemSlot(EquipmentSlot.MAINHAND, blade);
        WeaponSkillAPI.startWeaponSkill(caster.m_9236_(), caster, blade, 100);
        GAME.tick(1);
        caster.m_146870_();
        assertEquals(List.of("weapon"), RUNS);
    }

    static class Blade extends Item implements IWeaponCursedTechnique {
        Blade() { super(new Item.Properties()); }
        /**
         * The id 9930 (technique 99, slot 30) is what the cast tick uses to find this weapon's
         * skill.
         */
        @Override public double getWeaponSkillId() { return 9930; }
        @Override public void executeWeaponSkill(LevelAccessor w, double x, double y, double z, Entity e) { run(e, "weapon"); }
    }

    @Test
    void theChangeKeyStepsOverHiddenAndEmptySlotsAndDecidesTheDiscountedCost() {
        select(8);
        DEV.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), -1, 0));
        DEV.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SIX_EYES.get(), -1, 0));
        GAME.client.f_91074_.setShiftKeyDown(true);
        // With shift held the key steps backwards from 8, past empty 7 and hidden 6, to 5. With
        // both effects applied, Slash's 100 is shown as 5.0.
        press("change_technique");
        assertEquals("5 Slash 5.0", shown());
        GAME.client.f_91074_.setShiftKeyDown(false);
        DEV.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(JujutsucraftModItems.LOUDSPEAKER.get()));
        press("change_technique");
        // Stepping forward from 5 passes 6 and 7 back to 8; with the loudspeaker held the cost
        // shows 0.0, and survival Dev does not reach the domain slot.
        assertEquals("8 Cleave 0.0", shown());
    }

    @Test
    void theMainSkillKeyCastsTheMainSlotUnlessBlockedKeepsTheSelectionAndTheChangeKeyStillSteps() {
        select(8);
        DEV.getPersistentData().m_128379_("teltaria_test:noCast", true);
        press("use_main_skill");
        DEV.getPersistentData().m_128473_("teltaria_test:noCast");
        // The first press was blocked by noCast; this one casts the main slot's Slash.
        press("use_main_skill");
        assertEquals(List.of("Slash"), RUNS);
        // Casting from the main-skill key leaves the selection and its cost untouched.
        assertEquals("8 Cleave 50.0", shown());
        press("change_technique");
        // The change key still steps from 8, and the expected next selection is 0.
        assertEquals(0, vars(DEV).PlayerSelectCurseTechnique);
    }

    @Test
    void theDomainSlotIsSelectableForWhoeverCanExpandADomain() {
        DEV.setGameMode(GameType.CREATIVE);
        select(8);
        press("change_technique");
        // In creative mode Dev can expand a domain, so stepping from 8 reaches slot 20.
        assertEquals("20 Expanse 500.0", shown());
    }

    @Test
    void theHudMovesAHiddenSelectionToTheNextSelectableSlot() {
        select(6);
        GAME.tick(1);
        // One tick moves the hidden selection 6 on to 8, the next selectable slot.
        assertEquals("8 Cleave 50.0", shown());
        DEV.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.SIX_EYES.get(), -1, 0));
        GAME.tick(1);
        // With SIX_EYES, Cleave's 50 is shown as 5.0.
        assertEquals("8 Cleave 5.0", shown());
    }

    @Test
    void aGrantedSecondTechniqueOutlastsJujutsuCraftsPlayerTick() {
        vars(DEV).PlayerCurseTechnique2 = 98;
        GAME.tick(1);
        // A second technique set directly is reset to 0 by the next player tick.
        assertEquals(0, vars(DEV).PlayerCurseTechnique2);
        JJCLibraryAPI.grantSecondaryTechnique(DEV, 98);
        GAME.tick(1);
        // Granted through the API, the second technique is still 98 after a tick.
        assertEquals(98, vars(DEV).PlayerCurseTechnique2);
    }
}
