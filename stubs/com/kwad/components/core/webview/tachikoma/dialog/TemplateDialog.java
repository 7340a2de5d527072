// Stand-in for the Kuaishou SDK's Tachikoma template dialog: a DialogFragment holding a template page (a plain
// container: the template engine can't be had), made from the subclass's data provider and presenter, whose bridge
// handlers it keeps until it is destroyed.
package com.kwad.components.core.webview.tachikoma.dialog;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.core.webview.tachikoma.listener.TemplateListener;
import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.core.webview.WebViewContext;

public abstract class TemplateDialog extends DialogFragment {
    public AdResultData mAdResultData;
    public String templateId;
    public TemplateConfig templateConfig;
    public DisplayConfig displayConfig;
    public TemplateListener templateListener;
    public DataListener dataListener;
    public TemplateDataProvider dataProvider;
    public TemplateDialogPresenter presenter;
    public final JsHandlerRegistry jsHandlers = new JsHandlerRegistry();
    private DialogInterface.OnDismissListener dismissListener;

    public abstract TemplateDataProvider createDataProvider();

    public abstract TemplateDialogPresenter createJsHandler();

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        dataProvider = createDataProvider();
        presenter = createJsHandler();
        presenter.bind(getActivity(), dataProvider, jsHandlers, new WebViewContext(page));
        onPageCreated();
        return page;
    }

    public void onPageCreated() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        jsHandlers.destroy();
    }

    /** How the template is laid out in the dialog. */
    public static class DisplayConfig {
    }

    /** Told about the data the template page gets. */
    public interface DataListener {
    }

    public static class Params {
        private AdResultData adResultData;
        private String templateId;
        private TemplateConfig templateConfig;
        private DisplayConfig displayConfig;

        public AdResultData getAdResultData() {
            return adResultData;
        }

        public void setAdResultData(AdResultData adResultData) {
            this.adResultData = adResultData;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public TemplateConfig getTemplateConfig() {
            return templateConfig;
        }

        public DisplayConfig getDisplayConfig() {
            return displayConfig;
        }
    }
}
