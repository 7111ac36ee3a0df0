// Stand-in for the game's player list: joining and broadcasts.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void placeNewPlayer(ServerPlayer player, ServerLevel level) {
        level.addFreshEntity(player);
        players.add(player);
        ServerGamePacketListenerImpl handler = new ServerGamePacketListenerImpl(player);
        // Passes null as the packet sender, unlike Fabric, whose join listeners get a real sender.
        ServerPlayConnectionEvents.JOIN.invoke(l -> l.onPlayReady(handler, null, server));
    }

    public void broadcastSystemMessage(Component message) {
        players.forEach(player -> player.sendSystemMessage(message));
    }
}
