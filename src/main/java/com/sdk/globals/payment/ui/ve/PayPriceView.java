/*
 * Selectable price option card. bind stores the config, price type and listener, applies the
 * selection styling and the price texts, and makes a click report the type. refreshPrice fills the
 * texts for type 1, type 2 or any other value, which is shown as monthly, and can be called again
 * on its own once bind has set the config. updateSelectedState picks one of two background pairs
 * depending on whether the type is 1, then sets the text colors.
 */
package com.sdk.globals.payment.ui.ve;

import app.ads.core.StringDecoder;
import app.ads.core.UserStateManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.payment.R;

import java.text.DecimalFormat;

/**
 * 单价 item，对应 R.layout.pay_view_price_item 布局
 */
public class PayPriceView extends FrameLayout {

    public TextView typeTv;
    public TextView userLikeTv;
    public TextView priceTv;
    public TextView symbolTv;
    public TextView dayPriceTv;
    public TextView daySymbolTv;
    public TextView dayMonthTv;
    public View dayPriceRoot;

    public View itemView;

    public int priceType = 1;

    public PriceConfig priceConfig;
    public PayPriceView.OnSelectListener listener;

    public PayPriceView(Context context) {
        super(context);
        initViews(context);
    }

    public PayPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.pay_view_price_item, this,false);
        typeTv = itemView.findViewById(R.id.pay_item_vip_type_tv);
        userLikeTv = itemView.findViewById(R.id.pay_item_vip_user_like_tv);
        priceTv = itemView.findViewById(R.id.pay_item_vip_price_tv);
        symbolTv = itemView.findViewById(R.id.pay_item_vip_symbol_tv);
        dayPriceTv = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv);
        //月版
        dayMonthTv = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv_month);
        daySymbolTv = itemView.findViewById(R.id.pay_item_vip_day_price_desc_tv_symbol);
        dayPriceRoot = itemView.findViewById(R.id.pay_item_vip_day_price_desc_root2);
        addView(itemView);
    }

    public void bind(PriceConfig priceConfig, int priceType, boolean isSelectState, OnSelectListener listener) {
        this.priceConfig = priceConfig;
        this.priceType = priceType;
        this.listener = listener;
        // Must come after the priceType assignment, because the background choice reads that
        // field.
        updateSelectedState(isSelectState);
        refreshPrice();
        // Captures the parameters, not the fields; a null listener makes the click throw.
        this.setOnClickListener(v -> {
            listener.onSelect(priceType);
        });
    }
    /**
     * 刷新价格展示
     */
    @SuppressLint("DefaultLocale")
    public void refreshPrice() {
        // Needs priceConfig to be set by bind first, since it is read without a null check.
        if (this.priceType == 1) {
            typeTv.setText(StringDecoder.decode(""));
            boolean guideShown = UserStateManager.isGuideShown();
            boolean noticeShown = UserStateManager.isNoticeShown();
            if (guideShown) {
                priceTv.setText(String.valueOf(priceConfig.getLimitOffersPrices()));
                // In the guide and notice cases the per-day views are hidden, the price is
                // enlarged to 26 sp and the symbol to 11 sp. No path in this class makes those
                // views visible again or resets the sizes, so rebinding to another type keeps them
                // hidden.
                dayPriceTv.setVisibility(GONE);
                dayMonthTv.setVisibility(GONE);
                daySymbolTv.setVisibility(GONE);
                dayPriceRoot.setVisibility(GONE);
                priceTv.setTextSize(26f);
                symbolTv.setTextSize(11f);
                typeTv.setText(StringDecoder.decode(""));
            } else if (noticeShown) {
                float value = priceConfig.getJianLouPrices();
                priceTv.setText(String.valueOf(value));
                dayPriceTv.setVisibility(GONE);
                dayMonthTv.setVisibility(GONE);
                daySymbolTv.setVisibility(GONE);
                dayPriceRoot.setVisibility(GONE);
                priceTv.setTextSize(26f);
                symbolTv.setTextSize(11f);
                typeTv.setText(StringDecoder.decode(""));
            }  else {
                float constPrice = priceConfig.getConstPrice();
                priceTv.setText(String.valueOf(constPrice));
            }
            // Runs for every type-1 case, including the guide and notice ones where this view is
            // already hidden.
            dayPriceTv.setText(StringDecoder.decode(""));
            // Only type 1 shows the user-like tag. The other types use INVISIBLE, so the tag still
            // holds its space in the layout.
            userLikeTv.setVisibility(VISIBLE);
        } else if (this.priceType == 2) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            priceTv.setText(String.valueOf(priceConfig.getOneYearPrice()));
            typeTv.setText(StringDecoder.decode(""));
            // 月均价低于0.1时使用另一段文案
            if (this.priceConfig.getOneYearPrice() / 12.0f < 0.1f) {
                dayPriceTv.setText(StringDecoder.decode(""));
            } else {
                String value = String.format(StringDecoder.decode(""), df.format(priceConfig.getOneYearPrice() / 12.0f));
                dayPriceTv.setText(value);
            }
            userLikeTv.setVisibility(INVISIBLE);
        } else {
            DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));
            typeTv.setText(StringDecoder.decode(""));
            priceTv.setText(String.valueOf(priceConfig.getOneMonthPrice()));
            String value = String.format(StringDecoder.decode(""), df.format(priceConfig.getOneMonthPrice()));
            dayPriceTv.setText(value);
            userLikeTv.setVisibility(INVISIBLE);
        }
    }

    public void updateSelectedState(boolean selectState) {
        if (selectState) {
            // Type 1 has its own selected and unselected backgrounds (the ...2 drawables), and
            // every other type shares the other pair. Only the type text color depends on the
            // selection; the remaining colors are set the same either way.
            if (this.priceType == 1) {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_select2);
            } else {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_select);
            }
            typeTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        } else {
            if (this.priceType == 1) {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_not_select2);
            } else {
                itemView.setBackgroundResource(R.drawable.pay_shape_price_item_not_select);
            }
            typeTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
        priceTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        symbolTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        dayPriceTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        dayMonthTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
        daySymbolTv.setTextColor(Color.parseColor(StringDecoder.decode("")));
    }


    public interface OnSelectListener {
        void onSelect(int type);
    }



}
