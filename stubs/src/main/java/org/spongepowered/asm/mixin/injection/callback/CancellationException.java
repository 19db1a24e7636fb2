// Stand-in for SpongePowered Mixin: thrown when a callback that is not cancellable is cancelled.
package org.spongepowered.asm.mixin.injection.callback;

public class CancellationException extends RuntimeException {
    public CancellationException(String message) {
        super(message);
    }
}
