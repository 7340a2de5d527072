/*
 * Open-membership button that shows an original price, a final payable price and an optional
 * coupon note for a chosen price type (1, 2 or 3). updateForType reads the shared price and
 * red-package configuration plus two stored flags, sets the coupon note, then fills the price
 * texts. getFinalPrice takes the price for the type, subtracts a base amount chosen by app version
 * and, under some flag states, a coupon amount. The config's show flag and two user-state checks
 * decide whether the price views are shown.
 */
package com.sdk.globals.payment.ui.ve;

import app.ads.core.AppUtils;
import app.ads.core.PaymentContext;
import app.ads.core.PrefStore;
import app.ads.core.StringDecoder;
import app.ads.core.UserStateManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.payment.R;

public class PayOpenBtn extends FrameLayout {

    public TextView prePriceTv;
    public TextView triggerPriceTv;
    public TextView triggerDateTv;
    public View prePriceRoot;
    public TextView couponsTv;

    public int priceType = 1;

    public PayOpenBtn(Context context) {
        super(context);
        initViews(context);
    }

    public PayOpenBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayOpenBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflated without attaching so its children can be looked up first and the whole layout
        // added as a single child below.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_view_open_btn, this,false);
        prePriceTv = view.findViewById(R.id.pay_view_vip_open_pre_price_tv);
        triggerPriceTv = view.findViewById(R.id.pay_view_vip_open_trigger_price_tv);
        triggerDateTv = view.findViewById(R.id.pay_view_vip_open_trigger_date_tv);
        couponsTv = view.findViewById(R.id.pay_view_vip_open_trigger_coupons_tv);
        prePriceRoot = view.findViewById(R.id.pay_view_vip_open_pre_price_root);
        addView(view);
    }


    public void updateForType(int priceType) {
        // Stored first because getFinalPrice reads the field, not the parameter.
        this.priceType = priceType;
        RedPackageConfig redPackageConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig();
        if (RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
            boolean firstFlag = PrefStore.INSTANCE.getFirstFlag();
            boolean secondFlag = PrefStore.INSTANCE.getSecondFlag();
            // The coupon note shows when the red package is open, the second flag is unset, and
            // either the first flag is set or show mode is on. getFinalPrice deducts the coupon
            // only when the first flag is set and show mode is off, so in show mode the note
            // appears without a deduction.
            if ((firstFlag || RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig)) && !secondFlag) {
                couponsTv.setVisibility(View.VISIBLE);
                String price = String.valueOf(RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig));
                couponsTv.setText(String.format(getContext().getString(R.string.voice_vip_bottom_coupons_desc), price));
            } else {
                couponsTv.setVisibility(View.GONE);
            }
        } else {
            couponsTv.setVisibility(View.GONE);
        }
        PriceConfig priceConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getPriceConfig();
        // Returning here keeps getFinalPrice, which reads the price config with no null check,
        // from running without one. The coupon note has already been set by this point.
        if (priceConfig == null) {
            return;
        }
        // For a type other than 1, 2 or 3 the original price stays 0 and the date text is left
        // unchanged.
        float prePrice = 0L;
        if (priceType == 1) {
            prePrice = priceConfig.getPreConstPrice();
            triggerDateTv.setText(StringDecoder.decode(""));
        } else if (priceType == 2) {
            prePrice = priceConfig.getPreOneYearPrice();
            triggerDateTv.setText(StringDecoder.decode(""));
        } else if (priceType == 3) {
            prePrice = priceConfig.getPreOneMonthPrice();
            triggerDateTv.setText(StringDecoder.decode(""));
        }
        triggerPriceTv.setText(StringDecoder.decode("")+ AppUtils.roundToTwoDecimals(getFinalPrice())+StringDecoder.decode(""));
        prePriceTv.setText(StringDecoder.decode("")+prePrice);

        if (priceConfig != null) {
            // The price views hide only when the config's show flag is off and neither guide nor
            // notice state is set. Any one of the three shows them.
            if (!priceConfig.getIsShowPriceBtn()
                    && !UserStateManager.isGuideShown()
                    && !UserStateManager.isNoticeShown()
            ) {
                triggerPriceTv.setVisibility(GONE);
                prePriceRoot.setVisibility(GONE);
            } else {
                triggerPriceTv.setVisibility(VISIBLE);
                prePriceRoot.setVisibility(VISIBLE);
            }
        }
    }



    /**
     * 计算总额度
     */
    private float getFinalPrice() {
        // The base deduction depends on the app version: 2 uses the one-year price, 3 uses the
        // one-month price, and any other version gives 0.
        int appVersion = UserStateManager.getAppVersion();
        PriceConfig priceConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getPriceConfig();
        float price = 0;
        if (appVersion == 2) {
            price = priceConfig.getOneYearPrice();
        } else if (appVersion == 3) {
            price = priceConfig.getOneMonthPrice();
        }
        boolean guideShown = UserStateManager.isGuideShown();
        boolean noticeShown = UserStateManager.isNoticeShown();

        float constPrice = 0;
        // Worked example for type 1 with no guide or notice, const price 98, app version 2 and
        // one-year price 30: 98 - 30 = 68. For type 2 under app version 2, the one-year price
        // equals the base, the strict comparison fails and the result is 0.
        if (priceType == 1) {
            if (guideShown) {
                constPrice = priceConfig.getLimitOffersPrices();
            } else if (noticeShown) {
                constPrice = priceConfig.getJianLouPrices();
            } else {
                constPrice = priceConfig.getConstPrice();
            }
            constPrice -= price;
        } else if (priceType == 2) {
            if (priceConfig.getOneYearPrice() > price) {
                float value = priceConfig.getOneYearPrice();
                constPrice = value - price;
            } else {
                constPrice = 0;
            }
        } else if (priceType == 3) {
            if (priceConfig.getOneMonthPrice() > price) {
                float value = priceConfig.getOneMonthPrice();
                constPrice = value - price;
            } else {
                constPrice = 0;
            }
        }
        // A negative type-1 difference is clamped to 0 before any coupon is applied.
        if (constPrice < 0) {
            constPrice = 0;
        }
        //计算优惠券额度
        RedPackageConfig redPackageConfig = PaymentContext.Holder.INSTANCE.paymentConfig.getRedPackageConfig();
        if (RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
            boolean firstFlag = PrefStore.INSTANCE.getFirstFlag();
            boolean secondFlag = PrefStore.INSTANCE.getSecondFlag();
            if ((firstFlag) && !secondFlag) {
                boolean inShowMode = RedPackageConfig.RedPackageHelper.isInShowMode(redPackageConfig);
                if (!inShowMode) {
                    float couponPrice = RedPackageConfig.RedPackageHelper.getCouponPrice(redPackageConfig);
                    constPrice -= couponPrice;
                    // When the coupon exceeds the remaining amount the result becomes 0.1, not 0.
                    // For example, 3 - 5 = -2 gives 0.1, while a result of exactly 0 stays 0.
                    if (constPrice < 0) {
                        constPrice = 0.1f;
                    }
                }
            }
        }
        return constPrice;
    }

}
