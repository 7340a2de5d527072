/*
 * Serializable mutable int box whose toString prints just the number.
 */
package app.ads.core;

import java.io.Serializable;

/**
 * 可变的 int 值容器
 */
public final class IntHolder implements Serializable {

    public int element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }

}
