package app.ads.core;

import java.util.TimerTask;

// Does nothing when run
public class TimeoutTask extends TimerTask {
  public TimeoutTask(HeaderInterceptor.HostBudget h) {}

  @Override public void run() {}
}
