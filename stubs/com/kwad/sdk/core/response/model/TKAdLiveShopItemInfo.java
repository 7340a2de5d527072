// Stand-in for the Kuaishou SDK model TKAdLiveShopItemInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TKAdLiveShopItemInfo extends ResponseModel {
    public String itemId, imageUrl, title, price;
}
