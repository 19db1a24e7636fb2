// Stand-in for SpongePowered Mixin: the callback of a method with a result; setReturnValue cancels with it.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
        super(name, cancellable);
        this.returnValue = returnValue;
    }

    public void setReturnValue(R returnValue) {
        cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return returnValue;
    }

    // Typed getters used by the woven code to return a primitive result; null reads as zero/false.
    public boolean getReturnValueZ() {
        // Only Z and D exist here; Mixin covers every primitive.
        return returnValue != null && (Boolean) returnValue;
    }

    public double getReturnValueD() {
        return returnValue == null ? 0 : ((Number) returnValue).doubleValue();
    }
}
