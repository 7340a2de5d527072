package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {

    boolean isLoggable(int level, @Nullable String tag);

    void println(int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable tr);

}
