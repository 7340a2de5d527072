/*
 * Click listener for one row of the sound list. It keeps the adapter, the row's view holder and
 * the row's data item given at construction, and on each click passes all three to the adapter's
 * static selectItem.
 */
package app.ads.core;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dl.cycle.play.adapter.VoiceAdjustPersonSoundAdapter;
import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean;

public class AdjustSoundClickListener implements View.OnClickListener {
    public final VoiceAdjustPersonSoundAdapter adapter;
    public final BaseViewHolder holder;
    public final VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean;

    public AdjustSoundClickListener(VoiceAdjustPersonSoundAdapter adapter, BaseViewHolder holder, VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        VoiceAdjustPersonSoundAdapter.selectItem(adapter, holder, bean);
    }
}
