package com.dl.jinglei.loud.speaker.setting.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ads.core.ComplainReportPresenter;
import app.ads.core.PaymentContext;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Complaint: a category is chosen from the flow layout, the details are written and committed through the presenter. */
@RunWith(RobolectricTestRunner.class)
public class ComplainReportActivityTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup(); // behind a hidden key in initSdks
    }

    @After
    public void tearDown() {
        PaymentContext.Holder.INSTANCE.userInfo = null;
    }

    @Test
    public void chooseCategoryWriteAndCommit() {
        ComplainReportActivity page = Robolectric.buildActivity(ComplainReportActivity.class).setup().get();
        ComplainReportPresenter presenter = (ComplainReportPresenter) page.presenter;
        assertEquals(12, page.tfl.getChildCount());
        page.tfl.getChildAt(3).performClick();
        assertTrue(page.tfl.getChildAt(3).isSelected());
        page.etAdvice.setText("misleading");
        assertTrue(page.btnCommit.isEnabled());
        // the report file is written by TempFileWriter, which reads a system property under a hidden (empty)
        // name: the JDK refuses it, so the commit stops there, after the presenter has the report
        assertThrows(LinkageError.class, () -> page.btnCommit.performClick());
        assertEquals("misleading", presenter.commitInfo.getAdvice());
        assertSame(presenter.selectedDetail.getContent(), presenter.commitInfo.getComplainType());
        assertFalse(page.isFinishing());
    }

    /** Two pictures, the first deleted: the second moves into slot one and is the one that is sent. */
    @Test
    public void deletingTheFirstPictureKeepsTheSecond() {
        ComplainReportActivity page = Robolectric.buildActivity(ComplainReportActivity.class).setup().get();
        ComplainReportPresenter presenter = (ComplainReportPresenter) page.presenter;
        presenter.firstImageUrl = "/sdcard/one.png";
        page.onResult(1, "/sdcard/one.png");
        presenter.secondImageUrl = "/sdcard/two.png";
        page.onResult(2, "/sdcard/two.png");
        page.ivDeleteFirstPic.performClick();
        assertEquals("/sdcard/two.png", presenter.firstImageUrl);
        assertNull(presenter.secondImageUrl);
        assertEquals(View.VISIBLE, page.firstPicRl.getVisibility());
    }

    /** Three pictures, the first deleted: the other two move up and the third slot offers a new picture again. */
    @Test
    public void deletingTheFirstOfThreePicturesShowsTheThirdAddSlot() {
        ComplainReportActivity page = Robolectric.buildActivity(ComplainReportActivity.class).setup().get();
        ComplainReportPresenter presenter = (ComplainReportPresenter) page.presenter;
        presenter.firstImageUrl = "/sdcard/one.png";
        page.onResult(1, "/sdcard/one.png");
        presenter.secondImageUrl = "/sdcard/two.png";
        page.onResult(2, "/sdcard/two.png");
        presenter.thirdImageUrl = "/sdcard/three.png";
        page.onResult(3, "/sdcard/three.png");
        page.ivDeleteFirstPic.performClick();
        assertEquals("/sdcard/three.png", presenter.secondImageUrl);
        assertNull(presenter.thirdImageUrl);
        assertEquals(View.GONE, page.thirdPicRl.getVisibility());
        assertEquals(View.VISIBLE, page.thirdPicPlace.getVisibility());
    }

    /** Nothing is written yet: the commit button starts in the state the empty details give it. */
    @Test
    public void commitStartsDisabled() {
        ComplainReportActivity page = Robolectric.buildActivity(ComplainReportActivity.class).setup().get();
        assertFalse(page.btnCommit.isEnabled());
    }
}
