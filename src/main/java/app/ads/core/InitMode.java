/*
 * Three initialization modes as enum constants: SYNCHRONIZED, PUBLICATION and NONE.
 */
package app.ads.core;

public enum InitMode {
    SYNCHRONIZED, PUBLICATION, NONE
}
