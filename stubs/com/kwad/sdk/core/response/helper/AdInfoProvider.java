// Stand-in for the Kuaishou SDK's provider of the current content ad's identity (app, source), handed out by
// AppContextService: the members AdTemplateUtils calls.
package com.kwad.sdk.core.response.helper;

public interface AdInfoProvider {
    String getAppIdentifier();

    String getAppName();

    long getSourceId();

    int getSourceType();
}
