/*
 * Holds feature switches and tunables as public fields of one shared instance, which Gson reads
 * from and writes to a JSON file in the Fabric config directory. load replaces the instance only
 * after a successful non-null parse, and writes the defaults out when no file exists. Callers
 * fetch current values through get each time.
 */
package com.prineria.veryhard;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Config loaded from "config/very_hard_config.json".
 * All toggles default to true (enabled). Set any to false to tame that feature.
 */
public class VeryHardConfig {

    /**
     * Gson skips static fields by default, so only the instance fields below appear in the file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "very_hard_config.json";

    // --- Master settings ---
    public boolean veryHardEnabled = true;

    // --- Shield!!! ---
    public boolean shieldNerf = true;
    public boolean shieldHeavyCooldown = true;

    // --- Hunger ---
    public boolean hungerDrain = true;
    public boolean regenCostPenalty = true;

    // --- Durability ---
    public boolean durabilityPenalty = true;

    // --- Zombie ---
    public boolean zombieHorde = true;
    public boolean zombieClimbing = true;

    // --- Skeleton ---
    public boolean skeletonPredictiveAim = true;
    public boolean skeletonTippedArrows = true;

    // --- Creeper ---
    public boolean creeperShockwave = true;

    // --- Enderman ---
    public boolean endermanFlank = true;

    // --- Phantom ---
    public boolean phantomAggression = true;
    public boolean phantomShieldKnock = true;

    // --- General ---
    public boolean fallDamageDebuff = true;
    public boolean freezingPenalty = true;
    public boolean netherWeakness = true;

    // --- Tunables ---
    public double saturationDrainMultiplier = 1.5;      // hunger drains 1.5x faster
    public double durabilityLossMultiplier = 1.2;       // 20% higher tool damage
    public double shieldAbsorbFraction = 0.80;          // blocks at most 80% of damage
    public int heavyHitShieldCooldownTicks = 100;       // 5 seconds

    /**
     * Starts as defaults so get never returns null, even before load or after a failed read.
     */
    private static VeryHardConfig INSTANCE = new VeryHardConfig();

    public static VeryHardConfig get() {
        return INSTANCE;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        if (Files.exists(path)) {
            try {
                String json = Files.readString(path);
                // Keys missing from the file keep their field defaults because Gson runs the
                // no-argument constructor first; an empty file parses to null and leaves the
                // current instance in place.
                VeryHardConfig loaded = GSON.fromJson(json, VeryHardConfig.class);
                if (loaded != null) {
                    INSTANCE = loaded;
                }
            } catch (IOException | RuntimeException e) {
                // A read or parse error keeps whatever instance was already set and does not
                // overwrite the file.
                VeryHardMod.LOGGER.error("[Very Hard Difficulty] Gagal baca config, guna default.", e);
            }
        } else {
            // A first run writes the defaults out so there is a file to edit.
            INSTANCE = new VeryHardConfig();
            save();
        }
        VeryHardMod.LOGGER.info("[Very Hard Difficulty] Config loaded. veryHardEnabled = {}", INSTANCE.veryHardEnabled);
    }

    public static void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            Files.createDirectories(path.getParent());
            // Serializes whatever instance get would return; I/O failures are only logged.
            Files.writeString(path, GSON.toJson(INSTANCE));
        } catch (IOException e) {
            VeryHardMod.LOGGER.error("[Very Hard Difficulty] Gagal simpan config.", e);
        }
    }
}
