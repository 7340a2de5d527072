/*
 * Mutable holder of the string values that describe an order to create: user, order number, app,
 * amount, product, package name, remark and pay way. The values are filled through setters or the
 * public fields and read back through getters. Nothing here checks or converts them, and toString
 * renders most of them as quoted text.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

public class CreateOrderParams {
    public String userId;
    public String orderNo;
    public String appId;
    /**
     * The amount is held as text, and no number parsing or range check happens in this class.
     */
    public String totalAmount;
    public String productId;
    public String productName;
    public String packageName;
    public String remark;
    /**
     * payWay has a getter and a setter but is not written by toString.
     */
    public String payWay;

    public String getAppId() {
        return appId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Starts from a decoded prefix and appends each field wrapped in single quotes. The final
        // call quotes remark, closes with '}' and returns the built string, and a null field is
        // passed to the helper as it is.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendQuoted(builder, userId, '\'', "");
        StringBuilderUtils.appendQuoted(builder, orderNo, '\'', "");
        StringBuilderUtils.appendQuoted(builder, appId, '\'', "");
        StringBuilderUtils.appendQuoted(builder, totalAmount, '\'', "");
        StringBuilderUtils.appendQuoted(builder, productId, '\'', "");
        StringBuilderUtils.appendQuoted(builder, productName, '\'', "");
        StringBuilderUtils.appendQuoted(builder, packageName, '\'', "");
        return StringBuilderUtils.appendQuotedAndBuild(builder, remark, '\'', '}');
    }
}
