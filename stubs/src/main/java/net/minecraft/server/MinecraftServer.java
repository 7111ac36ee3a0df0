// Stand-in for the game's dedicated server: overworld and nether on one level data, players, commands and the tick.
package net.minecraft.server;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.Commands;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class MinecraftServer {
    private static boolean modsInitialized;
    private final LevelData levelData;
    private final ServerLevel overworld;
    private final ServerLevel nether;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands;

    public MinecraftServer(Difficulty difficulty) {
        // Main entrypoints run when the first server is built, not at launch as under Fabric
        // Loader.
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        levelData = new LevelData(difficulty);
        overworld = new ServerLevel(this, levelData, Level.OVERWORLD);
        nether = new ServerLevel(this, levelData, Level.NETHER);
        commands = new Commands(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public ServerLevel getLevel(Identifier dimension) {
        // Any dimension but the nether gives the overworld, where the game returns null for a
        // level it lacks.
        return dimension == Level.NETHER ? nether : overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    public Commands getCommands() {
        return commands;
    }

    public void setDifficulty(Difficulty difficulty) {
        levelData.setDifficulty(difficulty);
    }

    public void tickServer() {
        // Day time advances every tick whatever the daylight-cycle rule says.
        levelData.setDayTime(levelData.getDayTime() + 1);
        for (ServerLevel level : List.of(overworld, nether)) {
            level.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoke(l -> l.onEndTick(this));
    }
}
