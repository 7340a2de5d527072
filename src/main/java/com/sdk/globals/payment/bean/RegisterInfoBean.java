package com.sdk.globals.payment.bean;

/** The device's first registration time (-1 when unknown). */
public class RegisterInfoBean {
    public long registerTime = -1L;

    public long getRegisterTime() {
        return registerTime;
    }
}
