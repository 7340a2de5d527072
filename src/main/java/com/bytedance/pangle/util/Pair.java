/*
 * Holds two final values; equality is identity, since equals is not overridden.
 */
package com.bytedance.pangle.util;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
