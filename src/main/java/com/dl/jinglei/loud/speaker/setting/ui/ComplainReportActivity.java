/*
 * Runs a complaint form screen with a tag list of twelve complaint types, a free-text field whose
 * counter changes colour past 200 characters, a phone field and up to three attached pictures, and
 * submits them through ComplainReportPresenter. The presenter holds the shared state: three image
 * paths, the selected type, the last commit time and the commitInfo being built, and this activity
 * reads and writes those fields directly. Picture paths arrive in onActivityResult under request
 * codes 1 to 3 and are stored in the matching presenter field; onResult then draws a downscaled
 * preview and reveals the next placeholder. Deleting a picture goes through updatePicVisibility,
 * which shifts later slots forward and clears the emptied path. Submission is debounced, fills
 * commitInfo, and either commits at once or first uploads the first image.
 */
package com.dl.jinglei.loud.speaker.setting.ui;

import app.ads.core.ComplainListener;
import app.ads.core.ComplainReportAdapter;
import app.ads.core.ComplainReportPresenter;
import app.ads.core.ActivityRegistryKt;
import app.ads.core.AdUtils;
import app.ads.core.AdUtils2;
import app.ads.core.ImageUploadCallback;
import app.ads.core.LoadingDialogController;
import app.ads.core.AppDebugLog;
import app.ads.core.LogHelper;
import app.ads.core.PresenterBase;
import app.ads.core.ServerConfigManager;
import app.ads.core.StringDecoder;
import app.ads.core.ToastUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dl.common.base.BaseActivity;
import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportCommitInfo;
import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own ComplainListener (onListLoaded, onResult), click listener and touch listener;
 * every use of presenter casts it to ComplainReportPresenter, so createPresenter must keep
 * returning that type.
 */
public class ComplainReportActivity extends BaseActivity implements ComplainListener, View.OnClickListener, View.OnTouchListener {

    public View ivTitleBar;
    public TextView tvAdviceCount;
    public EditText etAdvice;
    public EditText etPhone;
    /**
     * Each of the three picture slots has a placeholder layout, shown when the slot is the next
     * one to fill; the code keeps at most one placeholder visible at a time across the slots.
     */
    public LinearLayout firstPicPlace;
    public LinearLayout secondPicPlace;
    public LinearLayout thirdPicPlace;
    /**
     * The matching RelativeLayout holds the slot's preview ImageView and its delete view; it is
     * VISIBLE only while the slot has a picture, and updatePicVisibility uses that visibility to
     * decide whether to clear the stored path.
     */
    public RelativeLayout firstPicRl;
    public ImageView ivFirstPic;
    public View ivDeleteFirstPic;
    public RelativeLayout secondPicRl;
    public ImageView ivSecondPic;
    public View ivDeleteSecondPic;
    public RelativeLayout thirdPicRl;
    public ImageView ivThirdPic;
    public View ivDeleteThirdPic;
    public Button btnCommit;
    public TagFlowLayout tfl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_layout_user_complain_report;
    }

    @Override
    public PresenterBase createPresenter() {
        // The presenter receives this activity, and its view field is what onActivityResult and
        // initData call back into.
        return new ComplainReportPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initViews() {
        ivTitleBar = findViewById(R.id.view_common_title_bar_iv);
        tvAdviceCount = findViewById(R.id.voice_activity_feed_back_advice_count_tv);
        etAdvice = findViewById(R.id.voice_activity_feed_back_advice_et);
        etPhone = findViewById(R.id.voice_activity_feed_back_phone_et);
        firstPicPlace = findViewById(R.id.voice_activity_feed_back_add_pic_place_first);
        secondPicPlace = findViewById(R.id.voice_activity_feed_back_add_pic_place_second);
        thirdPicPlace = findViewById(R.id.voice_activity_feed_back_add_pic_place_third);
        firstPicRl = findViewById(R.id.voice_activity_feed_back_add_pic_first_rl);
        ivFirstPic = findViewById(R.id.voice_activity_feed_back_add_pic_first_iv);
        ivDeleteFirstPic = findViewById(R.id.voice_activity_feed_back_add_pic_delete_first);
        secondPicRl = findViewById(R.id.voice_activity_feed_back_add_pic_second_rl);
        ivSecondPic = findViewById(R.id.voice_activity_feed_back_add_pic_second_iv);
        ivDeleteSecondPic = findViewById(R.id.voice_activity_feed_back_add_pic_delete_second);
        thirdPicRl = findViewById(R.id.voice_activity_feed_back_add_pic_third_rl);
        ivThirdPic = findViewById(R.id.voice_activity_feed_back_add_pic_third_iv);
        ivDeleteThirdPic = findViewById(R.id.voice_activity_feed_back_add_pic_delete_third);
        btnCommit = findViewById(R.id.voice_activity_feed_back_commit_btn);
        tfl = findViewById(R.id.act_complain_report_tfl);
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        etAdvice.addTextChangedListener(new TextWatcher() {
            @SuppressLint("")
            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of the whole current text, not the edited range, so pasting or
                // deleting a block updates the counter the same way as typing.
                int count = etAdvice.getText().length();
                // The boundary is exclusive: exactly 200 characters still gets the second colour,
                // 201 switches to the first. Nothing here stops typing past 200.
                if (count > 200) {
                    tvAdviceCount.setTextColor(Color.parseColor(StringDecoder.decode("")));
                } else {
                    tvAdviceCount.setTextColor(Color.parseColor(StringDecoder.decode("")));
                }
                // Builds the counter from the count, a decoded separator and the fixed 200, e.g.
                // 57 characters gives "57" + separator + "200".
                tvAdviceCount.setText(count + StringDecoder.decode("") + 200);

                // The submit button is enabled exactly when the advice text is non-empty; checking
                // isEnabled first means the colour is set only on each transition, not on every
                // keystroke.
                if (count > 0) {
                    if (!btnCommit.isEnabled()) {
                        btnCommit.setEnabled(true);
                        btnCommit.setTextColor(Color.parseColor(StringDecoder.decode("")));
                    }
                } else {
                    if (btnCommit.isEnabled()) {
                        btnCommit.setTextColor(Color.parseColor(StringDecoder.decode("")));
                        btnCommit.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });

        // Only when ServerConfigManager reports sale mode on does the screen register itself and
        // call AdUtils2.showInterstitialThrottled with the delay from getInterShowDelay.
        if(ServerConfigManager.isSaleModeOn()){
            ActivityRegistryKt.register(this);
            AdUtils2.showInterstitialThrottled(StringDecoder.decode(""), AdUtils2.getInterShowDelay());
        }
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.view_common_title_bar_tv)).setText(StringDecoder.decode(""));
        // Builds the complaint-type list locally instead of fetching it, then hands it to the
        // presenter's view through the same onListLoaded path a loaded list would take.
        ComplainReportPresenter reportPresenter = (ComplainReportPresenter) presenter;
        ComplainReportListBean bean = new ComplainReportListBean();
        bean.setList(new ArrayList<>());
        // Twelve entries are added; their labels come from StringDecoder and their order is the
        // order the tag layout shows.
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        bean.getList().add(new ComplainReportListBean.ComplainReportDetailBean(StringDecoder.decode("")));
        // Preselects the first entry so the commit step can read selectedDetail.getContent() even
        // if the user never taps a tag.
        reportPresenter.selectedDetail = bean.getList().get(0);
        reportPresenter.view.onListLoaded(bean);
    }

    @Override
    public void initListeners() {
        ivTitleBar.setOnClickListener(this);
        firstPicPlace.setOnClickListener(this);
        secondPicPlace.setOnClickListener(this);
        thirdPicPlace.setOnClickListener(this);
        firstPicRl.setOnClickListener(this);
        secondPicRl.setOnClickListener(this);
        thirdPicRl.setOnClickListener(this);
        ivDeleteFirstPic.setOnClickListener(this);
        ivDeleteSecondPic.setOnClickListener(this);
        ivDeleteThirdPic.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The super call runs first so BaseActivity or fragments still see the result before slot
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
        ComplainReportPresenter reportPresenter = (ComplainReportPresenter) presenter;
        // Canceled picks and a detached presenter view are ignored entirely, leaving every slot as
        // it was.
        if (reportPresenter.view != null && resultCode == RESULT_OK) {
            String imagePath = null;
            if (data != null) {
                // A null Intent leaves imagePath null, which then falls into the empty-path toast
                // below.
                imagePath = AdUtils2.getPathFromUri(reportPresenter.getContext(), data.getData());
            }
            // An unresolved path shows a toast and stores nothing, so the slot and its placeholder
            // keep their current state.
            if (TextUtils.isEmpty(imagePath)) {
                ToastUtils.show(StringDecoder.decode(""));
            } else {
                // Request codes match slot numbers: 1, 2 and 3 set the first, second and third
                // path; any other code stores nothing.
                switch (requestCode) {
                    case 1:
                        reportPresenter.firstImageUrl = imagePath;
                        break;
                    case 2:
                        reportPresenter.secondImageUrl = imagePath;
                        break;
                    case 3:
                        reportPresenter.thirdImageUrl = imagePath;
                        break;
                    default:
                        break;
                }
                // Runs for every request code with a path; onResult's own switch draws nothing for
                // codes outside 1 to 3.
                reportPresenter.view.onResult(requestCode, imagePath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For each slot both the placeholder and the picture container call previewImage with that
        // slot number, and the delete view calls updatePicVisibility with the same number.
        if (v.getId() == R.id.view_common_title_bar_iv) {
            finish();
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_place_first) {
            ((ComplainReportPresenter) presenter).previewImage(1);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_place_second) {
            ((ComplainReportPresenter) presenter).previewImage(2);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_place_third) {
            ((ComplainReportPresenter) presenter).previewImage(3);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_first_rl) {
            ((ComplainReportPresenter) presenter).previewImage(1);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_delete_first) {
            updatePicVisibility(1);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_second_rl) {
            ((ComplainReportPresenter) presenter).previewImage(2);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_delete_second) {
            updatePicVisibility(2);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_third_rl) {
            ((ComplainReportPresenter) presenter).previewImage(3);
        } else if (v.getId() == R.id.voice_activity_feed_back_add_pic_delete_third) {
            updatePicVisibility(3);
        } else if (v.getId() == R.id.voice_activity_feed_back_commit_btn) {
            // Both inputs are trimmed, so an advice of only spaces reaches commitInfo as an empty
            // string.
            String advice = etAdvice.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            ComplainReportPresenter reportPresenter = (ComplainReportPresenter) presenter;
            // ignore repeated clicks within two seconds
            if (System.currentTimeMillis() - reportPresenter.lastCommitTime <= 2000L) {
                ToastUtils.show(StringDecoder.decode(""));
                return;
            }
            // The timestamp is updated only for accepted clicks, so rejected taps do not extend
            // the window: accepted at 10000 ms, a tap at 12000 ms is rejected (difference 2000),
            // one at 12001 ms goes through.
            reportPresenter.lastCommitTime = System.currentTimeMillis();
            // Assembles a debug line of a decoded prefix and the three stored paths, any of which
            // may be null.
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode(""));
            LogHelper.append(builder, reportPresenter.firstImageUrl, "");
            LogHelper.append(builder, reportPresenter.secondImageUrl, "");
            AppDebugLog.log(builder.append(reportPresenter.thirdImageUrl).toString());
            // The loading dialog is requested before commitInfo is built; this method does not
            // dismiss it on either branch below.
            LoadingDialogController.DialogHolder.instance.showDelayed(reportPresenter.getActivity(), false, StringDecoder.decode(""));
            long currentTimeMillis = System.currentTimeMillis();
            String datePattern = StringDecoder.decode("");
            Date date = new Date(currentTimeMillis);
            // presenter.contact receives the current time formatted with the decoded date pattern
            // in the device locale, not the phone input.
            reportPresenter.contact = new SimpleDateFormat(datePattern, Locale.getDefault()).format(date);
            long timeMillis = System.currentTimeMillis();
            String timePattern = StringDecoder.decode("");
            Date time = new Date(timeMillis);
            // commitTime is formatted the same way with a second decoded pattern, from a separate
            // currentTimeMillis read.
            reportPresenter.commitTime = new SimpleDateFormat(timePattern, Locale.getDefault()).format(time);
            // A fresh commitInfo is created on each accepted click, so values from an earlier
            // attempt are not carried over.
            reportPresenter.commitInfo = new ComplainReportCommitInfo();
            reportPresenter.commitInfo.setAdvice(advice);
            // Uses the tag last chosen through the adapter listener, or the first entry set in
            // initData.
            reportPresenter.commitInfo.setComplainType(reportPresenter.selectedDetail.getContent());
            reportPresenter.commitInfo.setPhoneNumber(phone);
            reportPresenter.commitInfo.setUserId(reportPresenter.getUserId());
            reportPresenter.commitInfo.setDeviceInfo(AdUtils.getDeviceInfo());
            // With no first picture the report is committed directly; the second and third paths
            // are only logged on this branch.
            if (TextUtils.isEmpty(reportPresenter.firstImageUrl)) {
                reportPresenter.commitReport(reportPresenter.commitInfo);
                return;
            }
            // Otherwise only the first path is uploaded here, tagged with slot 1, and the
            // ImageUploadCallback built on the presenter receives the result.
            reportPresenter.uploadImage(reportPresenter.firstImageUrl, 1, new ImageUploadCallback(reportPresenter));
        }
    }


    /**
     * Works in two passes: the first switch rearranges previews and visibility for the deleted
     * slot, the second clears presenter paths based on the visibility the first pass left.
     */
    public final void updatePicVisibility(int picIndex) {
        switch (picIndex) {
            case 1:
                //1删除 1 显示现在 删除第一个，①如果有第2个，第2个前移到第1个位置，第2个占位符显示，第3个不显示②如果没有第2个，第一个占位符显示，第1个不显示，第2个占位符不显示
                thirdPicRl.setVisibility(View.GONE);
                // Hiding the third slot up front means the branches below only need to show the
                // third placeholder again where a slot opens up.
                thirdPicPlace.setVisibility(View.GONE);
                // With a second picture present, deleting the first shifts pictures forward rather
                // than leaving a gap in slot 1.
                if (!TextUtils.isEmpty(((ComplainReportPresenter) presenter).getImageUrl(2))) {
                    // 有第2个，2个策略，分第3个有无
                    if (!TextUtils.isEmpty(((ComplainReportPresenter) presenter).getImageUrl(3))) {
                        // 有第3个，2个数据前移,隐藏第3个
                        ((ComplainReportPresenter) presenter).moveImage(1, 2);
                        // Slot 1's preview is redrawn from whatever getImageUrl(1) returns after
                        // moveImage(1, 2), then slot 2 is handled the same way with moveImage(2,
                        // 3).
                        setPicBitmap(1, ((ComplainReportPresenter) presenter).getImageUrl(1));
                        ((ComplainReportPresenter) presenter).moveImage(2, 3);
                        setPicBitmap(2, ((ComplainReportPresenter) presenter).getImageUrl(2));
                        thirdPicRl.setVisibility(View.GONE);
                        thirdPicPlace.setVisibility(View.VISIBLE);
                    } else {
                        // 没有第3个，1个数据前移，隐藏第2个数据
                        ((ComplainReportPresenter) presenter).moveImage(1, 2);
                        setPicBitmap(1, ((ComplainReportPresenter) presenter).getImageUrl(1));
                        secondPicRl.setVisibility(View.GONE);
                        secondPicPlace.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With only the first picture present, all containers end hidden and the first
                    // placeholder is the one shown, so firstPicRl is not VISIBLE and the second
                    // pass nulls firstImageUrl.
                    firstPicRl.setVisibility(View.GONE);
                    firstPicPlace.setVisibility(View.VISIBLE);
                    secondPicRl.setVisibility(View.GONE);
                    secondPicPlace.setVisibility(View.GONE);
                }
                break;
            case 2:
                //2删除 第2个删除，看有无第3个，有的话 第三个占位符显示，第三个不显示，没有的话，第二个占位符显示，第2个不显示
                if (TextUtils.isEmpty(((ComplainReportPresenter) presenter).getImageUrl(3))) {
                    //没有第三个
                    firstPicRl.setVisibility(View.VISIBLE);
                    // With no third picture, slot 1 stays shown and slot 2 reverts to its
                    // placeholder; the third slot is hidden completely.
                    firstPicPlace.setVisibility(View.GONE);
                    secondPicRl.setVisibility(View.GONE);
                    secondPicPlace.setVisibility(View.VISIBLE);
                    thirdPicRl.setVisibility(View.GONE);
                    thirdPicPlace.setVisibility(View.GONE);
                } else {
                    //有第三个，数据前移，第三个占位符显示，第三个不显示
                    ((ComplainReportPresenter) presenter).moveImage(2, 3);
                    // With a third picture, slot 2 takes its preview from the path after
                    // moveImage(2, 3) and slot 3 becomes the open placeholder.
                    setPicBitmap(2, ((ComplainReportPresenter) presenter).getImageUrl(2));
                    secondPicRl.setVisibility(View.VISIBLE);
                    secondPicPlace.setVisibility(View.GONE);
                    thirdPicRl.setVisibility(View.GONE);
                    thirdPicPlace.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                //删除3
                thirdPicRl.setVisibility(View.GONE);
                // Deleting the last slot only needs its own container hidden and placeholder
                // shown; earlier slots are untouched.
                thirdPicPlace.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Example: deleting slot 1 when only slot 1 is filled hides firstPicRl, so firstImageUrl
        // is set to null; when slot 2 existed firstPicRl stays VISIBLE and the shifted path is
        // kept.
        ComplainReportPresenter reportPresenter = (ComplainReportPresenter) presenter;
        switch (picIndex) {
            case 1:
                if (firstPicRl.getVisibility() != View.VISIBLE) {
                    reportPresenter.firstImageUrl = null;
                }
                break;
            case 2:
                if (secondPicRl.getVisibility() != View.VISIBLE) {
                    reportPresenter.secondImageUrl = null;
                }
                break;
            case 3:
                // Slot 3 is cleared unconditionally because case 3 always hides its container.
                reportPresenter.thirdImageUrl = null;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While the advice field can scroll, the parent is told not to intercept the gesture so
        // the field scrolls instead of the enclosing layout, and the parent gets interception back
        // on ACTION_UP.
        if (view.getId() == R.id.voice_activity_feed_back_advice_et) {
            if (canEtScroll(etAdvice)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        } else if (view.getId() == R.id.voice_activity_feed_back_phone_et) {
            if (canEtScroll(etAdvice)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returns false so the EditText still gets the event for cursor placement and its own
        // scrolling.
        return false;
    }

    /**
     * Returns whether the field's text is taller than its inner area, judged from the laid-out
     * text height and the current scroll offset.
     */
    private boolean canEtScroll(EditText et) {
        int scrollY = et.getScrollY();
        // The range is layout height minus view height less compound paddings; e.g. layout 600,
        // view 400, paddings 20 and 20 gives 600 - 360 = 240.
        int scrollRange = et.getLayout().getHeight() - (et.getHeight() - et.getCompoundPaddingTop() - et.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        } else {
            // With range 240, scrollY 0 is below 239 so the field counts as scrollable; with text
            // shorter than the box the range is negative and both tests fail for scrollY 0.
            if ((scrollY > 0) || (scrollY < (scrollRange - 1))) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onListLoaded(ComplainReportListBean model) {
        // A new adapter is built from the given list and set on the tag layout each time a list
        // arrives.
        final ComplainReportAdapter adapter = new ComplainReportAdapter(this, model.getList());
        tfl.setAdapter(adapter);
        // Tapping a tag replaces the presenter's selectedDetail with that entry, which the commit
        // step later reads.
        adapter.listener = data -> ((ComplainReportPresenter) presenter).selectedDetail = data;
    }

    @Override
    public void onResult(int requestCode, String imagePath) {
        // inSampleSize 4 decodes at a quarter of each dimension, e.g. a 4000 x 3000 photo becomes
        // 1000 x 750, a sixteenth of the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // If the file cannot be decoded no view changes, although onActivityResult has already
        // stored the path in the presenter.
        if (null == bitmap) {
            return;
        }
        switch (requestCode) {
            case 1:
                ivFirstPic.setImageBitmap(bitmap);
                firstPicRl.setVisibility(View.VISIBLE);
                firstPicPlace.setVisibility(View.GONE);
                // The next slot's placeholder is shown only if that slot has no path, so filling
                // slot 1 while slot 2 is set leaves no placeholder open there.
                if (TextUtils.isEmpty(((ComplainReportPresenter) presenter).getImageUrl(2))) {
                    secondPicPlace.setVisibility(View.VISIBLE);
                } else {
                    secondPicPlace.setVisibility(View.GONE);
                }
                break;
            case 2:
                ivSecondPic.setImageBitmap(bitmap);
                secondPicRl.setVisibility(View.VISIBLE);
                secondPicPlace.setVisibility(View.GONE);
                if (TextUtils.isEmpty(((ComplainReportPresenter) presenter).getImageUrl(3))) {
                    thirdPicPlace.setVisibility(View.VISIBLE);
                } else {
                    thirdPicPlace.setVisibility(View.GONE);
                }
                break;
            case 3:
                ivThirdPic.setImageBitmap(bitmap);
                thirdPicRl.setVisibility(View.VISIBLE);
                thirdPicPlace.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context such as an
     * application context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ComplainReportActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * 设置图片
     */
    public final void setPicBitmap(int requestCode, String picPath) {
        // Decodes the file at full resolution, unlike onResult's quarter-scale decode; an
        // undecodable path leaves the existing preview unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        if (null == bitmap) {
            return;
        }
        switch (requestCode) {
            case 1:
                ivFirstPic.setImageBitmap(bitmap);
                break;
            case 2:
                ivSecondPic.setImageBitmap(bitmap);
                break;
            case 3:
                ivThirdPic.setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }
}
