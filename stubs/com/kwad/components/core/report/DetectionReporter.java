// Stand-in for the Kuaishou SDK's environment-detection reporter (its log service can't be had): writes what the
// host-class checks found to the log.
package com.kwad.components.core.report;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.List;

public class DetectionReporter {
    private static final String TAG = "DetectionReporter";
    private static final DetectionReporter INSTANCE = new DetectionReporter();

    public static DetectionReporter getInstance() {
        return INSTANCE;
    }

    public void reportInit(boolean abnormal, List<String> disabledFeatures) {
        Logger.d(TAG, "init abnormal=" + abnormal + " disabled=" + disabledFeatures);
    }

    public void reportScene(SceneImpl scene, boolean abnormal, String errorMessage) {
        Logger.d(TAG, "scene posId=" + (scene == null ? 0 : scene.posId) + " abnormal=" + abnormal + ' ' + errorMessage);
    }
}
