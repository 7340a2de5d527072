/*
 * Declares nothing itself; all behaviour comes from ToastCompat.
 */
package app.ads.core;

public class Toaster extends ToastCompat {
}
