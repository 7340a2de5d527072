/*
 * Holds the pay page's privacy text, the back dialog's title and description, and the number
 * choosing the back dialog's kind, read through getters.
 */
package com.sdk.globals.payment.bean;

/** Pay page texts and the back dialog's kind (2 = sale dialog). */
public class VipCommonConfig {
    public int useSaleDialogType;
    public String vipPrivacyDesc;
    public String reBackDialogTitle;
    public String reBackDialogDesc;

    public int getUseSaleDialogType() {
        return useSaleDialogType;
    }

    public String getVipPrivacyDesc() {
        return vipPrivacyDesc;
    }

    public String getReBackDialogTitle() {
        return reBackDialogTitle;
    }

    public String getReBackDialogDesc() {
        return reBackDialogDesc;
    }
}
