/*
 * Builds the dialog in code as a vertical list of five text views and forwards each click to the
 * LoginDialogListener, passing the dialog itself.
 */
package app.ads.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.payment.R;

/** LoginActivity's quick-login dialog: one-tap register or login, account login, the agreements, close. */
public class LoginDialog extends Dialog {
    /**
     * An empty base type; LoginDialogCloseListener reads the listener through it.
     */
    public interface Listener {
    }

    public interface LoginDialogListener extends Listener {
        void onClickRegisterOrLogin(LoginDialog loginDialog, boolean isRegisterClick);

        void onClickLogin(LoginDialog loginDialog);

        void onClickAgreement(LoginDialog loginDialog, int type);

        void onClose();
    }

    /**
     * Must be non-null, because every click handler calls it directly.
     */
    public final LoginDialogListener listener;
    public final TextView quickButton, loginButton, agreementView, privacyView, closeView;

    public LoginDialog(Context context, LoginDialogListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        quickButton = add(root, R.string.word_quick_log_in);
        loginButton = add(root, R.string.word_log_in);
        agreementView = add(root, R.string.pages_agreement);
        privacyView = add(root, R.string.pages_privacy);
        closeView = add(root, R.string.word_close);
        quickButton.setOnClickListener(v -> listener.onClickRegisterOrLogin(this, true));
        loginButton.setOnClickListener(v -> listener.onClickLogin(this));
        // Agreement clicks pass type 1 and privacy clicks pass type 2.
        agreementView.setOnClickListener(v -> listener.onClickAgreement(this, 1));
        privacyView.setOnClickListener(v -> listener.onClickAgreement(this, 2));
        // Close dismisses the dialog through LoginDialogCloseListener first, then tells the
        // listener.
        closeView.setOnClickListener(v -> {
            new LoginDialogCloseListener(this).onClick(v);
            listener.onClose();
        });
        setContentView(root);
    }

    /**
     * Appends a text view with the given string resource and 24 px padding on each side to root,
     * and returns it so the caller can attach a click handler.
     */
    private static TextView add(LinearLayout root, int text) {
        TextView view = new TextView(root.getContext());
        view.setText(root.getContext().getString(text));
        view.setPadding(24, 24, 24, 24);
        root.addView(view);
        return view;
    }
}
