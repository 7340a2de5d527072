/*
 * Checks that AdDownloadInfo, built from a download model, an event config and a controller,
 * exposes the model's values and can rebuild all three objects from its own fields. It also checks
 * that its JSON form reads back through fromJson. Robolectric runs it so that org.json and the
 * Android classes work on the JVM.
 */
package com.ss.android.downloadad.api.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadInfoTest {

    @Test
    public void copiesTheModelAndGivesItBack() {
        AdDownloadModel model = new AdDownloadModel.Builder().setAdId(42L).setPackageName("pkg.a")
                .setDownloadUrl("http://localhost/a.apk").setVersionCode(3).setAppName("A").setTaskKey("k1")
                .setDeepLink(new DeepLink("open://a", "http://localhost/web", null)).build();
        AdDownloadEventConfig events = new AdDownloadEventConfig.Builder().setClickButtonTag("tag").setRefer("ref").build();
        AdDownloadController controller = new AdDownloadController.Builder().setLinkMode(2).setDownloadMode(1).build();

        AdDownloadInfo info = new AdDownloadInfo(model, events, controller, 5);
        assertEquals(42L, info.getId());
        // openUrl comes from the deep link's open url, not from the model's download url.
        assertEquals("open://a", info.openUrl);
        assertEquals("k1", info.getTaskKey2());
        // Equal create and update times show that nothing has touched the info since it was
        // constructed.
        assertEquals(info.getCreateTime(), info.getUpdateTime());

        // toAdDownloadModel builds a new model from the info's fields. The package name and the
        // nested deep link's web url both come through, so plain fields and the DeepLink object
        // are carried over alike.
        AdDownloadModel back = info.toAdDownloadModel();
        assertEquals("pkg.a", back.getPackageName());
        assertEquals("http://localhost/web", back.getDeepLink().getWebUrl());
        assertEquals("tag", info.toAdDownloadEventConfig().getClickButtonTag());
        assertEquals(2, info.toAdDownloadController().getLinkMode());
    }

    @Test
    public void jsonRoundTripUnderTheHiddenKeys() throws Exception {
        AdDownloadInfo info = new AdDownloadInfo();
        info.modelId = 9L;
        info.extraTimeStamp = 7L;
        // every key is the hidden "": the last value written (the extra time stamp) is the only entry
        JSONObject json = info.toJson();
        assertEquals(1, json.length());
        assertEquals(7L, json.getLong(""));

        // Every field is read back under the same key, so the one stored value 7 fills the extra
        // time stamp and the id, and, as the string "7", the version name.
        AdDownloadInfo back = AdDownloadInfo.fromJson(json);
        assertEquals(7L, back.getExtraTimeStamp());
        assertEquals(7L, back.getId());
        assertEquals("7", back.getVersionName());
        assertTrue(back.isAd());
        // A null JSON object gives null, not an empty info.
        assertNull(AdDownloadInfo.fromJson(null));
    }
}
