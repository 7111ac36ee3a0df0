package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Phantoms punish turtling. Each successful melee hit on a player has a small
 * chance to knock a held shield out of the player's hands.
 *
 * <p>Hooks the return of {@code Mob.doHurtTarget}; the return value confirms the
 * hit actually landed.
 */
@Mixin(Mob.class)
public abstract class PhantomEntityMixin {

    @Inject(method = "doHurtTarget", at = @At("RETURN"))
    private void veryhard$phantomKnockShield(ServerLevel level, Entity target, CallbackInfoReturnable<Boolean> cir) {
        Mob self = (Mob) (Object) this;
        // The hook sits on Mob, where doHurtTarget is declared, so every other mob type is
        // filtered out here.
        if (!(self instanceof Phantom phantom)) {
            return;
        }
        if (!cir.getReturnValue() || !VeryHardState.isActive(level) || !VeryHardConfig.get().phantomShieldKnock) {
            return;
        }
        // 15% chance per landed hit on a player. Other targets are never affected.
        if (!(target instanceof Player player) || phantom.getRandom().nextFloat() >= 0.15F) {
            return;
        }
        // Drop the first shield found, main hand before off hand.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            ItemStack held = player.getItemBySlot(slot);
            if (held.is(Items.SHIELD)) {
                // The copy is what gets dropped. Emptying the slot keeps the player from keeping
                // the shield as well.
                ItemStack shield = held.copy();
                player.setItemSlot(slot, ItemStack.EMPTY);
                player.drop(shield, true, false);
                // Stops the raised shield from continuing to block after it has left the hand.
                player.stopUsingItem();
                // Only one shield is knocked out per hit, even if both hands hold one.
                return;
            }
        }
    }
}
