/*
 * Forwards Android service lifecycle calls to an SVSD delegate obtained from the SDK's plugin
 * manager, creating that delegate lazily on first use. onStartCommand asks startDelegate for a
 * non-blocking creation, and until the delegate exists each command is queued in pendingCommands.
 * Once the background creation finishes, the queued commands are replayed on the main thread.
 * onBind instead asks for a synchronous creation. The other lifecycle callbacks are passed on only
 * when the delegate is already set; otherwise they do nothing, or onUnbind falls back to the base
 * class.
 */
package com.qq.e.comm;

import app.ads.core.StringDecoder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.managers.SdkManager;
import com.qq.e.comm.pi.SVSD;
import com.qq.e.comm.util.GDTLogger;

import java.util.LinkedList;

public class DownloadService extends Service {

  /**
   * Set once the background creation has been submitted, so later start commands do not submit it
   * again; nothing in this class clears it.
   */
  public boolean initStarted = false;
  /**
   * Null until creation succeeds; while it is null, onStartCommand queues commands and the other
   * callbacks are not forwarded.
   */
  public SVSD delegate;
  /**
   * Commands received before the delegate exists, filled by onStartCommand and drained in arrival
   * order by the main-thread task in startDelegate.
   */
  public LinkedList<PendingCommand> pendingCommands = new LinkedList<>();

  /**
   * Starts this service with the SDK's app id in an intent extra and with an action set; a null
   * context is logged and ignored.
   */
  public static void enterAPPDownloadListPage(Context context) {
    if (context == null) {
      GDTLogger.e(StringDecoder.decrypt(""));
      return;
    }

    Intent intent = new Intent(context, DownloadService.class);
    String appId = SdkManager.getInstance().getAppId();
    intent.putExtra(StringDecoder.decrypt(""), appId);
    intent.setAction(StringDecoder.decrypt(""));
    context.startService(intent);
  }

  /**
   * Returns true only when a delegate is ready for immediate use, and returns false without trying
   * if the SDK is not initialized. With isUnion set, creation runs on the calling thread, and any
   * throwable yields false. Otherwise the first call submits creation to SdkManager.executor and
   * returns false, and later calls also return false until the posted task assigns delegate.
   */
  public final boolean startDelegate(boolean isUnion) {
    if (delegate != null) {
      return true;
    } else {
      final SdkManager manager = SdkManager.getInstance();
      if (!manager.isInitialized()) {
        return false;
      }
      if (isUnion) {
        try {
          delegate = manager.getPluginManager().getPOFactory().getAPKDownloadServiceDelegate(this);
          delegate.onCreate();
          return true;
        } catch (Throwable e) {
          GDTLogger.w(StringDecoder.decrypt(""), e);
          return false;
        }
      } else if (initStarted) {
        return false;
      } else {
        initStarted = true;
        // 异步创建代理，创建完成后在主线程补发缓存的启动命令
        SdkManager.executor.submit(new Runnable() {
          @Override
          public void run() {
            try {
              final SVSD apkDownloadServiceDelegate =
                  manager.getPluginManager().getPOFactory().getAPKDownloadServiceDelegate(DownloadService.this);
              // A null result is logged and the task ends, leaving the queued commands in place.
              if (apkDownloadServiceDelegate == null) {
                GDTLogger.w(StringDecoder.decrypt(""));
                return;
              }
              // Posting to the main looper runs onCreate, the replay and the assignment in one
              // task on the thread that delivers onStartCommand, so no new command can slip in
              // between draining and assignment.
              Handler handler = new Handler(Looper.getMainLooper());
              handler.post(new Runnable() {
                @Override
                public void run() {
                  apkDownloadServiceDelegate.onCreate();
                  PendingCommand command;
                  while ((command = pendingCommands.poll()) != null) {
                    apkDownloadServiceDelegate
                        .onStartCommand(command.intent, command.flags, command.startId);
                  }
                  // Assigned only after the queue is empty, so queued commands reach the delegate
                  // before any command that arrives later.
                  delegate = apkDownloadServiceDelegate;
                }
              });
            } catch (Throwable e) {
              GDTLogger.w(StringDecoder.decrypt(""), e);
            }
          }
        });
      }
      return false;
    }
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent carries no command, so this start request is stopped at once.
    if (intent == null) {
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    String appId = intent.getStringExtra(StringDecoder.decrypt(""));
    // Without an app id, the command is logged and is neither forwarded nor queued.
    if (TextUtils.isEmpty(appId)) {
      GDTLogger.w(StringDecoder.decrypt(""));
      return START_NOT_STICKY;
    }
    // On false, the command is kept for replay rather than lost and the service reports
    // START_NOT_STICKY; a ready delegate chooses its own return value.
    boolean rst = startDelegate(false);
    if (rst) {
      return delegate.onStartCommand(intent, flags, startId);
    } else {
      pendingCommands.add(new PendingCommand(intent, flags, startId));
    }
    return START_NOT_STICKY;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public IBinder onBind(Intent intent) {
    GDTLogger.d(StringDecoder.decrypt(""));

    // Binding needs a binder immediately, so it cannot wait for the background creation and uses
    // the synchronous path instead.
    if (delegate != null) {
      return delegate.onBind(intent);
    } else {
      // 如果有 appId，尝试同步创建代理；创建失败则直接返回空
      String appId = intent.getStringExtra(StringDecoder.decrypt(""));
      GDTLogger.d(StringDecoder.decrypt("") + appId);
      if (!TextUtils.isEmpty(appId) && startDelegate(true)) {
        return delegate.onBind(intent);
      }
      return null;
    }
  }

  @Override
  public boolean onUnbind(Intent intent) {
    if (delegate != null) {
      return delegate.onUnbind(intent);
    }
    // Without a delegate, the base class result is returned.
    return super.onUnbind(intent);
  }

  @Override
  public void onDestroy() {
    if (delegate != null) {
      delegate.onDestroy();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    if (delegate != null) {
      delegate.onConfigurationChanged(newConfig);
    }
  }

  @Override
  public void onLowMemory() {
    if (delegate != null) {
      delegate.onLowMemory();
    }
  }

  @Override
  public void onTrimMemory(int level) {
    if (delegate != null) {
      delegate.onTrimMemory(level);
    }
  }

  @Override
  public void onRebind(Intent intent) {
    if (delegate != null) {
      delegate.onRebind(intent);
    }
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    if (delegate != null) {
      delegate.onTaskRemoved(rootIntent);
    }
  }

  /**
   * Holds one onStartCommand call's arguments so they can be replayed unchanged to the delegate.
   */
  public static class PendingCommand {
    public final Intent intent;
    public final int flags;
    public final int startId;

    public PendingCommand(Intent intent, int flags, int startId) {
      this.intent = intent;
      this.flags = flags;
      this.startId = startId;
    }
  }
}
