// Stand-in for the Kuaishou SDK's merged Resources: looks a resource up in the plugin's Resources first and falls
// back to the host's when the plugin has none.
package com.kwad.sdk.filter;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

public class MergedResources extends Resources {
    public final Resources hostResources;

    public MergedResources(Resources pluginResources, Resources hostResources) {
        super(pluginResources.getAssets(), pluginResources.getDisplayMetrics(), pluginResources.getConfiguration());
        this.hostResources = hostResources;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            return hostResources.getText(id);
        }
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        try {
            return super.getDrawable(id, theme);
        } catch (NotFoundException e) {
            return hostResources.getDrawable(id, theme);
        }
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        try {
            return super.getLayout(id);
        } catch (NotFoundException e) {
            return hostResources.getLayout(id);
        }
    }

    @Override
    public int getIdentifier(String name, String defType, String defPackage) {
        int id = super.getIdentifier(name, defType, defPackage);
        return id != 0 ? id : hostResources.getIdentifier(name, defType, defPackage);
    }
}
