/*
 * Keeps the current user in PaymentContext.Holder.INSTANCE.userInfo and mirrors it as JSON in a
 * preference store under storeName and storeKey. saveUser writes or blanks the stored JSON, logs,
 * then updates the in-memory user. loadUser reads it back and sets the in-memory user; for a user
 * with an id it also requests VIP info and saves it on success. updateVipType and uploadUserFile
 * dereference the in-memory user, so a non-null user must have been loaded or saved first. A
 * device id is read from preferences, falling back to the formatted first-install time.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSessionManager {

    public static final String storeName = StringDecoder.decode("");
    public static final String storeKey = StringDecoder.decode("");

    public static String loadDeviceId() {
        Preferences store = Preferences.getInstance();
        String stored = store.getString(StringDecoder.decode(""), null);
        // A stored non-empty value wins, and only a missing or empty one falls back to the install
        // time.
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }

        // Fall back to the app's first install time
        try {
            Context context = PaymentContext.Holder.INSTANCE.application;
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            long installTime = info.firstInstallTime;
            // The fallback is not written back to preferences, so it is recomputed on each call
            // that reaches here.
            return DateFormatter.format(installTime);
        } catch (Exception e) {
            // Any failure, such as the package lookup, yields a fixed decoded fallback string.
            return StringDecoder.decode("");
        }
    }

    public static void saveUser(UserInfo userInfo, String exceptionMessage) {
        // Null clears the stored user by writing an empty string, which loadUser reads back as no
        // user.
        if (userInfo == null) {
            Context context = AppContextHolder.appContext;
            SpStore.holder.store.putString(context, storeName, storeKey, "");
        } else {
            String userJson = AdUtils2.toJsonString(userInfo);
            Context context = AppContextHolder.appContext;
            SpStore.holder.store.putString(context, storeName, storeKey, userJson);
        }
        // Every save, including a clear, logs the user and the message to the debug log file.
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + userInfo + StringDecoder.decode("") + exceptionMessage);
        // The in-memory user is updated last, after the store has been written.
        PaymentContext.Holder.INSTANCE.userInfo = userInfo;
    }

    /** Loads the saved user and refreshes its VIP info in the background. */
    public static UserInfo loadUser() {
        Context context = AppContextHolder.appContext;
        String userJson = SpStore.holder.store.getString(context, storeName, storeKey, "");
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + userJson);
        UserInfo user = null;

        if (!TextUtils.isEmpty(userJson)) {
            // Non-empty JSON is parsed back into a UserInfo, while empty JSON leaves user null.
            user = (UserInfo) AdUtils2.fromJson2(userJson, UserInfo.class);
        }

        // Set even when user is null, replacing any earlier in-memory value.
        PaymentContext.Holder.INSTANCE.userInfo = user;
        // A missing user, or one without an id, is returned without a VIP request.
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return user;
        }

        // The request is only sent here. The method returns user without waiting, so the returned
        // object does not yet carry the new VIP info.
        RequestSender.SingletonHolder.INSTANCE.send(String.format(ApiUrls.vipInfoUrl, user.getUserId()), null, new AdListenerBase() {
            @Override
            public void onSuccess(Object result) {
                UserInfo.VipInfo vipInfo = (UserInfo.VipInfo) result;
                MarkerFileDebugLog.logError(StringDecoder.decode("") + vipInfo + StringDecoder.decode("") + priority);
                // priority comes from AdListenerBase, and the VIP info is applied only when it
                // equals 200.
                if (priority == 200) {
                    // Updates whichever user is in memory when the response arrives, which may
                    // differ from the one loaded, and persists it through saveUser.
                    UserInfo userInfo = PaymentContext.Holder.INSTANCE.userInfo;
                    userInfo.setVipInfo(vipInfo);
                    saveUser(userInfo, StringDecoder.decode(""));
                }
            }

            @Override
            public void onFailure(EngineException exception) {
                // doNothing
            }
        }, UserInfo.VipInfo.class, true);
        return user;
    }

    public static void updateVipType(int vipType) {
        UserInfo userInfo = PaymentContext.Holder.INSTANCE.userInfo;
        UserInfo.VipInfo vipInfo = userInfo.getVipInfo();
        vipInfo.setVipType(vipType);
        // Only a zero open time is replaced, with the current time, so an existing open time is
        // kept.
        if (vipInfo.getVipOpenTime() == 0L) {
            vipInfo.setVipOpenTime(System.currentTimeMillis());
        }

        // Valid days follow PaymentFlowKt.getVipType() rather than the vipType argument. A value
        // of 1 gives 99999 days, 2 gives 365, 3 gives 31, and anything else gives 0.
        int vt = PaymentFlowKt.getVipType();
        if (vt == 1) {
            vipInfo.setVipValidDays(99999);
        } else if (vt == 2) {
            vipInfo.setVipValidDays(365);
        } else if (vt == 3) {
            vipInfo.setVipValidDays(31);
        } else {
            vipInfo.setVipValidDays(0);
        }

        // A JSONException is only printed, leaving vipJson null.
        JSONObject vipJson = null;
        try {
            vipJson = new JSONObject(AdUtils2.toJsonString(vipInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = vipJson.toString();
        // The JSON text is encoded and uploaded to a path built from the user id, and both
        // outcomes of the upload are ignored.
        String encoded = AdUtils2.encodeString(json);
        String url = String.format(StringDecoder.decode(""), userInfo.getUserId());
        AdUtils2.uploadToCos(url, encoded, new AdListenerBase() {
            @Override
            public void onSuccess(Object result) {
                // doNothing
            }

            @Override
            public void onFailure(EngineException exception) {
                // doNothing
            }
        });
    }

    public static void uploadUserFile(CompletionCallback callback) {
        UserInfo userInfo = PaymentContext.Holder.INSTANCE.userInfo;

        // The upload path is formatted from the current user's id.
        String path = String.format(StringDecoder.decode(""), userInfo.getUserId());

        // Both outcomes are posted to mainHandler, so the callback runs on that handler's thread.
        // Failure passes the exception's error message, and success goes through
        // UploadSuccessNotifier.
        AdListenerBase listener = new AdListenerBase() {
            @Override
            public void onFailure(EngineException exception) {
                PaymentContext.Holder.INSTANCE.mainHandler.post(
                        new Runnable() {

                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onCompleteWithMessage(exception.getErrorMessage());
                                }
                            }

                        }
                );
            }

            @Override
            public void onSuccess(Object result) {
                PaymentContext.Holder.INSTANCE.mainHandler.post(new UploadSuccessNotifier(callback));
            }
        };
        String cosBucketName = PaymentContext.Holder.INSTANCE.paymentConfig.getCosBucketName();
        // The request targets the bucket named in the payment config at the user-specific path,
        // and UploadResultListener receives that path together with listener.
        UploadRequest request = new UploadRequest(cosBucketName, path);
        Uploader uploader = UploadClient.SingletonHolder.instance.getUploader();
        UploadResultListener resultListener = new UploadResultListener(path, listener);
        uploader.upload(request, new UploadOptionsBuilder(), resultListener);
    }

    public static void clearUser() {
        // Clearing is a save of null, so it also logs and resets the in-memory user.
        saveUser(null, StringDecoder.decode(""));
    }


}
