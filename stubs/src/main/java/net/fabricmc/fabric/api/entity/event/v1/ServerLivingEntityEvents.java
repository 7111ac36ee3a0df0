// Stand-in for Fabric API's living entity damage and death events.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Fabric API also has events able to cancel damage or death.
 */
public class ServerLivingEntityEvents {
    public static final Event<AfterDamage> AFTER_DAMAGE = new Event<>();
    public static final Event<AfterDeath> AFTER_DEATH = new Event<>();

    public interface AfterDamage {
        void afterDamage(LivingEntity entity, DamageSource source, float baseDamageTaken, float damageTaken,
                         boolean blocked);
    }

    public interface AfterDeath {
        void afterDeath(LivingEntity entity, DamageSource source);
    }
}
