package app.ads.core;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PropertyRef extends PropertyBase implements MutableProperty {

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
        super(receiver, owner, name, signature, flags);
    }

    @NotNull
    @Override
    public DiskCache computeReflected() {
        if (StrategyProvider.instance == null) {
            throw null;
        }
        return this;
    }

    @SinceKotlin(
            version = "1.1"
    )
    @Nullable
    public Object getDelegate() {
        return ((MutableProperty)this.getReflected()).getDelegate();
    }

    @NotNull
    public ValueProperty.Getter getGetter() {
        return ((MutableProperty)this.getReflected()).getGetter();
    }

    @NotNull
    public MutableProperty.Setter getSetter() {
        return ((MutableProperty)this.getReflected()).getSetter();
    }

    
    public Object invoke() {
        return this.get();
    }
}
