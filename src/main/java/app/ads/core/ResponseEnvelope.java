/*
 * Pairs a header map with a body byte array. Equality and hashing go by content, and toString
 * prints the headers, a blank line and then the body. The body appears either as decoded text or
 * as Base64, depending on the value of one header.
 */
package app.ads.core;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Map;

public class ResponseEnvelope {
   public final byte[] body;
   public final Map<String, ResponseField> headers;

   public ResponseEnvelope(Map<String, ResponseField> headers, byte[] body) {
      this.headers = headers;
      // The body is cloned, so later changes to the caller's array do not alter this envelope; the
      // headers map is kept by reference.
      this.body = body.clone();
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return true;
      } else if (other != null && ResponseEnvelope.class == other.getClass()) {
         ResponseEnvelope envelope = (ResponseEnvelope)other;
         if (!this.headers.equals(envelope.headers)) {
            return false;
         } else {
            // Arrays.equals compares the bytes, not the array identity.
            if (!Arrays.equals(this.body, envelope.body)) {
               result = false;
            }

            return result;
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // Combines the same two parts that equals compares, so equal envelopes hash alike.
      return this.headers.hashCode() * 31 + Arrays.hashCode(this.body);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();

      for (Map.Entry<String, ResponseField> entry : this.headers.entrySet()) {
         builder.append(entry.getKey());
         builder.append(StringDecoder.decode(""));
         builder.append(entry.getValue().toString());
         builder.append('\n');
      }

      // The blank line separates the header block from the body.
      builder.append('\n');
      ResponseField field = this.headers.get(StringDecoder.decode(""));
      if (field == null) {
         String defaultValue = StringDecoder.decode("");
         // When that header is absent, a default value is used for the check below.
         field = new ResponseField.StringField(defaultValue, null);
      }

      String value = field.getValue();
      if (!value.contains(StringDecoder.decode("")) && !value.contains(StringDecoder.decode(""))) {
         // The body is printed as Base64 when the header value contains neither marker; otherwise
         // it is decoded with a named charset.
         builder.append(Base64Encoder.encode(this.body));
      } else {
         try {
            builder.append(new String(this.body, StringDecoder.decode("")));
         } catch (UnsupportedEncodingException e) {
            // If the charset is unsupported, the body is left out and only the trailing newline
            // follows.
            e.printStackTrace();
         }
      }

      builder.append('\n');
      return builder.toString();
   }
}
