/*
 * Test mob for addon-style SmartBrainLib behaviour tests. Two entity types are registered under
 * ai_addon; SORCERER is enrolled with PermissionsAPI for four abilities and PLAIN for none. The
 * brain reads its sensors and tasks while the entity is being constructed, so spawn parks them in
 * static fields just for the constructor call and resets them afterwards. Every spawned entity is
 * tracked so that discardAll can remove them between tests.
 */
package net.ellazo.ai;

import java.util.ArrayList;
import java.util.List;

import net.ellazo.PermissionsAPI;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInGame;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.tslat.smartbrainlib.api.SmartBrainOwner;
import net.tslat.smartbrainlib.api.core.BrainActivityGroup;
import net.tslat.smartbrainlib.api.core.SmartBrainProvider;
import net.tslat.smartbrainlib.api.core.sensor.ExtendedSensor;
import net.tslat.smartbrainlib.util.BrainUtils;

/** An addon's SmartBrainLib mob whose brain holds the library's sensors and behaviours; it counts cnt_target as Jujutsu Craft mobs do. */
public class AddonMob extends PathfinderMob implements SmartBrainOwner<AddonMob> {
    /**
     * Built and registered at class load, so both types exist before any test spawns a mob.
     */
    public static final EntityType<AddonMob> SORCERER = type("sorcerer"), PLAIN = type("plain");
    public static final ServerLevel LEVEL = StandInGame.get().server.overworld();
    private static final List<Entity> SPAWNED = new ArrayList<>();
    /**
     * These fields are filled only during a spawn's constructor call; any other construction gets
     * a brain with no sensors or tasks.
     */
    private static List<ExtendedSensor<AddonMob>> sensors = List.of();
    private static Behavior<?>[] core = {}, fight = {};

    static {
        // Runs once at class load. Only SORCERER is enrolled, so tests can compare a permitted mob
        // against a PLAIN one.
        PermissionsAPI.registerRCTUser(SORCERER);
        PermissionsAPI.registerSimpleDomainUser(SORCERER);
        PermissionsAPI.registerHollowWickerBasketUser(SORCERER);
        PermissionsAPI.registerDomainAmplificationUser(SORCERER);
    }

    public AddonMob(EntityType<AddonMob> type, Level level) { super(type, level); }

    private static EntityType<AddonMob> type(String id) {
        EntityType<AddonMob> type = new EntityType<>(AddonMob::new, MobCategory.MONSTER, 0.6f, 1.8f, id);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("ai_addon", id), type);
        return type;
    }

    /** Spawns at (3000 + x, 0, 3000 + z), far from Dev, with the given sensors, core and fight tasks. */
    public static AddonMob spawn(EntityType<AddonMob> type, double x, double z, List<ExtendedSensor<AddonMob>> senses, List<Behavior<?>> coreTasks, Behavior<?>... fightTasks) {
        // Set before construction because the constructor builds the brain from these fields. They
        // are reset right after, so a later AddonMob built elsewhere, for example by the type's
        // factory, gets no tasks.
        sensors = senses;
        // The list becomes the array form that BrainActivityGroup.coreTasks takes.
        core = coreTasks.toArray(Behavior[]::new);
        fight = fightTasks;
        AddonMob mob = new AddonMob(type, LEVEL);
        sensors = List.of();
        core = fight = new Behavior<?>[0];
        // Coordinates are offset from 3000: x 0 and z 2 place the mob at (3000, 0, 3002).
        return add(mob, 3000 + x, 0, 3000 + z);
    }

    /**
     * Shortcut for a PLAIN mob with only fight tasks, aimed at target through the brain's target
     * memory.
     */
    public static AddonMob spawn(double x, double z, LivingEntity target, Behavior<?>... fightTasks) {
        AddonMob mob = spawn(PLAIN, x, z, List.of(), List.of(), fightTasks);
        BrainUtils.setTargetOfEntity(mob, target);
        return mob;
    }

    /**
     * moveTo runs before addFreshEntity so the entity enters the level at its final position.
     */
    public static <T extends Entity> T add(T entity, double x, double y, double z) {
        entity.moveTo(x, y, z);
        LEVEL.addFreshEntity(entity);
        SPAWNED.add(entity);
        return entity;
    }

    /**
     * The list is cleared after discarding so the same entities are not discarded again and the
     * list does not grow across tests.
     */
    public static void discardAll() {
        SPAWNED.forEach(Entity::m_146870_);
        SPAWNED.clear();
    }

    @Override protected Brain<?> makeBrain() { return new SmartBrainProvider<>(this).makeBrain(); }
    @Override public List<ExtendedSensor<AddonMob>> getSensors() { return sensors; }
    @Override public BrainActivityGroup<AddonMob> getCoreTasks() { return BrainActivityGroup.coreTasks(core); }
    @Override public BrainActivityGroup<AddonMob> getFightTasks() { return BrainActivityGroup.fightTasks(fight); }

    @Override
    protected void customServerAiStep() {
        // cnt_target falls to 0 whenever there is no target; with a target from the first step it
        // reads 1, 2, 3 over three steps.
        getPersistentData().m_128347_("cnt_target", BrainUtils.getTargetOfEntity(this) == null ? 0 : getPersistentData().m_128459_("cnt_target") + 1);
        // The count is updated before tickBrain, so behaviours in the same step already see the
        // new value.
        tickBrain(this);
    }
}
