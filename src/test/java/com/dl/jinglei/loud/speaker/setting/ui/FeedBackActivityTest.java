package com.dl.jinglei.loud.speaker.setting.ui;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.ads.core.PaymentContext;
import app.ads.core.UploadClient;
import app.ads.core.UploadClientProvider;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.host.AppHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Feedback: an empty advice is refused; a written one is committed through the presenter, its picture uploaded
 *  through the cloud client. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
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
    public void emptyAdviceIsRefusedAndThePictureGoesToTheCloudClient() throws Exception {
        // a local server that takes any upload (the hidden bucket name leaves an empty path segment)
        List<String> puts = Collections.synchronizedList(new ArrayList<>());
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String request = in.readLine();
                int length = 0;
                for (String line; !(line = in.readLine()).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
                }
                for (int i = 0; i < length; i++) in.read();
                puts.add(request + " " + length);
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException ignored) {
            }
        });
        serving.start();
        UploadClient hidden = UploadClientProvider.Holder.INSTANCE.client;
        try {
            // the upload host is configurable: a local server stands where the hidden address would be
            UploadClientProvider.Holder.INSTANCE.client = new UploadClient("http://localhost:" + server.getLocalPort());
            FeedBackActivity page = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
            page.findViewById(R.id.voice_activity_feed_back_commit_btn).performClick();
            assertNull(page.feedbackPresenter().commitInfo);

            File picture = new File(page.getCacheDir(), "shot.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            page.feedbackPresenter().setImagePath(1, picture.getPath());
            page.showPictures();
            assertEquals(View.VISIBLE, page.findViewById(R.id.voice_activity_feed_back_add_pic_first_rl).getVisibility());
            page.etAdvice.setText("too quiet");
            page.findViewById(R.id.voice_activity_feed_back_commit_btn).performClick();
            assertEquals("too quiet", page.feedbackPresenter().commitInfo.getAdvice());
            LinkageError stopped = null;
            for (int i = 0; i < 100 && stopped == null; i++) {
                Thread.sleep(20);
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (LinkageError e) {
                    stopped = e;
                }
            }
            assertEquals(1, puts.size());
            assertTrue(puts.get(0).startsWith("PUT /"));
            assertFalse(puts.get(0).endsWith(" 0"));
            assertNotNull(page.feedbackPresenter().commitInfo.getFirstImageAccessUrl());
            // the advice file is then written by TempFileWriter, which reads a system property under a hidden
            // (empty) name: the JDK refuses it, so the commit stops there
            assertNotNull(stopped);
        } finally {
            UploadClientProvider.Holder.INSTANCE.client = hidden;
            server.close();
        }
    }
}
