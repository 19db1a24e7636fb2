// Stand-in for Forge 47: a capability value that may be absent.
package net.minecraftforge.common.util;

import java.util.function.Consumer;
import java.util.function.Function;
import javax.annotation.Nullable;

public class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    @Nullable private final T value;

    private LazyOptional(@Nullable T value) { this.value = value; }

    /**
     * Takes the value itself, not Forge's lazily called supplier; null gives empty.
     */
    public static <T> LazyOptional<T> of(@Nullable T value) { return value == null ? empty() : new LazyOptional<>(value); }
    @SuppressWarnings("unchecked") public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    public void ifPresent(Consumer<? super T> consumer) { if (value != null) consumer.accept(value); }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) { return value == null ? empty() : of(mapper.apply(value)); }
    public T orElse(T other) { return value != null ? value : other; }
}
