// Stand-in for Fabric Loader's launch: a Java agent that weaves the mods' mixins with the real Mixin library.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinIntrinsics;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.MixinService;

/** Also Mixin's global property service: a plain map. */
public class LoaderAgent implements IGlobalPropertyService {
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    /**
     * Fabric Loader weaves mixins inside its Knot class loader. Here a Java agent does it, given
     * with -javaagent, and transforms each class that a non-bootstrap loader defines.
     */
    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        // The side is always server here, where Fabric Loader takes it from the environment it
        // runs in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        for (JsonElement config : FabricLoader.getInstance().getModMetadata().getAsJsonArray("mixins")) {
            // Each entry must be a string here, where Fabric Loader also accepts an object naming
            // a config and its environment.
            LoaderMixinService.CONFIGS.add(config.getAsString());
            Mixins.addConfiguration(config.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((LoaderMixinService) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                // Mixin's own classes and libraries load while it transforms, so they are left alone.
                if (loader == null || name == null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/") || name.startsWith("com/google/")) {
                    return null;
                }
                try {
                    byte[] woven = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    ClassNode enumMixin = LoaderMixinService.ENUM_MIXINS.get(name);
                    return enumMixin == null ? woven : addEnumConstants(woven, enumMixin);
                } catch (Throwable t) {
                    // The JVM would drop the error and load the class unwoven.
                    System.err.println("Mixin failed on " + name + "; stopping.");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    /**
     * Copies each constant of the enum mixin's static initializer into the target enum, with the next free ordinal
     * in place of both its own ordinal and MixinIntrinsics.currentEnumOrdinal(), and grows $VALUES.
     */
    private static byte[] addEnumConstants(byte[] bytes, ClassNode mixin) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        String desc = Type.getObjectType(target.name).getDescriptor();
        int ordinal = (int) target.fields.stream().filter(f -> (f.access & Opcodes.ACC_ENUM) != 0).count();
        int first = ordinal;
        List<String> added = new ArrayList<>();
        InsnList code = new InsnList();
        for (AbstractInsnNode insn : clinit(mixin).instructions) {
            if (insn instanceof MethodInsnNode call && call.name.equals("$values")) break;
            if (insn.getOpcode() < 0) continue;
            AbstractInsnNode copy = insn.clone(Map.of());
            boolean ordinalArgument = insn.getPrevious() instanceof LdcInsnNode
                    && insn.getPrevious().getPrevious().getOpcode() == Opcodes.DUP;
            if (ordinalArgument || copy instanceof MethodInsnNode call
                    && call.owner.equals(Type.getInternalName(MixinIntrinsics.class))) {
                copy = new LdcInsnNode(ordinal);
            } else if (copy instanceof TypeInsnNode type) {
                type.desc = target.name;
            } else if (copy instanceof MethodInsnNode call) {
                call.owner = target.name;
            } else if (copy instanceof FieldInsnNode field) {
                field.owner = target.name;
                field.desc = desc;
                target.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL
                        | Opcodes.ACC_ENUM, field.name, desc, null, null));
                added.add(field.name);
                ordinal++;
            }
            code.add(copy);
        }
        code.add(new FieldInsnNode(Opcodes.GETSTATIC, target.name, "$VALUES", "[" + desc));
        code.add(new LdcInsnNode(ordinal));
        code.add(new MethodInsnNode(Opcodes.INVOKESTATIC, "java/util/Arrays", "copyOf",
                "([Ljava/lang/Object;I)[Ljava/lang/Object;"));
        code.add(new TypeInsnNode(Opcodes.CHECKCAST, "[" + desc));
        code.add(new FieldInsnNode(Opcodes.PUTSTATIC, target.name, "$VALUES", "[" + desc));
        for (String constant : added) {
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, target.name, "$VALUES", "[" + desc));
            code.add(new LdcInsnNode(first++));
            code.add(new FieldInsnNode(Opcodes.GETSTATIC, target.name, constant, desc));
            code.add(new InsnNode(Opcodes.AASTORE));
        }
        MethodNode clinit = clinit(target);
        for (AbstractInsnNode insn : clinit.instructions) {
            if (insn instanceof FieldInsnNode field && field.getOpcode() == Opcodes.PUTSTATIC
                    && field.name.equals("$VALUES")) {
                clinit.instructions.insert(insn, code);
                break;
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static MethodNode clinit(ClassNode node) {
        return node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElseThrow();
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) properties.get(key);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        properties.put(key, value);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = properties.get(key);
        return value == null ? defaultValue : value.toString();
    }

    private record Key(String name) implements IPropertyKey {
    }
}
