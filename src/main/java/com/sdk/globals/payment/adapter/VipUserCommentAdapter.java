/*
 * Shows each pay page comment as a two-line text row.
 */
package com.sdk.globals.payment.adapter;

import com.sdk.globals.payment.bean.VipCommentDetailBean;

import java.util.List;

/** The pay page's user comments: name and comment. */
public class VipUserCommentAdapter extends SimpleTextAdapter<VipCommentDetailBean> {
    public VipUserCommentAdapter(List<VipCommentDetailBean> data) {
        super(data);
    }

    @Override
    public CharSequence textOf(VipCommentDetailBean item) {
        // The user name is the first line and the comment the second.
        return item.userName + "\n" + item.vipComment;
    }
}
