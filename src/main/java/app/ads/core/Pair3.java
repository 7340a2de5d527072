package app.ads.core;

public class Pair3<T> {

    public T first;

    public T second;
}
