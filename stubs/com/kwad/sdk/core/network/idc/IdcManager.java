// Stand-in for the Kuaishou SDK's data-centre (IDC) host switcher. It swaps an address's host for the data centre
// its servers pick; with no SDK server there is no pick, so every address keeps its own host.
package com.kwad.sdk.core.network.idc;

public final class IdcManager {
    private static final IdcManager INSTANCE = new IdcManager();

    public static IdcManager getInstance() {
        return INSTANCE;
    }

    public String applyIdc(String url) {
        return url;
    }
}
