/*
 * Drives a complaint report screen from three image slots numbered 1 to 3, a contact and a commit
 * time. commitReport serializes the report to JSON in a temp file and uploads it. uploadImage
 * compresses one picture and uploads it under a key that ends in its slot number. Both build
 * storage keys that include the user id and commitTime. Uploads go through UploadTask and
 * TaskScheduler, and results come back through the success and failure overloads of ImageCallback.
 */
package app.ads.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportCommitInfo;
import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean;
import com.dl.jinglei.loud.speaker.setting.ui.ImagePreviewActivity;
import com.google.gson.Gson;
import com.sdk.globals.payment.bean.UserInfo;

public class ComplainReportPresenter extends PresenterBase<ComplainListener>
{
    /**
     * Bound to the main looper, so the delayed toast and finish after a successful commit run on
     * the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String firstImageUrl;
    public String secondImageUrl;
    public String thirdImageUrl;
    /**
     * Stamped into the committed report and appended to both kinds of storage key, so the images
     * and the report of one commit share it.
     */
    public String commitTime;
    public String contact;
    public ComplainReportListBean.ComplainReportDetailBean selectedDetail;
    public ComplainReportCommitInfo commitInfo;
    public long lastCommitTime;

    public final void commitReport(ComplainReportCommitInfo info) {
        // The time is set before serialization so that it appears in the uploaded JSON.
        info.setCommitTime(this.commitTime);
        Gson gson = new Gson();
        String infoStr = gson.toJson(info);
        String jsonFilePath = TempFileWriter.writeTempFile(infoStr);
        UploadClient service = UploadClientProvider.Holder.INSTANCE.getClient();
        // Without an upload client this throws IllegalArgumentException, and by then the temp file
        // has already been written.
        if (service == null) {
            throw new IllegalArgumentException(StringDecoder.a(""));
        }

        String bucket = StringDecoder.a("");

        String contactKey = StringBuilderUtils.appendTextDecoded(new StringBuilder().append(StringDecoder.a("")), this.contact, "");

        // A nonzero VIP type swaps in a differently prefixed contact part. In either case the key
        // continues with the user id, a separator and commitTime.
        String key = StringBuilderUtils.appendTextDecoded(StringBuilderUtils.newBuilder(PaymentFlowKt.getVipType() != 0
                ? StringBuilderUtils.appendTextDecoded(new StringBuilder().append(StringDecoder.a("")), this.contact, "") : contactKey)
                .append(getUserId()).append(StringDecoder.a("")), this.commitTime, "");

        AppDebugLog.log(StringDecoder.a("") + jsonFilePath + StringDecoder.a("") + infoStr);
        UploadTask task = new UploadTask(service, null, bucket, key, jsonFilePath, null);
        // Sizes are in bytes: 2097152 is 2 MiB and 1048576 is 1 MiB. Both are set before prepare()
        // is called.
        task.multipartThreshold = 2097152L;
        task.partSize = 1048576L;
        task.prepare();
        task.progressListener = NoOpUploadProgressListener.INSTANCE;
        task.setCallback(new ImageCallback() {
            // Success path: the loading dialog is dismissed. After 500 ms a toast shows and the
            // activity is finished, unless it is gone or already finishing.
            @Override
            public void onParsed(RequestInfo requestInfo, ImageResult result) {
                LoadingDialogController.DialogHolder.instance.dismissDelayed();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLongToast(StringDecoder.a(""));
                        Activity act = getActivity();
                        if (act != null && !act.isFinishing()) {
                            act.finish();
                        }
                    }
                }, 500L);
            }

            // Failure path: dismisses the dialog, prints and logs the error and shows a toast, and
            // leaves the screen open.
            @Override
            public void onParsed(RequestInfo requestInfo, ErrorInfo errorInfo, ApiException error) {
                LoadingDialogController.DialogHolder.instance.dismissDelayed();
                if (error != null) {
                    error.printStackTrace();
                }

                AppDebugLog.log(StringDecoder.a("") + errorInfo + StringDecoder.a("") + error);
                ToastUtils.showLongToast(StringDecoder.a(""));
            }
        });
        TaskScheduler.INSTANCE.submit(task, task.dispatcher, null, null, 4);
    }

    /**
     * Opens an image slot. A filled slot is previewed and an empty one opens the file picker for
     * that index. Without the permission only a tips dialog is shown.
     */
    public void previewImage(int index) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        boolean allowed = ContextCompat.checkSelfPermission(this.getActivity(), StringDecoder.a("")) == 0;
        if (!allowed) {
            Activity activity = this.getActivity();
            String title = StringDecoder.a("");
            String message = StringDecoder.a("");
            CommonTipsDialog.ButtonListener callback = new CommonTipsDialog.ButtonListener() {
                @Override
                public void onRightClick() {
                    MiscUtils.showDialogWithAction(getActivity(), StringDecoder.a(""),
                          StringDecoder.a(""), null);
                }

                @Override
                public void onLeftClick() {
                }
            };

            CommonTipsDialog dialog = new CommonTipsDialog(activity);
            dialog.titleView.setText(title);
            dialog.contentText.setText(message);
            dialog.listener = callback;
            dialog.show();
        } else {
            // A filled slot returns after starting the preview. An empty slot, or an index outside
            // 1 to 3, falls through to the picker. For example, index 2 with no second URL opens
            // the picker for slot 2.
            switch(index) {
                case 1:
                    if (!TextUtils.isEmpty(this.firstImageUrl)) {
                        ImagePreviewActivity.start(this.getContext(), this.firstImageUrl);
                        return;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(this.secondImageUrl)) {
                        ImagePreviewActivity.start(this.getContext(), this.secondImageUrl);
                        return;
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(this.thirdImageUrl)) {
                        ImagePreviewActivity.start(this.getContext(), this.thirdImageUrl);
                        return;
                    }
                    break;
                default:
                    break;
            }
            AdUtils.startFilePicker(this.getActivity(), index);
        }
    }

    public final void uploadImage(String path, int index, final ImageCallback callback) {
        UploadClient service = UploadClientProvider.Holder.INSTANCE.getClient();

        if (service == null) {
            throw new IllegalArgumentException(StringDecoder.a(""));
        }

        String compressedPath = AdCounter.compressImage(this.getContext(), path);
        String bucket = StringDecoder.a("");

        String keyPrefix = StringBuilderUtils.appendTextDecoded(new StringBuilder().append(StringDecoder.a("")).append(getUserId())
                .append(StringDecoder.a("")), commitTime, "");
        // The slot index is appended last, so slot 3 gets the shared prefix followed by 3.
        String key = StringBuilderUtils.concat("", new StringBuilder().append(keyPrefix).append(index));

        AppDebugLog.log(StringDecoder.a("") + firstImageUrl + StringDecoder.a("") + compressedPath);

        // An empty compressed path uploads nothing: a toast shows and the caller's failure
        // overload receives three nulls.
        if (TextUtils.isEmpty(compressedPath)) {
            ToastUtils.showLongToast(StringDecoder.a(""));
            callback.onParsed(null, null, null);
            return;
        }

        UploadTask task = new UploadTask(service, null, bucket, key, compressedPath, null);
        task.multipartThreshold = 2097152L;
        task.partSize = 1048576L;
        task.prepare();
        task.progressListener = NoOpUploadProgressListener.INSTANCE;
        task.setCallback(callback);
        task.eventListener = NoOpEventListener.INSTANCE;
        TaskScheduler.INSTANCE.submit(task, task.dispatcher, null, null, 4);
    }

    public String getImageUrl(int index) {
        String url;
        switch(index) {
            case 1:
                url = this.firstImageUrl;
                break;
            case 2:
                url = this.secondImageUrl;
                break;
            case 3:
                url = this.thirdImageUrl;
                break;
            default:
                // Indexes outside 1 to 3 yield null.
                url = null;
        }
        return url;
    }

    /**
     * Copies slot to into slot from and clears slot to. moveImage(1, 3) leaves slot 1 with the old
     * third URL and slot 3 null, and the old first URL is lost. When from equals to, the value
     * survives, because the clear comes before the write.
     */
    public void moveImage(int from, int to) {
        String url = this.getImageUrl(to);
        this.setImageUrl(to, null);
        this.setImageUrl(from, url);
    }

    /**
     * Indexes outside 1 to 3 are ignored.
     */
    public void setImageUrl(int index, String uri) {
        switch(index) {
            case 1:
                this.firstImageUrl = uri;
                break;
            case 2:
                this.secondImageUrl = uri;
                break;
            case 3:
                this.thirdImageUrl = uri;
        }
    }

    public ComplainReportPresenter(ComplainListener view) {
        super(view);
    }

    public final String getUserId() {
        UserInfo userInfo = PaymentFlowKt.getUserInfo();
        // Without user info, a fixed decoded string is returned instead of an id.
        if (userInfo == null) {
            return StringDecoder.a("");
        }
        return userInfo.getUserId();
    }
}
