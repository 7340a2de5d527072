// Stand-in for the Kuaishou SDK's middle end card of the reward page (a web card over several ads; no web engine
// here): bound into its container it adds a plain card view, which is ready on the main thread's next turn; it shows
// only once ready, a click on it reaches the web card listener, and it is removed on release.
package com.kwad.components.ad.reward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.components.ad.card.BaseCardPresenter;
import com.kwad.components.core.webview.jshandler.CardDataHandler;
import com.kwad.sdk.core.download.helper.ApkDownloadHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.handlers.listener.WebCardListener;
import com.kwad.sdk.utils.HandlerUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CardPresenter extends BaseCardPresenter {
    public final List<AdTemplate> templates;
    public final JSONObject reportExtData;
    public final CardDataHandler.Callback dataCallback;
    public boolean showLandingPage;
    private WebCardListener webCardListener;
    private FrameLayout container;
    private View cardView;
    private boolean ready;
    private boolean released;

    public CardPresenter(List<AdTemplate> templates, JSONObject reportExtData, CardDataHandler.Callback dataCallback) {
        this.templates = new ArrayList<>(templates);
        this.reportExtData = reportExtData;
        this.dataCallback = dataCallback;
    }

    public void setShowLandingPage(boolean showLandingPage) {
        this.showLandingPage = showLandingPage;
    }

    public void setWebCardListener(WebCardListener webCardListener) {
        this.webCardListener = webCardListener;
    }

    public void bind(FrameLayout webContainer, ViewGroup rootContainer, AdTemplate adTemplate,
                     ApkDownloadHelper apkDownloadHelper, int screenOrientation) {
        container = webContainer;
        cardView = new View(webContainer.getContext());
        cardView.setOnClickListener(v -> {
            if (webCardListener != null) {
                webCardListener.onCardData(null);
            }
        });
        webContainer.addView(cardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        HandlerUtils.postOnUiThread(() -> {
            if (!released) {
                ready = true;
                if (readyListener != null) {
                    readyListener.onReady();
                }
            }
        });
    }

    public boolean tryShow() {
        if (!ready || released) {
            return false;
        }
        container.setVisibility(View.VISIBLE);
        return true;
    }

    public void onHidden() {
        if (cardView != null) {
            cardView.setVisibility(View.GONE);
        }
    }

    public void release() {
        released = true;
        if (container != null && cardView != null) {
            container.removeView(cardView);
        }
    }
}
