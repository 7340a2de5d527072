package com.sdk.globals.payment.bean;

import java.util.ArrayList;

/** User comments shown on the pay page. */
public class UserCommentConfig {
    public ArrayList<VipCommentDetailBean> commentList;

    public ArrayList<VipCommentDetailBean> getCommentList() {
        return commentList;
    }
}
