package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardAdvancements;
import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shield nerf for players.
 *
 * <p>At the return of {@link LivingEntity#applyItemBlocking} the blocked amount is
 * scaled down by the configured absorb fraction, so part of the hit leaks through.
 *
 * <p>Heavy hits (explosions, iron golems, ravagers, or at least three full hearts
 * of damage) also put a held shield on cooldown and lower it.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Inject(method = "applyItemBlocking", at = @At("RETURN"), cancellable = true)
    private void veryhard$shieldLeak(ServerLevel level, DamageSource source, float amount,
                                     CallbackInfoReturnable<Float> cir) {
        if (!((Object) this instanceof Player player)) {
            return;
        }
        if (!VeryHardState.isActive(player.level())) {
            return;
        }
        // The return value is the amount the shield blocked. Zero or less means no block, so there
        // is nothing to nerf or cool down.
        float blocked = cir.getReturnValueF();
        if (blocked <= 0.0F) {
            return;
        }

        if (VeryHardConfig.get().shieldNerf) {
            // Keep only absorbFraction of the blocked amount.
            float absorb = (float) VeryHardConfig.get().shieldAbsorbFraction;
            // For example, 8 blocked with a fraction of 0.5 keeps 4 blocked, and the other 4
            // reaches the player.
            cir.setReturnValue(blocked * absorb);
        }

        // Heaviness is judged on the raw incoming amount, not on the blocked or leaked part.
        if (!VeryHardConfig.get().shieldHeavyCooldown || !veryhard$isHeavyHit(source, amount)) {
            return;
        }
        ItemStack using = player.getUseItem();
        // Only a shield being actively used is put on cooldown and lowered.
        if (!using.is(Items.SHIELD)) {
            return;
        }
        player.getCooldowns().addCooldown(using, VeryHardConfig.get().heavyHitShieldCooldownTicks);
        player.stopUsingItem(); // lower the shield
        if (player instanceof ServerPlayer sp) {
            VeryHardAdvancements.onShieldCooldown(sp);
        }
    }

    private static boolean veryhard$isHeavyHit(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            return true;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof IronGolem || attacker instanceof Ravager) {
            return true;
        }
        // 6.0 damage is three full hearts, at 2 points per heart.
        return amount >= 6.0F;
    }
}
