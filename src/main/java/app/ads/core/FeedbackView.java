/*
 * A Callback3 subtype that adds no members of its own.
 */
package app.ads.core;

public interface FeedbackView extends Callback3 {
}
