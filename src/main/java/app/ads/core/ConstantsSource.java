/*
 * Empty interface with no members, so implementing it adds nothing to honour.
 */
package app.ads.core;

public interface ConstantsSource {
}
