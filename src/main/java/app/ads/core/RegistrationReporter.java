/*
 * Handles the reply to a registration info request. On a reply with data, it takes the register
 * time, or the app install time when the server sends -1, formats it, logs it and stores it in
 * Preferences. When priority is 404 or no bean came back, it builds a JSON report of token,
 * channel, ROM name, install time, version name and configured channel. AdCounter then encodes
 * that report and uploads it to the stored url. A failure callback only writes to the debug log.
 */
package app.ads.core;

import android.app.Application;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.RegisterInfoBean;

import org.json.JSONObject;

public final class RegistrationReporter extends AdListenerBase {
   public final String channel;
   public final String token;
   public final String url;

   public RegistrationReporter(String url, String channel, String token) {
      this.url = url;
      this.channel = channel;
      this.token = token;
   }

   @Override
   public void onFailure(EngineException error) {
      // Logs the inherited priority, the error text and the inherited message; nothing is retried
      // or uploaded on failure.
      int priority = this.priority;
      MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + priority);
      MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + error.getErrorMessage());
      MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + this.message);
   }

   @Override
   public void onSuccess(Object result) {
      RegisterInfoBean bean = (RegisterInfoBean)result;
      int priority = this.priority;
      MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + priority);
      // A 404 priority is handled like a missing bean and leads to the upload branch.
      if (priority != 404 && bean != null) {
         long registerTime = bean.getRegisterTime();
         long time = registerTime;
         // -1 marks an unknown register time, and the device-reported install time is used in its
         // place.
         if (registerTime == -1L) {
            time = DeviceInfoUtil.getInstallTime(PaymentContext.Holder.INSTANCE.application);
         }

         String date = DateFormatter.format(time);
         StringBuilder builder = new StringBuilder();
         builder.append(StringDecoder.decode(""));
         builder.append(date);
         MarkerFileDebugLog.appendToFile(builder.toString());
         Preferences.getInstance().putString(StringDecoder.decode(""), date);
      } else {
         String url = this.url;
         String channel = this.channel;
         String token = this.token;
         JSONObject json = new JSONObject();

         try {
            Application application = PaymentContext.Holder.INSTANCE.application;
            if (TextUtils.isEmpty(channel)) {
               // A null channel is replaced so the JSON key is still written, since JSONObject.put
               // with a null value removes the key.
               channel = "";
            }

            json.put(StringDecoder.decode(""), token);
            json.put(StringDecoder.decode(""), channel);
            json.put(StringDecoder.decode(""), RomDetector.getRomInfo().name.toLowerCase().trim());
            json.put(StringDecoder.decode(""), DeviceInfoUtil.getInstallTime(application));
            json.put(StringDecoder.decode(""), DeviceInfoUtil.getVersionName(application));
            json.put(StringDecoder.decode(""), PaymentContext.Holder.INSTANCE.paymentConfig.getChannel());
         } catch (Exception e) {
         }

         String body = json.toString();
         // AdCounter encodes the JSON text before it goes to uploadToCos.
         body = AdCounter.encodeString(body);
         StringValueCallback callback = new StringValueCallback();
         AdCounter.uploadToCos(url, body, callback);
      }

   }
}
