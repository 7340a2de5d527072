/*
 * Maps a matrix ad data object to and from JSON: a(...) builds a list of template entries and 36
 * nested template objects from the JSON, and b(...) writes the same fields back into a JSONObject.
 * Each nested object parses its own part through its parseJson method, so this class only picks
 * the key for each field and creates the instances. The d_2 overrides cast the generic model to
 * AdDataV2 and delegate to the static pair, so a model of another type throws ClassCastException.
 */
package com.kwad.sdk.core.b.a;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.v;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class q implements d_2 {
    /**
     * Fills every field of adDataV2 from jsonObject; a null jsonObject returns at once and leaves
     * all fields as they were, while any other input replaces every field with a new instance even
     * when its key is absent.
     */
    public static void a(AdMatrixInfo.AdDataV2 adDataV2, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The list is created before the array is looked up, so a missing or non-array key leaves
        // an empty list rather than null, and entries from an earlier parse are discarded.
        adDataV2.templateDataList = new ArrayList<AdMatrixInfo.TemplateData>();
        JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // A fresh TemplateData is made per element; optJSONObject returns null for an
                // element that is not an object, and that null is passed to parseJson as is.
                AdMatrixInfo.TemplateData templateData = new AdMatrixInfo.TemplateData();
                templateData.parseJson(optJSONArray.optJSONObject(i));
                ((List) adDataV2.templateDataList).add(templateData);
            }
        }
        // From here on every nested field follows one pattern: create the instance, then let it
        // parse the sub-object under its key, which optJSONObject gives as null when the key is
        // missing or holds no object. The instance is assigned before parseJson runs, so the field
        // is non-null even when parsing finds nothing.
        adDataV2.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
        adDataV2.bottomBannerInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
        adDataV2.actionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        adDataV2.aggregationCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        // BaseMatrixTemplate is shared by 13 fields, from halfCardInfo to videoImageTKInfo, each a
        // separate instance filled from its own lookup.
        adDataV2.halfCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.halfCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.endCardInfo = new AdMatrixInfo.EndCardInfo();
        adDataV2.endCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
        adDataV2.interstitialCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        // FeedInfo is used for three fields, this one and the two live feed fields after it, each
        // with its own instance.
        adDataV2.feedInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.feedInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.feedTKCardInfo = new AdMatrixInfo.FeedTKInfo();
        adDataV2.feedTKCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.adUnionFeedLiveMediaInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.adUnionFeedLiveMediaInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.adUnionFeedLiveTemplateInfo = new AdMatrixInfo.FeedInfo();
        adDataV2.adUnionFeedLiveTemplateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.complianceCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.complianceCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.downloadConfirmCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.downloadConfirmCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        // No assignment here reads another field, so their order only matters for keeping them in
        // step with b, which writes the same fields in the same sequence.
        adDataV2.splashInfo = new AdMatrixInfo.SplashInfo();
        adDataV2.splashInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
        adDataV2.neoVideoInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        adDataV2.fullScreenInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.middleTKCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.middleTKCardInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.actionBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.actionBarTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.topBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.topBarTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
        adDataV2.splashPlayCardTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        adDataV2.splashEndCardTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
        adDataV2.topFloorTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
        adDataV2.activityMiddlePageInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.confirmTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.confirmTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.playendTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.playendTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.activityTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.activityTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.neoTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.neoTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        // Adding a nested field means adding its create-and-parse pair here and a matching write
        // in b; a field left out of either side is lost on a round trip.
        adDataV2.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
        adDataV2.rewardVideoInteractInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
        adDataV2.rewardVideoTaskInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.rewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
        adDataV2.rewardWebTaskCloseInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
        adDataV2.merchantLiveReservationInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.pushTKInfo = new AdMatrixInfo.PushTKInfo();
        adDataV2.pushTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.splashActionBarInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.splashActionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.videoLiveTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.videoLiveTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
        adDataV2.preLandingPageTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        adDataV2.installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
        adDataV2.installedActivateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
        // The last nested field; once it is set, each of the 36 nested fields and the template
        // list holds a new object.
        adDataV2.videoImageTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        adDataV2.videoImageTKInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    /**
     * Writes every field into jsonObject, or into a new object when it is null, and returns that
     * object; unlike converters that skip defaults, every field is passed on, including an empty
     * template list.
     */
    public static JSONObject b(AdMatrixInfo.AdDataV2 adDataV2, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // The template list goes through v.putValue while the nested objects below go through v.a.
        v.putValue(jsonObject, StringDecoder.decode(""), adDataV2.templateDataList);
        // The 36 writes follow the field order used by a(...), so the two methods can be checked
        // side by side when a field is added.
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.bottomBannerInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.actionBarInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.aggregationCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.halfCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.endCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.interstitialCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.feedInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.feedTKCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.adUnionFeedLiveMediaInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.adUnionFeedLiveTemplateInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.complianceCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.downloadConfirmCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.splashInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.neoVideoInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.fullScreenInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.middleTKCardInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.actionBarTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.topBarTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.splashPlayCardTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.splashEndCardTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.topFloorTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.activityMiddlePageInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.confirmTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.playendTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.activityTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.neoTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.rewardVideoInteractInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.rewardVideoTaskInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.rewardWebTaskCloseInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.merchantLiveReservationInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.pushTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.splashActionBarInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.videoLiveTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.preLandingPageTKInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.installedActivateInfo);
        v.a(jsonObject, StringDecoder.decode(""), adDataV2.videoImageTKInfo);
        return jsonObject;
    }

    /**
     * Casts the generic model to AdDataV2; any other type throws ClassCastException before parsing
     * starts.
     */
    @Override // com.kwad.sdk.core.d_2
    public final void a(b_2 model, JSONObject jsonObject) {
        a((AdMatrixInfo.AdDataV2) model, jsonObject);
    }

    /**
     * Same cast for serialization, returning whatever the static b returns.
     */
    @Override // com.kwad.sdk.core.d_2
    public final JSONObject b(b_2 model, JSONObject jsonObject) {
        return b((AdMatrixInfo.AdDataV2) model, jsonObject);
    }
}
