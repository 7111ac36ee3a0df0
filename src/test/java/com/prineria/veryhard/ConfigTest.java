/*
 * Checks how VeryHardConfig writes and reads config/very_hard_config.json: a server start with no
 * file writes the defaults, a partial file takes the rest from the defaults, and an unreadable or
 * empty file leaves the loaded values alone. The file is deleted after every test so no run sees
 * another's config.
 */
package com.prineria.veryhard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The path is relative, so the file goes into a config folder under the working directory.
     */
    private static final Path FILE = Path.of("config", "very_hard_config.json");

    @AfterEach
    void removeFile() throws Exception {
        Files.deleteIfExists(FILE);
    }

    @Test
    void startWritesTheDefaultConfig() throws Exception {
        Files.deleteIfExists(FILE);
        // Building the server alone writes the file; the test never calls load or save itself.
        new MinecraftServer(Difficulty.NORMAL);
        JsonObject json = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertTrue(json.get("veryHardEnabled").getAsBoolean());
        assertTrue(json.get("creeperShockwave").getAsBoolean());
        // This 0.8 matches GameplayTest, where a 10-point hit through a raised shield costs 10 ×
        // (1 − 0.8) = 2 health.
        assertEquals(0.8, json.get("shieldAbsorbFraction").getAsDouble());
        assertEquals(100, json.get("heavyHitShieldCooldownTicks").getAsInt());
    }

    @Test
    void keysMissingFromTheFileKeepTheirDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"hungerDrain\": false}");
        VeryHardConfig.load();
        assertFalse(VeryHardConfig.get().hungerDrain);
        assertTrue(VeryHardConfig.get().shieldNerf);
        assertEquals(1.5, VeryHardConfig.get().saturationDrainMultiplier);
    }

    @Test
    void brokenOrEmptyFileKeepsTheCurrentValues() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"zombieHorde\": false}");
        VeryHardConfig.load();
        // The valid load set zombieHorde to false; the broken and empty files after it must keep
        // that and leave zombieClimbing at its default.
        Files.writeString(FILE, "{ not json");
        VeryHardConfig.load();
        assertFalse(VeryHardConfig.get().zombieHorde);
        Files.writeString(FILE, "");
        VeryHardConfig.load();
        assertFalse(VeryHardConfig.get().zombieHorde);
        assertTrue(VeryHardConfig.get().zombieClimbing);
    }
}
