// Stand-in for the game's loaded advancement: its id, title and criteria.
package net.minecraft.advancements;

import java.util.Set;

import net.minecraft.resources.Identifier;

public record AdvancementHolder(Identifier id, String title, Set<String> criteria) {
}
