// Stand-in for the game's arrow, which may carry mob effects.
package net.minecraft.world.entity.projectile.arrow;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Arrow extends AbstractArrow {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    public List<MobEffectInstance> getEffects() {
        return effects;
    }
}
