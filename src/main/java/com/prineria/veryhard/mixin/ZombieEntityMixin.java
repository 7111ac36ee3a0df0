/*
 * Runs at the end of each server-side zombie tick while Very Hard is active. When enabled, it
 * lifts a zombie that is pushing into a wall next to a climbable block. Every 40 ticks, a zombie
 * whose target is a player hands that target to the other zombies nearby and reports the alert to
 * the advancement code. The climbing step comes first, so it still works when the horde feature is
 * off or the zombie has no target.
 */
package com.prineria.veryhard.mixin;

import com.prineria.veryhard.VeryHardAdvancements;
import com.prineria.veryhard.VeryHardConfig;
import com.prineria.veryhard.VeryHardState;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Zombies climb climbable blocks and call nearby zombies onto the player they target. */
@Mixin(Zombie.class)
public abstract class ZombieEntityMixin {

    @Inject(method = "tick", at = @At("TAIL"))
    private void veryhard$hordeCallAndClimb(CallbackInfo ci) {
        Zombie self = (Zombie) (Object) this;
        if (self.level().isClientSide()) {
            return;
        }
        if (!VeryHardState.isActive(self.level())) {
            return;
        }
        // Climbing: push zombies up climbable blocks when they walk into a wall.
        if (VeryHardConfig.get().zombieClimbing) {
            // Both the feet block and the block above it are checked, so a ladder at head height
            // also counts.
            boolean onClimbableBlock = self.level().getBlockState(self.blockPosition()).is(BlockTags.CLIMBABLE)
                    || self.level().getBlockState(self.blockPosition().above()).is(BlockTags.CLIMBABLE);
            if (onClimbableBlock && self.horizontalCollision) {
                Vec3 dm = self.getDeltaMovement();
                // Math.max keeps any faster upward motion while raising the zombie at least 0.14
                // per tick. Resetting the fall distance stops the climb from counting toward fall
                // damage.
                self.setDeltaMovement(dm.x, Math.max(dm.y, 0.14D), dm.z);
                self.fallDistance = 0.0;
            }
        }
        if (!VeryHardConfig.get().zombieHorde) {
            return;
        }
        LivingEntity target = self.getTarget();
        if (!(target instanceof ServerPlayer player)) {
            return;
        }
        // Each zombie's own tick count sets the 40-tick (2-second) cadence, so different zombies
        // alert on different ticks.
        if (self.tickCount % 40 != 0) {
            return;
        }
        // The search box is the zombie's bounding box grown by 36 blocks on every side.
        AABB area = self.getBoundingBox().inflate(36.0);
        List<Zombie> nearby = self.level().getEntitiesOfClass(Zombie.class, area,
                z -> z != self && (z.getTarget() == null || z.getTarget() != player));
        for (Zombie z : nearby) {
            z.setTarget(player);
        }
        // This report runs on every alert tick, even when no other zombie was found.
        VeryHardAdvancements.onHordeAlert(player, self);
    }
}
