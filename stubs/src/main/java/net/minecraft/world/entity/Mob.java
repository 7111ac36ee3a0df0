// Stand-in for the game's mob: a target and a melee attack.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

public class Mob extends LivingEntity {
    private LivingEntity target;
    /**
     * Fixed and untyped, whereas the game uses the attack-damage attribute.
     */
    private final float attackDamage = 2.0F;

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target instanceof LivingEntity living
                && living.hurtServer(level, new DamageSource(null, this, this), attackDamage);
    }
}
