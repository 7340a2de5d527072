package app.ads.core;

public interface TaskRunnable2 extends BarConfig, Runnable {


}
