package com.prineria.veryhard;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.Level;

/**
 * Runtime state source of truth.
 *
 * A static boolean that can be toggled without restarting the server/game. The actual
 * gameplay checks are also gated by the world difficulty.
 */
public class VeryHardState {

    public static final String VERY_HARD_KEY = "very_hard";

    /**
     * Runtime-only flag: it starts as true on every launch and is separate from the config's
     * veryHardEnabled.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
        VeryHardMod.LOGGER.info("[Very Hard Difficulty] Enabled = {}", value);
    }

    public static void toggle() {
        setEnabled(!enabled);
    }

    /**
     * True when the given difficulty is Very Hard.
     */
    public static boolean isVeryHard(Difficulty difficulty) {
        // Matches by serialized name, so any Difficulty whose key is "very_hard" passes; null
        // never does.
        return difficulty != null && VERY_HARD_KEY.equals(difficulty.getSerializedName());
    }

    /**
     * Main gate: the feature toggle, the config switch AND the difficulty level.
     */
    public static boolean isActive(Level level) {
        if (level == null) return false;
        if (!enabled) return false;
        if (!VeryHardConfig.get().veryHardEnabled) return false;
        // Reads the stored level-data difficulty, not level.getDifficulty().
        Difficulty difficulty = level.getLevelData().getDifficulty();
        // Active on Very Hard, and on Hard as well.
        return isVeryHard(difficulty) || difficulty == Difficulty.HARD;
    }

    public static boolean isActive(MinecraftServer server) {
        if (server == null) return false;
        // Server-wide checks follow the overworld's difficulty only.
        return isActive(server.overworld());
    }
}
