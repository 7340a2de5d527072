/*
 * Star-rating prompt. The constructor inflates the layout, sets a window background colour and
 * builds the title around the app's label. It puts the five star images into starViews and wires
 * the close and commit buttons, tracking an event before setting the content view. A star tap
 * records score and redraws the stars; commit needs a score, saves a boolean preference, and for 5
 * stars either starts an intent built from the package name or shows a toast. show makes the
 * dialog non-cancellable and calls CounterStore.recordTime; isGuideShown reads a boolean
 * preference.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dl.jinglei.loud.R;

/**
 * 评分引导对话框
 */
public class ScoreGuideDialog extends Dialog {

    /**
     * 对话框内容视图
     */
    public View contentView;

    /**
     * 关闭按钮
     */
    public ImageView closeButton;

    /**
     * Commits the chosen score; while score is still -1 it only shows a toast.
     */
    public Button commitButton;

    /**
     * Star images one to five, also held in starViews under keys 1 to 5.
     */
    public ImageView star1, star2, star3, star4, star5;

    /**
     * Lets setScore reach a star by its number without a switch.
     */
    public SparseArray<ImageView> starViews = new SparseArray<>();

    /**
     * Chosen star count from 1 to 5; -1 means no star picked yet.
     */
    public int score = -1;

    public ScoreGuideDialog(@NonNull Context context) {
        super(context);
        // Inflated with no parent; setContentView attaches it at the end of the constructor, after
        // all wiring is done.
        contentView = LayoutInflater.from(context).inflate(R.layout.app_dialog_layout_score_guide_tips, null);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(""))));
        }

        closeButton = contentView.findViewById(R.id.voice_dialog_score_guide_close);
        commitButton = contentView.findViewById(R.id.voice_dialog_score_guide_btn_commit);

        star1 = contentView.findViewById(R.id.voice_dialog_star_one);
        star2 = contentView.findViewById(R.id.voice_dialog_star_two);
        star3 = contentView.findViewById(R.id.voice_dialog_star_three);
        star4 = contentView.findViewById(R.id.voice_dialog_star_four);
        star5 = contentView.findViewById(R.id.voice_dialog_star_five);

        TextView titleDesc = contentView.findViewById(R.id.voice_dialog_score_guide_title_desc);

        StringBuilder titleBuilder = new StringBuilder().append(StringDecoder.decode(""));
        Context dialogContext = getContext();
        String appName;
        try {
            // Looks up the app label through its resource id. If labelRes is 0 because the label
            // is not a resource, getString throws, and like any other failure this leaves appName
            // empty so the title still builds.
            int labelRes = dialogContext.getPackageManager().getPackageInfo(dialogContext.getPackageName(), 0).applicationInfo.labelRes;
            appName = dialogContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        titleDesc.setText(titleBuilder.append(appName).append(StringDecoder.decode("")).toString());

        // Keys start at 1 so the star number and the SparseArray key are the same value.
        starViews.put(1, star1);
        starViews.put(2, star2);
        starViews.put(3, star3);
        starViews.put(4, star4);
        starViews.put(5, star5);

        star1.setOnClickListener(v -> setScore(1));
        star2.setOnClickListener(v -> setScore(2));
        star3.setOnClickListener(v -> setScore(3));
        star4.setOnClickListener(v -> setScore(4));
        star5.setOnClickListener(v -> setScore(5));

        // Close tracks an event and dismisses without writing the preference that commit sets.
        closeButton.setOnClickListener(v -> {
            ErrorReporter.trackEventWithValue(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""));
            dismiss();
        });
        commitButton.setOnClickListener(v -> {
            // With no star chosen the dialog stays open and only a toast appears.
            if (score == -1) {
                ToastUtils.showLongToast(StringDecoder.decode(""));
            } else {
                Preferences preferences = Preferences.getInstance();
                String shownKey = StringDecoder.decode("");
                // apply saves asynchronously; this happens for every chosen score before the
                // high-or-low branch.
                preferences.prefs.edit().putBoolean(shownKey, true).apply();
                // Only a score of 5 counts as high; scores 1 to 4 get a toast and dismiss without
                // any intent.
                if (score > 4) {
                    ErrorReporter.trackEventWithValue(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
                    if (AdUtils2.isSpecialChannel()) {
                        Context ctx = getContext();
                        // The URI ends with this app's package name, and FLAG_ACTIVITY_NEW_TASK
                        // lets the activity start from a context that may not be an Activity.
                        Uri uri = Uri.parse(StringDecoder.decode("") + ctx.getPackageName());
                        Intent intent = new Intent(StringDecoder.decode(""), uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            ctx.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ErrorReporter.reportEvent(StringDecoder.decode(""), e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showLongToast(StringDecoder.decode(""));
                    }
                    dismiss();
                } else {
                    ToastUtils.showLongToast(StringDecoder.decode(""));
                    dismiss();
                }
            }
        });
        ErrorReporter.trackEventWithValue(StringDecoder.decode(""),
                StringDecoder.decode(""));

        setContentView(contentView);
    }

    /**
     * Returns the stored boolean, or false when the preference was never written.
     */
    public static boolean isGuideShown() {
        Preferences preferences = Preferences.getInstance();
        String shownKey = StringDecoder.decode("");
        return preferences.prefs.getBoolean(shownKey, false);
    }

    /**
     * 展示评分引导对话框
     *
     * @param context 环境引用
     */
    public static ScoreGuideDialog show(Context context) {
        ScoreGuideDialog dialog = new ScoreGuideDialog(context);
        // Back press and outside taps are both disabled, so only the close and commit buttons can
        // dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // recordTime runs once per show call, after the dialog is on screen.
        CounterStore.recordTime(StringDecoder.decode(""));
        return dialog;
    }

    /**
     * Resets all stars to unselected, then marks stars 1 through score as selected; setScore(3)
     * shows three selected and two unselected. score must be 0 to 5, since starViews only has keys
     * 1 to 5.
     */
    public final void setScore(int score) {
        this.score = score;

        for (int i = 0, len = starViews.size(); i < len; i++) {
            starViews.get(i + 1).setImageResource(R.mipmap.app_score_guide_start_not_select);
        }
        for (int i = 0; i < score; i++) {
            starViews.get(i + 1).setImageResource(R.mipmap.app_score_guide_start_select);
        }
    }
}
