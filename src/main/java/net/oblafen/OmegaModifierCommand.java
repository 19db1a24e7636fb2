/*
 * Builds a /jjcmod command tree that adds and removes stat modifiers in ModifierSystem, either
 * globally under an id or per living entity through float keys in the entity's persistent data. At
 * registration a fixed modifier is installed that reads those per-entity keys, so values written
 * by the entity commands reach ModifierSystem through it. The global clear command reinstalls that
 * reader after wiping the system. Global add wraps one stat and value in an anonymous modifier,
 * while the entity commands set, remove, read or clear keys named "jjcmod.mod." plus a stat name.
 * The STATS list drives validation, suggestions and the per-stat entity subcommands, and an unset
 * stat falls back to a neutral value: 1.0 for multipliers, 0.0 for bonuses.
 */
package net.oblafen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.List;

import net.ellazo.modifier.IJJCGlobalModifier;
import net.ellazo.modifier.ModifierSystem;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Has only static members and keeps no state itself; everything that persists lives in
 * ModifierSystem or in each entity's persistent data.
 */
public class OmegaModifierCommand {

    /**
     * The stat names accepted by every subcommand, each also used as a key suffix. A name added
     * here gets entity subcommands and passes the global add check, but the per-entity reader and
     * the global add modifier only map these seven names in their overrides. A new name would also
     * need a getter in both and, if additive, a case in getDefaultValue.
     */
    private static final List<String> STATS = List.of(
            "damage", "black_flash", "rct_eff", "ce_regen",
            "ce_max_mult", "ce_max_bonus", "ce_change_bonus"
    );

    /**
     * Offers the STATS names as completions for the global add stat argument; that argument is a
     * free word, so completion does not restrict input, which is why executeGlobalAdd checks the
     * name again.
     */
    private static final SuggestionProvider<CommandSourceStack> STAT_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(STATS, builder);

    /**
     * Installs the per-entity reader before building the tree, so the reader is in place before
     * any entity command writes data.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Register the NBT reader so the modifier system reads per-entity data
        registerNbtReader();

        // The requires predicate sits on the root, so it applies to both branches below it. The
        // resulting paths are "jjcmod modifier global ..." and "jjcmod entity ...".
        dispatcher.register(Commands.m_82127_("jjcmod")
                .requires(source -> source.m_6761_(2))

                .then(Commands.m_82127_("modifier")
                        .then(buildGlobalNode())
                )

                .then(buildEntityNode())
        );
    }

    // ------------------------------------------------------------------------
    // NBT READER
    // ------------------------------------------------------------------------

    private static void registerNbtReader() {
        // Uses one fixed id each time it runs, including the rerun from executeGlobalClear.
        ModifierSystem.registerModifier("jjcmod_entity_specific", new IJJCGlobalModifier() {
            @Override public int getPriority() { return 100; }

            // Returns the stored float only when the entity's persistent data holds the key,
            // otherwise the neutral default the caller passes, so an entity with nothing set
            // contributes no change. Example: with "jjcmod.mod.damage" stored as 2.0 the damage
            // multiplier is 2.0; without the key it is 1.0.
            private float getFloat(LivingEntity e, String stat, float def) {
                String key = "jjcmod.mod." + stat;
                return e.getPersistentData().m_128441_(key) ? e.getPersistentData().m_128457_(key) : def;
            }

            // The boolean argument is ignored; the stored damage value applies in either case.
            @Override public float getDamageMultiplier(LivingEntity e, boolean w) { return getFloat(e, "damage", 1.0f); }
            // The float result widens to double here and in the two CE bonus getters; these
            // defaults match getDefaultValue, so detect shows the same fallback the reader uses.
            @Override public double getBlackFlashChanceBonus(LivingEntity e) { return getFloat(e, "black_flash", 0.0f); }
            @Override public float getRctEfficiencyMult(LivingEntity e) { return getFloat(e, "rct_eff", 1.0f); }
            @Override public float getCeRegenMultiplier(LivingEntity e) { return getFloat(e, "ce_regen", 1.0f); }
            @Override public float getCeMaxMultiplier(LivingEntity e) { return getFloat(e, "ce_max_mult", 1.0f); }
        @Override public double getCeMaxBonus(LivingEntity e) { return getFloat(e, "ce_max_bonus", 0.0f); }
        @Override public double getCeChangeBonus(LivingEntity e) { return getFloat(e, "ce_change_bonus", 0.0f); }
        });
    }

    // ------------------------------------------------------------------------
    // GLOBAL COMMANDS
    // ------------------------------------------------------------------------

    private static ArgumentBuilder<CommandSourceStack, ?> buildGlobalNode() {
        // Add takes an id, a stat and a value; remove takes an id; list takes nothing; clear takes
        // nothing more. Add, remove and clear also accept an optional trailing silent flag, and
        // each form without it calls the same executor with false.
        return Commands.m_82127_("global")
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                .then(Commands.m_82129_("stat", StringArgumentType.word())
                                        .suggests(STAT_SUGGESTIONS)
                                        .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                                                .executes(ctx -> executeGlobalAdd(ctx, false))
                                                .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                                        .executes(ctx -> executeGlobalAdd(ctx, BoolArgumentType.getBool(ctx, "silent")))
                                                )
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("id", StringArgumentType.word())
                                .executes(ctx -> executeGlobalRemove(ctx, false))
                                .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                        .executes(ctx -> executeGlobalRemove(ctx, BoolArgumentType.getBool(ctx, "silent")))
                                )
                        )
                )
                .then(Commands.m_82127_("list").executes(OmegaModifierCommand::executeGlobalList))
                .then(Commands.m_82127_("clear")
                        .executes(ctx -> executeGlobalClear(ctx, false))
                        .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                .executes(ctx -> executeGlobalClear(ctx, BoolArgumentType.getBool(ctx, "silent")))
                        )
                );
    }

    // ------------------------------------------------------------------------
    // ENTITY COMMANDS
    // ------------------------------------------------------------------------

    private static ArgumentBuilder<CommandSourceStack, ?> buildEntityNode() {
        // Three parent literals are filled per stat in the loop below, then attached together with
        // clear under "entity".
        LiteralArgumentBuilder<CommandSourceStack> entityNode = Commands.m_82127_("entity");
        LiteralArgumentBuilder<CommandSourceStack> setNode = Commands.m_82127_("set");
        LiteralArgumentBuilder<CommandSourceStack> removeNode = Commands.m_82127_("remove");
        LiteralArgumentBuilder<CommandSourceStack> detectNode = Commands.m_82127_("detect");

        // Each stat gets its own literal under set, remove and detect, and the lambdas capture the
        // loop variable, so the executor gets the stat without parsing it. Only listed names exist
        // as literals, so unlike global add no runtime stat check is needed. Example: "jjcmod
        // entity set damage @p 1.5".
        for (String stat : STATS) {
            // Set command
            setNode.then(Commands.m_82127_(stat)
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                            .then(Commands.m_82129_("value", FloatArgumentType.floatArg())
                                    .executes(ctx -> executeEntitySet(ctx, stat, false))
                                    .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                            .executes(ctx -> executeEntitySet(ctx, stat, BoolArgumentType.getBool(ctx, "silent")))
                                    )
                            )
                    )
            );

            // Remove command
            removeNode.then(Commands.m_82127_(stat)
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                            .executes(ctx -> executeEntityRemove(ctx, stat, false))
                            .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                    .executes(ctx -> executeEntityRemove(ctx, stat, BoolArgumentType.getBool(ctx, "silent")))
                            )
                    )
            );

            // Detect command
            detectNode.then(Commands.m_82127_(stat)
                    .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                            .executes(ctx -> executeEntityDetect(ctx, stat, false))
                            .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                    .executes(ctx -> executeEntityDetect(ctx, stat, BoolArgumentType.getBool(ctx, "silent")))
                            )
                    )
            );
        }

        // Attach the subcommands, including clear-all
        entityNode.then(setNode)
                .then(removeNode)
                .then(detectNode)
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                                .executes(ctx -> executeEntityClear(ctx, false))
                                .then(Commands.m_82129_("silent", BoolArgumentType.bool())
                                        .executes(ctx -> executeEntityClear(ctx, BoolArgumentType.getBool(ctx, "silent")))
                                )
                        )
                );

        // Register attaches this node directly under the root, not under "modifier".
        return entityNode;
    }

    // ------------------------------------------------------------------------
    // GLOBAL COMMAND IMPLEMENTATIONS
    // ------------------------------------------------------------------------

    private static int executeGlobalAdd(CommandContext<CommandSourceStack> ctx, boolean silent) {
        String id = StringArgumentType.getString(ctx, "id");
        String stat = StringArgumentType.getString(ctx, "stat");
        float val = FloatArgumentType.getFloat(ctx, "value");
        // Names outside STATS are rejected with a failure message and result 0; without this check
        // the modifier below would return neutral values for every getter.
        if (!STATS.contains(stat)) {
            ctx.getSource().m_81352_(Component.m_237113_("§c[JJCMod] Unknown stat: " + stat));
            return 0;
        }

        // The modifier captures stat and val and returns val only from that stat's getter, with
        // neutral values from the rest. Example: id "boost", stat "damage", value 1.5 gives a
        // damage multiplier of 1.5, a black flash bonus of 0.0 and 1.0 for every other multiplier.
        // Each add therefore covers one stat. getPriority is not overridden here, unlike in the
        // per-entity reader.
        ModifierSystem.registerModifier(id, new IJJCGlobalModifier() {
            @Override public float getDamageMultiplier(LivingEntity e, boolean w) { return stat.equals("damage") ? val : 1.0f; }
            @Override public double getBlackFlashChanceBonus(LivingEntity e) { return stat.equals("black_flash") ? val : 0.0; }
            @Override public float getRctEfficiencyMult(LivingEntity e) { return stat.equals("rct_eff") ? val : 1.0f; }
            @Override public float getCeRegenMultiplier(LivingEntity e) { return stat.equals("ce_regen") ? val : 1.0f; }
            @Override public float getCeMaxMultiplier(LivingEntity e) { return stat.equals("ce_max_mult") ? val : 1.0f; }
        @Override public double getCeMaxBonus(LivingEntity e) { return stat.equals("ce_max_bonus") ? val : 0.0; }
        @Override public double getCeChangeBonus(LivingEntity e) { return stat.equals("ce_change_bonus") ? val : 0.0; }
        });

        // Silent only suppresses the message; the modifier is registered either way.
        if (!silent) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fAdded global modifier: §e" + id + " §f[" + stat + " = " + val + "]"), true);
        }
        return 1;
    }

    private static int executeGlobalRemove(CommandContext<CommandSourceStack> ctx, boolean silent) {
        String id = StringArgumentType.getString(ctx, "id");
        // Runs whether or not the id is registered, and the command returns 1 in both cases.
        ModifierSystem.removeModifier(id);

        if (!silent) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fRemoved global modifier: §e" + id), true);
        }
        return 1;
    }

    private static int executeGlobalList(CommandContext<CommandSourceStack> ctx) {
        // Prints the ids through the collection's toString; list has no silent form and always
        // returns 1.
        ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fActive Modifiers: §6" + ModifierSystem.getAllModifierIds().toString()), false);
        return 1;
    }

    private static int executeGlobalClear(CommandContext<CommandSourceStack> ctx, boolean silent) {
        // Order matters: clearAll runs first and the reader is registered again after it.
        // Reversed, the per-entity values would stay stored but have no reader until register runs
        // again. Entity persistent data is not touched by this command.
        ModifierSystem.clearAll();
        registerNbtReader(); // Ensure the reader isn't wiped out!

        if (!silent) {
            ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fCleared all global modifiers."), true);
        }
        return 1;
    }

    // ------------------------------------------------------------------------
    // ENTITY COMMAND IMPLEMENTATIONS
    // ------------------------------------------------------------------------

    private static int executeEntitySet(CommandContext<CommandSourceStack> ctx, String stat, boolean silent) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.m_91461_(ctx, "targets");
        float value = FloatArgumentType.getFloat(ctx, "value");
        // Same key format the reader builds, so a value stored here is what getFloat returns for
        // this stat.
        String key = "jjcmod.mod." + stat;
        int count = 0;

        for (Entity entity : targets) {
            // Entities that are not LivingEntity are skipped and not counted, so the result is the
            // number of living entities updated. Example: a selector matching two mobs and one
            // dropped item writes two keys and returns 2.
            if (entity instanceof LivingEntity living) {
                // Overwrites any earlier value for this stat; there is no range check, so zero or
                // negative values are stored as given.
                living.getPersistentData().m_128350_(key, value);
                if (!silent) {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fSet §e" + stat + " §ffor §b" + living.m_5446_().getString() + " §fto §6" + value), false);
                }
                count++;
            }
        }
        return count;
    }

    private static int executeEntityRemove(CommandContext<CommandSourceStack> ctx, String stat, boolean silent) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.m_91461_(ctx, "targets");
        String key = "jjcmod.mod." + stat;
        int count = 0;

        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) {
                // Without the key the reader falls back to this stat's default, which has the same
                // effect as setting 1.0 for a multiplier or 0.0 for a bonus.
                living.getPersistentData().m_128473_(key);
                if (!silent) {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fRemoved §e" + stat + " §fmodifier from §b" + living.m_5446_().getString()), false);
                }
                count++;
            }
        }
        return count;
    }

    private static int executeEntityDetect(CommandContext<CommandSourceStack> ctx, String stat, boolean silent) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.m_91461_(ctx, "targets");
        String key = "jjcmod.mod." + stat;
        int count = 0;

        // Define default fallbacks based on the stat type
        float def = getDefaultValue(stat);

        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) {
                // Reads without changing anything, and a missing key shows the default from
                // getDefaultValue. The result is the count of living entities read, not the value,
                // so with silent true only that count comes back.
                float val = living.getPersistentData().m_128441_(key) ? living.getPersistentData().m_128457_(key) : def;
                if (!silent) {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fDetected §e" + stat + " §ffor §b" + living.m_5446_().getString() + " §fas: §6" + val), false);
                }
                count++;
            }
        }
        return count;
    }

    private static int executeEntityClear(CommandContext<CommandSourceStack> ctx, boolean silent) throws CommandSyntaxException {
        Collection<? extends Entity> targets = EntityArgument.m_91461_(ctx, "targets");
        int count = 0;

        for (Entity entity : targets) {
            if (entity instanceof LivingEntity living) {
                // Removes every STATS key, so each stat then reads as its default; global
                // modifiers are unaffected.
                for (String stat : STATS) {
                    living.getPersistentData().m_128473_("jjcmod.mod." + stat);
                }
                if (!silent) {
                    ctx.getSource().m_288197_(() -> Component.m_237113_("§a[JJCMod] §fCleared all entity-specific modifiers for §b" + living.m_5446_().getString()), false);
                }
                count++;
            }
        }
        return count;
    }

    /**
     * Has to agree with the fallbacks in the per-entity reader. The three additive bonus stats
     * default to 0.0 and every other name, including ones not in STATS, to 1.0. Example: "rct_eff"
     * gives 1.0 and "ce_max_bonus" gives 0.0.
     */
    private static float getDefaultValue(String stat) {
        return switch (stat) {
            case "black_flash", "ce_max_bonus", "ce_change_bonus" -> 0.0f;
            default -> 1.0f;
        };
    }
}
