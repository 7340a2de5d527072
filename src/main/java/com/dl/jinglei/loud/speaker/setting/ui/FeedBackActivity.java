/*
 * Collects feedback text, an optional phone number and up to three pictures, then hands them to
 * FeedbackPresenter for sending. The presenter owns the picture paths, numbered 1 to 3; this
 * activity only redraws the slots from those paths after each pick or delete. The four id arrays
 * run in parallel, so index i of each names a part of the same slot. On commit, the activity fills
 * the presenter's session id, time and commit info before starting the upload or the commit.
 */
package com.dl.jinglei.loud.speaker.setting.ui;

import app.ads.core.AdUtils;
import app.ads.core.AdUtils2;
import app.ads.core.FeedbackPresenter;
import app.ads.core.FeedbackView;
import app.ads.core.FirstImageUploadCallback;
import app.ads.core.LoadingDialogController;
import app.ads.core.PresenterBase;
import app.ads.core.StringDecoder;
import app.ads.core.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dl.common.base.BaseActivity;
import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.setting.bean.FeedBackCommitInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Feedback page: advice text, phone and up to three pictures, committed through FeedbackPresenter. */
public class FeedBackActivity extends BaseActivity implements FeedbackView, View.OnClickListener {
    /**
     * Text the user must fill in; commit() refuses to send while its trimmed text is empty.
     */
    public EditText etAdvice;
    public EditText etPhone;
    public TextView tvAdviceCount;
    /**
     * Index i of each array belongs to slot i; the presenter numbers the same slot i + 1.
     */
    public final int[] places = {R.id.voice_activity_feed_back_add_pic_place_first, R.id.voice_activity_feed_back_add_pic_place_second, R.id.voice_activity_feed_back_add_pic_place_third};
    public final int[] rls = {R.id.voice_activity_feed_back_add_pic_first_rl, R.id.voice_activity_feed_back_add_pic_second_rl, R.id.voice_activity_feed_back_add_pic_third_rl};
    public final int[] ivs = {R.id.voice_activity_feed_back_add_pic_first_iv, R.id.voice_activity_feed_back_add_pic_second_iv, R.id.voice_activity_feed_back_add_pic_third_iv};
    public final int[] deletes = {R.id.voice_activity_feed_back_add_pic_delete_first, R.id.voice_activity_feed_back_add_pic_delete_second, R.id.voice_activity_feed_back_add_pic_delete_third};

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a caller that is not an activity, such as an application
     * context, start this page.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_user_feed_back;
    }

    @Override
    public PresenterBase createPresenter() {
        return new FeedbackPresenter(this);
    }

    /**
     * The cast holds because createPresenter() returns a FeedbackPresenter.
     */
    public FeedbackPresenter feedbackPresenter() {
        return (FeedbackPresenter) presenter;
    }

    @Override
    public void initViews() {
        etAdvice = findViewById(R.id.voice_activity_feed_back_advice_et);
        etPhone = findViewById(R.id.voice_activity_feed_back_phone_et);
        tvAdviceCount = findViewById(R.id.voice_activity_feed_back_advice_count_tv);
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads the current length, then a decoded separator, then the limit
                // 200; with 15 characters typed it starts with "15" and ends with "200".
                tvAdviceCount.setText(s.length() + StringDecoder.decode("") + 200);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void initListeners() {
        findViewById(R.id.view_common_title_bar_iv).setOnClickListener(this);
        findViewById(R.id.voice_activity_feed_back_commit_btn).setOnClickListener(this);
        // Each slot's empty placeholder, its filled picture area and its delete button all report
        // to onClick.
        for (int i = 0; i < 3; i++) {
            findViewById(places[i]).setOnClickListener(this);
            findViewById(rls[i]).setOnClickListener(this);
            findViewById(deletes[i]).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.view_common_title_bar_tv)).setText(StringDecoder.decode(""));
        showPictures();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_common_title_bar_iv) {
            finish();
            return;
        }
        if (id == R.id.voice_activity_feed_back_commit_btn) {
            commit();
            return;
        }
        // The ids differ across slots, so only one branch matches. A tap on a placeholder or a
        // picture asks the presenter to preview that slot.
        for (int i = 0; i < 3; i++) {
            if (id == places[i] || id == rls[i]) {
                feedbackPresenter().previewImage(i + 1);
            } else if (id == deletes[i]) {
                // Deleting clears the slot, then pairs each later slot with the one after it.
                // Deleting the first picture calls clearImage(1), moveImage(1, 2) and moveImage(2,
                // 3), and showPictures() redraws the result.
                feedbackPresenter().clearImage(i + 1);
                for (int j = i + 1; j < 3; j++) {
                    feedbackPresenter().moveImage(j, j + 1);
                }
                showPictures();
            }
        }
    }

    public void commit() {
        String advice = etAdvice.getText().toString().trim();
        // Only the advice text is required; the phone number may be empty.
        if (TextUtils.isEmpty(advice)) {
            ToastUtils.showLongToast(StringDecoder.decode(""));
            return;
        }
        FeedbackPresenter p = feedbackPresenter();
        // Both formats read the same instant, so the session id and the commit time never
        // disagree.
        long now = System.currentTimeMillis();
        p.sessionId = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).format(new Date(now));
        p.commitTime = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault()).format(new Date(now));
        // The loading dialog is shown before any network work starts.
        LoadingDialogController.DialogHolder.instance.showDelayed(this, false, StringDecoder.decode(""));
        p.commitInfo = new FeedBackCommitInfo();
        p.commitInfo.setAdvice(advice);
        p.commitInfo.setPhoneNumber(etPhone.getText().toString().trim());
        p.commitInfo.setUserId(p.getUserId());
        p.commitInfo.setDeviceInfo(AdUtils.getDeviceInfo());
        // With no first picture the feedback is sent at once. Otherwise the first picture is
        // uploaded as number 1, and a callback holding the presenter carries on from there.
        if (TextUtils.isEmpty(p.firstImagePath)) {
            p.commitFeedback(p.commitInfo);
        } else {
            p.uploadImage(p.firstImagePath, 1, new FirstImageUploadCallback(p));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data leaves the slots unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = AdUtils2.getPathFromUri(this, data.getData());
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showLongToast(StringDecoder.decode(""));
            return;
        }
        // The request code is used as the slot number, so the picked file goes to the slot whose
        // pick produced this result.
        feedbackPresenter().setImagePath(requestCode, path);
        showPictures();
    }

    public void showPictures() {
        FeedbackPresenter p = feedbackPresenter();
        for (int i = 0; i < 3; i++) {
            String path = p.getImagePath(i + 1);
            boolean shown = !TextUtils.isEmpty(path);
            // A placeholder shows only in an empty slot that is the first one or follows a filled
            // slot. With only slot 1 filled, slot 1 shows its picture, slot 2 its placeholder and
            // slot 3 nothing.
            boolean slotOpen = !shown && (i == 0 || !TextUtils.isEmpty(p.getImagePath(i)));
            findViewById(rls[i]).setVisibility(shown ? View.VISIBLE : View.GONE);
            findViewById(places[i]).setVisibility(slotOpen ? View.VISIBLE : View.GONE);
            if (shown) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes at a quarter of the width and height, one sixteenth
                // of the pixels, which keeps three thumbnails small in memory.
                options.inSampleSize = 4;
                ((ImageView) findViewById(ivs[i])).setImageBitmap(BitmapFactory.decodeFile(path, options));
            }
        }
    }
}
