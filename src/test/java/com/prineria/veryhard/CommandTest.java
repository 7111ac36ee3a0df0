/*
 * Runs /veryhard through the server's command dispatcher as players of different permission levels
 * and checks the runtime flag, the chat replies and the root advancement. Each test builds its own
 * server with Worlds.server, which turns the mode on first.
 */
package com.prineria.veryhard;

import static com.prineria.veryhard.Worlds.VERY_HARD;
import static com.prineria.veryhard.Worlds.said;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;

import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void toggleFlipsTheRuntimeFlag() {
        ServerPlayer op = Worlds.join(Worlds.server(VERY_HARD).overworld(), 2);
        Worlds.run(op, "/veryhard toggle");
        assertFalse(VeryHardState.isEnabled());
        // The second run leaves out the slash, still reaches the command and flips the flag back
        // on.
        Worlds.run(op, "veryhard toggle");
        assertTrue(VeryHardState.isEnabled());
        // Both replies stay in the chat record, with the disable reply first and the enable reply
        // last.
        assertTrue(said(op).contains("[Very Hard] Disabled\n"));
        assertTrue(said(op).endsWith("[Very Hard] Enabled\n"));
    }

    @Test
    void setTakesOnlyABooleanAndGrantsRootWhenOn() {
        ServerPlayer op = Worlds.join(Worlds.server(VERY_HARD).overworld(), 2);
        Worlds.run(op, "/veryhard set false");
        assertFalse(VeryHardState.isEnabled());
        // A non-boolean word is rejected by the argument parser, so the flag stays false and the
        // parser's error is shown.
        Worlds.run(op, "/veryhard set maybe");
        assertFalse(VeryHardState.isEnabled());
        assertTrue(said(op).contains("Invalid boolean, expected true or false but found 'maybe'"));
        Worlds.run(op, "/veryhard set true");
        assertTrue(VeryHardState.isEnabled());
        assertTrue(Worlds.announced(op, "Very Hard"));
        // With the chat cleared, awarding an id the mod does not know sends nothing.
        op.messages.clear();
        VeryHardAdvancements.award(op, "very_hard/unknown");
        assertEquals("", said(op));
    }

    @Test
    void statusAndDebugDescribeTheGate() {
        ServerPlayer op = Worlds.join(Worlds.server(VERY_HARD).overworld(), 2);
        Worlds.run(op, "/veryhard status");
        Worlds.run(op, "/veryhard debug");
        // The debug line shows the stored key very_hard while the difficulty the level reports
        // maps to HARD.
        assertTrue(said(op).contains("[Very Hard] Status: Enabled | difficulty-gated: Very Hard or Hard\n"
                + "[Very Hard][DEBUG] enabled=true cfgEnabled=true stored=VERY_HARD storedKey=very_hard"
                + " mappedGetDifficulty=HARD isVeryHard(stored)=true isActive=true\n"));
    }

    @Test
    void onlyOpsHaveTheCommand() {
        // At level 0 the command's requirement hides it, so the toggle is an unknown command and
        // the flag stays on.
        ServerPlayer player = Worlds.join(Worlds.server(VERY_HARD).overworld(), 0);
        Worlds.run(player, "/veryhard toggle");
        assertTrue(VeryHardState.isEnabled());
        assertTrue(said(player).endsWith("Unknown or incomplete command: veryhard toggle\n"));
    }

    @Test
    void joiningWhileActiveGetsTheNoticeAndRootNextTick() {
        MinecraftServer server = Worlds.server(VERY_HARD);
        ServerPlayer player = Worlds.join(server.overworld(), 0);
        // On join the notice is the only message and is red and bold; the root advancement arrives
        // only after the next tick, and a NORMAL server sends no notice.
        assertEquals("Very Hard mode is active.\n", said(player));
        assertEquals(Set.of(ChatFormatting.RED, ChatFormatting.BOLD), player.messages.get(0).getStyle());
        assertFalse(Worlds.announced(player, "Very Hard"));
        server.tickServer();
        assertTrue(Worlds.announced(player, "Very Hard"));
        assertEquals("", said(Worlds.join(Worlds.server(Difficulty.NORMAL).overworld(), 0)));
    }
}
