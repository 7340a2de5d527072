/*
 * Runnable that calls execute on the wrapped AdRequestTask when it is run.
 */
package app.ads.core;

public class ActionRunnable implements Runnable {
  public final AdRequestHolder.AdRequestTask action;

  public ActionRunnable(AdRequestHolder.AdRequestTask action) {
    this.action = action;
  }

  @Override
  public void run() {
    action.execute();
  }
}
