// Stand-in for Forge 47: a capability, created for the objects its owner attaches it to.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;
import javax.annotation.Nullable;

public class Capability<T> {
    private final Function<Object, T> attach;

    /** attach gives the capability instance for an object, or null when it has none. */
    public Capability(String name, Function<Object, T> attach) {
        this.attach = attach;
    }

    @Nullable public T attachTo(Object owner) { return attach.apply(owner); }
}
