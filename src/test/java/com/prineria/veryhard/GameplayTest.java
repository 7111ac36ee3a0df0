/*
 * Exercises each gameplay rule of the mode on a very-hard server and checks its measured result:
 * fall slowness, Nether weakness, leaking shields and their cooldowns, faster hunger, extra armour
 * wear, climbing and horde-calling zombies, skeleton arrows, flanking endermen and phantoms
 * knocking shields away, and finally that nothing changes when the mode is off. Chance-based rules
 * are pinned by replacing an entity's random with rolling(), and each test gets a fresh server and
 * op player through its instance fields.
 */
package com.prineria.veryhard;

import static com.prineria.veryhard.Worlds.VERY_HARD;
import static com.prineria.veryhard.Worlds.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.skeleton.AbstractSkeleton;
import net.minecraft.world.entity.monster.skeleton.Skeleton;
import net.minecraft.world.entity.monster.skeleton.Stray;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GameplayTest {
    private final MinecraftServer server = Worlds.server(VERY_HARD);
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = Worlds.join(level, 2);

    /** A random source whose nextFloat is always the given roll. */
    private static Random rolling(float roll) {
        return new Random() {
            @Override
            public float nextFloat() {
                return roll;
            }
        };
    }

    /**
     * There is no attacker, so only the rules keyed on fall damage apply.
     */
    private static DamageSource fall() {
        return new DamageSource(DamageTypeTags.IS_FALL, null, null);
    }

    /**
     * Putting the shield in use is what makes it count as raised for the shield rules.
     */
    private void raiseShield(ServerPlayer target) {
        target.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        target.startUsingItem(InteractionHand.OFF_HAND);
    }

    @Test
    void hardFallsSlowThePlayer() {
        // A 5-point fall gives Slowness II (amplifier 1) for 200 ticks, while a 4-point fall gives
        // none, so the cut-off lies above 4.
        player.hurtServer(level, fall(), 5.0F);
        assertEquals(new MobEffectInstance(MobEffects.SLOWNESS, 200, 1), player.getEffect(MobEffects.SLOWNESS));
        ServerPlayer other = Worlds.join(level, 0);
        other.hurtServer(level, fall(), 4.0F);
        assertFalse(other.hasEffect(MobEffects.SLOWNESS));
    }

    @Test
    void theNetherWeakensUnprotectedPlayers() {
        ServerLevel nether = server.getLevel(Level.NETHER);
        ServerPlayer exposed = Worlds.join(nether, 0);
        ServerPlayer resistant = Worlds.join(nether, 0);
        resistant.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 600, 0));
        // One tick lets the Nether rule run: only the unprotected Nether player is weakened, and
        // the overworld player shows that the rule is tied to the dimension.
        server.tickServer();
        assertTrue(exposed.hasEffect(MobEffects.WEAKNESS));
        assertFalse(resistant.hasEffect(MobEffects.WEAKNESS));
        assertFalse(player.hasEffect(MobEffects.WEAKNESS));
    }

    @Test
    void shieldsLeakAndHeavyHitsLowerThem() {
        Zombie zombie = spawn(level, new Zombie(), 1, 0, 0);
        raiseShield(player);
        // A 10-point zombie hit through the shield leaks 20 − 18 = 2 points, the 20% left by the
        // default 0.8 absorb fraction, and counts as heavy, so the shield gets a 100-tick cooldown
        // and is lowered.
        player.hurtServer(level, new DamageSource(null, zombie, zombie), 10.0F);
        assertEquals(18.0F, player.getHealth(), 0.001F);
        assertEquals(100, player.getCooldowns().getCooldown(new ItemStack(Items.SHIELD)));
        assertTrue(player.getUseItem().isEmpty());
        assertTrue(Worlds.announced(player, "Parry This"));
        // Explosions, iron golems and ravagers count as heavy even for 1 point of damage.
        for (DamageSource heavy : List.of(new DamageSource(DamageTypeTags.IS_EXPLOSION, null, null),
                new DamageSource(null, new IronGolem(), new IronGolem()), new DamageSource(null, new Ravager(), new Ravager()))) {
            ServerPlayer target = Worlds.join(level, 0);
            raiseShield(target);
            target.hurtServer(level, heavy, 1.0F);
            assertEquals(100, target.getCooldowns().getCooldown(new ItemStack(Items.SHIELD)));
        }
        // A 5-point zombie hit is not heavy: there is no cooldown and the shield stays in use.
        ServerPlayer light = Worlds.join(level, 0);
        raiseShield(light);
        light.hurtServer(level, new DamageSource(null, zombie, zombie), 5.0F);
        assertEquals(0, light.getCooldowns().getCooldown(new ItemStack(Items.SHIELD)));
        assertTrue(light.getUseItem().is(Items.SHIELD));
    }

    @Test
    void hungerDrainsFaster() {
        player.causeFoodExhaustion(0.1F);
        // 0.1 exhaustion is recorded as 0.15, a factor of 1.5.
        assertEquals(0.15F, player.getFoodData().getExhaustionLevel(), 0.0001F);
    }

    @Test
    void spentSaturationCostsExtraExhaustion() {
        player.getFoodData().addExhaustion(4.5F);
        // Minecraft's food logic spends exhaustion in steps of 4, so 4.5 costs one saturation
        // point and would leave 0.5; the expected 1.5 is that plus 1.0 charged for the spent
        // saturation.
        server.tickServer();
        assertEquals(4.0F, player.getFoodData().getSaturationLevel());
        assertEquals(1.5F, player.getFoodData().getExhaustionLevel(), 0.0001F);
    }

    @Test
    void hitsWearArmourExtra() {
        ItemStack helmet = new ItemStack(Items.IRON_HELMET);
        ItemStack boots = new ItemStack(Items.IRON_BOOTS);
        boots.setDamageValue(194);
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        player.setItemSlot(EquipmentSlot.FEET, boots);
        // A 7-point fall wears the helmet by 2, while the boots, one point short of the 195
        // durability of iron boots, go only from 194 to 195.
        player.hurtServer(level, fall(), 7.0F);
        assertEquals(2, helmet.getDamageValue());
        assertEquals(195, boots.getDamageValue());
        // With shieldNerf off and a shield raised, a second fall adds no wear, so the helmet stays
        // at 2.
        VeryHardConfig.get().shieldNerf = false;
        raiseShield(player);
        player.hurtServer(level, fall(), 7.0F);
        assertEquals(2, helmet.getDamageValue());
    }

    @Test
    void zombiesClimbAndCallTheHorde() {
        // The climber stands in a climbable block, pushing against a wall after falling 3 blocks;
        // after the ticks it rises at 0.14 and its fall distance is reset.
        Zombie climber = spawn(level, new Zombie(), 5, 64, 5);
        level.setBlockAndUpdate(new BlockPos(5, 64, 5), new BlockState(Set.of(BlockTags.CLIMBABLE)));
        climber.horizontalCollision = true;
        climber.fallDistance = 3.0;
        Zombie caller = spawn(level, new Zombie(), 0, 0, 0);
        caller.setTarget(player);
        // The horde call reaches the zombie 30 blocks from the caller but not the one 40 away, so
        // its range lies between those two distances.
        Zombie near = spawn(level, new Zombie(), 30, 0, 0);
        Zombie far = spawn(level, new Zombie(), -40, 0, 0);
        for (int i = 0; i < 40; i++) server.tickServer();
        assertEquals(0.14, climber.getDeltaMovement().y, 1e-9);
        assertEquals(0.0, climber.fallDistance);
        assertSame(player, near.getTarget());
        assertNull(far.getTarget());
    }

    private Arrow shoot(AbstractSkeleton skeleton) {
        skeleton.performRangedAttack(player, 1.0F);
        // The box spans 99 blocks each way from the origin and the filter keeps only this
        // skeleton's arrows; get(0) throws if none was fired.
        return level.getEntitiesOfClass(Arrow.class, new AABB(-99, -99, -99, 99, 99, 99), a -> a.getOwner() == skeleton).get(0);
    }

    @Test
    void skeletonsTipArrowsAndLeadMovingTargets() {
        // The player is 16 blocks down z and moving 0.2 per tick along x; an x/z slope near 2/16
        // means aiming 2 blocks ahead, the distance covered in 10 ticks.
        player.setPos(0, 0, 16);
        player.setDeltaMovement(0.2, 0, 0);
        Skeleton skeleton = spawn(level, new Skeleton(), 0, 0, 0);
        // A roll of 0.1 tips the arrow with exactly one effect, poison or slowness.
        skeleton.random = rolling(0.1F);
        Arrow arrow = shoot(skeleton);
        assertEquals(1, arrow.getEffects().size());
        assertTrue(Set.of(MobEffects.POISON, MobEffects.SLOWNESS).contains(arrow.getEffects().get(0).effect()));
        Vec3 flight = arrow.getDeltaMovement();
        assertEquals(2.0 / 16, flight.x / flight.z, 0.06);
        Stray stray = spawn(level, new Stray(), 0, 0, 0);
        stray.random = rolling(0.5F);
        assertEquals(List.of(new MobEffectInstance(MobEffects.SLOWNESS, 600, 0)), shoot(stray).getEffects());
        // With predictive aim off, the same moving target gets a slope near 0, meaning no lead.
        VeryHardConfig.get().skeletonPredictiveAim = false;
        Skeleton plain = spawn(level, new Skeleton(), 0, 0, 0);
        flight = shoot(plain).getDeltaMovement();
        assertEquals(0.0, flight.x / flight.z, 0.06);
    }

    @Test
    void hurtEndermenFlankThePlayer() {
        EnderMan enderman = spawn(level, new EnderMan(), 0, 0, 3);
        // A roll of 0.1 makes the hit enderman teleport from z 3 to z −2, 5 blocks across the
        // origin, and target its attacker; at 0.5 it stays put with no target.
        enderman.random = rolling(0.1F);
        enderman.hurtServer(level, new DamageSource(null, player, player), 1.0F);
        assertEquals(-2.0, enderman.getZ(), 1e-9);
        assertSame(player, enderman.getTarget());
        EnderMan calm = spawn(level, new EnderMan(), 0, 0, 3);
        calm.random = rolling(0.5F);
        calm.hurtServer(level, new DamageSource(null, player, player), 1.0F);
        assertEquals(3.0, calm.getZ());
        assertNull(calm.getTarget());
    }

    @Test
    void phantomsKnockShieldsAway() {
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.SHIELD));
        Mob zombie = spawn(level, new Zombie(), 1, 0, 0);
        // Even the lowest roll does not let a zombie strip the shield; a phantom at 0.1 knocks it
        // out of the hand and drops exactly one shield item within 2 blocks.
        zombie.random = rolling(0.0F);
        zombie.doHurtTarget(level, player);
        assertTrue(player.getItemBySlot(EquipmentSlot.MAINHAND).is(Items.SHIELD));
        Mob phantom = spawn(level, new Phantom(), 1, 0, 0);
        phantom.random = rolling(0.1F);
        phantom.doHurtTarget(level, player);
        assertTrue(player.getItemBySlot(EquipmentSlot.MAINHAND).isEmpty());
        AABB around = player.getBoundingBox().inflate(2);
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, around, item -> item.getItem().is(Items.SHIELD)).size());
    }

    @Test
    void nothingHappensWhenTheModeIsOff() {
        for (boolean configOff : new boolean[] {true, false}) {
            // The first pass uses a very-hard server with the config switch off; the second turns
            // the switch back on but uses a NORMAL server, so each gate is shown to stop the rules
            // on its own.
            ServerLevel at = configOff ? level : Worlds.server(Difficulty.NORMAL).overworld();
            VeryHardConfig.get().veryHardEnabled = !configOff;
            ServerPlayer target = Worlds.join(at, 0);
            ItemStack helmet = new ItemStack(Items.IRON_HELMET);
            target.setItemSlot(EquipmentSlot.HEAD, helmet);
            raiseShield(target);
            target.hurtServer(at, new DamageSource(DamageTypeTags.IS_EXPLOSION, null, null), 10.0F);
            target.hurtServer(at, fall(), 5.0F);
            target.causeFoodExhaustion(0.1F);
            assertEquals(20.0F, target.getHealth());
            assertEquals(0, helmet.getDamageValue());
            assertEquals(0, target.getCooldowns().getCooldown(new ItemStack(Items.SHIELD)));
            assertFalse(target.hasEffect(MobEffects.SLOWNESS));
            assertEquals(0.1F, target.getFoodData().getExhaustionLevel(), 0.0001F);
        }
    }
}
