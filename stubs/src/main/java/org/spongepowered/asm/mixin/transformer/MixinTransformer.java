// Stand-in for SpongePowered Mixin: reads mixin configs and weaves the mixins into their targets as they load.
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.*;

/**
 * Registers each listed mixin under its target classes in priority order, then, as a
 * java.lang.instrument transformer, weaves them into a target when it is first loaded and computes
 * frames from class bytes. Config keys other than those read here, such as plugin, required or
 * minVersion, are ignored, unlike in the library.
 */
public final class MixinTransformer implements ClassFileTransformer {
    private final Map<String, List<MixinInfo>> byTarget = new ConcurrentHashMap<>();
    private final Map<String, MixinInfo> byName = new ConcurrentHashMap<>();

    // Reads a config ("package", "mixins", "client", "server", "refmap", "injectors.defaultRequire") and its mixins.
    public void addConfig(String config, ClassLoader loader) {
        JsonObject json = readJson(loader, config);
        String pkg = json.get("package").getAsString();
        JsonObject refmap = json.has("refmap") ? readJson(loader, json.get("refmap").getAsString()).getAsJsonObject("mappings") : null;
        JsonObject injectors = json.getAsJsonObject("injectors");
        // Without injectors.defaultRequire this stub uses 1, whereas the library's default is 0.
        int defaultRequire = injectors != null && injectors.has("defaultRequire") ? injectors.get("defaultRequire").getAsInt() : 1;
        // All three lists are registered whatever the side, unlike the library, which applies
        // client and server mixins only on the matching side.
        for (String list : new String[] {"mixins", "client", "server"}) {
            for (JsonElement element : json.has(list) ? json.getAsJsonArray(list) : List.<JsonElement>of()) {
                String name = (pkg + "." + element.getAsString()).replace('.', '/');
                byte[] bytes = read(loader, name + ".class");
                if (bytes == null) {
                    throw new IllegalStateException("[Mixin] " + config + ": mixin class " + MixinInfo.dotted(name) + " not found");
                }
                Map<String, String> mappings = new HashMap<>();
                if (refmap != null && refmap.has(name)) {
                    refmap.getAsJsonObject(name).entrySet().forEach(e -> mappings.put(e.getKey(), e.getValue().getAsString()));
                }
                MixinInfo info = new MixinInfo(name, bytes, mappings, defaultRequire);
                byName.put(name, info);
                for (String target : info.targets) {
                    List<MixinInfo> mixins = byTarget.computeIfAbsent(target, t -> new CopyOnWriteArrayList<>());
                    mixins.add(info);
                    mixins.sort(Comparator.comparingInt(m -> m.priority));
                }
            }
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        List<MixinInfo> mixins = className == null || redefined != null ? null : byTarget.get(className);
        if (className != null && byName.containsKey(className)) {
            String message = "[Mixin] mixin class " + MixinInfo.dotted(className) + " was loaded; mixins are only merged into their targets";
            return poison(bytes, message, null);
        }
        if (mixins == null) {
            return null;
        }
        try {
            ClassNode target = new ClassNode();
            new ClassReader(bytes).accept(target, ClassReader.SKIP_FRAMES);
            MixinApplicator.apply(target, mixins);
            ClassWriter writer = new HierarchyWriter(loader);
            target.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            return poison(bytes, "[Mixin] could not apply mixins to " + MixinInfo.dotted(className) + ": " + t.getMessage(), t);
        }
    }

    // The JVM ignores what a transformer throws, so a class that must not load gets a static initialiser that throws.
    private static byte[] poison(byte[] bytes, String message, Throwable cause) {
        System.err.println(message);
        if (cause != null) {
            cause.printStackTrace();
        }
        try {
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, 0);
            node.methods.removeIf(m -> m.name.equals("<clinit>"));
            MethodNode clinit = new MethodNode(ACC_STATIC, "<clinit>", "()V", null, null);
            clinit.instructions.add(new TypeInsnNode(NEW, "java/lang/Error"));
            clinit.instructions.add(new InsnNode(DUP));
            clinit.instructions.add(new LdcInsnNode(message));
            clinit.instructions.add(new MethodInsnNode(INVOKESPECIAL, "java/lang/Error", "<init>", "(Ljava/lang/String;)V", false));
            clinit.instructions.add(new InsnNode(ATHROW));
            clinit.maxStack = 3;
            node.methods.add(clinit);
            ClassWriter writer = new ClassWriter(0);
            node.accept(writer);
            return writer.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
            return new byte[0];
        }
    }

    private static JsonObject readJson(ClassLoader loader, String resource) {
        byte[] bytes = read(loader, resource);
        if (bytes == null) {
            throw new IllegalStateException("[Mixin] resource " + resource + " not found on the class path");
        }
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] read(ClassLoader loader, String resource) {
        try (InputStream in = (loader != null ? loader : ClassLoader.getSystemClassLoader()).getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
    }

    // Computes frames; class hierarchy questions are answered from class bytes, never by loading classes.
    private static final class HierarchyWriter extends ClassWriter {
        private final ClassLoader loader;
        private final Map<String, ClassReader> readers = new HashMap<>();

        HierarchyWriter(ClassLoader loader) {
            super(COMPUTE_FRAMES);
            this.loader = loader;
        }

        @Override
        protected String getCommonSuperClass(String type1, String type2) {
            if (!isInterface(type1) && !isInterface(type2)) {
                for (String a = type1; a != null; a = superName(a)) {
                    for (String b = type2; b != null; b = superName(b)) {
                        if (a.equals(b)) {
                            return a;
                        }
                    }
                }
            }
            return "java/lang/Object";
        }

        private ClassReader reader(String type) {
            return readers.computeIfAbsent(type, t -> {
                byte[] bytes = read(loader, t + ".class");
                return bytes == null ? null : new ClassReader(bytes);
            });
        }

        private boolean isInterface(String type) {
            return reader(type) != null && (reader(type).getAccess() & ACC_INTERFACE) != 0;
        }

        // null above java/lang/Object; a class that cannot be read counts as a direct subclass of Object
        private String superName(String type) {
            return type.equals("java/lang/Object") ? null : reader(type) == null ? "java/lang/Object" : reader(type).getSuperName();
        }
    }
}
