/*
 * Wires Fabric server events to the difficulty rules and to advancement tracking, each handler
 * first checking VeryHardState.isActive and, where there is one, the matching config switch.
 * Damage events open the shellshock window and apply the fall slowdown. Death events route player
 * kills to VeryHardAdvancements by entity type. A per-level tick keeps weakness on players in the
 * Nether, and a server tick watches the overworld difficulty and feeds the no-sleep streak, using
 * the static lastDifficulty across ticks.
 */
package com.prineria.veryhard;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.level.Level;

/**
 * Server-side gameplay hooks that make Very Hard Difficulty feel harder.
 */
public class VeryHardEventHandler {

    public static void register() {
        // --- Player damage taken (any source) -> Creeper shockwave mark, fall damage debuff ---
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (!(entity instanceof ServerPlayer player)) return;
            if (!VeryHardState.isActive(player.level())) return;
            // The shockwave check comes before the fall-damage returns, so turning off
            // fallDamageDebuff does not stop the shellshock window.
            if (VeryHardConfig.get().creeperShockwave && source.is(DamageTypeTags.IS_EXPLOSION)
                    && source.getDirectEntity() instanceof Creeper) {
                VeryHardAdvancements.onShockwave(player);
            }
            if (!VeryHardConfig.get().fallDamageDebuff) return;
            if (!source.is(DamageTypeTags.IS_FALL)) return;
            // The threshold uses baseDamageTaken, not damageTaken; e.g. 5.0 applies the effect and
            // 4.5 does not.
            if (baseDamageTaken < 5) return;

            // Slowness II for 200 ticks, which is ten seconds at the normal twenty ticks per
            // second.
            player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 1));
        });

        // --- Entity killed by a player -> track kills for advancements ---
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // getEntity is the responsible entity, so kills by a player's arrow or other
            // projectile also count.
            Entity attacker = source.getEntity();
            if (!(attacker instanceof ServerPlayer player)) return;
            if (!VeryHardState.isActive(player.level())) return;

            // Runs for every kill type, before the type dispatch.
            VeryHardAdvancements.onMobKilled(player, entity);

            // The else-if chain sends each victim to at most one handler, chosen by the first
            // class it matches.
            if (entity instanceof Zombie zombie) {
                VeryHardAdvancements.onZombieKilledByPlayer(player, zombie);
            } else if (entity instanceof Skeleton) {
                VeryHardAdvancements.onSkeletonKilledByPlayer(player, entity);
            } else if (entity instanceof EnderMan) {
                VeryHardAdvancements.onEndermanKilled(player);
            } else if (entity instanceof EnderDragon) {
                // Passes true only when this player has never been marked for a difficulty change.
                VeryHardAdvancements.onDragonKilled(player, !VeryHardAdvancements.everChangedDifficulty(player));
            } else if (entity instanceof WitherBoss) {
                VeryHardAdvancements.onWitherKilled(player);
            }
        });

        // --- Nether weakness tick ---
        ServerTickEvents.END_LEVEL_TICK.register(level -> {
            if (!(level instanceof ServerLevel serverLevel)) return;
            // The callback fires for every level, so every dimension except the Nether is skipped
            // here.
            if (level.dimension() != Level.NETHER) return;
            if (!VeryHardState.isActive(level)) return;
            if (!VeryHardConfig.get().netherWeakness) return;

            for (ServerPlayer player : serverLevel.players()) {
                boolean protectedByPotion = player.hasEffect(MobEffects.RESISTANCE)
                        || player.hasEffect(MobEffects.FIRE_RESISTANCE);
                // Either effect exempts the player for this tick.
                if (protectedByPotion) continue;
                // Apply short weakness each tick to keep effect active
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0, true, false, false));
            }
        });

        // --- Server tick: difficulty change detection + grave walker sleep tracking ---
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Reads the stored overworld difficulty, the same value isActive checks.
            Difficulty current = server.overworld().getLevelData().getDifficulty();
            // lastDifficulty is null before the first tick, so the first reading is recorded
            // without marking anyone.
            if (lastDifficulty != null && current != lastDifficulty) {
                boolean veryHard = VeryHardState.isVeryHard(current);
                for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                    VeryHardAdvancements.onDifficultyChanged(p);
                    if (veryHard) {
                        VeryHardAdvancements.award(p, VeryHardAdvancements.ROOT);
                    }
                }
            }
            lastDifficulty = current;

            // Streak tracking runs only while the overworld passes the gate; the difficulty watch
            // above runs regardless.
            if (!VeryHardState.isActive(server)) return;
            // One game day per 24000 ticks; e.g. a clock of 50000 gives day 2.
            long day = server.overworld().getOverworldClockTime() / 24000L;
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                // slept is true when the player's sleep statistic is above zero and their level's
                // time of day is under 12000; e.g. a clock of 50000 gives 50000 % 24000 = 2000.
                boolean slept = p.getStats().getValue(Stats.CUSTOM.get(
                        Stats.SLEEP_IN_BED)) > 0
                        && p.level().getOverworldClockTime() % 24000 < 12000;
                VeryHardAdvancements.tickGraveWalker(p, day, slept, false);
            }
        });
    }

    private static Difficulty lastDifficulty = null;
}
