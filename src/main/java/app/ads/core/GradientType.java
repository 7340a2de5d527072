package app.ads.core;

/** How a gradient spreads: along a line or out from a centre. */
public enum GradientType { LINEAR, RADIAL }
