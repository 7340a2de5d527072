/*
 * Builds a request whose payload is an XML rendering of an id-to-path list and whose headers carry
 * the given body string. The constructor copies each map entry into an ImageAssetList. start
 * rejects a null body with an INVALID_REQUEST error. parseResponse serializes the list to XML
 * bytes as the outgoing payload, and getHeaders writes the body under a fixed header name each
 * time it is called.
 */
package app.ads.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public final class XmlRequest extends BaseRequest {
   public String body;
   public ImageAssetList params;

   public XmlRequest(String baseUrl, String path, String body, Map<Integer, String> values) {
      super(baseUrl, path);
      this.body = body;
      ArrayList<ImageAssetList.ImageAsset> assets = new ArrayList<>();
      this.params = new ImageAssetList();
      this.params.assets = assets;
      if (values != null) {
         // A null map leaves the list empty; otherwise entries follow the map's iteration order.
         for (Map.Entry<Integer, String> mapEntry : values.entrySet()) {
            ImageAssetList.ImageAsset entry = new ImageAssetList.ImageAsset();
            entry.id = mapEntry.getKey().intValue();
            entry.path = mapEntry.getValue();
            assets.add(entry);
         }
      }

   }

   @Override
   public String getName() {
      return StringDecoder.decode("");
   }

   @Override
   public int getPriority() {
      return 3;
   }

   @Override
   public void start() {
      try {
         // The base start runs before the null check, so its work happens even when the request is
         // then rejected.
         super.start();
         if (this.body == null) {
            throw new ErrorCodeException(ErrorCode.INVALID_REQUEST.code, StringDecoder.decode(""));
         }
      } catch (Throwable throwable) {
         // Rethrows the checked ErrorCodeException without declaring it.
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public RequestPayload parseResponse() throws ErrorCodeException {
      RequestPayload requestBody;
      try {
         // Despite the method's name, this builds the outgoing payload from the asset list rather
         // than reading a reply.
         requestBody = RequestPayload.create(StringDecoder.decode(""), MiscUtils.toXml(this.params).getBytes(StringDecoder.decode("")));
      } catch (IOException e) {
         // Both serialization failures map to the same INVALID_REQUEST code, with the cause
         // attached.
         throw new ErrorCodeException(ErrorCode.INVALID_REQUEST.code, e);
      } catch (XmlPullParserException e) {
         throw new ErrorCodeException(ErrorCode.INVALID_REQUEST.code, e);
      }

      return requestBody;
   }

   @Override
   public Map<String, String> getHeaders() {
      // Writes into the shared headers map on every call, replacing any earlier value under the
      // same key.
      this.headers.put(StringDecoder.decode(""), this.body);
      return this.headers;
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
