// Stand-in for the game's server level; it inherits getDifficulty() from Level.
package net.minecraft.server.level;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level {

    public ServerLevel(MinecraftServer server, LevelData levelData, Identifier dimension) {
        super(server, levelData, dimension);
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /**
     * Only ticks entities and fires the event; the game also advances time and weather.
     */
    public void tick() {
        List.copyOf(entities).forEach(Entity::tick);
        ServerTickEvents.END_LEVEL_TICK.invoke(l -> l.onEndTick(this));
    }
}
