package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hunger: exhaustion is scaled by the configured saturation drain multiplier.
 * Durability: whenever a player takes damage, each worn armour piece loses an
 * extra share of that damage (the durability loss multiplier's part above 1,
 * rounded up) on top of vanilla wear.
 */
@Mixin(Player.class)
public abstract class PlayerEntityMixin {

    /** Extra armour durability wear whenever damage lands. */
    @Inject(method = "hurtServer", at = @At("TAIL"))
    private void veryhard$extraDurability(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player) (Object) this;
        // A hit that hurtServer rejected (false) wears nothing extra, nor does a zero amount.
        if (!VeryHardState.isActive(level) || !VeryHardConfig.get().durabilityPenalty || amount <= 0.0F
                || !cir.getReturnValue()) {
            return;
        }
        for (EquipmentSlot slot : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            ItemStack armor = self.getItemBySlot(slot);
            if (!armor.isEmpty() && armor.isDamageableItem()) {
                // The multiplier's part above 1, rounded up, per piece. For example, with the default
                // 1.2, 7 damage gives ceil(1.4) = 2, and 0.1 damage still gives 1.
                int extra = (int) Math.ceil(amount * (VeryHardConfig.get().durabilityLossMultiplier - 1.0));
                if (extra > 0) {
                    // Capped at getMaxDamage(), so wear never goes past the item's maximum.
                    armor.setDamageValue(Math.min(armor.getMaxDamage(), armor.getDamageValue() + extra));
                }
            }
        }
    }

    /** Hunger drains faster in Very Hard via the configured saturation drain multiplier. */
    @ModifyVariable(method = "causeFoodExhaustion", at = @At("HEAD"), argsOnly = true)
    private float veryhard$hungerMultiplier(float amount) {
        Player self = (Player) (Object) this;
        if (!VeryHardState.isActive(self.level()) || !VeryHardConfig.get().hungerDrain) {
            return amount;
        }
        // For example, a multiplier of 1.5 turns 0.1 exhaustion into 0.15. FoodDataMixin calls
        // FoodData.addExhaustion directly, so its extra cost is not scaled here.
        return amount * (float) VeryHardConfig.get().saturationDrainMultiplier;
    }
}
