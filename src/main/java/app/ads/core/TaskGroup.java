/*
 * Keeps a cancelled flag, a closed flag, an optional timeout future and a list of RequestHolder
 * entries, all guarded by one lock. cancelAll marks the group cancelled, and close marks it
 * closed; each one cancels and clears the timeout future first. Once closed, cancelAll,
 * createStatusHolder and isCancelled all throw IllegalStateException through checkNotClosed, so
 * callers must finish with the group before closing it.
 */
package app.ads.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * 持有取消状态，并登记 {@link RequestHolder}。
 */
public class TaskGroup implements Closeable {

  /**
   * Cancelled with interruption and then set to null by both cancelAll and close, so the second of
   * those calls finds null and cancels nothing.
   */
  public ScheduledFuture<?> timeoutFuture;
  public boolean cancelled;
  public boolean closed;
  /**
   * Every read and write of the mutable fields happens inside synchronized blocks on this object.
   */
  public final Object lock = new Object();
  public final List<RequestHolder> tasks = new ArrayList<>();

  public TaskGroup() {
    ScheduledExecutorService ex = TaskExecutors.INSTANCE.scheduledExecutor;
  }

  /** 标记为已取消并停止计时任务 */
  public void cancelAll() {
    // Filled inside the lock and iterated after it, so the iteration does not hold the lock.
    List<RequestHolder> snapshot;
    synchronized (lock) {
      checkNotClosed();
      // A repeat call returns here without copying the list again.
      if (cancelled) {
        return;
      }
      ScheduledFuture<?> f = this.timeoutFuture;
      if (f != null) {
        f.cancel(true);
        this.timeoutFuture = null;
      }
      cancelled = true;
      snapshot = new ArrayList<>(tasks);
    }
    // 存在已登记的任务时抛出 NullPointerException
    Iterator<RequestHolder> iterator = snapshot.iterator();
    if (iterator.hasNext()) {
      RequestHolder task = iterator.next();
      throw null;
    }
  }

  @Override
  public void close() {
    synchronized (lock) {
      // Makes close idempotent; a second call does nothing.
      if (closed) {
        return;
      }
      ScheduledFuture<?> f = this.timeoutFuture;
      if (f != null) {
        f.cancel(true);
        this.timeoutFuture = null;
      }
      // 存在已登记的任务时抛出 NullPointerException
      Iterator<RequestHolder> iterator = tasks.iterator();
      if (iterator.hasNext()) {
        iterator.next();
        throw null;
      }
      tasks.clear();
      closed = true;
    }
  }

  public AdStatusHolder createStatusHolder() {
    synchronized (lock) {
      checkNotClosed();
      return new AdStatusHolder(this);
    }
  }

  public boolean isCancelled() {
    synchronized (lock) {
      checkNotClosed();
      return cancelled;
    }
  }

  /**
   * Takes no lock itself; every caller shown calls it while already holding the lock.
   */
  public final void checkNotClosed() {
    if (closed) {
      throw new IllegalStateException(StringDecoder.decrypt(""));
    }
  }

  @Override
  public String toString() {
    // Goes through isCancelled, so calling toString on a closed group throws IllegalStateException
    // instead of returning text.
    return String.format(Locale.US, StringDecoder.decrypt(""),
        TaskGroup.class.getName(), Integer.toHexString(hashCode()), Boolean.toString(isCancelled()));
  }
}
