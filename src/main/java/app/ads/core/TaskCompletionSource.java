/*
 * Owns one AdTask and sets its final state; each setter throws IllegalStateException when the
 * task's matching trySet call returns false.
 */
package app.ads.core;

public class TaskCompletionSource<TResult> {
  public final AdTask<TResult> task = new AdTask<>();

  public void setCompleted() {
    // Completion is recorded through trySetCancelled.
    if (!task.trySetCancelled()) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
  }

  public void setException(Exception e) {
    if (!task.trySetError(e)) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
  }

  public void setResult(TResult result) {
    if (!task.trySetResult(result)) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
  }
}
