package com.ss.android.socialbase.appdownloader.view;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.c.d;
import com.ss.android.socialbase.appdownloader.c.k;
import com.ss.android.socialbase.appdownloader.c.l;
import com.ss.android.socialbase.appdownloader.d_2;
import com.ss.android.socialbase.appdownloader.i;
import com.ss.android.socialbase.downloader.depend.z;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.c;
import com.ss.android.socialbase.downloader.util.f;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * 下载任务删除确认框
 */
public class DownloadTaskDeleteActivity extends Activity {

    public k a_4;
    public Intent b;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        b = getIntent();
        b();
        if (a_4 != null && !a_4.b()) {
            a_4.a();
        } else if (a_4 == null) {
            finish();
        }
    }

    private void a() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0;
        window.setAttributes(params);
    }

    private void b() {
        if (a_4 == null && b != null) {
            try {
                String idKey = StringDecoder.decode("");
                final int downloadId = b.getIntExtra(idKey, 0);
                final DownloadInfo downloadInfo = Downloader.getInstance(getApplicationContext()).getDownloadInfo(downloadId);
                if (downloadInfo == null) {
                    return;
                }
                String title = downloadInfo.getTitle();
                if (TextUtils.isEmpty(title)) {
                    Log.w(StringDecoder.decode(""), StringDecoder.decode(""));
                    return;
                }
                String mainMsg = String.format(getString(i.a(this, StringDecoder.decode(""))), title);

                com.ss.android.socialbase.appdownloader.c.c helperCallback = d_2.j().a();
                l builder = null;
                if (helperCallback != null) {
                    builder = helperCallback.a(this);
                }
                if (builder == null) {
                    builder = new com.ss.android.socialbase.appdownloader.d.a(this);
                }
                int titleRes = i.a(this, StringDecoder.decode(""));
                int sureRes = i.a(this, StringDecoder.decode(""));
                int cancelRes = i.a(this, StringDecoder.decode(""));
                // 未下载完成且满足条件时，改为提示仅 Wi-Fi 继续下载
                final boolean onlyWifi = com.ss.android.socialbase.downloader.g.a.a(downloadInfo.getId())
                        .a(StringDecoder.decode(""), 0) == 1 && f.h()
                        && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes();
                if (onlyWifi) {
                    sureRes = i.a(this, StringDecoder.decode(""));
                    cancelRes = i.a(this, StringDecoder.decode(""));
                    mainMsg = getResources().getString(i.a(this, StringDecoder.decode("")));
                }
                builder.a(titleRes).a(mainMsg).a(sureRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onlyWifi) {
                                    downloadInfo.setOnlyWifi(true);
                                    Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                                        }
                                    },100);

                                } else {
                                    a(downloadInfo, downloadId);
                                }
                                finish();
                            }
                        }).b(cancelRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (onlyWifi) {
                                    a(downloadInfo, downloadId);
                                }
                                finish();
                            }
                        }).a(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                a_4 = builder.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void a(DownloadInfo downloadInfo, int downloadId) {
        d downloadNotificationListener = d_2.j().b();
        if (downloadNotificationListener != null) {
            downloadNotificationListener.a(downloadInfo);
        }
        z downloadNotifyListener = Downloader.getInstance(c.O()).getDownloadNotificationEventListener(downloadId);
        if (downloadNotifyListener != null) {
            downloadNotifyListener.a(10, downloadInfo, "", "");
        }
        if (c.O() != null) {
            Downloader.getInstance(c.O()).cancel(downloadId);
        }
    }

}
