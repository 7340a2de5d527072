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

import com.ss.android.socialbase.appdownloader.b_2;
import com.ss.android.socialbase.appdownloader.c.c;
import com.ss.android.socialbase.appdownloader.c.k;
import com.ss.android.socialbase.appdownloader.c.l;
import com.ss.android.socialbase.appdownloader.c_2;
import com.ss.android.socialbase.appdownloader.d_2;
import com.ss.android.socialbase.appdownloader.h;
import com.ss.android.socialbase.appdownloader.i;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {

    public k a;
    public Intent b;
    @Nullable
    public Intent c;
    public int d;
    public JSONObject e;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
        h.a().a(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        h.a().a(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.b = getIntent();
        if (b != null) {
            c = b.getParcelableExtra(StringDecoder.decode(""));
            d = b.getIntExtra(StringDecoder.decode(""), -1);
            try {
                this.e = new JSONObject(b.getStringExtra(StringDecoder.decode("")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.e == null) {
            c_2.a(this);
            return;
        }
        b();
        if (a != null && !a.b()) {
            a.a();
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
        if (a == null && b != null) {
            try {
                c helperCallback = d_2.j().a();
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
                String mainMsg = this.e.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(mainMsg)) {
                    mainMsg = getString(i.a(this, StringDecoder.decode("")));
                }
                builder.a(titleRes).a(mainMsg).a(sureRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!b_2.a(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), d, e)) {
                                    b_2.a(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), true);
                                } else {
                                    b_2.c(d, e);
                                }
                                b_2.a(d, e);
                                finish();
                            }
                        }).b(cancelRes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (a(JumpUnknownSourceActivity.this) != null) {
                                    b_2.a(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), true);
                                }
                                b_2.b(d, e);
                                finish();
                            }
                        }).a(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (a(JumpUnknownSourceActivity.this) != null) {
                                     b_2.a(JumpUnknownSourceActivity.this, a(JumpUnknownSourceActivity.this), true);
                                }
                                b_2.b(d, e);
                                finish();
                            }
                        }).a(false);
                a = builder.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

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
