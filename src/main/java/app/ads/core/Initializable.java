/*
 * A single initialize method for objects that set themselves up on request.
 */
package app.ads.core;

public interface Initializable {
    void initialize();
}
