/*
 * Declares an empty public class that has no fields or methods.
 */
package app.ads.core;

public class Placeholder5 {}
