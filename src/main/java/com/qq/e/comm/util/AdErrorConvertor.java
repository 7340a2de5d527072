/*
 * Converts an integer error code into an AdError carrying a public code and a message, all through
 * one static switch. Many inputs keep their own code, some groups collapse onto a shared code, a
 * few are remapped to a different number, and anything unlisted falls through to code 6000. The
 * class holds no state, so calls are independent and need no ordering.
 */
package com.qq.e.comm.util;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

/**
 * Only a static method is declared here, so callers use the class name rather than an instance.
 */
public class AdErrorConvertor {

  /**
   * Each branch builds a new AdError, and the default covers every unmatched value, so the method
   * always returns a fresh, non-null object whatever int it receives.
   */
  public static AdError formatErrorCode(int errorCode) {
    AdError adError;

    switch (errorCode) {
      case 100133:
        adError = new AdError(100133, StringDecoder.decode(""));
        break;
      case 100136:
        adError = new AdError(100136, StringDecoder.decode(""));
        break;
      case 100135:
        adError = new AdError(100135, StringDecoder.decode(""));
        break;
      case 100159:
        // The output code differs from the input, so callers see 4016 for 100159 and never 100159
        // itself.
        adError = new AdError(4016, StringDecoder.decode(""));
        break;
      case 109512:
        adError = new AdError(109512, StringDecoder.decode(""));
        break;
      case 2001:
        adError = new AdError(2001, StringDecoder.decode(""));
        break;
      case 2003:
        adError = new AdError(2003, StringDecoder.decode(""));
        break;
      // These three inputs fold into the same 2001 result that case 2001 produces, so callers
      // cannot tell them apart by code alone.
      case 200101:
      case 200102:
      case 200103:
        adError = new AdError(2001, StringDecoder.decode(""));
        break;
      case 400101:
      case 400102:
      case 400103:
      case 400104:
        // Unlike most branches, the message here is built from the incoming code, so the original
        // value survives in the text. For example, 400102 gives code 4001 with a message made by
        // appendInt from 400102.
        adError = new AdError(4001, StringBuilderUtils.appendInt("",
            new StringBuilder(), errorCode));
        break;
      case 132005:
        adError = new AdError(132005, StringDecoder.decode(""));
        break;
      case 132007:
        adError = new AdError(132007, StringDecoder.decode(""));
        break;
      case 132008:
        adError = new AdError(132008, StringDecoder.decode(""));
        break;
      case 200201:
      case 200202:
        adError = new AdError(2002, StringDecoder.decode(""));
        break;
      case 102006:
        adError = new AdError(102006, StringDecoder.decode(""));
        break;
      // Another remap: 109506 leaves as 5005, which matches what a direct input of 5005 returns as
      // its code.
      case 109506:
        adError = new AdError(5005, StringDecoder.decode(""));
        break;
      case 109502:
        adError = new AdError(109502, StringDecoder.decode(""));
        break;
      case 109507:
        adError = new AdError(5009, StringDecoder.decode(""));
        break;
      case 107034:
        adError = new AdError(5010, StringDecoder.decode(""));
        break;
      case 107035:
        adError = new AdError(4013, StringDecoder.decode(""));
        break;
      case 107009:
        adError = new AdError(107009, StringDecoder.decode(""));
        break;
      case 107011:
        adError = new AdError(107011, StringDecoder.decode(""));
        break;
      case 4001:
      case 4002:
      case 4003:
      case 4004:
      case 4005:
      case 4006:
      case 4007:
      case 4008:
      case 4009:
        // Pass-through group: the input becomes the output code, so 4005 yields an AdError with
        // code 5005's sibling rule, i.e. code 4005 unchanged.
        adError = new AdError(errorCode, StringDecoder.decode(""));
        break;
      case 4011:
        adError = new AdError(4011, StringDecoder.decode(""));
        break;
      case 4014:
        adError = new AdError(4014, StringDecoder.decode(""));
        break;
      case 4015:
        adError = new AdError(4015, StringDecoder.decode(""));
        break;
      case 4017:
        adError = new AdError(4017, StringDecoder.decode(""));
        break;
      case 5001:
      case 5002:
      case 5003:
      case 5004:
      case 5005:
      case 5006:
      case 5007:
      case 5008:
      case 5009:
        adError = new AdError(errorCode, StringDecoder.decode(""));
        break;
      case 5010:
      // 107030 also keeps its own code here, so it leaves as 107030 and not as 5010.
      case 107030:
        adError = new AdError(errorCode, StringDecoder.decode(""));
        break;
      case 5012:
        adError = new AdError(5012, StringDecoder.decode(""));
        break;
      case 5013:
        adError = new AdError(5013, StringDecoder.decode(""));
        break;
      case 5014:
        adError = new AdError(5014, StringDecoder.decode(""));
        break;
      case 107040:
        adError = new AdError(107040, StringDecoder.decode(""));
        break;
      case 5024:
        adError = new AdError(5024, StringDecoder.decode(""));
        break;
      case 2002:
      case 3002:
      case 3003:
        adError = new AdError(errorCode, StringDecoder.decode(""));
        break;
      case 3001:
      case 3004:
      case 3005:
        // 3004 and 3005 collapse onto 3001, while 3002 and 3003 above keep their own codes.
        adError = new AdError(3001, StringDecoder.decode(""));
        break;
      case 5011:
        adError = new AdError(5011, StringDecoder.decode(""));
        break;
      case 5018:
        adError = new AdError(5018, StringDecoder.decode(""));
        break;
      case 5019:
        adError = new AdError(5019, StringDecoder.decode(""));
        break;
      case 5021:
        adError = new AdError(5021, StringDecoder.decode(""));
        break;
      case 5022:
        adError = new AdError(5022, StringDecoder.decode(""));
        break;
      case 107049:
        adError = new AdError(107049, StringDecoder.decode(""));
        break;
      case 107050:
        adError = new AdError(107050, StringDecoder.decode(""));
        break;
      // Any unlisted value, such as 12345, gives code 6000 and a message built by appendInt from
      // 12345, so the caller's original number is still recoverable from the text.
      default: {
        String msg = StringBuilderUtils.appendInt("", new StringBuilder(), errorCode);
        adError = new AdError(6000, msg);
      }
      break;
    }
    return adError;
  }
}
