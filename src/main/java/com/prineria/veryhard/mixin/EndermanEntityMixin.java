package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardAdvancements;
import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Enderman flanking: when a player hurts an enderman, it has a chance to
 * teleport behind that player and target them.
 */
@Mixin(EnderMan.class)
public abstract class EndermanEntityMixin {

    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void veryhard$flankTeleport(ServerLevel level, DamageSource source, float amount,
                                        CallbackInfoReturnable<Boolean> cir) {
        // A false return means the damage was rejected, so blocked or ignored hits never trigger a
        // flank.
        if (!cir.getReturnValue()) {
            return; // the hit did not land
        }
        EnderMan self = (EnderMan) (Object) this;
        if (!VeryHardState.isActive(level) || !VeryHardConfig.get().endermanFlank) {
            return;
        }
        if (!(source.getEntity() instanceof ServerPlayer player)) {
            return; // only damage caused by a player
        }
        // 30% chance per landed player hit: only a roll below 0.30 continues.
        if (self.getRandom().nextFloat() >= 0.30F) {
            return;
        }
        // Reappear behind the player, using their own facing reversed.
        Vec3 look = player.getLookAngle();
        // Two blocks opposite the look vector. Its Y part is dropped by using the player's own Y
        // below.
        Vec3 behind = player.position().subtract(look.scale(2.0D));
        // randomTeleport can fail, for example with no safe spot. Target and advancement only
        // follow a real teleport.
        boolean teleported = self.randomTeleport(behind.x, player.getY(), behind.z, true);
        if (teleported) {
            self.setTarget(player);
            VeryHardAdvancements.markEndermanFlank(player);
        }
    }
}
