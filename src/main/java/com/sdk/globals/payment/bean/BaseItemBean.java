package com.sdk.globals.payment.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A list item of the app's multi-type adapters (chad BaseMultiItemQuickAdapter). */
public interface BaseItemBean extends MultiItemEntity {
}
