package com.kwad.sdk.ip.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.core.response.model.HttpDnsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DirectIpManagerTest {
    /**
     * Builds a candidate with weight 1, so two candidates differ only in whether their address
     * answers.
     */
    private static HttpDnsInfo.IpInfo ip(String address) {
        HttpDnsInfo.IpInfo info = new HttpDnsInfo.IpInfo();
        info.ip = address;
        info.weight = 1;
        return info;
    }

    @Test
    public void probeConnectsToAListeningPortAndFailsOnAClosedOne() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            IpProber.port = server.getLocalPort();
            DirectIpEntry open = IpProber.probeIp("127.0.0.1", 500L);
            assertTrue(open.isSuccess());
            // A successful local probe must score at least 0 and below 500, the timeout passed in.
            assertTrue(open.getScore() >= 0F && open.getScore() < 500F);
            DirectIpEntry closed = IpProber.probeIp("127.0.0.2", 500L);
            assertFalse(closed.isSuccess());
        }
    }

    @Test
    public void bestProbedAddressIsSelected() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            IpProber.port = server.getLocalPort();
            // DirectIpManager keeps its timeout, selection and lists in static fields. They are
            // reset here, so nothing left by another test affects the choice between the two
            // candidates.
            DirectIpManager.timeout = 500;
            DirectIpManager.selected = null;
            DirectIpManager.clear();
            DirectIpManager.otherList.clear();
            DirectIpManager.otherList.addAll(Arrays.asList(ip("127.0.0.2"), ip("127.0.0.1")));
            DirectIpManager.probeOtherIps();
            DirectIpManager.selectOrFallback();
            assertEquals("127.0.0.1", DirectIpManager.getSelectedIp());
            assertEquals(3, DirectIpManager.getType());
        }
    }
}
