/*
 * Serializable base for function objects that records a fixed argument count and renders itself
 * from its first generic interface.
 */
package app.ads.core;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

/**
 * 带有固定参数数目（arity）的函数对象基类
 */
public abstract class BaseArity implements Serializable {
    public final int arity;

    public BaseArity(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return this.arity;
    }

    @Override
    @NotNull
    public String toString() {
        if (StrategyProvider.factory == null) {
            throw null;
        }
        // Indexing element 0 requires the concrete class to declare at least one interface
        // directly; otherwise getGenericInterfaces returns an empty array and this line throws
        // ArrayIndexOutOfBoundsException.
        Type[] interfaces = this.getClass().getGenericInterfaces();
        String rendered = interfaces[0].toString();
        String prefix = DefaultFactory.TAG;
        String result;
        // The DefaultFactory.TAG prefix is removed only when the rendered name starts with it; any
        // other name is returned whole.
        if (!rendered.startsWith(prefix)) {
            result = rendered;
        } else {
            // 去掉接口名的公共前缀
            result = rendered.substring(prefix.length());
        }

        Checks.checkNotNullWithMessage(result, StringDecoder.decode(""));

        return result;
    }
}
