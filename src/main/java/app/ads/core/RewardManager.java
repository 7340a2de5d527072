/*
 * Adds nothing to ServerConfigManager; all behaviour is inherited.
 */
package app.ads.core;

public class RewardManager extends ServerConfigManager {
}
