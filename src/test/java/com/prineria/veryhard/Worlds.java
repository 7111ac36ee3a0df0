/*
 * Shared helpers for the test classes: build a server, add players and entities, run commands,
 * deal killing blows and read chat back. Player names come from the current online count, so
 * several joins on one server get different names, and announcements are found by matching the
 * advancement chat line in the recorded messages.
 */
package com.prineria.veryhard;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Builds stand-in worlds for the tests; the mod is started by the first server, as the host does. */
final class Worlds {
    /**
     * valueOf throws if VERY_HARD is absent from the enum, which fails every test that touches
     * this class.
     */
    static final Difficulty VERY_HARD = Difficulty.valueOf("VERY_HARD");

    /** A server on the given difficulty, with the mode on and the config as its file says. */
    static MinecraftServer server(Difficulty difficulty) {
        MinecraftServer server = new MinecraftServer(difficulty);
        // Forcing the flag on after construction undoes any toggle an earlier test left behind.
        VeryHardState.setEnabled(true);
        VeryHardConfig.load();
        return server;
    }

    static ServerPlayer join(ServerLevel level, int permissionLevel) {
        PlayerList players = level.getServer().getPlayerList();
        ServerPlayer player = new ServerPlayer("Player" + players.getPlayers().size(), permissionLevel);
        players.placeNewPlayer(player, level);
        return player;
    }

    static <T extends Entity> T spawn(ServerLevel level, T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    static void run(ServerPlayer player, String command) {
        player.level().getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    static void kill(ServerPlayer player, LivingEntity victim) {
        // The 1000 damage is credited to the player, and the tests rely on it killing each victim
        // in one hit.
        victim.hurtServer((ServerLevel) victim.level(), new DamageSource(null, player, player), 1000.0F);
    }

    static String said(ServerPlayer player) {
        StringBuilder all = new StringBuilder();
        // Each message ends with a newline, which the tests' equality and endsWith checks depend
        // on.
        player.messages.forEach(message -> all.append(message.getString()).append('\n'));
        return all.toString();
    }

    static boolean announced(ServerPlayer player, String title) {
        // The closing bracket stops a title such as Very Hard from matching a longer one.
        return said(player).contains(player.getName() + " has made the advancement [" + title + "]");
    }
}
