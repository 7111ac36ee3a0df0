/*
 * Checks the added VERY_HARD difficulty: its place in the enum, its serialized name, how a level
 * reports it, and how a /difficulty change is tracked.
 */
package com.prineria.veryhard;

import static com.prineria.veryhard.Worlds.VERY_HARD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

import org.junit.jupiter.api.Test;

class DifficultyTest {

    @Test
    void veryHardIsAddedAndReportedAsHard() {
        Difficulty[] values = Difficulty.values();
        assertEquals(VERY_HARD, values[values.length - 1]);
        // Ordinal 4 follows vanilla's four values, so VERY_HARD is appended last.
        assertEquals(4, VERY_HARD.ordinal());
        assertEquals("very_hard", VERY_HARD.getSerializedName());
        ServerLevel level = Worlds.server(VERY_HARD).overworld();
        // Game code asking the level sees HARD, while the level data keeps the stored VERY_HARD.
        assertEquals(Difficulty.HARD, level.getDifficulty());
        assertEquals(VERY_HARD, level.getLevelData().getDifficulty());
    }

    @Test
    void otherDifficultiesAreReportedUnchanged() {
        assertEquals(Difficulty.HARD, Worlds.server(Difficulty.HARD).overworld().getDifficulty());
    }

    @Test
    void aChangeMarksOnlinePlayersAndVeryHardGrantsRoot() {
        MinecraftServer server = Worlds.server(Difficulty.NORMAL);
        ServerPlayer player = Worlds.join(server.overworld(), 2);
        // A tick before the change shows that joining alone does not mark the player; after the
        // command, one tick marks them and grants the root advancement.
        server.tickServer();
        assertFalse(VeryHardAdvancements.everChangedDifficulty(player));
        Worlds.run(player, "/difficulty very_hard");
        server.tickServer();
        assertTrue(VeryHardAdvancements.everChangedDifficulty(player));
        assertTrue(Worlds.announced(player, "Very Hard"));
    }
}
