/*
 * Price figures for the const, yearly and monthly tiers, each with a pre value, plus original,
 * jian lou and limited-offer prices and a show flag. SerializedName gives each field its JSON name
 * for Gson. The constructor seeds originalConstPrice from constPrice. Later setConstPrice calls
 * change only the current price, and the original keeps its first value unless
 * setOriginalConstPrice replaces it.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class PriceConfig {
    @SerializedName("is_show_price_btn")
    public int isShowPriceBtn = 1;// 1:不显示 2:显示 // 价格列表是否显示
    @SerializedName("const_price")
    public float constPrice;
    @SerializedName("original_const_price")
    public float originalConstPrice; // 原价
    @SerializedName("pre_const_price")
    public float preConstPrice;
    @SerializedName("one_year_price")
    public float oneYearPrice; // 年费
    @SerializedName("pre_one_year_price")
    public float preOneYearPrice;
    @SerializedName("one_month_price")
    public float oneMonthPrice; // 月费
    @SerializedName("pre_one_month_price")
    public float preOneMonthPrice;
    @SerializedName("jian_lou_price")
    public float jianLouPrices;
    @SerializedName("limit_offers_prices")
    public float limitOffersPrices;// 限时优惠价格

    /**
     * Takes seven prices. jianLouPrices is not a parameter and stays 0 until setJianLouPrices is
     * called, and isShowPriceBtn keeps its default of 1. For example, new PriceConfig(30, 40, 98,
     * 128, 12, 18, 20) gives constPrice and originalConstPrice both the value 30.
     */
    public PriceConfig(float constPrice, float preConstPrice, float oneYearPrice, float preOneYearPrice, float oneMonthPrice, float preOneMonthPrice, float limitOffersPrices) {
        this.constPrice = constPrice;
        this.originalConstPrice = constPrice;
        this.preConstPrice = preConstPrice;
        this.oneYearPrice = oneYearPrice;
        this.preOneYearPrice = preOneYearPrice;
        this.oneMonthPrice = oneMonthPrice;
        this.preOneMonthPrice = preOneMonthPrice;
        this.limitOffersPrices = limitOffersPrices;
    }

    public float getConstPrice() {
        return constPrice;
    }

    /**
     * Turns the int flag into a boolean: 2 yields true, while the default 1, 0 or any other value
     * yields false.
     */
    public boolean getIsShowPriceBtn() {
        return isShowPriceBtn == 2;
    }

    public float getJianLouPrices() {
        return jianLouPrices;
    }

    public float getLimitOffersPrices() {
        return limitOffersPrices;
    }

    public float getOneMonthPrice() {
        return oneMonthPrice;
    }

    public float getOneYearPrice() {
        return oneYearPrice;
    }

    public float getOriginalConstPrice() {
        return originalConstPrice;
    }

    public float getPreConstPrice() {
        return preConstPrice;
    }

    public float getPreOneMonthPrice() {
        return preOneMonthPrice;
    }

    public float getPreOneYearPrice() {
        return preOneYearPrice;
    }

    /**
     * Changes only the current price, and originalConstPrice keeps its value.
     */
    public void setConstPrice(float constPrice) {
        this.constPrice = constPrice;
    }

    public void setIsShowPriceBtn(int isShowPriceBtn) {
        this.isShowPriceBtn = isShowPriceBtn;
    }

    public void setJianLouPrices(float jianLouPrices) {
        this.jianLouPrices = jianLouPrices;
    }

    public void setLimitOffersPrices(float limitOffersPrices) {
        this.limitOffersPrices = limitOffersPrices;
    }

    public void setOneMonthPrice(float oneMonthPrice) {
        this.oneMonthPrice = oneMonthPrice;
    }

    public void setOneYearPrice(float oneYearPrice) {
        this.oneYearPrice = oneYearPrice;
    }

    /**
     * Overrides the value the constructor copied from constPrice.
     */
    public void setOriginalConstPrice(float originalConstPrice) {
        this.originalConstPrice = originalConstPrice;
    }

    public void setPreConstPrice(float preConstPrice) {
        this.preConstPrice = preConstPrice;
    }

    public void setPreOneMonthPrice(float preOneMonthPrice) {
        this.preOneMonthPrice = preOneMonthPrice;
    }

    public void setPreOneYearPrice(float preOneYearPrice) {
        this.preOneYearPrice = preOneYearPrice;
    }

    @Override
    public String toString() {
        // Appends a decoded prefix and then the floats with labels. jianLouPrices comes before
        // preOneMonthPrice, and isShowPriceBtn is left out. limitOffersPrices is appended directly
        // before the closing brace.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendFloat(builder, constPrice, "");
        StringBuilderUtils.appendFloat(builder, originalConstPrice, "");
        StringBuilderUtils.appendFloat(builder, preConstPrice, "");
        StringBuilderUtils.appendFloat(builder, oneYearPrice, "");
        StringBuilderUtils.appendFloat(builder, preOneYearPrice, "");
        StringBuilderUtils.appendFloat(builder, oneMonthPrice, "");
        StringBuilderUtils.appendFloat(builder, jianLouPrices, "");
        StringBuilderUtils.appendFloat(builder, preOneMonthPrice, "");
        return builder.append(limitOffersPrices).append('}').toString();
    }
}
