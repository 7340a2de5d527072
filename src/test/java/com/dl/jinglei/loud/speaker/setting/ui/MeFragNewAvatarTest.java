/*
 * Opens the Me fragment through FragPageActivity and inspects the image request that its avatar
 * ImageView carries as a tag. avatarRequest reads that request from the view, and shownResId goes
 * from the request's target back to the view to find which drawable resource ended up shown. The
 * first request fails with no model, keeps a circle-crop transformation and a signature other than
 * EmptySignature.INSTANCE, and shows the not-logged-in head. After a UserInfo is set and onResume
 * runs again, a new failed request shows the logged-in head instead.
 */
package com.dl.jinglei.loud.speaker.setting.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ads.core.CircleCrop;
import app.ads.core.EmptySignature;
import app.ads.core.PaymentContext;
import app.ads.core.RequestBuilder;
import app.ads.core.StringDecoder;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity;
import com.sdk.globals.payment.bean.UserInfo;
import com.dl.jinglei.loud.speaker.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/** The Me page's avatar goes through Glide circle-cropped; it names no image, so the placeholder of the login state shows. */
@RunWith(RobolectricTestRunner.class)
public class MeFragNewAvatarTest {
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
        AppHost.supplyPaymentSetup();
    }

    @After
    public void tearDown() {
        // userInfo lives in a process-wide holder, so clearing it keeps the signed-in state set
        // below from reaching other tests.
        PaymentContext.Holder.INSTANCE.userInfo = null;
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static RequestBuilder<?>.SingleRequest avatarRequest(MeFragNew me) {
        ImageView head = me.requireView().findViewById(R.id.me_frag_user_head_iv);
        // The cast relies on the image request being stored as the view's tag; a tag of any other
        // type makes it throw ClassCastException.
        return (RequestBuilder<?>.SingleRequest) head.getTag();
    }

    private static int shownResId(RequestBuilder<?>.SingleRequest request) {
        ImageView head = (ImageView) ((app.ads.core.ViewTarget<?, ?>) request.target).view;
        return shadowOf(head.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void avatarTakesTheErrorPathAndShowsThePlaceholderOfTheLoginState() {
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService(StringDecoder.decode(""), app.getSystemService(WindowManager.class));
        Intent intent = new Intent(app, FragPageActivity.class).putExtra(StringDecoder.decode(""), 3);
        MeFragNew me = (MeFragNew) Robolectric.buildActivity(FragPageActivity.class, intent).setup().get().currentFragment;
        // Idling the main looper runs the posted work, so the avatar request has already ended
        // when its status is read.
        shadowOf(Looper.getMainLooper()).idle();

        RequestBuilder<?>.SingleRequest request = avatarRequest(me);
        assertEquals(RequestBuilder.SingleRequest.FAILED, request.status);
        assertNull(request.requestModel);
        assertTrue(request.requestOptions.transformation instanceof CircleCrop);
        assertNotSame(EmptySignature.INSTANCE, request.requestOptions.signature);
        assertEquals(R.mipmap.me_page_user_not_login_head, shownResId(request));

        PaymentContext.Holder.INSTANCE.userInfo = new UserInfo();
        // No looper idle follows this call, yet the new request already reads FAILED below, so
        // this reload completes within onResume itself.
        me.onResume();
        RequestBuilder<?>.SingleRequest signedIn = avatarRequest(me);
        assertEquals(RequestBuilder.SingleRequest.FAILED, signedIn.status);
        assertEquals(R.mipmap.me_page_user_login_head, shownResId(signedIn));
    }
}
