/*
 * Registers the animatedtitle command, which sends animated title packets to selected players.
 * Only a source that passes m_6761_(2) can use it. The times branch stores fade-in, stay and
 * fade-out values in each player's persistent data. The title, subtitle, actionbar, send and
 * send_sound branches read those values back, with defaults, when they build an
 * S2CAnimatedTitlePacket. The clear branch sends a packet with id -1 and empty text. The trigger
 * branch hands off to AnimatedTitleManager, and every branch returns the number of players
 * affected.
 */
package net.oblafen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;

import net.ellazo.title.TitleDisplayType;
import net.ellazo.title.TitleTrigger;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ColorArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.ixtero.PacketHandler;
import net.ixtero.client.S2CAnimatedTitlePacket;
import net.calnovan.title.AnimatedTitleManager;

/**
 * Holds no state; everything goes through the static register method.
 */
public class AnimatedTitleCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("animatedtitle")
                .requires(cs -> cs.m_6761_(2))

                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        // Add the 'clear' subcommand
                        .then(Commands.m_82127_("clear").executes(context -> {
                            // Clearing works by sending a packet that has id -1, an empty speaker
                            // and message, null sound and icon fields, and zero timings.
                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");

                            for (ServerPlayer player : players) {
                                PacketHandler.sendToPlayer(new S2CAnimatedTitlePacket(-1, "", 0, "", null, 0f, 0f, false, null, 0f, 0f, TitleDisplayType.ACTION_BAR, 0, 0, 0), player);
                            }

                            // The result counts every target, whether or not that player had a
                            // title showing.
                            context.getSource().m_288197_(() -> Component.m_237113_("Cleared animated title for " + players.size() + " players."), true);
                            return players.size();
                        }))

                        .then(Commands.m_82127_("times")
                                .then(Commands.m_82129_("fadeIn", IntegerArgumentType.integer(0))
                                        .then(Commands.m_82129_("stay", IntegerArgumentType.integer(0))
                                                .then(Commands.m_82129_("fadeOut", IntegerArgumentType.integer(0))
                                                        .executes(context -> {

                                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                                            // All three values are bounded at 0 or more by
                                                            // IntegerArgumentType.integer(0), so negative
                                                            // timings cannot be stored.
                                                            int fadeIn = IntegerArgumentType.getInteger(context, "fadeIn");
                                                            int stay = IntegerArgumentType.getInteger(context, "stay");
                                                            int fadeOut = IntegerArgumentType.getInteger(context, "fadeOut");

                                                            for (ServerPlayer player : players) {
                                                                // The timings are stored per player, so only these
                                                                // targets pick them up. Other players keep the
                                                                // defaults of 10, 60 and 20 when a display branch
                                                                // reads them.
                                                                player.getPersistentData().m_128405_("jjc_title_in", fadeIn);
                                                                player.getPersistentData().m_128405_("jjc_title_stay", stay);
                                                                player.getPersistentData().m_128405_("jjc_title_out", fadeOut);
                                                            }

                                                            context.getSource().m_288197_(() -> Component.m_237113_("Set title times for " + players.size() + " players."), true);
                                                            return players.size();
                                                        })))))

                        .then(Commands.m_82127_("trigger")
                                .then(Commands.m_82129_("trigger", StringArgumentType.word())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.m_82981_(Arrays.stream(TitleTrigger.values()).map(Enum::name), builder))
                                        .executes(context -> {
                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                            String triggerName = StringArgumentType.getString(context, "trigger");

                                            try {
                                                // valueOf throws IllegalArgumentException for an
                                                // unknown name, which the catch below turns into an
                                                // error message and a result of 0.
                                                TitleTrigger trigger = TitleTrigger.valueOf(triggerName.toUpperCase());
                                                int success = 0;

                                                for (ServerPlayer player : players) {
                                                    // Reset the cooldown so the trigger fires immediately
                                                    player.getPersistentData().m_128356_("jjclibrary.animated_title.cooldown", 0L);
                                                    // success counts only players for whom
                                                    // triggerMessage returned true, so the command's
                                                    // result can be lower than the number of targets.
                                                    if (AnimatedTitleManager.triggerMessage(player, trigger, null)) {
                                                        success++;
                                                    }
                                                }

                                                if (success > 0) {
                                                    // Copied into a final local because the message
                                                    // lambda cannot capture the mutable counter.
                                                    int finalSuccess = success;
                                                    context.getSource().m_288197_(() -> Component.m_237113_("Triggered title '" + triggerName + "' for " + finalSuccess + " players."), true);
                                                } else {
                                                    // Reported through m_81352_ when no target
                                                    // succeeded. The command still returns 0.
                                                    context.getSource().m_81352_(Component.m_237113_("Failed: No speakers active or no lines found for: " + triggerName));
                                                }

                                                return success;
                                            } catch (IllegalArgumentException e) {
                                                context.getSource().m_81352_(Component.m_237113_("Invalid trigger name: " + triggerName));
                                                return 0;
                                            }
                                        })))

                        .then(Commands.m_82127_("title")
                                .then(Commands.m_82129_("speaker", StringArgumentType.string())
                                        .then(Commands.m_82129_("color", ColorArgument.m_85463_())
                                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                        .executes(ctx -> handleDisplayCommand(ctx, TitleDisplayType.TITLE))))))
                        .then(Commands.m_82127_("subtitle")
                                .then(Commands.m_82129_("speaker", StringArgumentType.string())
                                        .then(Commands.m_82129_("color", ColorArgument.m_85463_())
                                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                        .executes(ctx -> handleDisplayCommand(ctx, TitleDisplayType.SUBTITLE))))))
                        .then(Commands.m_82127_("actionbar")
                                .then(Commands.m_82129_("speaker", StringArgumentType.string())
                                        .then(Commands.m_82129_("color", ColorArgument.m_85463_())
                                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                        .executes(ctx -> handleDisplayCommand(ctx, TitleDisplayType.ACTION_BAR))))))
                        .then(Commands.m_82127_("send")
                                .then(Commands.m_82129_("speaker", StringArgumentType.string())
                                        .then(Commands.m_82129_("color", ColorArgument.m_85463_())
                                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                        .executes(ctx -> handleDisplayCommand(ctx, TitleDisplayType.ACTION_BAR))))))

                        .then(Commands.m_82127_("send_sound")
                                .then(Commands.m_82129_("speaker", StringArgumentType.string())
                                        .then(Commands.m_82129_("color", ColorArgument.m_85463_())
                                                .then(Commands.m_82129_("sound", ResourceLocationArgument.m_106984_())
                                                        .suggests(SuggestionProviders.f_121643_)
                                                        .then(Commands.m_82129_("pitch", FloatArgumentType.floatArg(0.0f, 2.0f))
                                                                .then(Commands.m_82129_("message", MessageArgument.m_96832_())
                                                                        .executes(context -> {
                                                                            Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
                                                                            String speaker = StringArgumentType.getString(context, "speaker");

                                                                            ChatFormatting colorFormat = ColorArgument.m_85466_(context, "color");
                                                                            Integer colorVal = colorFormat.m_126665_();
                                                                            // m_126665_ can return null, for example for a
                                                                            // formatting code that has no colour, so the code
                                                                            // falls back to white, 0xFFFFFF.
                                                                            int color = (colorVal != null) ? colorVal : 0xFFFFFF;

                                                                            ResourceLocation sound = ResourceLocationArgument.m_107011_(context, "sound");
                                                                            float pitch = FloatArgumentType.getFloat(context, "pitch");
                                                                            // The message argument is flattened to plain text
                                                                            // with getString, so any styling in the component is
                                                                            // dropped.
                                                                            String message = MessageArgument.m_96835_(context, "message").getString();

                                                                            for (ServerPlayer player : players) {
                                                                                // Each timing falls back on its own. A player with
                                                                                // only jjc_title_stay = 100 stored gets in = 10,
                                                                                // stay = 100 and out = 20.
                                                                                int in = player.getPersistentData().m_128441_("jjc_title_in") ? player.getPersistentData().m_128451_("jjc_title_in") : 10;
                                                                                int stay = player.getPersistentData().m_128441_("jjc_title_stay") ? player.getPersistentData().m_128451_("jjc_title_stay") : 60;
                                                                                int out = player.getPersistentData().m_128441_("jjc_title_out") ? player.getPersistentData().m_128451_("jjc_title_out") : 20;

                                                                                // Unlike handleDisplayCommand, this branch uses the
                                                                                // caller's sound and pitch, and it always shows the
                                                                                // title on the action bar.
                                                                                PacketHandler.sendToPlayer(new S2CAnimatedTitlePacket(
                                                                                        -1,
                                                                                        speaker,
                                                                                        color,
                                                                                        message,
                                                                                        sound,
                                                                                        pitch,
                                                                                        0.4f,
                                                                                        false,
                                                                                        null,
                                                                                        0, 0,
                                                                                        TitleDisplayType.ACTION_BAR,
                                                                                        in, stay, out
                                                                                ), player);
                                                                            }
                                                                            context.getSource().m_288197_(() -> Component.m_237113_("Sent custom animated title with sound to " + players.size() + " players."), true);
                                                                            return players.size();
                                                                        })))))))));
    }

    /**
     * Shared body of the title, subtitle, actionbar and send branches. It reads the targets,
     * speaker, colour and message, resolves each player's stored timings, and sends one packet per
     * player with a fixed note-block sound at pitch 1.6. It returns the number of targets. An
     * error from EntityArgument, such as a selector that matches no player, propagates as a
     * CommandSyntaxException.
     */
    private static int handleDisplayCommand(CommandContext<CommandSourceStack> context, TitleDisplayType type) throws CommandSyntaxException {
        Collection<ServerPlayer> players = EntityArgument.m_91477_(context, "targets");
        String speaker = StringArgumentType.getString(context, "speaker");

        ChatFormatting colorFormat = ColorArgument.m_85466_(context, "color");
        Integer colorVal = colorFormat.m_126665_();
        // Colour falls back to white in the same way as in send_sound.
        int color = (colorVal != null) ? colorVal : 0xFFFFFF;

        String message = MessageArgument.m_96835_(context, "message").getString();
        // Created once and shared by every packet in the loop.
        ResourceLocation defaultSound = new ResourceLocation("minecraft", "block.note_block.pling");

        for (ServerPlayer player : players) {
            // Uses the same per-player lookup and defaults of 10, 60 and 20 as send_sound, so
            // values from the times branch apply to both.
            int in = player.getPersistentData().m_128441_("jjc_title_in") ? player.getPersistentData().m_128451_("jjc_title_in") : 10;
            int stay = player.getPersistentData().m_128441_("jjc_title_stay") ? player.getPersistentData().m_128451_("jjc_title_stay") : 60;
            int out = player.getPersistentData().m_128441_("jjc_title_out") ? player.getPersistentData().m_128451_("jjc_title_out") : 20;

            PacketHandler.sendToPlayer(new S2CAnimatedTitlePacket(
                    -1,
                    speaker,
                    color,
                    message,
                    defaultSound,
                    1.6f,
                    0.4f,
                    false,
                    null,
                    0, 0,
                    type,
                    in, stay, out
            ), player);
        }

        // type.name() gives the enum constant, so the send branch reports "ACTION_BAR".
        context.getSource().m_288197_(() -> Component.m_237113_("Sent " + type.name() + " to " + players.size() + " players."), true);
        return players.size();
    }
}
