// Stand-in for the Kuaishou SDK's ad logo view: shows the bound ad's source mark.
package com.kwad.components.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;

public class KsLogoView extends TextView {
    public KsLogoView(Context context) {
        super(context);
    }

    public KsLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindTemplate(AdTemplate adTemplate) {
        setText(adTemplate == null ? null : AdTemplateUtils.getAdTag(adTemplate));
    }
}
