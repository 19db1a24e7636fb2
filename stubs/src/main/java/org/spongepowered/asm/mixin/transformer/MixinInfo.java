// Stand-in for SpongePowered Mixin: one mixin of a config, read from its class bytes (never loaded as a class).
package org.spongepowered.asm.mixin.transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

final class MixinInfo {
    static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";

    final String name;
    final byte[] bytes;
    final Map<String, String> refmap;
    final int defaultRequire;
    final List<String> targets = new ArrayList<>();
    final boolean remap;
    final int priority;

    MixinInfo(String name, byte[] bytes, Map<String, String> refmap, int defaultRequire) {
        this.name = name;
        this.bytes = bytes;
        this.refmap = refmap;
        this.defaultRequire = defaultRequire;
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        AnnotationNode mixin = annotation(node.invisibleAnnotations, MIXIN);
        if (mixin == null) {
            throw new IllegalStateException("[Mixin] " + dotted(name) + " is listed in a mixin config but has no @Mixin");
        }
        List<Type> classes = value(mixin, "value", List.of());
        List<String> names = value(mixin, "targets", List.of());
        classes.forEach(t -> targets.add(t.getInternalName()));
        names.forEach(n -> targets.add(n.replace('.', '/')));
        if (targets.isEmpty()) {
            throw new IllegalStateException("[Mixin] " + dotted(name) + " names no target class");
        }
        remap = value(mixin, "remap", true);
        priority = value(mixin, "priority", 1000);
    }

    // The refmap value of a remapped selector or @At target, or the reference itself.
    String map(String reference, boolean remapped) {
        return remapped ? refmap.getOrDefault(reference, reference) : reference;
    }

    static AnnotationNode annotation(List<AnnotationNode> annotations, String desc) {
        return annotations == null ? null : annotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    @SuppressWarnings("unchecked")
    static <T> T value(AnnotationNode a, String key, T fallback) {
        if (a.values != null) {
            for (int i = 0; i < a.values.size(); i += 2) {
                if (a.values.get(i).equals(key)) {
                    return (T) a.values.get(i + 1);
                }
            }
        }
        return fallback;
    }

    static String dotted(String internalName) {
        return internalName.replace('/', '.');
    }
}
