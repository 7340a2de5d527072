/*
 * Shows a transparent dialog that guides the user to allow installs from unknown sources before an
 * install goes ahead. onCreate and onNewIntent both register this instance with
 * UnknownSourceManager. onResume pulls an optional install intent, an id and a JSON payload from
 * the launching intent, and closes through AppInstallUtils when no payload is held. b() builds the
 * non-cancelable dialog once: confirming tries to open the grant screen and otherwise starts the
 * install intent, while declining or cancelling starts the install intent if one is present. Each
 * choice is reported through InstallPermissionHelper with the id and payload, then the activity
 * finishes.
 */
package com.ss.android.socialbase.appdownloader.view;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.InstallPermissionHelper;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.UnknownSourceManager;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialog;
import com.ss.android.socialbase.appdownloader.ui.DownloadDialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.HelperCallback;
import com.ss.android.socialbase.appdownloader.dialog.DefaultDialogBuilder;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    /**
     * Built once by b(). It stays null if building fails, and onResume then finishes the activity.
     */
    public DownloadDialog a;
    public Intent b;
    /**
     * The install intent to start after the guide. It may be null, which the negative and cancel
     * paths check before starting it.
     */
    @Nullable
    public Intent c;
    /**
     * The id from the intent, -1 when the extra is missing. It is passed to every report call.
     */
    public int d;
    /**
     * The payload that supplies the message text and goes with every report. onResume requires it
     * to be non-null.
     */
    public JSONObject e;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
        UnknownSourceManager.getInstance().setActivity(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        UnknownSourceManager.getInstance().setActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.b = getIntent();
        if (b != null) {
            // These fields are re-read on every resume, so an intent delivered through onNewIntent
            // replaces them here.
            c = b.getParcelableExtra(StringDecoder.decode(""));
            d = b.getIntExtra(StringDecoder.decode(""), -1);
            try {
                // A missing or malformed string makes the JSONObject constructor throw. The
                // exception is only printed, which leaves e at its previous value: null on the
                // first resume, so the activity closes.
                this.e = new JSONObject(b.getStringExtra(StringDecoder.decode("")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.e == null) {
            AppInstallUtils.finishActivity(this);
            return;
        }
        b();
        if (a != null && !a.isShowing()) {
            a.show();
        } else if (a == null) {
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
        // The dialog is built only once, so later resumes reuse it even if c, d or e have changed.
        if (a == null && b != null) {
            try {
                HelperCallback helperCallback = AppDownloadManager.getInstance().getHelperCallback();
                DownloadDialogBuilder builder = null;
                if (helperCallback != null) {
                    builder = helperCallback.createDialogBuilder(this);
                }
                if (builder == null) {
                    builder = new DefaultDialogBuilder(this);
                }
                int titleRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                int sureRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                int cancelRes = ResourceLookup.getResIdFromContext(this, StringDecoder.decode(""));
                // The payload's own message is used when present. An empty or absent value falls
                // back to a string resource.
                String mainMsg = this.e.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(mainMsg)) {
                    mainMsg = getString(ResourceLookup.getResIdFromContext(this, StringDecoder.decode("")));
                }
                builder.setTitle(titleRes).setMessage(mainMsg).setPositiveButton(sureRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // When openGrantScreen returns false, no grant screen was opened,
                                // so the install intent is started directly. When it returns true,
                                // the jump is reported instead. The confirm report is sent in both
                                // cases.
                                if (!InstallPermissionHelper.openGrantScreen(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), d, e)) {
                                    InstallPermissionHelper.startInstallIntent(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), true);
                                } else {
                                    InstallPermissionHelper.reportGuideJumped(d, e);
                                }
                                InstallPermissionHelper.reportGuideConfirm(d, e);
                                finish();
                            }
                        }).setNegativeButton(cancelRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The install intent is started only when it exists. The cancel
                                // report is sent either way.
                                if (a(JumpUnknownSourceActivity.this) != null) {
                                    InstallPermissionHelper.startInstallIntent(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), true);
                                }
                                InstallPermissionHelper.reportGuideCancel(d, e);
                                finish();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // This path mirrors the negative button: start the install if
                                // there is an intent, report a cancel, then finish.
                                if (a(JumpUnknownSourceActivity.this) != null) {
                                     InstallPermissionHelper.startInstallIntent(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), true);
                                }
                                InstallPermissionHelper.reportGuideCancel(d, e);
                                finish();
                            }
                        }).setCancelable(false);
                a = builder.create();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static accessors that read one instance's fields. The dialog listeners above fetch the
     * install intent through a(...).
     */
    @Nullable
    public static Intent a(JumpUnknownSourceActivity jumpUnknownSourceActivity) {
        return jumpUnknownSourceActivity.c;
    }

    public static int b(JumpUnknownSourceActivity jumpUnknownSourceActivity) {
        return jumpUnknownSourceActivity.d;
    }

    public static JSONObject c(JumpUnknownSourceActivity jumpUnknownSourceActivity) {
        return jumpUnknownSourceActivity.e;
    }
}
