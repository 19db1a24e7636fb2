// Stand-in for Minecraft 1.20.1: a parsed target selector (@a @p @s @e @r, or a player name).
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.annotation.Nullable;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final char kind;
    @Nullable private final String playerName;

    /** kind is the selector letter, or 0 for a player name. */
    public EntitySelector(char kind, @Nullable String playerName) {
        this.kind = kind;
        this.playerName = playerName;
    }

    /** Whether it may select non-players (@s may be a player, so it is allowed where players are required). */
    public boolean includesEntities() { return kind == 'e'; }

    public List<? extends Entity> findEntities(CommandSourceStack source) {
        List<ServerPlayer> players = new ArrayList<>(source.getLevel().m_6907_().stream().map(p -> (ServerPlayer) p).toList());
        switch (kind) {
            case 'a': return players;
            case 'e': return source.getLevel().getAllEntities().stream().filter(Entity::m_6084_).toList();
            case 's': return source.getEntity() == null ? List.of() : List.of(source.getEntity());
            case 'p':
                return players.stream().min(Comparator.comparingDouble(p -> p.m_20238_(source.getPosition()))).map(List::of).orElse(List.of());
            case 'r':
                return players.isEmpty() ? List.of() : List.of(players.get(source.getLevel().f_46441_.m_188503_(players.size())));
            default:
                return players.stream().filter(p -> p.getName().getString().equalsIgnoreCase(playerName)).toList();
        }
    }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        return findEntities(source).stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }
}
