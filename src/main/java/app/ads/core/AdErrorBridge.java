/*
 * Exposes a wrapped ad error through the Bridge call interface. Method id 40005 returns the error
 * code and 40006 returns the message, falling back to 0 or an empty string when no error is held.
 */
package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.qq.e.comm.util.AdError;

public class AdErrorBridge implements Bridge {

  public AdError adError;

  public AdErrorBridge(AdError adError) {
    this.adError = adError;
  }

  public static final int CALL_AD_ERROR_CODE = 40005;
  public static final int CALL_AD_ERROR_MESSAGE = 40006;

  @Override
  public <T> T call(int method, ValueSet args, Class<T> returnType) {
    // Any other method id falls through to null, and values() also returns null, so this bridge
    // carries no value set.
    switch (method) {
      case CALL_AD_ERROR_CODE:
        return (T) Integer.valueOf(adError != null ? adError.getErrorCode() : 0);
      case CALL_AD_ERROR_MESSAGE:
        return adError != null ? (T) adError.getErrorMsg() : (T) "";
      default:
        break;
    }
    return null;
  }

  @Override
  public ValueSet values() {
    return null;
  }
}
