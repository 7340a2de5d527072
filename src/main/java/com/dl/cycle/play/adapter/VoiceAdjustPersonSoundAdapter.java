/*
 * Binds a list of person-sound items in a multi-type quick adapter and draws a selection frame on
 * the single item at selectedPosition. convert caches each bound holder by adapter position in
 * viewHolders and attaches a click listener to each row. selectItem receives the adapter, holder
 * and bean, uses the cache to clear the frame on the previously selected holder, marks the new
 * one, records an analytics event, and passes the new position and bean to itemClickListener. When
 * itemClickListener is present but not enabled, a click changes nothing.
 */
package com.dl.cycle.play.adapter;

import app.ads.core.AdjustSoundClickListener;
import app.ads.core.ErrorReporter;
import app.ads.core.AppDebugLog;
import app.ads.core.PersonSoundAdjuster;
import app.ads.core.ServerConfigManager;
import app.ads.core.StringDecoder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean;
import com.dl.jinglei.loud.R;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.HashMap;
import java.util.List;

public class VoiceAdjustPersonSoundAdapter extends BaseMultiItemQuickAdapter<VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first item shows as selected before any click.
     */
    public int selectedPosition = 0;
    /**
     * Keyed by adapter position. A holder re-bound at another position is stored under the new
     * key, while its old key still points at it.
     */
    public SparseArray<BaseViewHolder> viewHolders = new SparseArray<>();
    public PersonSoundAdjuster itemClickListener;

    public VoiceAdjustPersonSoundAdapter(List<VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean> beans) {
        super(beans);
        ServerConfigManager.isInReviewChannel();
        // Only type 1 has a layout registered, and convert draws nothing for other types.
        addItemType(1, R.layout.voice_item_layout_voice_person_adjust);
    }

    @Override
    public void convert(BaseViewHolder helper, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean item) {
        int itemViewType = item.getItemType();
        viewHolders.put(helper.getAdapterPosition(), helper);
        if (itemViewType == 1) {
            helper.setText(R.id.voice_item_adjust_person_sound_name_tv, item.getName());
            ImageView imageView = helper.getView(R.id.voice_item_adjust_person_sound_desc_iv);
            imageView.setImageResource(item.getImageResId());
            imageView.setAlpha(1.f);
            // The frame is hidden first and shown only for the selected position, because a
            // recycled holder may still carry another row's frame.
            helper.getView(R.id.voice_item_adjust_person_sound_select_fl).setVisibility(View.GONE);
            if (selectedPosition == helper.getAdapterPosition()) {
                helper.getView(R.id.voice_item_adjust_person_sound_select_fl).setVisibility(View.VISIBLE);
                imageView.setAlpha(1.f);
            }
            helper.getView(R.id.voice_item_adjust_person_sound_root).setOnClickListener(new AdjustSoundClickListener(this, helper, item));
        }
    }

    public static void selectItem(VoiceAdjustPersonSoundAdapter adapter, BaseViewHolder viewHolder, final BaseItemBean bean) {
        // The cast assumes the bean came from this adapter's own list.
        VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean itemBean = (VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean) bean;
        // A null listener does not block the click; only a listener reporting not enabled does.
        if (adapter.itemClickListener != null && !adapter.itemClickListener.isEnabled()) {
            return;
        }
        HashMap<String, String> eventParam = new HashMap<>();
        eventParam.put(StringDecoder.decode(""), itemBean.getId() + "");
        eventParam.put(StringDecoder.decode(""), itemBean.getName());
        eventParam.put(StringDecoder.decode(""), itemBean.getSoundEffectsIsVip() + "");
        ErrorReporter.trackEventWithParams(StringDecoder.decode(""), StringDecoder.decode(""), eventParam);
        int position = viewHolder.getAdapterPosition();
        // May be null if the old position was never bound, in which case only the new row changes.
        // For example, tapping row 3 while row 0 is selected hides row 0's frame, shows row 3's,
        // and sets selectedPosition to 3.
        BaseViewHolder lastViewHolder = adapter.viewHolders.get(adapter.selectedPosition);
        AppDebugLog.debug(StringDecoder.decode("") + lastViewHolder);
        if (lastViewHolder != null) {
            lastViewHolder.getView(R.id.voice_item_adjust_person_sound_select_fl).setVisibility(View.GONE);
            lastViewHolder.getView(R.id.voice_item_adjust_person_sound_desc_iv).setAlpha(1.f);
        }
        adapter.selectedPosition = position;
        viewHolder.getView(R.id.voice_item_adjust_person_sound_select_fl).setVisibility(View.VISIBLE);
        viewHolder.getView(R.id.voice_item_adjust_person_sound_desc_iv).setAlpha(1.f);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.update(viewHolder.getAdapterPosition(), itemBean);
        }
    }

}
