/*
 * Scales an image file down within 720 by 960 by default and re-encodes it as JPEG at quality 80
 * into a destination directory derived from the app's cache path. compressToFile builds the output
 * path from the configured file name, or from the source name without its extension, writes the
 * compressed bitmap there and returns a File for that path.
 */
package app.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    /**
     * Upper bounds passed to the scaled decode, along with the bitmap config.
     */
    public float maxWidth = 720.0F;
    public float maxHeight = 960.0F;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public int quality = 80;
    public String destinationDirectoryPath;
    public String fileName;
    public Context context;

    public ImageCompressor(Context context, ImageCompressorBuilder builder) {
        this.context = context;
        this.destinationDirectoryPath = StringBuilderUtils.appendTextDecoded(new StringBuilder().append(context.getCacheDir().getPath()), File.pathSeparator, "");
    }

    public File compressToFile(File file) {
        Context context = this.context;
        Uri uri = Uri.fromFile(file);
        float maxWidth = this.maxWidth;
        float maxHeight = this.maxHeight;
        Bitmap.CompressFormat format = this.compressFormat;
        Bitmap.Config config = this.config;
        int quality = this.quality;
        String directory = this.destinationDirectoryPath;
        String fileName = this.fileName;
        // The format's enum name, lowercased, becomes the extension; for example, JPEG gives jpeg.
        String extension = format.name().toLowerCase();
        File outputDir = new File(directory);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        String prefix = null;
        if (TextUtils.isEmpty(prefix)) {
            prefix = "";
        }

        // Without a configured name, the source file's name minus its extension is used.
        String name = fileName;
        if (TextUtils.isEmpty(fileName)) {
            StringBuilder builder = StringBuilderUtils.newBuilder(prefix);
            String baseName = UriNameResolver.resolveFileName(context, uri);
            String suffix = "";
            // Splits at the last occurrence of the decoded separator; with no match the whole name
            // is kept and the suffix stays empty.
            int dotIndex = baseName.lastIndexOf(StringDecoder.decode(""));
            if (dotIndex != -1) {
                String head = baseName.substring(0, dotIndex);
                suffix = baseName.substring(dotIndex);
                baseName = head;
            }

            String[] parts = new String[]{baseName, suffix};
            name = builder.append(parts[0]).toString();
        }

        // Joins the directory, a path separator, the name, a decoded separator and the extension.
        String outputPath = outputDir.getAbsolutePath() + File.separator + name + StringDecoder.decode("") + extension;

        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(outputPath);
            AdCounter.decodeScaledBitmap(context, uri, maxWidth, maxHeight, config).compress(format, quality, stream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }

        }

        return new File(outputPath);
    }
}
