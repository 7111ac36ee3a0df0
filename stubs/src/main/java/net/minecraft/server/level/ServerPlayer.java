// Stand-in for the game's server-side player: name, op level, messages, advancements and stats.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;
    private final int permissionLevel;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private final ServerStatsCounter stats = new ServerStatsCounter();
    /** Every message that reached the player, oldest first. */
    public final List<Component> messages = new ArrayList<>();

    public ServerPlayer(String name, int permissionLevel) {
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public String getName() {
        return name;
    }

    @Override
    public void tick() {
        super.tick();
        getFoodData().tick(this);
    }

    public void sendSystemMessage(Component message) {
        // Messages are only stored for the caller to print, where the game sends them to the
        // client.
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level().getServer(), this, permissionLevel);
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }
}
