// Stand-in for the game's enderman.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;

public class EnderMan extends Mob {

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Unlike the game, never dodges projectiles by teleporting.
        return super.hurtServer(level, source, amount);
    }
}
