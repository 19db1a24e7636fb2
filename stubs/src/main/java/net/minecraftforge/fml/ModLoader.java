// Stand-in for Forge 47 (FML): finds the mods on the class path by their META-INF/mods.toml, checks each against its
// @Mod class and its dependencies, constructs them in dependency order with their own mod event bus, registers their
// @Mod.EventBusSubscriber classes, then fires the registry and setup events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraft.server.Bootstrap;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    /** A loaded mod: its mods.toml entry, main class, instance and mod event bus. */
    public record ModContainer(String modId, List<String> dependencies, String mainClass, List<Subscriber> subscribers,
                               IEventBus eventBus, Object[] instance) {}

    record Subscriber(String className, String modid, List<String> dists, String bus) {}

    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    public static List<ModContainer> loadMods(ResourceManager resources) {
        Bootstrap.bootStrap();
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        for (Path root : resources.roots()) {
            Path toml = root.resolve("META-INF/mods.toml");
            if (Files.isRegularFile(toml)) scan(root, toml, mods);
        }
        List<ModContainer> ordered = new ArrayList<>();
        mods.values().forEach(mod -> order(mod, mods, ordered, new ArrayList<>()));
        for (ModContainer mod : ordered) construct(mod);
        for (var registry : ForgeRegistries.ALL.values()) ordered.forEach(mod -> mod.eventBus().post(new RegisterEvent(registry)));
        // Mods receive this event one after another on the calling thread, whereas FML dispatches
        // setup events to mods in parallel.
        dispatch(ordered, new FMLCommonSetupEvent());
        // Client setup fires whatever FMLEnvironment.dist is, and the dedicated-server setup,
        // inter-mod and load-complete events that FML fires are never sent.
        dispatch(ordered, new FMLClientSetupEvent());
        return ordered;
    }

    private static void dispatch(List<ModContainer> mods, ParallelDispatchEvent event) {
        mods.forEach(mod -> mod.eventBus().post(event));
        event.getWork().forEach(Runnable::run);
    }

    private static void scan(Path root, Path toml, Map<String, ModContainer> mods) {
        Map<String, String> mainClasses = new LinkedHashMap<>();
        List<Subscriber> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                try (InputStream in = Files.newInputStream(file)) {
                    readAnnotations(new ClassReader(in), mainClasses, subscribers);
                }
            }
            Map<String, List<String>> declared = parseToml(Files.readAllLines(toml));
            for (var entry : declared.entrySet()) {
                String main = mainClasses.remove(entry.getKey());
                if (main == null) throw new IllegalStateException("mods.toml of " + root + " declares mod '" + entry.getKey() + "' but no class has @Mod(\"" + entry.getKey() + "\")");
                List<Subscriber> own = subscribers.stream().filter(s -> s.modid().equals(entry.getKey()) || s.modid().isEmpty()).toList();
                mods.put(entry.getKey(), new ModContainer(entry.getKey(), entry.getValue(), main, own, new EventBus(), new Object[1]));
            }
            if (!mainClasses.isEmpty()) throw new IllegalStateException("@Mod classes not declared in " + toml + ": " + mainClasses);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void readAnnotations(ClassReader reader, Map<String, String> mainClasses, List<Subscriber> subscribers) {
        String className = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals(MOD) && !descriptor.equals(SUBSCRIBER)) return null;
                Map<String, Object> values = new LinkedHashMap<>(Map.of("modid", "", "bus", "FORGE"));
                List<String> dists = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String name, Object value) { values.put(name, value); }
                    @Override public void visitEnum(String name, String desc, String value) { values.put(name, value); }
                    @Override public AnnotationVisitor visitArray(String name) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visitEnum(String n, String desc, String value) { dists.add(value); }
                        };
                    }
                    @Override public void visitEnd() {
                        if (descriptor.equals(MOD)) mainClasses.put((String) values.get("value"), className);
                        else subscribers.add(new Subscriber(className, (String) values.get("modid"),
                                dists.isEmpty() ? List.of("CLIENT", "DEDICATED_SERVER") : dists, (String) values.get("bus")));
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
    }

    /** Reads the [[mods]] modId entries and, for each, its mandatory [[dependencies.<modId>]]. */
    static Map<String, List<String>> parseToml(List<String> lines) {
        Map<String, List<String>> mods = new LinkedHashMap<>();
        String section = "", depOwner = null, depId = null;
        for (String raw : lines) {
            // A line-based reading rather than a TOML parser: # starts a comment even inside
            // quotes, and only double quotes are stripped from values.
            String line = raw.replaceAll("#.*", "").trim();
            if (line.startsWith("[[")) {
                if (depId != null) mods.get(depOwner).add(depId);
                section = line.replaceAll("[\\[\\]]", "");
                depOwner = section.startsWith("dependencies.") ? section.substring(13) : null;
                depId = null;
                if (depOwner != null && !mods.containsKey(depOwner)) throw new IllegalStateException("mods.toml: dependencies of unknown mod " + depOwner);
            } else if (line.contains("=")) {
                String key = line.substring(0, line.indexOf('=')).trim(), value = line.substring(line.indexOf('=') + 1).trim().replace("\"", "");
                if (section.equals("mods") && key.equals("modId")) mods.put(value, new ArrayList<>());
                if (depOwner != null && key.equals("modId")) depId = value;
                if (depOwner != null && key.equals("mandatory") && value.equals("false")) depId = null;
            }
        }
        if (depId != null) mods.get(depOwner).add(depId);
        return mods;
    }

    private static void order(ModContainer mod, Map<String, ModContainer> all, List<ModContainer> out, List<String> path) {
        if (out.contains(mod)) return;
        if (path.contains(mod.modId())) throw new IllegalStateException("Dependency cycle: " + path);
        path.add(mod.modId());
        // Each mandatory dependency is constructed first whatever its ordering field says, and
        // version ranges are ignored; FML orders mods only for ordering BEFORE or AFTER and checks
        // versions.
        for (String dep : mod.dependencies()) {
            if (dep.equals("minecraft")) continue;
            ModContainer required = all.get(dep);
            if (required == null) throw new IllegalStateException("Mod " + mod.modId() + " requires " + dep + ", which is not installed");
            order(required, all, out, path);
        }
        out.add(mod);
    }

    private static void construct(ModContainer mod) {
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(mod.eventBus()));
        try {
            mod.instance()[0] = Class.forName(mod.mainClass()).getConstructor().newInstance();
            for (Subscriber sub : mod.subscribers()) {
                if (!sub.dists().contains(FMLEnvironment.dist.name())) continue;
                (sub.bus().equals("MOD") ? mod.eventBus() : MinecraftForge.EVENT_BUS).register(Class.forName(sub.className()));
            }
        } catch (ReflectiveOperationException e) {
            // The first failure aborts loading, whereas FML collects errors from all mods and
            // reports them together.
            throw new IllegalStateException("Failed to construct mod " + mod.modId(), e.getCause() != null ? e.getCause() : e);
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
    }
}
