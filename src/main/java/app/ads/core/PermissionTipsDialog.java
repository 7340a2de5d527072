package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sdk.payment.R;

public class PermissionTipsDialog extends Dialog {
    public PermissionTipsDialog(@NonNull Context context, String tips) {
        super(context);
        setContentView(R.layout.pay_dialog_permission_tips_view);
        TextView tv = (TextView) findViewById(R.id.pay_dialog_permission_tips_tv);
        tv.setText(tips);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dismissDialog();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppUtils.dialog = null;
        MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
    }
}
