// Stand-in for SpongePowered Mixin: the callback handed to an @Inject handler of a void method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (!cancellable) {
            throw new CancellationException("Callback of " + name + " is not cancellable (cancellable = false)");
        }
        cancelled = true;
    }
}
