package app.ads.core;

import androidx.annotation.NonNull;

public interface CallbackRegistry2 {

  void addCallback(@NonNull LifecycleListener cb);

  void removeCallback(@NonNull LifecycleListener cb);
}
