/*
 * Downloads an animation composition over HTTP and parses it either as a zip archive or as a JSON
 * stream, choosing by the response content type. fetchResult opens the connection and passes
 * successful responses to fetchFromConnection. Other responses become a failed LottieResult that
 * carries the error body read by readErrorStream. When a cache key was given, the body is first
 * written to a file through CacheFileWriter and parsed from that file, and the file is renamed to
 * its final name only if parsing produced a value.
 */
package app.ads.core;

import com.airbnb.lottie.network.FileExtension;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class NetworkFetcher {
   public final Context context;
   @Nullable
   public final CacheFileWriter cache;
   public final String url;

   /**
    * Only whether cacheKey is null matters, because its value is not stored; cache files are named
    * from the url instead.
    */
   public NetworkFetcher(Context context, String url, @Nullable String cacheKey) {
      // Keeps the application context so the fetcher does not retain a shorter-lived context.
      this.context = context.getApplicationContext();
      this.url = url;
      if (cacheKey == null) {
         this.cache = null;
      } else {
         this.cache = new CacheFileWriter(this.context);
      }
   }

   /**
    * Blocking network I/O, so it must not run on the main thread.
    */
   @WorkerThread
   public final LottieResult<LottieComposition> fetchResult() throws IOException {
      Logger.debug(StringDecoder.decode("") + this.url);
      HttpURLConnection connection = (HttpURLConnection)(new URL(this.url)).openConnection();
      connection.setRequestMethod(StringDecoder.decode(""));

      try {
         connection.connect();
         // Success needs both a null error stream and status 200; any other combination goes to
         // the error branch below.
         if (connection.getErrorStream() == null && connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            LottieResult<LottieComposition> result = this.fetchFromConnection(connection);
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(""));
            message.append(result.value != null);
            Logger.debug(message.toString());
            return result;
         }

         String error = this.readErrorStream(connection);
         StringBuilder message = new StringBuilder();
         message.append(StringDecoder.decode(""));
         message.append(this.url);
         message.append(StringDecoder.decode(""));
         message.append(connection.getResponseCode());
         message.append("\n");
         message.append(error);
         // A non-200 response is returned as a failed result rather than thrown.
         return new LottieResult<>(new IllegalArgumentException(message.toString()));
      } catch (Exception e) {
         return new LottieResult<>(e);
      } finally {
         // Runs on every path, including the early success return and the failure paths.
         connection.disconnect();
      }
   }

   @Nullable
   public final LottieResult<LottieComposition> fetchFromConnection(HttpURLConnection connection) {
      try {
         String contentType = connection.getContentType();
         if (contentType == null) {
            // A missing content type is replaced by a default so the contains check below never
            // sees null.
            contentType = StringDecoder.decode("");
         }

         FileExtension extension;
         LottieResult result;
         // The extension chosen here is reused by the rename step, which rebuilds the saved file's
         // name from it, so both must agree.
         if (contentType.contains(StringDecoder.decode(""))) {
            Logger.debug(StringDecoder.decode(""));
            extension = FileExtension.ZIP;
            CacheFileWriter writer = this.cache;
            if (writer == null) {
               // Without a cache, parses straight from the network stream and passes no cache key
               // to the loader.
               result = CompositionLoader.fromZipStream(new ZipInputStream(connection.getInputStream()), (String)null);
            } else {
               // Writes the whole body to a file first, then parses from disk with the url as the
               // cache key.
               File file = writer.saveStream(this.url, connection.getInputStream(), extension);
               result = CompositionLoader.fromZipStream(new ZipInputStream(new FileInputStream(file)), this.url);
            }
         } else {
            Logger.debug(StringDecoder.decode(""));
            extension = FileExtension.JSON;
            CacheFileWriter writer = this.cache;
            if (writer == null) {
               result = CompositionLoader.fromStreamSync(connection.getInputStream(), (String)null);
            } else {
               File file = writer.saveStream(this.url, connection.getInputStream(), extension);
               result = CompositionLoader.fromStreamSync(new FileInputStream(new File(file.getAbsolutePath())), this.url);
            }
         }

         CacheFileWriter writer = this.cache;
         // A failed parse skips the rename, so the saved file keeps the name it was written under.
         if (writer != null && result.value != null) {
            // Rebuilds the saved file's name with the flag set to true, then forms the final path
            // by removing a fixed substring from it.
            String fileName = CacheFileWriter.buildFileName(this.url, extension, true);
            File tempFile = new File(writer.getCacheDir(), fileName);
            String finalPath = tempFile.getAbsolutePath().replace(StringDecoder.decode(""), "");
            File finalFile = new File(finalPath);
            boolean renamed = tempFile.renameTo(finalFile);
            Logger.debug(StringDecoder.decode("") + finalFile + StringDecoder.decode(""));
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
               Logger.info(StringDecoder.decode("") + tempFile.getAbsolutePath() + StringDecoder.decode("")
                       + finalFile.getAbsolutePath() + StringDecoder.decode(""));
            }
         }

         return result;
      } catch (Throwable throwable) {
         // Rethrows unchecked, so the catch in fetchResult turns the failure into a failed result.
         throw sneakyThrow(throwable);
      }
   }

   public final String readErrorStream(HttpURLConnection connection) {
      try {
         // Reading the response code first ensures the response has arrived before the error
         // stream is opened.
         connection.getResponseCode();
         BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
         StringBuilder builder = new StringBuilder();

         try {
            while(true) {
               String line = reader.readLine();
               if (line == null) {
                  break;
               }

               builder.append(line);
               // Each line is followed by a newline, so any non-empty result ends with one.
               builder.append('\n');
            }
         } catch (Exception e) {
            throw e;
         } finally {
            try {
               // Close failures are ignored so they cannot replace the text already collected.
               reader.close();
            } catch (Exception e) {
            }

         }

         return builder.toString();
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
