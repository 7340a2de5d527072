/*
 * Price option card for a guide screen. bind stores the config, type and listener, sets the
 * selected or unselected background, and fills the type, price and per-period texts for type 1,
 * type 2 or any other value, which is treated as monthly. It also makes a click report the type to
 * the listener. updateBackground can be called again later to change only the selection look.
 */
package com.sdk.globals.payment.ui.ve;

import app.ads.core.StringDecoder;
import app.ads.core.UserStateManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.payment.R;

import java.text.DecimalFormat;

/**
 * 单价 item，对应 R.layout.pay_view_price_guide_item 布局
 */
public class PayPriceGuideView extends FrameLayout {
    public TextView typeTv;
    public TextView priceTv;
    public TextView dayPriceTv;

    public View itemView;

    public int priceType = 1;

    public PriceConfig priceConfig;
    public OnSelectListener listener;

    public PayPriceGuideView(Context context) {
        super(context);
        initViews(context);
    }

    public PayPriceGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayPriceGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.pay_view_price_guide_item, this,false);
        typeTv = itemView.findViewById(R.id.pay_item_vip_type_tv);
        priceTv = itemView.findViewById(R.id.pay_item_vip_price_tv);
        dayPriceTv = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv);
        addView(itemView);
    }

    public void bind(PriceConfig priceConfig, int priceType, boolean isSelectState, OnSelectListener listener) {
        this.priceConfig = priceConfig;
        this.priceType = priceType;
        this.listener = listener;
        updateBackground(isSelectState);
        // For type 1 the price follows the user state in order: guide shown wins over notice
        // shown, and the plain const price is used only when neither is set.
        if (this.priceType == 1) {
            typeTv.setText(StringDecoder.decode(""));
            boolean guideShown = UserStateManager.isGuideShown();
            boolean noticeShown = UserStateManager.isNoticeShown();
            if (guideShown) {
                priceTv.setText(String.valueOf(priceConfig.getLimitOffersPrices()));
            } else if (noticeShown) {
                float value = priceConfig.getJianLouPrices();
                priceTv.setText(String.valueOf(value));
            }  else {
                float constPrice = priceConfig.getConstPrice();
                priceTv.setText(String.valueOf(constPrice));
            }
            dayPriceTv.setText(StringDecoder.decode(""));
        } else if (this.priceType == 2) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            priceTv.setText(String.valueOf(priceConfig.getOneYearPrice()));
            typeTv.setText(StringDecoder.decode(""));
            // 月均价低于0.1时使用另一段文案
            if (this.priceConfig.getOneYearPrice() / 12.0f < 0.1f) {
                dayPriceTv.setText(StringDecoder.decode(""));
            } else {
                String value = df.format(priceConfig.getOneYearPrice() / 12.0f);
                dayPriceTv.setText(value);
            }
        } else {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            typeTv.setText(StringDecoder.decode(""));
            priceTv.setText(String.valueOf(priceConfig.getOneMonthPrice()));
            String value = df.format(priceConfig.getOneMonthPrice());
            dayPriceTv.setText(value);
        }
        // The lambda captures the method parameters, not the fields. The listener must be
        // non-null, or a click throws.
        this.setOnClickListener(v -> {
            listener.onSelect(priceType);
        });
    }

    public void updateBackground(boolean selectState) {
        if (selectState) {
            itemView.setBackgroundResource(R.drawable.pay_shape_price_guide_item_select);
        } else {
            itemView.setBackgroundResource(R.drawable.pay_shape_price_guide_item_not_select);
        }
    }


    public interface OnSelectListener {
        void onSelect(int type);
    }



}
