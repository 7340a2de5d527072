/*
 * Presenter for a feedback screen that keeps up to three attached image paths in slots numbered 1
 * to 3 and uploads the images and the feedback form. previewImage checks a permission first, then
 * opens a file picker for an empty slot or previews a filled one. getImagePath, setImagePath,
 * clearImage and moveImage read and rewrite the slots. uploadImage compresses one image and
 * submits it as an upload task. commitFeedback serializes the form to JSON in a temp file, uploads
 * it and closes the activity on success. Both uploads build remote names from the user id and
 * commitTime.
 */
package app.ads.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dl.jinglei.loud.speaker.setting.bean.FeedBackCommitInfo;
import com.dl.jinglei.loud.speaker.setting.ui.ImagePreviewActivity;
import com.google.gson.Gson;
import com.sdk.globals.payment.bean.UserInfo;

public class FeedbackPresenter extends PresenterBase<FeedbackView> {
    /**
     * Path for slot 1; a null or empty value means the slot has no image, so previewImage opens
     * the picker for it.
     */
    public String firstImagePath;
    public String secondImagePath;
    public String thirdImagePath;
    /**
     * Bound to the main looper, so the delayed success action in commitFeedback runs on the UI
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public FeedBackCommitInfo commitInfo;
    /**
     * Used in both uploadImage and commitFeedback names and stamped into the committed form. It is
     * not assigned in this class, so callers set it before uploading; a null value would appear as
     * the text null in names.
     */
    public String commitTime;
    /**
     * Read only in the remote name prefix built by commitFeedback.
     */
    public String sessionId;
    public long startTime;

    public FeedbackPresenter(FeedbackView view) {
        super(view);
    }

    /**
     * Without the permission, this shows a tips dialog and returns. Its left button does nothing
     * and its right button opens a further dialog through AppUtils. With the permission, any index
     * other than 1 to 3 opens the picker.
     */
    public void previewImage(int imageViewIndex) {
        if (ContextCompat.checkSelfPermission(getActivity(), StringDecoder.decode(""))
                != PackageManager.PERMISSION_GRANTED) {
            CommonTipsDialog dialog = new CommonTipsDialog(getActivity());
            dialog.titleView.setText(StringDecoder.decode(""));
            dialog.contentText.setText(StringDecoder.decode(""));
            dialog.listener = new CommonTipsDialog.ButtonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    AppUtils.showDialogWithAction(getActivity(), StringDecoder.decode(""), StringDecoder.decode(""), null);
                }
            };
            dialog.show();
            return;
        }
        // An empty slot opens the picker, a filled one shows the image.
        switch (imageViewIndex) {
            case 1:
                if (TextUtils.isEmpty(firstImagePath)) {
                    AdUtils.startFilePicker(getActivity(), imageViewIndex);
                } else {
                    ImagePreviewActivity.start(getContext(), firstImagePath);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(secondImagePath)) {
                    AdUtils.startFilePicker(getActivity(), imageViewIndex);
                } else {
                    ImagePreviewActivity.start(getContext(), secondImagePath);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(thirdImagePath)) {
                    AdUtils.startFilePicker(getActivity(), imageViewIndex);
                } else {
                    ImagePreviewActivity.start(getContext(), thirdImagePath);
                }
                break;
            default:
                AdUtils.startFilePicker(getActivity(), imageViewIndex);
                break;
        }
    }

    /**
     * Indexes outside 1 to 3 are ignored. A cleared slot makes the next previewImage on it open
     * the picker.
     */
    public void clearImage(int imageViewIndex) {
        switch (imageViewIndex) {
            case 1:
                firstImagePath = null;
                break;
            case 2:
                secondImagePath = null;
                break;
            case 3:
                thirdImagePath = null;
                break;
        }
    }

    /**
     * Returns null for an empty slot and for any index outside 1 to 3.
     */
    public String getImagePath(int imageViewIndex) {
        String path = null;
        switch (imageViewIndex) {
            case 1:
                path = firstImagePath;
                break;
            case 2:
                path = secondImagePath;
                break;
            case 3:
                path = thirdImagePath;
                break;
        }
        return path;
    }

    /**
     * Writes only to slots 1 to 3; a path given with any other index is dropped.
     */
    public void setImagePath(int imageViewIndex, String path) {
        switch (imageViewIndex) {
            case 1:
                firstImagePath = path;
                break;
            case 2:
                secondImagePath = path;
                break;
            case 3:
                thirdImagePath = path;
                break;
        }
    }

    /**
     * The source is cleared before the target is set, so moving a slot onto itself keeps its path:
     * for target 2 and source 2, the slot is nulled and then set back. Moving from an empty slot
     * empties the target.
     */
    public void moveImage(int target, int source) {
        String path = getImagePath(source);
        setImagePath(source, null);
        setImagePath(target, path);
    }

    /**
     * Throws IllegalArgumentException when no upload client exists. If compression gives an empty
     * path, it toasts and calls callback.onParsed with three nulls instead of uploading.
     */
    public final void uploadImage(String filePath, int no, ImageCallback callback) {
        UploadClient uploadSession = UploadClientProvider.Holder.INSTANCE.getClient();
        if (uploadSession == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        String fileToUpload = AdCounter.compressImage(getContext(), filePath);
        String targetDir = StringDecoder.decode("");
        String namePrefix = StringDecoder.decode("") + getUserId() + StringDecoder.decode("") + commitTime + "";
        // The slot number no is appended to a prefix shared by one commit, so each slot gets its
        // own object key.
        String objectKey = namePrefix + no + "";
        AppDebugLog.log(StringDecoder.decode("") + firstImagePath + StringDecoder.decode("") + fileToUpload);
        if (TextUtils.isEmpty(fileToUpload)) {
            ToastUtils.showLongToast(StringDecoder.decode(""));
            callback.onParsed(null, null, null);
        } else {
            UploadTask task = new UploadTask(uploadSession, null, targetDir, objectKey, fileToUpload, null);
            // 2097152 bytes is 2 MiB and 1048576 bytes is 1 MiB; both are set before prepare(),
            // with the same values commitFeedback uses.
            task.multipartThreshold = 2097152L;
            task.partSize = 1048576L;
            task.prepare();
            task.progressListener = NoOpUploadProgressListener.INSTANCE;
            task.setCallback(callback);
            task.eventListener = NoOpUploadEventListener.INSTANCE;
            TaskScheduler.INSTANCE.submit(task, task.dispatcher, null, null, 4);
        }
    }

    /**
     * Stamps commitTime into the form, writes the form as JSON to a temp file and uploads that
     * file. Like uploadImage, it throws IllegalArgumentException when no upload client exists, by
     * which point the temp file has already been written.
     */
    public final void commitFeedback(FeedBackCommitInfo feedBackCommitInfo) {
        feedBackCommitInfo.setCommitTime(commitTime);
        Gson gson = new Gson();
        String res = gson.toJson(feedBackCommitInfo);
        String dataFile = TempFileWriter.writeTempFile(res);
        UploadClient uploadSession = UploadClientProvider.Holder.INSTANCE.getClient();
        if (uploadSession == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        String tempDir = StringDecoder.decode("");
        String namePrefix = StringDecoder.decode("") + sessionId + "";
        // A nonzero VIP type switches to a second prefix, so the remote name depends on VIP
        // status.
        if (PaymentFlowKt.getVipType() != 0) {
            namePrefix = StringDecoder.decode("") + sessionId + "";
        }
        String remoteName = namePrefix + getUserId() + StringDecoder.decode("") + commitTime + "";
        AppDebugLog.log(StringDecoder.decode("") + dataFile + StringDecoder.decode("") + res);
        UploadTask task = new UploadTask(uploadSession, null, tempDir, remoteName, dataFile, null);
        task.multipartThreshold = 2097152L;
        task.partSize = 1048576L;
        task.prepare();
        task.progressListener = NoOpUploadProgressListener.INSTANCE;
        // Success dismisses the loading dialog and, 500 ms later on the main thread, shows a toast
        // and finishes the activity. Failure dismisses the dialog, logs and shows a toast, but
        // leaves the screen open.
        task.setCallback(new ImageCallback() {

            @Override
            public void onParsed(RequestInfo requestInfo, ImageResult imageResult) {
                LoadingDialogController.DialogHolder.instance.dismissDelayed();
                handler.postDelayed(() -> {
                    ToastUtils.showLongToast(StringDecoder.decode(""));
                    Activity activity = getActivity();
                    // The activity may already be gone or closing when the delayed action runs, so
                    // it is checked before finish.
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }, 500);
            }

            @Override
            public void onParsed(RequestInfo requestInfo, ErrorInfo errorInfo, ApiException e) {
                LoadingDialogController.DialogHolder.instance.dismissDelayed();
                if (e != null) {
                    e.printStackTrace();
                }
                AppDebugLog.log(StringDecoder.decode("") + errorInfo + StringDecoder.decode("") + e);
                ToastUtils.showLongToast(StringDecoder.decode(""));
            }
        });
        TaskScheduler.INSTANCE.submit(task, task.dispatcher, null, null, 4);
    }

    /**
     * Falls back to a fixed decoded string when there is no user info, so names can still be
     * built.
     */
    public final String getUserId() {
        UserInfo userInfo = PaymentFlowKt.getUserInfo();
        if (userInfo == null) {
            return StringDecoder.decode("");
        }
        return userInfo.getUserId();
    }
}
