// Stand-in for the game's command source: a player with an op level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** To the source; with broadcast, to the other online ops too. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        player.sendSystemMessage(text);
        if (broadcast) {
            // Other ops get the bare text here, where the game wraps it as a grey italic admin
            // notice and honours the command-feedback rule.
            server.getPlayerList().getPlayers().stream()
                    .filter(op -> op != player && op.createCommandSourceStack().hasPermission(2))
                    .forEach(op -> op.sendSystemMessage(text));
        }
    }

    public void sendFailure(Component message) {
        player.sendSystemMessage(message);
    }
}
