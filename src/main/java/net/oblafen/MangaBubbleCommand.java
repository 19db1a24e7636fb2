/*
 * Registers the mangabubble command, which shows a text bubble on each targeted entity through
 * ChantHelper.broadcastMangaBubble. Only a source that passes m_6761_(2) can use it. After the
 * targets and a duration, the caller can optionally give a position and, after that, a scale.
 * Leaving either out gives position 0 and scale 1.0. The three execute branches differ only in
 * which of those values they read, and each returns the number of entities it processed.
 */
package net.oblafen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.ellazo.util.ChantHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class MangaBubbleCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("mangabubble")
                .requires(source -> source.m_6761_(2))

                .then(Commands.m_82129_("targets", EntityArgument.m_91460_())
                        .then(Commands.m_82129_("duration", IntegerArgumentType.integer(1, 10000))
                                .then(Commands.m_82129_("position", IntegerArgumentType.integer(0, 3))
                                        .then(Commands.m_82129_("scale", FloatArgumentType.floatArg(0.1f, 10.0f))
                                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                        .executes(context -> {
                                                            Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
                                                            int duration = IntegerArgumentType.getInteger(context, "duration");
                                                            String message = MessageArgument.m_96835_(context, "message").getString();
                                                            int position = IntegerArgumentType.getInteger(context, "position");
                                                            float scale = FloatArgumentType.getFloat(context, "scale");

                                                            // count is raised once per target after each
                                                            // broadcast call, so it equals the number of targets
                                                            // unless a call throws partway through.
                                                            int count = 0;
                                                            for (Entity target : targets) {
                                                                ChantHelper.broadcastMangaBubble(target, message, duration, position, scale);
                                                                count++;
                                                            }
                                                            // The copy is needed because the feedback lambda can
                                                            // only capture an effectively final variable.
                                                            int finalCount = count;
                                                            context.getSource().m_288197_(() -> Component.m_237113_("Displayed manga bubble on " + finalCount + " entities (Pos: " + position + ", Scale: " + scale + ")"), true);
                                                            return count;
                                                        })))
                                        .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                .executes(context -> {
                                                    Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
                                                    int duration = IntegerArgumentType.getInteger(context, "duration");
                                                    String message = MessageArgument.m_96835_(context, "message").getString();
                                                    int position = IntegerArgumentType.getInteger(context, "position");

                                                    int count = 0;
                                                    for (Entity target : targets) {
                                                        // The scale is fixed at 1.0f, matching the default
                                                        // used in the shortest form.
                                                        ChantHelper.broadcastMangaBubble(target, message, duration, position, 1.0f);
                                                        count++;
                                                    }
                                                    int finalCount = count;
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Displayed manga bubble on " + finalCount + " entities at position " + position), true);
                                                    return count;
                                                })))
                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                        .executes(context -> {
                                            Collection<? extends Entity> targets = EntityArgument.m_91461_(context, "targets");
                                            int duration = IntegerArgumentType.getInteger(context, "duration");
                                            String message = MessageArgument.m_96835_(context, "message").getString();

                                            int count = 0;
                                            for (Entity target : targets) {
                                                ChantHelper.broadcastMangaBubble(target, message, duration, 0, 1.0f);
                                                count++;
                                            }
                                            int finalCount = count;
                                            // This feedback omits position and scale, because this
                                            // form used only the defaults.
                                            context.getSource().m_288197_(() -> Component.m_237113_("Displayed manga bubble on " + finalCount + " entities."), true);
                                            return count;
                                        })))));
    }
}
