@file:JvmName("KotlinFunctions")

package app.ads.core

import android.app.Activity

// The top-level functions that Kotlin callers import from app.ads.core; their bodies stand in the Java "…Kt" classes.
fun Activity.register() = ActivityRegistryKt.register(this)

fun getUserInfo() = PaymentFlowKt.getUserInfo()

fun setCurrentActivity(activity: Activity) = AdLoaderKt.setCurrentActivity(activity)

fun openPayPage(orderNo: String) = PaymentFlowKt.openPayPage(orderNo)

fun goToLogin() = PaymentFlowKt.goToLogin()

fun checkVip(callback: AdEventCallback?) = PaymentFlowKt.checkVip(callback)
