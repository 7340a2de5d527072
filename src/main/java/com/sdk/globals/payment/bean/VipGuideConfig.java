package com.sdk.globals.payment.bean;

/** The server's VIP guide settings, kept in PaymentConfig (no field of it is read). */
public class VipGuideConfig {
}
