/*
 * Empty class that has only a public no-argument constructor and holds no state.
 */
package app.ads.core;

public class Placeholder3 {

    public Placeholder3() {
    }
}
