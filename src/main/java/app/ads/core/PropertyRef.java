/*
 * Base class for Kotlin references to a mutable property that takes no arguments, built on
 * MutablePropertyReference. getDelegate, getGetter and getSetter forward to the object returned by
 * getReflected, cast to KMutableProperty0. invoke reads the property through get().
 * computeReflected supplies this reference itself as the reflected object once
 * StrategyProvider.factory is set.
 */
package app.ads.core;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.MutablePropertyReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KProperty0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PropertyRef extends MutablePropertyReference implements KMutableProperty0 {

    public PropertyRef() {
    }

    @SinceKotlin(
            version = "1.1"
    )
    public PropertyRef(@Nullable Object receiver) {
        super(receiver);
    }

    @SinceKotlin(
            version = "1.4"
    )
    public PropertyRef(@Nullable Object receiver, @NotNull Class owner, @NotNull String name, @NotNull String signature, int flags) {
        // Passes the owner, name, signature and flags to the Kotlin base, which keeps them as the
        // reference's reflection metadata.
        super(receiver, owner, name, signature, flags);
    }

    @NotNull
    @Override
    public KCallable computeReflected() {
        if (StrategyProvider.factory == null) {
            throw null;
        }
        // The reflected object is this reference itself, so the forwarding getters below call back
        // into this class.
        return this;
    }

    @SinceKotlin(
            version = "1.1"
    )
    @Nullable
    public Object getDelegate() {
        return ((KMutableProperty0)this.getReflected()).getDelegate();
    }

    @NotNull
    public KProperty0.Getter getGetter() {
        return ((KMutableProperty0)this.getReflected()).getGetter();
    }

    @NotNull
    public KMutableProperty0.Setter getSetter() {
        return ((KMutableProperty0)this.getReflected()).getSetter();
    }

    
    /**
     * Lets the reference be called like a function that takes no arguments; the result is the same
     * as get().
     */
    public Object invoke() {
        return this.get();
    }
}
