/*
 * Builds a two-item effect grid inside a Robolectric activity, lays it out, clicks the second
 * item's root view and checks that the adapter's selectedPosition moves to 1, with no item
 * listener set beforehand.
 */
package com.dl.cycle.play.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean.AdjustPersonSoundInfoBean;
import com.dl.jinglei.loud.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice effect grid: a tapped effect becomes the selected one. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAdjustPersonSoundAdapterTest {

    @Test
    public void tapSelectsTheEffectBeforeAListenerIsSet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdjustPersonSoundInfoBean plain = new AdjustPersonSoundInfoBean(), echo = new AdjustPersonSoundInfoBean();
        plain.setName("plain");
        echo.setName("echo");
        VoiceAdjustPersonSoundAdapter adapter = new VoiceAdjustPersonSoundAdapter(new ArrayList<>(Arrays.asList(plain, echo)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 4));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its view holders;
        // without this, findViewHolderForAdapterPosition(1) returns null and the click below
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.voice_item_adjust_person_sound_root).performClick();
        // Position 1 is the echo item, the second in the list given to the adapter.
        assertEquals(1, adapter.selectedPosition);
    }
}
