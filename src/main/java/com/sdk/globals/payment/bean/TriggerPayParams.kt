/*
 * Holds the parameters for starting a payment. The pay way, product id and price are required,
 * while the coupon flag, remark and source have defaults and can be changed later.
 */
package com.sdk.globals.payment.bean

import app.ads.core.StringBuilderUtils
import app.ads.core.StringDecoder

data class TriggerPayParams(
    val payWay: Int,
    val productId: String,
    val price: String,
    var userCoupons: Boolean = false,
    var remark: String = StringDecoder.decode(""),
    var from: String = "",
) {
    /**
     * Appends every field in declaration order to one builder and returns what the last append
     * call returns.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode(""))
        StringBuilderUtils.appendIntText(builder, payWay, "")
        StringBuilderUtils.appendTextDecodedVoid(builder, productId, "")
        StringBuilderUtils.appendTextDecodedVoid(builder, price, "")
        StringBuilderUtils.appendBoolText(builder, userCoupons, "")
        StringBuilderUtils.appendTextDecodedVoid(builder, remark, "")
        return StringBuilderUtils.appendTextDecoded(builder, from, "")
    }
}
