// Stand-in for Fabric Loader's Mixin service: classes and resources from the class path, enum mixins held back.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.Annotations;

public class LoaderMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final ClassLoader LOADER = LoaderMixinService.class.getClassLoader();
    /** The mixin configs named by fabric.mod.json. */
    static final Set<String> CONFIGS = new HashSet<>();
    /** Enum mixins, which Mixin 0.8.7 rejects, by the internal name of their target enum. */
    static final Map<String, ClassNode> ENUM_MIXINS = new HashMap<>();

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    @Override
    public String getName() {
        return "Fabric Loader stand-in";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name);
    }

    /** A mixin config comes without its enum mixins, which are kept for the agent. */
    @Override
    public InputStream getResourceAsStream(String name) {
        InputStream in = LOADER.getResourceAsStream(name);
        // Fabric Loader hands mixin configs over unchanged. Here only the top-level mixins array
        // is filtered, so enum mixins listed under client or server stay in the config.
        if (in == null || !CONFIGS.contains(name)) return in;
        JsonObject config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray mixins = new JsonArray();
        for (JsonElement mixin : config.getAsJsonArray("mixins")) {
            ClassNode node;
            try {
                node = readClass(config.get("package").getAsString() + "." + mixin.getAsString(), 0);
            } catch (ClassNotFoundException | IOException e) {
                throw new IllegalStateException("Mixin " + mixin + " of " + name + " cannot be read", e);
            }
            if ((node.access & Opcodes.ACC_ENUM) == 0) {
                mixins.add(mixin);
            } else {
                // An enum mixin reaches only the first class its @Mixin names, and a later one for
                // the same target replaces an earlier one. Mixin itself applies a mixin to every
                // target.
                List<Type> targets = Annotations.getValue(Annotations.getInvisible(node, Mixin.class), "value");
                ENUM_MIXINS.put(targets.get(0).getInternalName(), node);
            }
        }
        config.add("mixins", mixins);
        return new ByteArrayInputStream(config.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, LOADER);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, LOADER);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return readClass(name, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return readClass(name, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        return readClass(name, readerFlags);
    }

    private static ClassNode readClass(String name, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }
}
