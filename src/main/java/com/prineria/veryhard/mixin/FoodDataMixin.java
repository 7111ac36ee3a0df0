/*
 * Makes saturation spent during a food tick cost the same amount again as exhaustion while Very
 * Hard is active and the regen penalty is enabled. The HEAD hook records saturation into a
 * per-instance field and the RETURN hook compares it with the value after the tick, so the RETURN
 * hook depends on the HEAD hook having run earlier in the same tick.
 */
package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every point of saturation spent during a food tick is matched by an equal
 * point of extra exhaustion.
 */
@Mixin(FoodData.class)
public abstract class FoodDataMixin {

    /**
     * Saturation at the start of the current tick; it is only meaningful between the two hooks of
     * one tick.
     */
    @Unique
    private float veryhard$saturationBefore;

    @Inject(method = "tick", at = @At("HEAD"))
    private void veryhard$captureSaturation(ServerPlayer player, CallbackInfo ci) {
        veryhard$saturationBefore = ((FoodData) (Object) this).getSaturationLevel();
    }

    @Inject(method = "tick", at = @At("RETURN"))
    private void veryhard$doubleRegenCost(ServerPlayer player, CallbackInfo ci) {
        if (player == null || !VeryHardState.isActive(player.level()) || !VeryHardConfig.get().regenCostPenalty) {
            return;
        }
        FoodData self = (FoodData) (Object) this;
        // For example, 5.0 before and 3.5 after gives 1.5 spent, which is then added as
        // exhaustion.
        float spent = veryhard$saturationBefore - self.getSaturationLevel();
        // Unchanged or increased saturation gives zero or less, so nothing is added.
        if (spent > 0.0F) {
            self.addExhaustion(spent);
        }
    }
}
