/*
 * Checked exception holding the details of a failed service call in public fields; getMessage
 * joins errorMessage, serviceName, statusCode, errorCode and requestId, in that order, through
 * StringBuilderUtils.
 */
package app.ads.core;

public class ThrottledException extends Exception {

      public static final long serialVersionUID = 1L;
      public String errorMessage;
      public String serviceName;
      public int statusCode;
      public String errorCode;
      public String requestId;

      static {
            StringDecoder.decode("");
            StringDecoder.decode("");
      }

      @Override
      public String getMessage() {
            // Both constructors set only errorMessage, so the other fields go in as null, and
            // statusCode as 0, unless they are assigned after construction.
            StringBuilder builder = new StringBuilder();
            StringBuilderUtils.appendTextDecodedVoid(builder, this.errorMessage, "");
            StringBuilderUtils.appendTextDecodedVoid(builder, this.serviceName, "");
            StringBuilderUtils.appendIntText(builder, this.statusCode, "");
            StringBuilderUtils.appendTextDecodedVoid(builder, this.errorCode, "");
            return StringBuilderUtils.appendTextDecoded(builder, this.requestId, "");
      }

      public ThrottledException(String errorMessage) {
            super(errorMessage);
            this.errorMessage = errorMessage;
      }

      public ThrottledException(String errorMessage, Exception cause) {
            // Throwable's own message is null here, but the getMessage override still reports
            // errorMessage.
            super(null, cause);
            this.errorMessage = errorMessage;
      }
}
