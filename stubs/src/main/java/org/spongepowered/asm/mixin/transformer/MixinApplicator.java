// Stand-in for SpongePowered Mixin: merges mixins into a target class node (members, @Inject, @Redirect).
package org.spongepowered.asm.mixin.transformer;

import static org.objectweb.asm.Opcodes.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.*;

final class MixinApplicator {
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/";
    private static final String CI = CALLBACK + "CallbackInfo";
    private static final String CIR = CALLBACK + "CallbackInfoReturnable";
    private static final String[] BOXES = {"Void", "Boolean", "Character", "Byte", "Short", "Integer", "Float", "Long", "Double"};

    private final ClassNode target;
    private final List<MethodNode> originals;
    private final Map<MethodNode, AbstractInsnNode> heads = new HashMap<>();
    private final Map<MethodNode, List<AbstractInsnNode>> returns = new HashMap<>();
    private MixinInfo mixin;
    private String handler;

    // Injection points are found in the target's own code as it was before any mixin was applied.
    private MixinApplicator(ClassNode target) {
        this.target = target;
        this.originals = new ArrayList<>(target.methods);
        for (MethodNode m : originals) {
            heads.put(m, m.instructions.getFirst());
            returns.put(m, Arrays.stream(m.instructions.toArray()).filter(i -> i.getOpcode() >= IRETURN && i.getOpcode() <= RETURN).toList());
        }
    }

    static void apply(ClassNode target, List<MixinInfo> mixins) {
        MixinApplicator applicator = new MixinApplicator(target);
        for (MixinInfo info : mixins) {
            applicator.mixin = info;
            applicator.merge();
        }
    }

    private void merge() {
        ClassNode mx = new ClassNode();
        new ClassReader(mixin.bytes).accept(mx, ClassReader.SKIP_FRAMES);
        Remapper remap = new Remapper(mx.name, target.name);
        target.version = Math.max(target.version & 0xFFFF, mx.version & 0xFFFF);
        handler = null;
        for (FieldNode f : mx.fields) {
            // There is no @Shadow handling: a mixin field whose name the target already has fails
            // here, whereas Mixin binds a @Shadow field to the target's own.
            if (target.fields.stream().anyMatch(t -> t.name.equals(f.name))) {
                fail("field " + f.name + " already exists");
            }
            f.desc = remap.desc(f.desc);
            f.signature = remap.desc(f.signature);
            target.fields.add(f);
        }
        for (MethodNode m : mx.methods) {
            // Mixin constructors are dropped, so instance field initialisers written in the mixin
            // never run; Mixin itself merges those initialisers into the target's constructors.
            if (!m.name.equals("<init>")) {
                remap.method(m);
                if (m.name.equals("<clinit>")) {
                    mergeStaticInit(m);
                } else if (find(m.name, m.desc) != null) {
                    // A @Shadow or @Overwrite method also fails here as a duplicate; Mixin binds
                    // the former to the target's method and replaces the target's method with the
                    // latter.
                    fail("method " + m.name + m.desc + " already exists");
                } else {
                    target.methods.add(m);
                }
            }
        }
        for (String kind : new String[] {"Redirect", "Inject"}) {
            for (MethodNode h : mx.methods) {
                AnnotationNode a = MixinInfo.annotation(h.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/" + kind + ";");
                if (a != null) {
                    handler = "@" + kind + " " + h.name + h.desc;
                    boolean remapped = MixinInfo.value(a, "remap", mixin.remap);
                    String why = kind.equals("Inject") ? "no selected method fits (static alike; the target's parameters, then"
                            + " CallbackInfo, or CallbackInfoReturnable if it returns a value)"
                            : "no call to " + redirectTarget(a, remapped) + " in the selected methods";
                    List<String> selected = new ArrayList<>();
                    int count = 0;
                    for (String selector : MixinInfo.<List<String>>value(a, "method", List.of())) {
                        for (MethodNode m : select(mixin.map(selector, remapped))) {
                            selected.add(m.name + m.desc);
                            count += kind.equals("Inject") ? inject(h, a, m) : redirect(h, a, m, redirectTarget(a, remapped));
                        }
                    }
                    int require = MixinInfo.value(a, "require", -1);
                    if (count < (require < 0 ? mixin.defaultRequire : require)) {
                        fail(why + "; selected: " + (selected.isEmpty() ? "none" : String.join(", ", selected)));
                    }
                }
            }
        }
    }

    // The target's static initialiser runs first, then the mixin's.
    private void mergeStaticInit(MethodNode init) {
        MethodNode clinit = find("<clinit>", "()V");
        if (clinit == null) {
            target.methods.add(init);
            return;
        }
        LabelNode end = new LabelNode();
        for (AbstractInsnNode insn : clinit.instructions.toArray()) {
            if (insn.getOpcode() == RETURN) {
                clinit.instructions.set(insn, new JumpInsnNode(GOTO, end));
            }
        }
        clinit.instructions.add(end);
        clinit.instructions.add(init.instructions);
        clinit.tryCatchBlocks.addAll(init.tryCatchBlocks);
        if (clinit.localVariables != null && init.localVariables != null) {
            clinit.localVariables.addAll(init.localVariables);
        }
    }

    // Handler parameters: the target's parameters (or none), then CallbackInfo or, for a result, CallbackInfoReturnable.
    private int inject(MethodNode h, AnnotationNode a, MethodNode m) {
        Type[] params = Type.getArgumentTypes(h.desc);
        Type ret = Type.getReturnType(m.desc);
        String last = params.length == 0 ? "" : params[params.length - 1].getInternalName();
        // Only the target's parameters and the callback are accepted; Mixin also allows captured
        // locals after the callback argument.
        if (!last.equals(ret == Type.VOID_TYPE ? CI : CIR) || (h.access & ACC_STATIC) != (m.access & ACC_STATIC)
                || params.length > 1 && !Arrays.equals(Type.getArgumentTypes(m.desc), Arrays.copyOf(params, params.length - 1))) {
            return 0;
        }
        int count = 0;
        for (AnnotationNode at : MixinInfo.<List<AnnotationNode>>value(a, "at", List.of())) {
            String point = MixinInfo.value(at, "value", "");
            int ordinal = MixinInfo.value(at, "ordinal", -1);
            List<AbstractInsnNode> rets = returns.get(m);
            List<AbstractInsnNode> where = switch (point) {
                case "HEAD" -> List.of(heads.get(m));
                case "TAIL" -> rets.subList(Math.max(0, rets.size() - 1), rets.size());
                case "RETURN" -> ordinal < 0 ? rets : rets.subList(Math.min(ordinal, rets.size()), Math.min(ordinal + 1, rets.size()));
                // Mixin itself also offers other points, such as INVOKE and FIELD, to @Inject.
                default -> throw new IllegalStateException("@At(\"" + point + "\") is not supported by this stand-in");
            };
            for (AbstractInsnNode insn : where) {
                m.instructions.insertBefore(insn, callback(m, h, MixinInfo.value(a, "cancellable", false), !point.equals("HEAD"), params.length > 1));
                count++;
            }
        }
        return count;
    }

    // [store result] ci = new CallbackInfo[Returnable](name, cancellable[, result]); handler([this,] [args,] ci);
    // if cancellable: if (ci.isCancelled()) return [ci.getReturnValue()]; [reload result]
    private InsnList callback(MethodNode m, MethodNode h, boolean cancellable, boolean atReturn, boolean passArgs) {
        Type ret = Type.getReturnType(m.desc);
        boolean isStatic = (m.access & ACC_STATIC) != 0;
        boolean withValue = atReturn && ret != Type.VOID_TYPE;
        String type = ret == Type.VOID_TYPE ? CI : CIR;
        InsnList l = new InsnList();
        int value = m.maxLocals;
        m.maxLocals += withValue ? ret.getSize() : 0;
        int ci = m.maxLocals++;
        if (withValue) {
            l.add(new VarInsnNode(ret.getOpcode(ISTORE), value));
        }
        add(l, new TypeInsnNode(NEW, type), new InsnNode(DUP), new LdcInsnNode(m.name), new InsnNode(cancellable ? ICONST_1 : ICONST_0));
        if (withValue) {
            l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
            if (ret.getSort() < Type.ARRAY) {
                String box = "java/lang/" + BOXES[ret.getSort()];
                l.add(new MethodInsnNode(INVOKESTATIC, box, "valueOf", "(" + ret.getDescriptor() + ")L" + box + ";", false));
            }
        }
        String init = withValue ? "(Ljava/lang/String;ZLjava/lang/Object;)V" : "(Ljava/lang/String;Z)V";
        add(l, new MethodInsnNode(INVOKESPECIAL, type, "<init>", init, false), new VarInsnNode(ASTORE, ci));
        int slot = 0;
        if (!isStatic) {
            l.add(new VarInsnNode(ALOAD, slot++));
        }
        for (Type arg : Type.getArgumentTypes(m.desc)) {
            if (passArgs) {
                l.add(new VarInsnNode(arg.getOpcode(ILOAD), slot));
            }
            slot += arg.getSize();
        }
        add(l, new VarInsnNode(ALOAD, ci), call(h, isStatic ? INVOKESTATIC : INVOKESPECIAL));
        if (cancellable) {
            LabelNode go = new LabelNode();
            add(l, new VarInsnNode(ALOAD, ci), new MethodInsnNode(INVOKEVIRTUAL, CI, "isCancelled", "()Z", false), new JumpInsnNode(IFEQ, go));
            if (ret.getSort() > Type.VOID && ret.getSort() < Type.ARRAY) {
                add(l, new VarInsnNode(ALOAD, ci), new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue" + ret, "()" + ret, false));
            } else if (ret != Type.VOID_TYPE) {
                add(l, new VarInsnNode(ALOAD, ci), new MethodInsnNode(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false),
                        new TypeInsnNode(CHECKCAST, ret.getInternalName()));
            }
            add(l, new InsnNode(ret.getOpcode(IRETURN)), go);
        }
        if (withValue) {
            l.add(new VarInsnNode(ret.getOpcode(ILOAD), value));
        }
        return l;
    }

    // The @At(value = "INVOKE", target = "Lowner;name(args)ret") of a @Redirect, through the refmap when remapped.
    private String redirectTarget(AnnotationNode a, boolean remapped) {
        AnnotationNode at = MixinInfo.value(a, "at", null);
        String ref = at == null ? "" : mixin.map(MixinInfo.value(at, "target", ""), MixinInfo.value(at, "remap", remapped));
        if (at == null || !"INVOKE".equals(MixinInfo.value(at, "value", "")) || !ref.matches("L[^;(]+;[^;(]+\\(.*")) {
            fail("only @At(value = \"INVOKE\", target = \"Lowner;name(args)ret\") is supported, not " + ref);
        }
        return ref;
    }

    // Every matching INVOKESTATIC/VIRTUAL/INTERFACE becomes INVOKESTATIC of the static handler (receiver first).
    private int redirect(MethodNode h, AnnotationNode a, MethodNode m, String ref) {
        String owner = ref.substring(1, ref.indexOf(';'));
        String name = ref.substring(ref.indexOf(';') + 1, ref.indexOf('('));
        String desc = ref.substring(ref.indexOf('('));
        int ordinal = MixinInfo.value(MixinInfo.value(a, "at", null), "ordinal", -1);
        int seen = 0;
        int count = 0;
        for (AbstractInsnNode insn : m.instructions) {
            if (insn instanceof MethodInsnNode c && c.getOpcode() != INVOKESPECIAL && c.owner.equals(owner)
                    && c.name.equals(name) && c.desc.equals(desc) && (ordinal < 0 || seen++ == ordinal)) {
                String expected = c.getOpcode() == INVOKESTATIC ? desc : "(L" + owner + ";" + desc.substring(1);
                // Every handler must be static here; Mixin requires a static handler only when the
                // method holding the call is static, and takes an instance handler otherwise.
                if ((h.access & ACC_STATIC) == 0 || !expected.equals(h.desc)) {
                    fail("the handler must be static with the descriptor " + expected);
                }
                MethodInsnNode to = call(h, INVOKESTATIC);
                c.setOpcode(INVOKESTATIC);
                c.owner = to.owner;
                c.name = to.name;
                c.desc = to.desc;
                c.itf = to.itf;
                count++;
            }
        }
        return count;
    }

    // "name", "name*" (every overload), "*" (every method), each optionally followed by a descriptor.
    private List<MethodNode> select(String selector) {
        String s = selector.matches("L[^;(]+;.*") ? selector.substring(selector.indexOf(';') + 1) : selector;
        String name = s.contains("(") ? s.substring(0, s.indexOf('(')) : s;
        String desc = s.contains("(") ? s.substring(s.indexOf('(')) : null;
        String exact = name.endsWith("*") ? name.substring(0, name.length() - 1) : name;
        // Constructors and static initialisers are never selected, so @Inject cannot reach them
        // here, while Mixin allows injecting into constructors, for example at RETURN.
        return originals.stream().filter(m -> !m.name.startsWith("<") && m.instructions.size() > 0
                && (name.equals("*") || m.name.equals(exact)) && (desc == null || desc.equals(m.desc))).toList();
    }

    private MethodInsnNode call(MethodNode h, int opcode) {
        return new MethodInsnNode(opcode, target.name, h.name, h.desc, (target.access & ACC_INTERFACE) != 0);
    }

    private MethodNode find(String name, String desc) {
        return target.methods.stream().filter(m -> m.name.equals(name) && m.desc.equals(desc)).findFirst().orElse(null);
    }

    private static void add(InsnList l, AbstractInsnNode... insns) {
        Arrays.stream(insns).forEach(l::add);
    }

    private void fail(String message) {
        throw new IllegalStateException(MixinInfo.dotted(mixin.name) + (handler == null ? "" : " " + handler)
                + " -> " + MixinInfo.dotted(target.name) + ": " + message);
    }

    // Rewrites the mixin's own name to the target's in a copied method.
    private record Remapper(String from, String to) {
        String name(String n) {
            return n == null ? null : n.equals(from) ? to : n.startsWith("[") ? desc(n) : n;
        }

        String desc(String d) {
            return d == null ? null : d.replace("L" + from + ";", "L" + to + ";");
        }

        Object value(Object v) {
            if (v instanceof Type t) {
                return t.getSort() == Type.OBJECT ? Type.getObjectType(name(t.getInternalName())) : Type.getType(desc(t.getDescriptor()));
            }
            return v instanceof Handle h ? new Handle(h.getTag(), name(h.getOwner()), h.getName(), desc(h.getDesc()), h.isInterface()) : v;
        }

        void method(MethodNode m) {
            m.desc = desc(m.desc);
            m.signature = desc(m.signature);
            for (AbstractInsnNode insn : m.instructions) {
                if (insn instanceof FieldInsnNode f) {
                    f.owner = name(f.owner);
                    f.desc = desc(f.desc);
                } else if (insn instanceof MethodInsnNode c) {
                    c.owner = name(c.owner);
                    c.desc = desc(c.desc);
                } else if (insn instanceof TypeInsnNode t) {
                    t.desc = name(t.desc);
                } else if (insn instanceof LdcInsnNode ldc) {
                    ldc.cst = value(ldc.cst);
                } else if (insn instanceof InvokeDynamicInsnNode indy) {
                    indy.desc = desc(indy.desc);
                    indy.bsm = (Handle) value(indy.bsm);
                    Arrays.setAll(indy.bsmArgs, i -> value(indy.bsmArgs[i]));
                } else if (insn instanceof MultiANewArrayInsnNode multi) {
                    multi.desc = desc(multi.desc);
                }
            }
            if (m.localVariables != null) {
                for (LocalVariableNode v : m.localVariables) {
                    v.desc = desc(v.desc);
                    v.signature = desc(v.signature);
                }
            }
            m.tryCatchBlocks.forEach(t -> t.type = name(t.type));
        }
    }
}
