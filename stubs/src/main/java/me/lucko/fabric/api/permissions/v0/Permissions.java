// Stand-in for fabric-permissions-api: no permission provider is installed, so the op level decides.
package me.lucko.fabric.api.permissions.v0;

import net.minecraft.commands.CommandSourceStack;

public class Permissions {

    public static boolean check(CommandSourceStack source, String permission, int defaultRequiredLevel) {
        return source.hasPermission(defaultRequiredLevel);
    }
}
