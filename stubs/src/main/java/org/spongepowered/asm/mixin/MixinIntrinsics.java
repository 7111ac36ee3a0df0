// Stand-in for Fabric Mixin 0.17.1's intrinsics: the loader agent replaces each call when it adds an enum constant.
package org.spongepowered.asm.mixin;

public final class MixinIntrinsics {

    public static int currentEnumOrdinal() {
        throw new IllegalStateException("Only valid in an enum mixin's constant, which the loader rewrites");
    }
}
