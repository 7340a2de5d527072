/*
 * Fills a TagFlowLayout from ComplainReportAdapter with twelve categories. It checks that the
 * first starts selected and that a click moves the selection and hands the clicked bean to the
 * adapter's listener.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dl.jinglei.loud.speaker.setting.bean.ComplainReportListBean.ComplainReportDetailBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComplainReportAdapterTest {
    @Test
    public void clickingACategorySelectsItAndTellsTheListener() {
        List<ComplainReportDetailBean> items = new ArrayList<>();
        for (int i = 0; i < 12; i++) items.add(new ComplainReportDetailBean("c" + i));
        TagFlowLayout layout = new TagFlowLayout(RuntimeEnvironment.getApplication());
        ComplainReportAdapter adapter = new ComplainReportAdapter(layout.getContext(), items);
        List<ComplainReportDetailBean> chosen = new ArrayList<>();
        // Records every bean the adapter passes on, so the test can check both order and identity.
        adapter.listener = chosen::add;
        // setAdapter builds one child view per item, twelve here.
        layout.setAdapter(adapter);
        assertEquals(12, layout.getChildCount());
        assertTrue(layout.getChildAt(0).isSelected());
        // A click on child 5 must update selectedPosition, pass that exact bean object, and clear
        // the selection on child 0.
        layout.getChildAt(5).performClick();
        assertEquals(5, adapter.selectedPosition);
        assertSame(items.get(5), chosen.get(0));
        assertTrue(layout.getChildAt(5).isSelected());
        assertFalse(layout.getChildAt(0).isSelected());
    }
}
