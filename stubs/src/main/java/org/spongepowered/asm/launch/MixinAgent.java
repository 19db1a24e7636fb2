// Stand-in for SpongePowered Mixin: the Java agent that reads the mixin configs and installs the weaver.
package org.spongepowered.asm.launch;

import java.lang.instrument.Instrumentation;
import org.spongepowered.asm.mixin.transformer.MixinTransformer;

public final class MixinAgent {
    private static final MixinTransformer TRANSFORMER = new MixinTransformer();

    private MixinAgent() {
    }

    // -javaagent:stubs.jar=a.mixins.json,b.mixins.json (configs are read from the system class loader)
    public static void premain(String args, Instrumentation instrumentation) {
        if (args != null) {
            for (String config : args.split(",")) {
                if (!config.isBlank()) {
                    TRANSFORMER.addConfig(config.trim(), ClassLoader.getSystemClassLoader());
                }
            }
        }
        instrumentation.addTransformer(TRANSFORMER);
    }
}
