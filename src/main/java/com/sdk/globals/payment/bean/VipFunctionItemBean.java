/*
 * A Gson-mapped bean for one membership feature entry in a list. Its item type comes from itemId,
 * and its icon is looked up by functionId in the icon map of the global payment configuration.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.PaymentContext;

import com.google.gson.annotations.SerializedName;
import com.sdk.payment.R;

public class VipFunctionItemBean implements BaseItemBean {

    /**
     * The default of 1 equals the fixed type of VipCommentDetailBean, so both kinds share a view
     * type unless the JSON supplies another itemId.
     */
    @SerializedName("itemId")
    public int itemId = 1;
    /**
     * 功能项的名称
     */
    @SerializedName("name")
    public String name;
    @SerializedName("image_url")
    public String imageUrl;

    /**
     * 功能项id
     */
    @SerializedName("functionId")
    public int functionId;

    public int getFunctionId() {
        return functionId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        // The parsed itemId decides the list item type, so the server data chooses the layout.
        return itemId;
    }

    public int getIconResourceId() {
        // The lookup goes through the PaymentContext singleton, so the configuration must be set
        // before icons are requested; a result of -1 falls back to the bundled drawable below.
        int icon = PaymentContext.Holder.INSTANCE.paymentConfig.getVipItemIconIds().get(functionId);
        if (icon == -1) {
            return R.drawable.pay_wx_icon;
        }
        return icon;
    }
}
