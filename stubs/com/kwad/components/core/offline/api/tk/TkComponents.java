// Stand-in for the Kuaishou SDK's TK (template engine) component, as the SDK registers it once its plugin is up.
package com.kwad.components.core.offline.api.tk;

public interface TkComponents {
    void update();
}
