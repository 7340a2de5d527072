package com.sdk.globals.payment.adapter;

import com.sdk.globals.payment.bean.VipFunctionItemBean;

import java.util.List;

/** The pay page's VIP function list: each function's name. */
public class VipFunctionAdapter extends SimpleTextAdapter<VipFunctionItemBean> {
    public VipFunctionAdapter(List<VipFunctionItemBean> data) {
        super(data);
    }

    @Override
    public CharSequence textOf(VipFunctionItemBean item) {
        return item.name;
    }
}
