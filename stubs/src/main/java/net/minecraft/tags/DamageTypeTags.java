// Stand-in for the game's damage type tags.
package net.minecraft.tags;

public class DamageTypeTags {
    public static final TagKey IS_FALL = new TagKey("is_fall");
    public static final TagKey IS_EXPLOSION = new TagKey("is_explosion");
}
