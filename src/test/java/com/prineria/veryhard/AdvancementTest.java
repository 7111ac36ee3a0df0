/*
 * Checks that each of the mod's custom advancements is announced only when its condition holds,
 * each test pairing a case that earns the title with one that does not. Each test instance gets
 * its own very-hard server, overworld and op-level player, while extra players join through
 * Worlds.join and targets are spawned and killed with the Worlds helpers. Success is read from the
 * recorded chat, so the assertions depend on the exact title text.
 */
package com.prineria.veryhard;

import static com.prineria.veryhard.Worlds.VERY_HARD;
import static com.prineria.veryhard.Worlds.announced;
import static com.prineria.veryhard.Worlds.kill;
import static com.prineria.veryhard.Worlds.spawn;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class AdvancementTest {
    private final MinecraftServer server = Worlds.server(VERY_HARD);
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = Worlds.join(level, 2);

    @Test
    void sniperNeutralizedNeedsMoreThanTwentyBlocks() {
        Arrow arrow = new Arrow();
        arrow.setOwner(player);
        // Passing the arrow together with its owner makes the hit count as a shot by the player.
        DamageSource shot = new DamageSource(null, arrow, player);
        // Twenty blocks out does not earn the title and twenty-one does, so the kill must be
        // strictly farther than 20 blocks.
        spawn(level, new Skeleton(), 20, 0, 0).hurtServer(level, shot, 100.0F);
        assertFalse(announced(player, "Sniper Neutralized"));
        spawn(level, new Skeleton(), 0, 0, 21).hurtServer(level, shot, 100.0F);
        assertTrue(announced(player, "Sniper Neutralized"));
    }

    @Test
    void zombiesOnLaddersAndHordes() {
        // The climbable block sits where the zombie is placed, which makes the next kill a ladder
        // kill.
        level.setBlockAndUpdate(new BlockPos(3, 0, 0), new BlockState(Set.of(BlockTags.CLIMBABLE)));
        kill(player, spawn(level, new Zombie(), 3, 0, 0));
        assertTrue(announced(player, "Watch the Ladder"));
        ServerPlayer fighter = Worlds.join(level, 0);
        spawn(level, new Zombie(), 0, 0, 0).setTarget(fighter);
        // The fighter is made a zombie's target and 40 ticks pass, the same setup GameplayTest
        // uses to see a horde called.
        for (int i = 0; i < 40; i++) server.tickServer();
        // Fourteen kills fall short and the fifteenth earns the title, so the count needed is 15.
        for (int i = 0; i < 14; i++) kill(fighter, spawn(level, new Zombie(), 9, 0, 9));
        assertFalse(announced(fighter, "World War Z"));
        kill(fighter, spawn(level, new Zombie(), 9, 0, 9));
        assertTrue(announced(fighter, "World War Z"));
    }

    @Test
    void youThoughtYouWereSafeAfterAFlank() {
        EnderMan enderman = spawn(level, new EnderMan(), 0, 0, 3);
        // A roll of 0 makes the hurt enderman flank, as 0.1 does in GameplayTest while 0.5 does
        // not; the second enderman never flanks and earns nothing.
        enderman.random = new Random() {
            @Override
            public float nextFloat() {
                return 0.0F;
            }
        };
        enderman.hurtServer(level, new DamageSource(null, player, player), 1.0F);
        kill(player, enderman);
        assertTrue(announced(player, "You Thought You Were Safe"));
        ServerPlayer other = Worlds.join(level, 0);
        kill(other, spawn(level, new EnderMan(), 0, 0, 3));
        assertFalse(announced(other, "You Thought You Were Safe"));
    }

    @Test
    void shellshockedAfterACreeperBlast() {
        Creeper creeper = spawn(level, new Creeper(), 2, 0, 0);
        DamageSource blast = new DamageSource(DamageTypeTags.IS_EXPLOSION, creeper, creeper);
        player.hurtServer(level, blast, 4.0F);
        kill(player, spawn(level, new Zombie(), 5, 0, 5));
        assertTrue(announced(player, "Shellshocked"));
        // With the shockwave feature off, the same creeper blast no longer leads to the title.
        VeryHardConfig.get().creeperShockwave = false;
        ServerPlayer other = Worlds.join(level, 0);
        other.hurtServer(level, blast, 4.0F);
        kill(other, spawn(level, new Zombie(), 5, 0, 5));
        assertFalse(announced(other, "Shellshocked"));
    }

    @Test
    void trueSurvivalistMeansNoDifficultyChangeSeen() {
        kill(player, spawn(level, new EnderDragon(), 0, 50, 0));
        assertTrue(announced(player, "True Survivalist"));
        // The witness is online through both changes and the server ticks after each, since a
        // change is marked on a tick; switching back to very hard does not clear the mark.
        ServerPlayer witness = Worlds.join(level, 0);
        Worlds.run(player, "/difficulty normal");
        server.tickServer();
        Worlds.run(player, "/difficulty very_hard");
        server.tickServer();
        kill(witness, spawn(level, new EnderDragon(), 0, 50, 0));
        assertFalse(announced(witness, "True Survivalist"));
    }

    /**
     * Equips a fresh player with an iron helmet and the given chestplate, optionally adds a totem,
     * and kills the dragon and then the wither.
     */
    private ServerPlayer killBothBosses(Item chestplate, boolean totem) {
        ServerPlayer killer = Worlds.join(level, 0);
        killer.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        killer.setItemSlot(EquipmentSlot.CHEST, new ItemStack(chestplate));
        if (totem) killer.getInventory().add(new ItemStack(Items.TOTEM_OF_UNDYING));
        kill(killer, spawn(level, new EnderDragon(), 0, 50, 0));
        kill(killer, spawn(level, new WitherBoss(), 0, 0, 9));
        return killer;
    }

    @Test
    void godOfPainInIronWithoutATotem() {
        // Chainmail without a totem earns it, while carrying a totem or wearing diamond denies it.
        assertTrue(announced(killBothBosses(Items.CHAINMAIL_CHESTPLATE, false), "God of Pain"));
        assertFalse(announced(killBothBosses(Items.CHAINMAIL_CHESTPLATE, true), "God of Pain"));
        assertFalse(announced(killBothBosses(Items.DIAMOND_CHESTPLATE, false), "God of Pain"));
    }

    @Test
    void graveWalkerAfterTenDaysAwake() {
        ServerPlayer sleeper = Worlds.join(level, 0);
        sleeper.getStats().setValue(sleeper, Stats.CUSTOM.get(Stats.SLEEP_IN_BED), 1);
        // The loop runs 215,999 ticks, one short of 9 × 24000 = 216,000; the next tick reaches
        // that count and awards the player who never slept, while the sleeper's SLEEP_IN_BED stat
        // of 1 keeps them out.
        for (int i = 1; i < 24000 * 9; i++) server.tickServer();
        assertFalse(announced(player, "Grave Walker"));
        server.tickServer();
        assertTrue(announced(player, "Grave Walker"));
        assertFalse(announced(sleeper, "Grave Walker"));
    }
}
