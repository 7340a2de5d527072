/*
 * Static helpers shared across the app for ad mediation hand-off, URL and path encoding, XML
 * reading and writing, permission tip dialogs, image saving, and small numeric and reflection
 * tasks. Two static fields carry state between calls: appContext must be set before
 * isNetworkAvailable can check anything, and dialog links showDialog to dismissDialog. The four
 * XML parsers follow one pull-parser pattern, filling a caller-supplied holder from the text that
 * directly follows each recognised start tag. Most string constants come from StringDecoder at
 * each call.
 */
package app.ads.core;

import java.io.PrintWriter;

import android.content.pm.PackageManager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.PublishedApi;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class MiscUtils {
    /**
     * Stays null until a caller assigns it; while it is null, isNetworkAvailable reports the
     * network as available.
     */
    public static Context appContext;
    /**
     * Holds only the most recent dialog from showDialog. A second showDialog replaces the
     * reference without dismissing the earlier dialog, and dismissDialog clears it.
     */
    public static PermissionTipsDialog dialog;

    /**
     * Hands the load over to the given bridge when the slot's extra object asks for it,
     * otherwise lets the callback fall back to the original loader.
     */
    public static void invokeBridgeOrFallback(Context context, MediationAdSlotValueSet slotValueSet, Bridge pangleBridge, Bridge fallbackBridge, LoaderCallback callback) {
        boolean swap = false;
        // A swap needs a non-null slot with an extra object whose entry under a constant key
        // equals a constant value, plus a non-null pangleBridge. The entry is cast to String, so a
        // non-String value throws ClassCastException.
        if (slotValueSet != null && slotValueSet.getExtraObject() != null &&
                TextUtils.equals((String) slotValueSet.getExtraObject().get(StringDecoder.decode("")), StringDecoder.decode(""))
                && pangleBridge != null) {
            swap = true;
        }
        boolean success = false;
        if (swap) {
            // Even after a swap is chosen, the call is made only when context and both bridges are
            // non-null; otherwise success stays false and the fallback below runs.
            if (context != null && pangleBridge != null && fallbackBridge != null) {
                // The value set passes the fallback bridge, a constant and the context under the
                // numeric keys shown. The pangleBridge is then called with code 20000 and a null
                // third argument, and its return value is not used.
                MediationValueSetBuilder builder = MediationValueSetBuilder.create();
                builder.add(10010, fallbackBridge);
                builder.add(10011, StringDecoder.decode(""));
                builder.add(10000, context);
                pangleBridge.call(20000, builder.build(), null);
                success = true;
            }
        }
        // The callback falls back to the origin loader when no swap was chosen or the swap could
        // not run; with a null callback nothing happens.
        if (!swap || !success) {
            if (callback != null) {
                callback.useOriginLoader();
            }
        }
    }

    /**
     * Splits the input on a separator constant and rebuilds it, URL-encoding each space-separated
     * word and joining words and segments with constants. The -1 limit keeps empty elements. An
     * empty first segment becomes '/', and its continue also skips the segment joiner. An empty
     * last segment stops the loop, though the joiner before it has already been added. Null or
     * empty input is returned unchanged.
     */
    public static String encodePathSegments(String encoded) {
        try {
            if (TextUtils.isEmpty(encoded)) return encoded;
            StringBuilder outBuffer = new StringBuilder();
            try {
                String[] segArray = encoded.split(StringDecoder.decode(""), -1);
                int length = segArray.length;
                for (int i = 0; i < length; i++) {
                    if (i == 0 && "".equals(segArray[i])) {
                        outBuffer.append('/');
                        continue;
                    }
                    if (length > 1 && i == length - 1 && "".equals(segArray[i])) {
                        break;
                    }
                    if (!"".equals(segArray[i])) {
                        // Encode the words of the segment one by one
                        String[] segArray1 = segArray[i].split(" ", -1);
                        int length1 = segArray1.length;
                        for (int i1 = 0; i1 < length1; i1++) {
                            // A leading space gives an empty first word, replaced by a constant
                            // with no joiner after it. A trailing space gives an empty last word
                            // that ends the loop after the previous word's joiner is written. An
                            // empty middle word encodes to nothing, so runs of spaces leave only
                            // joiners.
                            if (i1 == 0 && "".equals(segArray1[i1])) {
                                outBuffer.append(StringDecoder.decode(""));
                                continue;
                            }
                            if (length1 > 1 && i1 == length1 - 1 && "".equals(segArray1[i1])) {
                                break;
                            }
                            outBuffer.append(URLEncoder.encode(segArray1[i1], StringDecoder.decode("")));
                            if (i1 != length1 - 1) {
                                outBuffer.append(StringDecoder.decode(""));
                            }
                        }
                    }
                    if (i != length - 1) {
                        outBuffer.append(StringDecoder.decode(""));
                    }
                }
                return outBuffer.toString();
            } catch (UnsupportedEncodingException e) {
                // Wrapped with the ENCODING_ERROR code; the outer catch then passes this and any
                // other throwable on unchanged through rethrow.
                throw new ErrorCodeException(ErrorCode.ENCODING_ERROR.code, e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean isNetworkAvailable() {
        // Reports true when nothing can be checked, that is with no context or no
        // ConnectivityManager. It is false only when there is no active network or that network is
        // not connected.
        if (appContext == null) return true;

        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(StringDecoder.decode(""));

        if (manager == null) return true;

        NetworkInfo ni = manager.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Returns null for null input. Otherwise it builds one root element holding, for each non-null
     * asset, an element with an id child, plus a path child when path is non-null. The serialized
     * text is then post-processed.
     */
    public static String toXml(ImageAssetList assets) throws IOException, XmlPullParserException {
        if (assets == null) {
            return null;
        }

        StringWriter writer = new StringWriter();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlSerializer xmlSerializer = factory.newSerializer();

        xmlSerializer.setOutput(writer);
        xmlSerializer.setFeature(StringDecoder.decode(""), true);
        xmlSerializer.startDocument(StringDecoder.decode(""), null);
        xmlSerializer.startTag("", StringDecoder.decode(""));
        if (assets.assets != null) {
            for (ImageAssetList.ImageAsset asset : assets.assets) {
                if (asset == null) {
                    continue;
                }
                xmlSerializer.startTag("", StringDecoder.decode(""));
                String idTag = StringDecoder.decode("");
                String id = String.valueOf(asset.id);
                // String.valueOf never returns null, so this branch always runs and every asset
                // gets an id element.
                if (id != null) {
                    xmlSerializer.startTag("", idTag);
                    xmlSerializer.text(id);
                    xmlSerializer.endTag("", idTag);
                }
                String pathTag = StringDecoder.decode("");
                if (asset.path != null) {
                    xmlSerializer.startTag("", pathTag);
                    xmlSerializer.text(asset.path);
                    xmlSerializer.endTag("", pathTag);
                }
                xmlSerializer.endTag("", StringDecoder.decode(""));
            }
        }
        xmlSerializer.endTag("", StringDecoder.decode(""));
        xmlSerializer.endDocument();
        String xml = writer.toString();
        // When the text starts with one constant, everything before the index of another constant
        // plus two is cut off. If that second constant is absent, indexOf gives -1 and only the
        // first character is removed.
        if (xml != null && xml.startsWith(StringDecoder.decode(""))) {
            int begin = xml.indexOf(StringDecoder.decode(""));
            xml = xml.substring(begin + 2);
        }
        return xml;
    }

    public static void showDialogWithAction(final Activity activity, final String message, final String permMode, final PermissionCallback callback) {
        // The tips dialog is shown first and stays up while the permission request runs; it is not
        // closed here, and dismissDialog is what closes it.
        showDialog(activity, message);

        DialogBuilder builder = new DialogBuilder(activity);

        // Add the requested permission unless it is already listed
        if (permMode != null && !CompatUtils.containsString(builder.permissions, permMode)) {
            builder.permissions.add(permMode);
        }

        // The wrapper receives both the caller's callback and the activity. With a null permMode
        // the request still goes ahead with whatever the builder's list already holds.
        builder.request(new PermissionCallbackWrapper(callback, activity));
    }

    public static void showDialog(final Activity activity, final String message) {

        PermissionTipsDialog tipsDialog = new PermissionTipsDialog(activity, message);
        tipsDialog.setCancelable(true);
        tipsDialog.setCanceledOnTouchOutside(true);
        tipsDialog.show();
        // Window changes are made after show(). Both the window and its attributes may be null, so
        // each is checked before use.
        Window dialogWindow = tipsDialog.getWindow();
        if (dialogWindow != null) {
            // Full width, pinned to the top of the screen
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                dialogWindow.setAttributes(params);
            }
            // Replaces the window background with a transparent one, so only the dialog's own
            // content is drawn.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Stored so dismissDialog can close it later; a debug line is logged next.
        dialog = tipsDialog;

        MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
    }

    public static float roundFloat(float value) {
        // Locale.US symbols make the formatted number use '.' as the decimal separator, which
        // Float.parseFloat requires. A locale with a decimal comma would otherwise make parsing
        // throw NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(""), new DecimalFormatSymbols(Locale.US));
        return Float.parseFloat(decimalFormat.format(value));
    }

    /**
     * Calculates the new capacity for a growing list or array when exceeding the limit.
     *
     * @param currentCapacity The current capacity of the list or array.
     * @return The new capacity.
     */
    @PublishedApi
    public static final int growCapacity(int currentCapacity) {
        // Negative input comes back unchanged, and 0 to 2 grow by one. Below 2^30 the cast
        // truncates: 3 gives 3/0.75+1 = 5, 12 gives 17, and 100 gives 134.33, cut to 134. From
        // 2^30 up the result is Integer.MAX_VALUE.
        if (currentCapacity < 0) {
            return currentCapacity;
        } else if (currentCapacity < 3) {
            return currentCapacity + 1;
        } else if (currentCapacity < 1073741824) {
            // Grow by a factor of 4/3 rounded to the next whole number.
            return (int) ((float) currentCapacity / 0.75F + 1.0F);
        } else {
            return Integer.MAX_VALUE;
        }
    }

    public static final int positiveMod(int a, int b) {
        // Java's % takes the sign of a, so a negative remainder is shifted by b: positiveMod(-7,
        // 3) gives -1 + 3 = 2. The result lies in 0..b-1 for a positive b, and a b of 0 throws
        // ArithmeticException.
        int i = a % b;
        return i < 0 ? i + b : i;
    }

    public static long getUriLength(Uri uri, ContentResolver cr) {
        // Returns a length for the two recognised schemes and -1 for anything else, including a
        // null cursor. For the first scheme it reads one column of the first row, and the cursor
        // is closed in finally even when reading throws. For the second scheme, File.length gives
        // 0 for a missing file.
        String scheme = uri.getScheme();
        if (StringDecoder.decode("").equals(scheme)) {
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    int sizeIndex = cursor.getColumnIndex(StringDecoder.decode(""));
                    cursor.moveToFirst();
                    return cursor.getLong(sizeIndex);
                } finally {
                    cursor.close();
                }
            }
        } else if (StringDecoder.decode("").equals(scheme)) {
            File file = new File(uri.getPath());
            return file.length();
        }
        return -1;
    }

    @NotNull
    public static final <T> ValueHolder<T> createLazy(@NotNull InitMode mode, @NotNull Initializer<? extends T> initializer) {
        // Chooses the holder by mode ordinal: 0 gives GuardedLazyValue with a null second argument
        // and 2, 1 gives LazyValue, and 2 gives UncheckedLazyValue. Any other ordinal throws
        // CacheException.
        Preconditions.checkNotNull(mode, StringDecoder.decode(""));
        Preconditions.checkNotNull(initializer, StringDecoder.decode(""));
        switch (mode.ordinal()) {
            case 0:
                return new GuardedLazyValue<>(initializer, null, 2);
            case 1:
                return new LazyValue<>(initializer);
            case 2:
                return new UncheckedLazyValue<>(initializer);
            default:
                throw new CacheException();
        }
    }

    @NotNull
    public static final <T> Class<T> getBoxedClass(@NotNull Factory<T> factory) {
        // The factory must also implement ResourceClassProvider, or the cast throws
        // ClassCastException. Non-primitive classes are returned as they are. Primitives are
        // matched by name and swapped for a wrapper class; each case number is that name's String
        // hash code, and equals guards against collisions. A primitive with no matching case comes
        // back unchanged.
        Preconditions.checkNotNull(factory, StringDecoder.decode(""));
        Class type = ((ResourceClassProvider) factory).getResourceClass();
        if (!type.isPrimitive()) {
            return type;
        }
        String name = type.getName();
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Double.class;
                }
                break;
            case 104431:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Integer.class;
                }
                break;
            case 3039496:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Byte.class;
                }
                break;
            case 3052374:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Character.class;
                }
                break;
            case 3327612:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Long.class;
                }
                break;
            case 3625364:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Void.class;
                }
                break;
            case 64711720:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Boolean.class;
                }
                break;
            case 97526364:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Float.class;
                }
                break;
            case 109413500:
                if (name.equals(StringDecoder.decode(""))) {
                    type = Short.class;
                }
                break;
            default:
                break;
        }
        return type;
    }

    public static <T> T requireNotNull(T t, String msg) {
        // The message is built by String.format from a constant pattern and msg. Non-null input is
        // returned, so the call can be used inline.
        if (t == null) {
            throw new IllegalArgumentException(String.format(StringDecoder.decode(""), msg));
        }
        return t;
    }

    public static void dismissDialog() {
        // With no tracked dialog nothing is dismissed, but the debug line is still logged.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
    }

    public static void parseHeaderInfo(InputStream inputXML, DebugInfo debugInfo) throws IOException, XmlPullParserException {
        // Makes one pass over the document. On each start tag whose name matches a constant,
        // ignoring case, the parser steps one event and stores getText. getText is null there when
        // the element is empty, because the next event is then the end tag. A repeated tag
        // overwrites the earlier value, and unmatched tags are ignored.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputXML, StringDecoder.decode(""));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String metaname = parser.getName();
                    if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        debugInfo.first = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        debugInfo.second = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        debugInfo.third = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        debugInfo.fourth = parser.getText();
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public static void parseStatusInfo(InputStream inputXML, PaymentParams paymentParams) throws IOException, XmlPullParserException {
        // Same single-pass pattern as parseHeaderInfo, filling five fields of paymentParams; the
        // stream's encoding is named by a constant.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputXML, StringDecoder.decode(""));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String metaname = parser.getName();
                    if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        paymentParams.primary = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        paymentParams.secondary = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        paymentParams.tertiary = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        paymentParams.quaternary = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        paymentParams.quinary = parser.getText();
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public static void parseDeviceInfo(InputStream inputXML, DeviceInfo4 deviceInfo) throws IOException, XmlPullParserException {
        // Same pattern again for the three fields of deviceInfo; parsing errors propagate as
        // XmlPullParserException or IOException.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputXML, StringDecoder.decode(""));
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String metaname = parser.getName();
                    if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        deviceInfo.id = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        deviceInfo.name = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        deviceInfo.version = parser.getText();
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public static void parseAdConfig(InputStream inputXML, TextInfo textInfo) throws IOException, XmlPullParserException {
        // Besides its flat fields, this parser tracks three open containers: start tags create a
        // footer, header or run, and the matching end tags hand them to textInfo. A footer and a
        // header share the key and value child tags, and the footer wins when both are open.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputXML, StringDecoder.decode(""));
        int eventType = parser.getEventType();

        TextInfo.Footer footer = null;
        TextInfo.Header header = null;
        TextInfo.Run textRun = null;
        // runs is replaced on every call, so runs from an earlier parse into the same textInfo are
        // discarded.
        textInfo.runs = new ArrayList<>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String metaname = parser.getName();
                    if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.text = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.fontFamily = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.fontStyle = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.characters = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        footer = new TextInfo.Footer();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        header = new TextInfo.Header();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        if (footer != null) {
                            footer.key = parser.getText();
                        } else if (header != null) {
                            header.key = parser.getText();
                        }
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        if (footer != null) {
                            footer.value = parser.getText();
                        } else if (header != null) {
                            header.value = parser.getText();
                        }
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.size = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.justification = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.tracking = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textInfo.lineHeight = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        // Boolean.parseBoolean gives false for null or for any text other than
                        // true, ignoring case.
                        textInfo.strokeOverFill = Boolean.parseBoolean(parser.getText());
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        textRun = new TextInfo.Run();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textRun.value = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textRun.unit = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textRun.extra = parser.getText();
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        parser.next();
                        textRun.label = parser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    metaname = parser.getName();
                    if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        // An end tag with no matching start tag stores null, since the container
                        // was reset after the previous close.
                        textInfo.fillSettings = footer;
                        footer = null;
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        textInfo.strokeSettings = header;
                        header = null;
                    } else if (metaname.equalsIgnoreCase(StringDecoder.decode(""))) {
                        // An end tag with no run start appends null to the list.
                        textInfo.runs.add(textRun);
                        textRun = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
    }

    public static void logWithThread(String message) {
        // The thread name is included so that interleaved log lines from different threads can be
        // told apart.
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + Thread.currentThread().getName() + StringDecoder.decode("") + message);
    }

    public static void writeOptionalTag(XmlSerializer xmlSerializer, String tag, String content) throws IOException {
        // Null content writes nothing, while an empty string still writes an empty element.
        if (content != null) {
            xmlSerializer.startTag("", tag);
            xmlSerializer.text(content);
            xmlSerializer.endTag("", tag);
        }
    }

    public static boolean saveBitmapToFile(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = getStorageDir();
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + StringDecoder.decode("");
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // Broadcast the uri of the saved file
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(StringDecoder.decode(""), uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;

    }

    public static String getStorageDir() {
        String dir;
        // Below API 29 this is the absolute external storage path. From 29 on it is only the
        // relative DIRECTORY_PICTURES name, which is the form saveBitmapToGallery stores in a
        // MediaStore column.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// Android 10 以下
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {// Android 10 以上
            dir = Environment.DIRECTORY_PICTURES;
        }
        return StringBuilderUtils.appendTextDecoded(new StringBuilder().append(dir), File.separator, "");
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        long curr = System.currentTimeMillis();
        String fileName = StringBuilderUtils.appendDecodedReturn("", new StringBuilder().append(curr));

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), getStorageDir());
        values.put(StringDecoder.decode(""), fileName);
        values.put(StringDecoder.decode(""), StringDecoder.decode(""));
        values.put(StringDecoder.decode(""), curr / 1000);
        values.put(StringDecoder.decode(""), curr / 1000);
        values.put(StringDecoder.decode(""), (curr + 86400000L) / 1000);
        values.put(StringDecoder.decode(""), 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // Write the bitmap data into the new entry
            OutputStream fos = resolver.openOutputStream(uri);

            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                // A failed compress returns false and leaves the inserted row in place; only an
                // exception leads to the delete below.
                return false;
            }
            // Compression succeeded, update the entry
            values.clear();
            values.put(StringDecoder.decode(""), 0);
            values.putNull(StringDecoder.decode(""));
            resolver.update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // The two-argument delete(Uri, Bundle) overload exists only from API 30, so older
            // versions skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null);
            }
            return false;
        }
    }

    public static byte[] encodeToBytes(String str) {
        // An unknown charset name makes Charset.forName throw rather than return null.
        return str.getBytes(Charset.forName(StringDecoder.decode("")));
    }

    public static String urlDecode(String str) {
        // Returns null only when the named encoding is unsupported; malformed escapes make
        // URLDecoder throw IllegalArgumentException.
        String decode = null;
        try {
            decode = URLDecoder.decode(str, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decode;
    }

    public static String urlEncode(String str) {
        // URL-encodes each space-separated word, joins the words with a constant, then applies a
        // regex replaceAll with two constants. For "a b" the output is encode(a), the joiner, then
        // encode(b). A leading space adds a constant first, and a trailing space ends the loop
        // after the joiner is written. Null or empty input is returned as is; null comes back only
        // on an unsupported encoding.
        try {
            String encode;
            if (TextUtils.isEmpty(str)) return str;
            StringBuilder outBuffer = new StringBuilder();
            String[] segArray = str.split(" ", -1);
            int length = segArray.length;
            for (int i = 0; i < length; i++) {
                if (i == 0 && "".equals(segArray[i])) {
                    encode = StringDecoder.decode("");
                } else {
                    if (length > 1 && i == length - 1 && "".equals(segArray[i])) {
                        break;
                    }
                    outBuffer.append(URLEncoder.encode(segArray[i], StringDecoder.decode("")));
                    if (i == length - 1) {
                        continue;
                    }
                    encode = StringDecoder.decode("");
                }
                outBuffer.append(encode);
            }
            return outBuffer.toString().replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, and T is inferred as RuntimeException at the call
        // site, so checked exceptions pass without a throws clause. The RuntimeException return
        // type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    public static void log(String message) {
        logWithThread(message);
    }

    public static float roundToTwoDecimals(float value) {
        return roundFloat(value);
    }

    public static void showPermissionTip(Activity activity, String tip) {
        showDialog(activity, tip);
    }

    public static String nonEmptyOr(String value) {
        // Maps null to an empty string; any other value, an empty one included, is returned
        // unchanged.
        return value == null ? "" : value;
    }

    public static String resolveDeviceId(String key) {
        // Reads the JVM system property named by key. A null or empty key, or an unset property,
        // gives an empty string.
        return key == null || key.isEmpty() ? "" : System.getProperty(key, "");
    }

    public static String stackTraceOf(Throwable t) {
        // Prints the full stack trace, causes included, into a string instead of the error stream.
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static boolean hasAnyPermission(Context context, String[] permissions) {
        // Returns true as soon as any one permission is held by the caller or by this process; an
        // empty array gives false.
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    public static String getAppVersion(Context context) {
        // Any exception, such as a missing package, gives an empty string; versionName itself may
        // still be null.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
