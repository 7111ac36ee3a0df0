// Stand-in for the game's damage source: the damage type's tag, the direct entity and the responsible one.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public record DamageSource(TagKey type, Entity directEntity, Entity causingEntity) {

    public boolean is(TagKey tag) {
        return tag.equals(type);
    }

    public Entity getEntity() {
        return causingEntity;
    }

    public Entity getDirectEntity() {
        return directEntity;
    }
}
