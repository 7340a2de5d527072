/*
 * A StateDrawables subclass that adds no members, so it behaves only as the inherited class does.
 */
package app.ads.core;

public class DefaultStub extends StateDrawables {}
