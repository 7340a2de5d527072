/*
 * Static helpers for a download engine. They rebuild chunk hierarchies, build request headers with
 * byte ranges, pick storage directories, check and move finished files, map low-level exceptions
 * to numeric BaseException codes, and answer process and network questions. verifyDownloadedFile
 * is the main flow: it marks a task id in runningTasks, checks the target and temp files with
 * SegmentDigest, moves the temp file through renameOrCopy and copyFile, and reports through
 * notifyCallbacks, which also clears the shared per-id state. Error translation runs
 * throwDownloadException, then throwIfNotRetryable, then throwMappedException, and each step can
 * end in a thrown BaseException. The process name, the process flags and the ConnectivityManager
 * are cached in static fields after the first lookup.
 */
package com.ss.android.socialbase.downloader.util;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ss.android.digest.SegmentDigest;
import com.ss.android.socialbase.downloader.constants.NetworkType;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.VerifyCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadHttpException;
import com.ss.android.socialbase.downloader.exception.TTNetException;
import com.ss.android.socialbase.downloader.impls.DownloadProcessDispatcher;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.model.RandomFileWriter;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import okhttp3.internal.http2.StreamResetException;

import org.json.JSONObject;

public class DownloadUtils {
   public static final String TAG = "";
   public static final Pattern LINE_PATTERN = Pattern.compile(StringDecoder.decode(""));
   /**
    * Filled by getConnectivityManager on its first call and reused afterwards.
    */
   public static ConnectivityManager connectivityManager;
   /**
    * Tri-state cache: null until isDownloadProcess or isMainProcess first computes the answer,
    * then fixed for the life of the process.
    */
   public static Boolean isDownloadProcess;
   public static Boolean isMainProcess;
   /**
    * Cache for getProcessName; null or empty means not resolved yet, so the lookup is tried again.
    */
   public static String processName = null;
   /**
    * Lowercase digits indexed by a nibble value from 0 to 15; bytesToHex uses them.
    */
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
   /**
    * Keyed by download id and TRUE while verifyDownloadedFile is working on that id. The object is
    * also the lock that guards both this array and callbacks.
    */
   public static volatile SparseArray<Boolean> runningTasks = new SparseArray<>();
   /**
    * Callbacks from later verifyDownloadedFile calls for an id that is already being checked;
    * notifyCallbacks drains and removes them.
    */
   public static volatile SparseArray<List<VerifyCallback>> callbacks = new SparseArray<>();
   /**
    * Primary and fallback patterns for extractFileName, compiled the first time they are needed.
    */
   public static Pattern errorPattern = null;
   public static Pattern ioErrorPattern = null;

   /**
    * Groups chunks into host chunks with child lists in one pass. A chunk whose isUnstarted() is
    * true becomes a host keyed by getGroupId(). Any other chunk is attached to the host whose
    * group id equals its getStatus() value, or parked in pendingChildren until that host appears,
    * so input order does not matter. Example: [child with status 3, host with group 3] yields
    * [host] with the child attached. Null entries are skipped. A later host with the same group id
    * replaces the earlier one.
    */
   public static List<DownloadChunk> buildInfoTree(List<DownloadChunk> chunks) {
      SparseArray<DownloadChunk> hostChunks = new SparseArray<>();
      SparseArray<List<DownloadChunk>> pendingChildren = new SparseArray<>();
      for (DownloadChunk chunk : chunks) {
         if (chunk == null) {
            continue;
         }
         // A host adopts the children that arrived before it. The pending list object becomes its
         // children list, so later children with the same key append to that same list.
         if (chunk.isUnstarted()) {
            hostChunks.put(chunk.getGroupId(), chunk);
            List<DownloadChunk> children = pendingChildren.get(chunk.getGroupId());
            if (children != null) {
               for (DownloadChunk child : children) {
                  child.setParent(chunk);
               }
               chunk.setChildren(children);
            }
            continue;
         }
         // For a non-host chunk, its status value is the group id of the host it belongs to.
         DownloadChunk host = hostChunks.get(chunk.getStatus());
         if (host != null) {
            List<DownloadChunk> children = host.getChildren();
            if (children == null) {
               children = new ArrayList<>();
               host.setChildren(children);
            }
            chunk.setParent(host);
            children.add(chunk);
            continue;
         }
         // host chunk not seen yet: keep the child until its host shows up
         List<DownloadChunk> children = pendingChildren.get(chunk.getStatus());
         if (children == null) {
            children = new ArrayList<>();
            pendingChildren.put(chunk.getStatus(), children);
         }
         children.add(chunk);
      }
      // Only hosts are returned, in ascending group-id order from the SparseArray. Children whose
      // host never appeared are not included.
      List<DownloadChunk> result = new ArrayList<>();
      for (int i = 0; i < hostChunks.size(); i++) {
         result.add(hostChunks.get(hostChunks.keyAt(i)));
      }
      // With no host chunk at all, the original list is returned unchanged, so callers still get
      // every chunk.
      return !result.isEmpty() ? result : chunks;
   }

   /**
    * Delivers the final result to every callback queued for this id, then forgets both the queue
    * and the running flag, so the next verifyDownloadedFile call for the id starts fresh. It holds
    * the same lock that verifyDownloadedFile takes when queuing, so no callback can be added
    * between delivery and removal. Callbacks run while the lock is held. Null entries are skipped,
    * and with no queue only the cleanup happens.
    */
   public static void notifyCallbacks(int id, boolean success, BaseException exception) {
      synchronized (runningTasks) {
         List<VerifyCallback> list = callbacks.get(id);
         if (list != null) {
            for (VerifyCallback callback : list) {
               if (callback != null) {
                  if (success) {
                     callback.onSuccess();
                     continue;
                  }
                  callback.onFailed(exception);
               }
            }
         }
         Logger.logDebug(TAG, StringDecoder.decode("") + id);
         callbacks.remove(id);
         runningTasks.remove(id);
      }
   }

   /**
    * Copies every non-null key of map into array, overwriting existing entries and storing null
    * values as they are. A null map or array does nothing.
    */
   public static <K> void putAllToSparse(SparseArray<K> array, Map<Integer, K> map) {
      if (map != null && array != null) {
         for (Integer key : map.keySet()) {
            if (key != null) {
               K value = map.get(key);
               array.put(key, value);
            }
         }
      }
   }

   /**
    * Returns null for a null array and an empty map for an empty array. Keys are boxed and values
    * are copied by reference.
    */
   public static <K> HashMap<Integer, K> toHashMap(SparseArray<K> array) {
      if (array == null) {
         return null;
      }
      HashMap<Integer, K> map = new HashMap<>();
      int size = array.size();
      for (int i = 0; i < size; i++) {
         int key = array.keyAt(i);
         K value = array.valueAt(i);
         map.put(key, value);
      }
      return map;
   }

   /**
    * Builds a new list and leaves the input list untouched. It holds the non-null caller headers,
    * then an optional extra header, a fixed header, and finally the range header. Example: start
    * 100 with end 0 uses the one-argument template, while start 100 with end 199 formats both
    * bounds.
    */
   public static List<NameValue> addRangeHeader(List<NameValue> headers, String extraValue, long startOffset, long endOffset) {
      ArrayList<NameValue> result = new ArrayList<>();
      if (headers != null && headers.size() > 0) {
         for (NameValue header : headers) {
            if (header != null) {
               result.add(header);
            }
         }
      }

      if (!TextUtils.isEmpty(extraValue)) {
         result.add(new NameValue(StringDecoder.decode(""), extraValue));
      }

      result.add(new NameValue(StringDecoder.decode(""), StringDecoder.decode("")));
      String range;
      // An end offset of zero or less means the chunk has no known end, so only the start is sent.
      if (endOffset <= 0L) {
         range = String.format(StringDecoder.decode(""), String.valueOf(startOffset));
      } else {
         range = String.format(StringDecoder.decode(""), String.valueOf(startOffset), String.valueOf(endOffset));
      }

      result.add(new NameValue(StringDecoder.decode(""), range));
      Logger.logDebug(TAG, StringDecoder.decode("") + startOffset + StringDecoder.decode("") + endOffset + StringDecoder.decode("") + range);
      return result;
   }

   /**
    * The range runs from the chunk's current offset (the resume point) to its end offset; chunk
    * must be non-null.
    */
   public static List<NameValue> addRangeHeader(List<NameValue> headers, String extraValue, DownloadChunk chunk) {
      return addRangeHeader(headers, extraValue, chunk.getCurrentOffset(), chunk.getEndOffset());
   }

   /**
    * Both defaults go through getAvailableDirPath, but only the save directory may fall back to
    * the public downloads folder.
    */
   public static String getDefaultTempDir() {
      return getAvailableDirPath(Downloader.getInstance(DownloaderRegistry.getAppContext()).getGlobalSaveTempDir(), false);
   }

   public static String getDefaultSaveDir() {
      return getAvailableDirPath(Downloader.getInstance(DownloaderRegistry.getAppContext()).getGlobalSaveDir(), true);
   }

   /**
    * Returns the first directory that exists or can be created: the requested one, then storage
    * chosen by platform rules, and last the app's internal files directory, which is returned
    * without a readiness check. isDirectoryReady may create directories on the way, so a failed
    * candidate can still leave an empty folder behind. The context is only used once the requested
    * directory is not ready.
    */
   public static String getAvailableDirPath(File dir, boolean usePublicDir) {
      Context context = DownloaderRegistry.getAppContext();
      if (isDirectoryReady(dir)) {
         return dir.getAbsolutePath();
      }
      int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
      // Scoped storage is in effect on API 29+ when the target is 29 without legacy storage, or
      // when the target is above 29. In that case only the app-specific external downloads folder
      // is tried, never the public one.
      if (Build.VERSION.SDK_INT >= 29 && (targetSdkVersion == 29 && !Environment.isExternalStorageLegacy() || targetSdkVersion > 29)) {
         File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
         if (isDirectoryReady(externalFilesDir)) {
            return externalFilesDir.getAbsolutePath();
         }
      } else {
         if (usePublicDir) {
            File publicDir = getPublicDownloadDir();
            if (isDirectoryReady(publicDir)) {
               return publicDir.getAbsolutePath();
            }
         }

         File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
         if (isDirectoryReady(externalFilesDir)) {
            return externalFilesDir.getAbsolutePath();
         }
      }

      return context.getFilesDir().getAbsolutePath();
   }

   /**
    * Returns the public downloads folder only when the external storage state equals the expected
    * string. An exception while reading the state leaves it empty, and then the result is null.
    */
   public static File getPublicDownloadDir() {
      String state = "";

      try {
         state = Environment.getExternalStorageState();
      } catch (Exception e) {
      }

      return StringDecoder.decode("").equals(state) ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) : null;
   }

   /**
    * Derives a file name from a JSON setting. It reads a template, drops the template's first
    * character when it starts with a given prefix, then either appends name to it or, if the
    * template contains a placeholder marker, formats name into it. A format failure keeps the
    * unformatted template. It returns an empty string when settings or the JSON object is missing,
    * and an empty template as it is.
    */
   public static String buildFileName(String name, DownloadSettings settings) {
      if (settings != null) {
         JSONObject object = settings.getJsonObject(StringDecoder.decode(""));
         if (object != null) {
            String fileName = object.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(fileName) && fileName.startsWith(StringDecoder.decode(""))) {
               fileName = fileName.substring(1);
            }

            if (!TextUtils.isEmpty(fileName)) {
               if (!fileName.contains(StringDecoder.decode(""))) {
                  fileName = StringBuilderUtils.concat(fileName, name);
               } else {
                  try {
                     fileName = String.format(fileName, name);
                  } catch (Throwable e) {
                  }
               }

               // 255 characters is the usual file-name length limit. The tail is kept, so a
               // 300-character result keeps characters 45 through 299.
               if (fileName.length() > 255) {
                  return fileName.substring(fileName.length() - 255);
               }
            }

            return fileName;
         }
      }

      return "";
   }

   /**
    * Puts dir, the platform separator and name through a template; returns null when either part
    * is empty.
    */
   public static String joinPath(String dir, String name) {
      return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) ? String.format(StringDecoder.decode(""), dir, File.separator, name) : null;
   }

   /**
    * Prefers tempDir over saveDir when both are set. Returns null when name is empty or both
    * directories are empty. The joined path then goes through a second format template.
    */
   public static String resolveFilePath(String saveDir, String tempDir, String name) {
      if (TextUtils.isEmpty(saveDir) && TextUtils.isEmpty(tempDir) || TextUtils.isEmpty(name)) {
         return null;
      }
      String path;
      if (!TextUtils.isEmpty(tempDir)) {
         path = joinPath(tempDir, name);
      } else {
         path = joinPath(saveDir, name);
      }

      return TextUtils.isEmpty(path) ? null : String.format(StringDecoder.decode(""), path);
   }

   /**
    * Nests the save path under a subdirectory named by the md5 hex of the url, unless the path
    * already contains that hash, so a second call does not nest again. An empty savePath, or a
    * null hash (null or empty url), returns savePath unchanged. cleanDownloadFiles later spots
    * such directories by the same hash.
    */
   public static String resolveSavePath(String savePath, String url) {
      if (!TextUtils.isEmpty(savePath)) {
         String hash = md5(url);
         if (!TextUtils.isEmpty(hash) && !savePath.contains(hash)) {
            savePath = new File(savePath, hash).getAbsolutePath();
         }
      }

      return savePath;
   }

   /**
    * Hashes the text's bytes with a MessageDigest algorithm and charset named by fixed strings,
    * and returns lowercase hex from bytesToHex. Null or empty text, or any failure such as an
    * unknown algorithm or charset, gives null.
    */
   public static String md5(String text) {
      try {
         if (text != null && text.length() != 0) {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.update(text.getBytes(StringDecoder.decode("")));
            return bytesToHex(digest.digest());
         }
      } catch (Exception e) {
      }

      return null;
   }

   /**
    * Checks a finished download and moves it into place, reporting the outcome to callback and to
    * every callback queued for the same id. Only one check per id runs at a time: a second call
    * during a running check just queues its callback and returns. A target that already passes
    * SegmentDigest succeeds without touching the temp file. A failing target is deleted when the
    * path allows and replaced from the temp file if one exists. With no target, the temp file is
    * checked, then renamed or copied.
    */
   public static void verifyDownloadedFile(DownloadInfo info, MonitorDepend monitorDepend, VerifyCallback callback) {
      Logger.logDebug(TAG, StringDecoder.decode("") + info.getTargetFilePath());

      try {
         synchronized (runningTasks) {
            // An absent entry reads as null. put stores this same Boolean.TRUE instance, so the
            // identity comparison matches a running task.
            if (runningTasks.get(info.getId()) == Boolean.TRUE) {
               Logger.logDebug(TAG, StringDecoder.decode(""));
               if (callback != null) {
                  List<VerifyCallback> list = callbacks.get(info.getId());
                  if (list == null) {
                     list = new ArrayList<>();
                     callbacks.put(info.getId(), list);
                  }

                  list.add(callback);
               }
               return;
            }

            Logger.logDebug(TAG, StringDecoder.decode("") + info.getId());
            // The id is claimed before the lock is released. Every later path reaches
            // notifyCallbacks, which clears this flag again.
            runningTasks.put(info.getId(), Boolean.TRUE);
         }

         File tempFile = new File(info.getTempPath(), info.getTempName());
         File targetFile = new File(info.getSavePath(), info.getName());
         // Whether files under the save path may be deleted here; see isPathDeletable.
         boolean deletable = isPathDeletable(info.getSavePath());
         boolean needRename;
         if (targetFile.exists()) {
            Logger.logDebug(TAG, StringDecoder.decode(""));
            int status = getFileStatus(targetFile, info.getMd5());
            // Status 0 or 2 counts as valid. The recorded status is the one from the target file
            // check.
            if (isSuccessStatus(status)) {
               Logger.logDebug(TAG, StringDecoder.decode(""));
               info.setTTMd5CheckStatus(status);
               if (callback != null) {
                  callback.onSuccess();
               }

               notifyCallbacks(info.getId(), true, null);
               needRename = false;
            } else {
               // There is no temp file to fall back on, so the invalid target is reported as error
               // 1005, with the status text in the message.
               if (!tempFile.exists()) {
                  BaseException exception = new BaseException(1005, String.format(StringDecoder.decode(""), info.getTempPath(), info.getTempName(), info.getSavePath(), info.getName(), getStatusMessage(status)));
                  if (callback != null) {
                     callback.onFailed(exception);
                  }

                  notifyCallbacks(info.getId(), false, exception);
                  needRename = false;
               } else {
                  needRename = true;
               }

               // The invalid target is removed so the temp file can take its place. If the delete
               // fails and nothing is left to rename, the failure was already reported, so only a
               // monitor event is sent. If a rename was pending, it is cancelled and reported as
               // 1037.
               if (deletable && !targetFile.delete()) {
                  if (!needRename) {
                     if (monitorDepend != null) {
                        DownloadMonitorUtils.sendMonitorDepend(monitorDepend, info, new BaseException(1038, StringDecoder.decode("")), info.getStatus());
                     }
                  } else {
                     BaseException exception = new BaseException(1037, StringDecoder.decode("") + getStatusMessage(status));
                     if (callback != null) {
                        callback.onFailed(exception);
                     }

                     notifyCallbacks(info.getId(), false, exception);
                     needRename = false;
                  }
               }
            }
         } else if (tempFile.exists()) {
            needRename = true;
         } else {
            BaseException exception = new BaseException(1005, String.format(StringDecoder.decode(""), info.getTempPath(), info.getTempName(), info.getSavePath(), info.getName()));
            if (callback != null) {
               callback.onFailed(exception);
            }

            notifyCallbacks(info.getId(), false, exception);
            needRename = false;
         }

         if (needRename) {
            boolean failed;
            BaseException error;
            try {
               // Check level comes from per-task settings, default 2. Level 0 skips the digest
               // check; level 1 checks and records the status only; level 2 or more also fails the
               // download on a bad digest. Example: at level 1 a temp file with status 1 is still
               // moved into place.
               int checkLevel = DownloadSettings.getInstance(info.getId()).getInt(StringDecoder.decode(""), 2);
               if (checkLevel > 0) {
                  int tempStatus = getFileStatus(tempFile, info.getMd5());
                  info.setTTMd5CheckStatus(tempStatus);
                  if (checkLevel >= 2 && !isSuccessStatus(tempStatus)) {
                     BaseException exception = new BaseException(1034, getStatusMessage(tempStatus));
                     if (callback != null) {
                        callback.onFailed(exception);
                     }

                     notifyCallbacks(info.getId(), false, exception);
                     // A bad temp file is removed, and the save file as well when the path is
                     // deletable.
                     cleanDownloadFiles(info, deletable);
                     return;
                  }
               }

               // renameOrCopy returns false when neither the rename nor the copy happened.
               // copyFile can also throw a BaseException, which is handled below.
               failed = !renameOrCopy(tempFile, targetFile);
               error = null;
            } catch (Exception e) {
               // copyFile rethrows a BaseException without declaring it
               if (!(e instanceof BaseException)) {
                  throw e;
               }
               error = (BaseException) e;
               // For a copy error, a boolean setting decides whether it counts as a failure. When
               // the setting is false, the error is dropped and success is reported.
               failed = DownloadSettings.getInstance(info.getId()).getBoolean(StringDecoder.decode(""));
            }

            if (failed) {
               if (error == null) {
                  error = new BaseException(1038, String.format(StringDecoder.decode(""), info.getTempPath(), info.getTempName(), info.getSavePath(), info.getName()));
               }

               if (callback != null) {
                  callback.onFailed(error);
               }

               notifyCallbacks(info.getId(), false, error);
            } else {
               if (callback != null) {
                  callback.onSuccess();
               }

               notifyCallbacks(info.getId(), true, null);
            }
         }
      } catch (Throwable e) {
         Logger.logDebug(TAG, StringDecoder.decode("") + e.getMessage());
         BaseException exception = new BaseException(1038, buildErrorMessage(e, StringDecoder.decode("")));
         if (callback != null) {
            callback.onFailed(exception);
         }

         notifyCallbacks(info.getId(), false, exception);
      }
   }

   /**
    * Uses the task's force flag and expected digest; with force set the answer is always false.
    */
   public static boolean isDownloadedFileValid(DownloadInfo info) {
      return isFileDownloaded(info, info.isForce(), info.getMd5());
   }

   /**
    * Returns false for an empty dir or name rather than resolving a relative path.
    */
   public static boolean fileExists(String dir, String name) {
      return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) ? new File(dir, name).exists() : false;
   }

   /**
    * True only when force is off, the save path and name are set, the file exists and its digest
    * check passes. An OutOfMemoryError while hashing is logged and treated as not downloaded.
    */
   public static boolean isFileDownloaded(DownloadInfo info, boolean force, String md5) {
      if (!force && !TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
         try {
            if (new File(info.getSavePath(), info.getName()).exists() && isFileComplete(info.getSavePath(), info.getName(), md5)) {
               return true;
            }
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
         }
      }

      return false;
   }

   public static boolean isFileComplete(String dir, String name, String md5) {
      return isSuccessStatus(getFileStatusFor(dir, name, md5));
   }

   public static int getFileStatusFor(String dir, String name, String md5) {
      return SegmentDigest.verifyFile(md5, new File(dir, name));
   }

   /**
    * Status code from SegmentDigest.verifyFile against the expected digest; read it with
    * isSuccessStatus and getStatusMessage.
    */
   public static int getFileStatus(File file, String md5) {
      return SegmentDigest.verifyFile(md5, file);
   }

   /**
    * Only 0 and 2 count as a passed check; every other value, 99 included, is a failure.
    */
   public static boolean isSuccessStatus(int status) {
      return status == 0 || status == 2;
   }

   /**
    * Copies the file stored under newName in the save path over the file named by info.getName(),
    * leaving the source in place. Nothing happens for a null info, an empty newName, or a newName
    * equal to the current name. A read-only existing target, or a copy that returns false, throws
    * 1001; copyFile may also throw its own BaseException.
    */
   public static void renameDownloadFile(DownloadInfo info, String newName) throws BaseException {
      if (info != null && !TextUtils.isEmpty(newName) && !newName.equals(info.getName())) {
         File source = new File(info.getSavePath(), newName);
         File target = new File(info.getSavePath(), info.getName());
         Log.e(TAG, StringDecoder.decode("") + source.getPath() + StringDecoder.decode("") + target.getPath());
         if (target.exists() && !target.canWrite()) {
            throw new BaseException(1001, StringDecoder.decode(""));
         }

         if (!copyFile(source, target)) {
            throw new BaseException(1001, String.format(StringDecoder.decode(""), info.getSavePath(), newName, info.getSavePath(), info.getName()));
         }
      }
   }

   /**
    * Always throws, mapping an IOException subtype to a numeric code. ConnectException,
    * NoRouteToHostException and PortUnreachableException are SocketExceptions, and
    * SocketTimeoutException is an InterruptedIOException, so each must be tested before its parent
    * type. Anything unmatched becomes 1006 if isRetryableError accepts it, otherwise 1023. A null
    * message becomes empty, so the detail still gets the separator plus the exception text.
    */
   public static void throwMappedException(IOException exception, String message) throws BaseException {
      String detail = buildErrorMessage(exception, message == null ? "" : message);
      if (exception instanceof ConnectException) {
         throw new BaseException(1041, detail);
      }
      if (exception instanceof UnknownHostException) {
         throw new BaseException(1055, detail);
      }
      if (exception instanceof NoRouteToHostException) {
         throw new BaseException(1056, detail);
      }
      if (exception instanceof UnknownServiceException) {
         throw new BaseException(1057, detail);
      }
      if (exception instanceof PortUnreachableException) {
         throw new BaseException(1058, detail);
      }
      if (exception instanceof SocketTimeoutException) {
         throw new BaseException(1048, detail);
      }
      if (exception instanceof SocketException) {
         throw new BaseException(1059, detail);
      }
      if (exception instanceof HttpRetryException) {
         throw new BaseException(1060, detail);
      }
      if (exception instanceof ProtocolException) {
         throw new BaseException(1061, detail);
      }
      if (exception instanceof MalformedURLException) {
         throw new BaseException(1062, detail);
      }
      if (exception instanceof FileNotFoundException) {
         throw new BaseException(1063, detail);
      }
      if (exception instanceof InterruptedIOException) {
         throw new BaseException(1064, detail);
      }
      if (exception instanceof UnsupportedEncodingException) {
         throw new BaseException(1065, detail);
      }
      if (exception instanceof EOFException) {
         throw new BaseException(1066, detail);
      }
      if (exception instanceof StreamResetException) {
         throw new BaseException(1067, detail);
      }
      if (exception instanceof SSLException) {
         throw new BaseException(1011, detail);
      }
      if (isRetryableError(exception)) {
         throw new BaseException(1006, detail);
      }
      throw new BaseException(1023, detail);
   }

   /**
    * Always throws, turning any Throwable into a BaseException. An existing BaseException is
    * rethrown as the same object after its message is prefixed in place. Otherwise the checks run
    * in order: SSL handshake, timeout, the text checks of isServerBusyError, isFileLockError,
    * isForbiddenError, isCertError and isConnectionReset; non-IO throwables become 1000. IO
    * exceptions go to the network handler's translation first and then to throwMappedException.
    * The outer catch rethrows unchecked through sneakyThrow, so a TTNetException also gets out.
    */
   public static void throwDownloadException(Throwable throwable, String message) throws BaseException {
      try {
         String prefix;
         if (!TextUtils.isEmpty(message)) {
            prefix = message;
         } else {
            prefix = "";
         }

         if (throwable instanceof BaseException) {
            BaseException exception = (BaseException) throwable;
            exception.setErrorMsg(StringBuilderUtils.newBuilder(prefix).append(StringDecoder.decode("")).append(exception.getErrorMessage()).toString());
            throw exception;
         }
         if (throwable instanceof SSLHandshakeException) {
            throw new BaseException(1011, buildErrorMessage(throwable, prefix));
         }
         if (isTimeoutError(throwable)) {
            throw new BaseException(1048, buildErrorMessage(throwable, prefix));
         }
         if (isServerBusyError(throwable)) {
            // These two cases are raised as DownloadHttpException with status 412 and 416, which
            // isRangeError treats as range failures.
            throw new DownloadHttpException(1004, 412, buildErrorMessage(throwable, prefix));
         }
         if (isFileLockError(throwable)) {
            throw new DownloadHttpException(1004, 416, buildErrorMessage(throwable, prefix));
         }
         if (isForbiddenError(throwable)) {
            throw new BaseException(1047, buildErrorMessage(throwable, prefix));
         }
         if (isCertError(throwable)) {
            throw new BaseException(1049, buildErrorMessage(throwable, prefix));
         }
         if (isConnectionReset(throwable)) {
            throw new BaseException(1041, buildErrorMessage(throwable, prefix));
         }
         if (!(throwable instanceof IOException)) {
            throw new BaseException(1000, buildErrorMessage(throwable, prefix));
         }

         // A translation by the network handler takes priority over the generic IOException
         // mapping.
         throwIfNotRetryable(throwable, message);
         throwMappedException((IOException) throwable, message);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Asks the registered network handler to translate the throwable, then its cause. If either
    * gives a TTNetException, a new one is thrown with the same code and extra info and the message
    * prefixed. Returns normally when neither translates.
    */
   public static void throwIfNotRetryable(Throwable throwable, String message) throws TTNetException {
      TTNetException exception = DownloaderRegistry.getTTNetHandler().translate(throwable, null);
      if (exception == null) {
         exception = DownloaderRegistry.getTTNetHandler().translate(throwable.getCause(), null);
      }

      if (exception != null) {
         String detail = buildErrorMessage(exception, message);
         throw new TTNetException(exception.getErrorCode(), detail).setExtraInfo(exception.getExtraInfo());
      }
   }

   /**
    * Adds the speed-limit header only for a positive limit, as a decimal string. The given list is
    * changed in place.
    */
   public static void addThrottleHeader(List<NameValue> headers, DownloadInfo info) {
      long throttleNetSpeed = info.getThrottleNetSpeed();
      if (throttleNetSpeed > 0L) {
         headers.add(new NameValue(StringDecoder.decode(""), String.valueOf(throttleNetSpeed)));
      }
   }

   /**
    * Only timeouts above 300 are forwarded: 300 adds nothing, 301 adds "301".
    */
   public static void addTtnetTimeoutHeader(List<NameValue> headers, DownloadInfo info) {
      long ttnetProtectTimeout = info.getTtnetProtectTimeout();
      if (ttnetProtectTimeout > 300L) {
         headers.add(new NameValue(StringDecoder.decode(""), String.valueOf(ttnetProtectTimeout)));
      }
   }

   /**
    * True only for error code 1051; null gives false.
    */
   public static boolean isStorageError(BaseException exception) {
      return exception != null && exception.getErrorCode() == 1051;
   }

   /**
    * Free bytes on the file system holding path. StatFs throws IllegalArgumentException for a path
    * it cannot stat, which is reported as 1050; any other failure is 1052.
    */
   public static long getAvailableSpace(String path) throws BaseException {
      try {
         return new StatFs(path).getAvailableBytes();
      } catch (IllegalArgumentException e) {
         throw new BaseException(1050, e);
      } catch (Throwable e) {
         throw new BaseException(1052, e);
      }
   }

   /**
    * Makes sure the target file exists and opens a RandomFileWriter on it in the given mode. An
    * empty dir or name gives 1021, and a directory at the file path gives 1035. A missing
    * directory that mkdirs cannot create fails with 1030, unless a per-task setting equals 1; that
    * allows three more tries 10 ms apart. An IOException from createNewFile becomes 1036.
    */
   public static RandomFileWriter prepareDownloadFile(DownloadInfo info, String dirPath, String fileName, int mode) throws BaseException {
      if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
         throw new BaseException(1021, new IOException(StringDecoder.decode("")));
      }
      File file = new File(dirPath, fileName);
      boolean exists = file.exists();
      boolean created = false;
      if (exists && file.isDirectory()) {
         throw new BaseException(1035, new IOException(String.format(StringDecoder.decode(""), dirPath, Boolean.valueOf(file.isDirectory()))));
      }
      if (!file.exists()) {
         try {
            File dir = new File(dirPath);
            if (!dir.exists() || !dir.isDirectory()) {
               // The parent path exists as a plain file. It is deleted, and this call then always
               // ends in 1031, whether or not the directory could be created.
               if (dir.exists()) {
                  dir.delete();
                  if (!dir.mkdirs() && !dir.exists()) {
                     throw new BaseException(1031, StringDecoder.decode("") + dirPath);
                  }
                  throw new BaseException(1031, StringDecoder.decode("") + dirPath);
               }
               if (!dir.mkdirs() && !dir.exists()) {
                  if (DownloadSettings.getInstance(info).getInt(StringDecoder.decode(""), 0) != 1) {
                     throw new BaseException(1030, StringDecoder.decode("") + dirPath);
                  }
                  // retry creating the directory a few times
                  int attempt = 0;
                  while (!created) {
                     int nextAttempt = attempt + 1;
                     // attempt counts finished retries and is checked before sleeping, so at most
                     // three mkdirs retries run: attempts 0, 1 and 2 retry, and 3 stops. An
                     // interrupt ends the retries early.
                     if (attempt >= 3) {
                        break;
                     }
                     try {
                        Thread.sleep(10L);
                     } catch (InterruptedException e) {
                        break;
                     }
                     created = dir.mkdirs();
                     attempt = nextAttempt;
                  }
                  if (!created) {
                     // With under 16384 bytes (16 KiB) free on the save path, the failure is put
                     // down to space and reported as 1006. getAvailableSpace may throw its own
                     // code instead.
                     if (getAvailableSpace(info.getSavePath()) < 16384L) {
                        throw new BaseException(1006, StringDecoder.decode("") + dirPath);
                     }
                     throw new BaseException(1030, StringDecoder.decode("") + dirPath);
                  }
               }
            }
            // A false result (the file appeared in the meantime) is ignored; the writer opens the
            // file either way.
            file.createNewFile();
         } catch (IOException e) {
            throw new BaseException(1036, e);
         }
      }
      return new RandomFileWriter(file, mode);
   }

   /**
    * False for a null connection. With flag 8 set, one specific response header value also counts
    * as invalid, besides an unknown length of -1.
    */
   public static boolean isContentLengthInvalid(Connection connection) {
      if (connection == null) {
         return false;
      }
      if (DownloadFlags.isEnabled(8)) {
         return StringDecoder.decode("").equals(connection.getResponseHeaderField(StringDecoder.decode(""))) || getContentLength(connection) == -1L;
      }
      return getContentLength(connection) == -1L;
   }

   public static boolean isLengthUnknown(long length) {
      return length == -1L;
   }

   public static boolean isRangeError(BaseException exception) {
      if (exception instanceof DownloadHttpException) {
         DownloadHttpException httpException = (DownloadHttpException) exception;
         if (httpException.getHttpStatusCode() == 412 || httpException.getHttpStatusCode() == 416) {
            return true;
         }
      }

      return false;
   }

   /**
    * Reads the length header with getHeaderIgnoreCase. When the header is missing and flag 1 is
    * set, the length is taken from the range header instead. An empty value without that flag, or
    * a non-numeric value, fails Long.parseLong and leaves -1.
    */
   public static long getContentLength(Connection connection) {
      long length = -1L;
      if (connection == null) {
         return -1L;
      }
      String value = getHeaderIgnoreCase(connection, StringDecoder.decode(""));
      if (TextUtils.isEmpty(value) && DownloadFlags.isEnabled(1)) {
         length = getRangeContentLength(connection);
      } else {
         try {
            length = Long.parseLong(value);
         } catch (NumberFormatException e) {
         }
      }

      return length;
   }

   /**
    * Parses the range header and returns group 2 minus group 1 plus 1, since both bounds are
    * inclusive: 0 and 499 give 500. A missing header, no match, or an unparsable number gives -1;
    * parse errors are only logged.
    */
   public static long getRangeContentLength(Connection connection) {
      if (connection == null) {
         return -1L;
      }
      String value = getHeaderIgnoreCase(connection, StringDecoder.decode(""));
      if (TextUtils.isEmpty(value)) {
         return -1L;
      }
      StringDecoder.decode("");

      try {
         Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(value);
         if (matcher.find()) {
            long start = Long.parseLong(matcher.group(1));
            return Long.parseLong(matcher.group(2)) - start + 1L;
         }
      } catch (Exception e) {
         Logger.logWarn(TAG, StringDecoder.decode("") + e);
      }

      return -1L;
   }

   /**
    * Splits on a separator and parses the second piece: pieces ["a", "42"] give 42. Null input,
    * fewer than two pieces, or a non-numeric piece gives -1.
    */
   public static long parseSecondNumber(String value) {
      if (value == null) {
         return -1L;
      }
      String[] parts = value.split(StringDecoder.decode(""));
      if (parts.length >= 2) {
         try {
            return Long.parseLong(parts[1]);
         } catch (NumberFormatException e) {
            Logger.logWarn(TAG, StringDecoder.decode("") + value);
            return -1L;
         }
      }
      return -1L;
   }

   /**
    * Sums getDownloadedBytes over all chunks. The list and its entries must be non-null.
    */
   public static long sumChunkBytes(List<DownloadChunk> chunks) {
      long total = 0L;
      for (DownloadChunk chunk : chunks) {
         total += chunk.getDownloadedBytes();
      }
      return total;
   }

   /**
    * True only when the active network is available and its type is 1,
    * ConnectivityManager.TYPE_WIFI. No manager, no active network, or any exception gives false.
    */
   public static boolean isWifiConnected(Context context) {
      boolean wifi = false;
      try {
         ConnectivityManager manager = getConnectivityManager(context);
         if (manager == null) {
            return false;
         }

         NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
         if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && 1 == activeNetworkInfo.getType()) {
            wifi = true;
         }
      } catch (Exception e) {
      }

      return wifi;
   }

   // A listener wants install/open notices when its host gave it a notify setting (its tag).
   public static boolean isNotifyEnabled(String notifyConfig) {
      return !TextUtils.isEmpty(notifyConfig);
   }

   /**
    * Any connected network that is not Wi-Fi counts as mobile; a null app context gives false.
    */
   public static boolean isMobileConnected() {
      Context context = DownloaderRegistry.getAppContext();
      return context != null && !isWifiConnected(context) && isNetworkConnected(context);
   }

   /**
    * Any exception, such as a missing network-state permission, is reported as not connected.
    */
   public static boolean isNetworkConnected(Context context) {
      try {
         ConnectivityManager manager = getConnectivityManager(context);
         if (manager == null) {
            return false;
         }

         NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
         if (activeNetworkInfo == null) {
            return false;
         }

         return activeNetworkInfo.isConnected();
      } catch (Exception e) {
         return false;
      }
   }

   public static boolean isOnlyWifiBlocked(BaseException exception, DownloadInfo info) {
      return info != null && info.isOnlyWifi() && isNetworkConnected(DownloaderRegistry.getAppContext());
   }

   /**
    * True only outside the download process, when multi-process download is set up and the
    * dispatcher's service is already connected.
    */
   public static boolean useRemoteDownloadService() {
      return !isDownloadProcess() && DownloaderRegistry.isDownloadInMultiProcess() && DownloadProcessDispatcher.getInstance(true).isServiceConnected();
   }

   /**
    * This variant keeps the source's last-modified time on the copy.
    */
   public static boolean copyFile(File source, File target) {
      return copyFile(source, target, true);
   }

   /**
    * Copies source over target and returns true. It returns false without copying when either file
    * is null, the source is missing or is a directory, or both resolve to the same canonical path.
    * A failure to create the target's parent gives 1053. Other failures go through
    * throwDownloadException, so callers get a BaseException thrown unchecked even though the
    * signature declares none; verifyDownloadedFile catches it for this reason.
    */
   public static boolean copyFile(File source, File target, boolean keepLastModified) {
      try {
         try {
            if (source != null && target != null && source.exists() && !source.isDirectory()
                  && !source.getCanonicalPath().equals(target.getCanonicalPath())) {
               File parentFile = target.getParentFile();
               // mkdirs returns false when the directory already exists, so isDirectory decides
               // whether this is an error.
               if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                  throw new BaseException(1053, StringDecoder.decode("") + parentFile + StringDecoder.decode(""));
               }

               Log.e(TAG, StringDecoder.decode("") + source.getPath() + StringDecoder.decode("") + target.getPath());
               if (target.exists() && !target.canWrite()) {
                  throw new IOException(StringDecoder.decode("") + target + StringDecoder.decode(""));
               }

               copyStream(source, target, keepLastModified);
               return true;
            }
            return false;
         } catch (BaseException e) {
            throw e;
         } catch (Throwable e) {
            throwDownloadException(e, StringDecoder.decode(""));
            return false;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Copies through FileChannel.transferFrom, then checks that both files have the same length and
    * throws IOException, unchecked, if they differ. Opening the FileOutputStream truncates an
    * existing target first. A transfer that returns 0 ends the loop early, and the length check
    * then reports the short copy.
    */
   @TargetApi(19)
   public static void copyStream(File source, File target, boolean keepLastModified) {
      try {
         if (target.exists() && target.isDirectory()) {
            throw new IOException(StringDecoder.decode("") + target + StringDecoder.decode(""));
         }

         // try-with-resources closes both channels and streams before the lengths are read.
         try (FileInputStream input = new FileInputStream(source);
              FileChannel inputChannel = input.getChannel();
              FileOutputStream output = new FileOutputStream(target);
              FileChannel outputChannel = output.getChannel()) {
            long size = inputChannel.size();
            long transferred;
            // Each step moves at most 31457280 bytes, so a 70 MiB file goes in steps of 30, 30 and
            // 10 MiB.
            for (long position = 0L; position < size; position += transferred) {
               long remaining = size - position;
               // transfer in blocks of at most 30 MB
               transferred = outputChannel.transferFrom(inputChannel, position, remaining > 31457280L ? 31457280L : remaining);
               if (transferred == 0L) {
                  break;
               }
            }
         }

         long sourceLength = source.length();
         long targetLength = target.length();
         if (sourceLength != targetLength) {
            throw new IOException(StringBuilderUtils.appendAndBuild("", new StringBuilder()
                  .append(StringDecoder.decode("")).append(source)
                  .append(StringDecoder.decode("")).append(target)
                  .append(StringDecoder.decode("")).append(sourceLength), targetLength));
         }

         // The result of setLastModified is ignored, so a timestamp that cannot be set does not
         // fail the copy.
         if (keepLastModified) {
            target.setLastModified(source.lastModified());
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Tries a rename first, which fails on some paths such as across mount points; then it copies
    * and deletes the source. The result is the rename or copy outcome, and a copy failure can also
    * come out as a thrown BaseException.
    */
   public static boolean renameOrCopy(File source, File target) {
      Log.e(TAG, StringDecoder.decode("") + source.getPath() + StringDecoder.decode("") + target.getPath());
      boolean renamed = source.renameTo(target);
      if (!renamed) {
         renamed = copyFile(source, target);
         try {
            Log.e(TAG, StringDecoder.decode("") + source.getPath() + StringDecoder.decode("") + target.getPath());
            source.delete();
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      return renamed;
   }

   /**
    * Uses the file name parsed from a response header. When none is found, the url's md5 hex is
    * the name, which is null for an empty url.
    */
   public static String getResponseFileName(Connection connection, String url) {
      String fileName = extractFileName(connection.getResponseHeaderField(StringDecoder.decode("")));
      return TextUtils.isEmpty(fileName) ? md5(url) : fileName;
   }

   /**
    * Decodes pairs of hex digits into bytes, then the bytes into a string with a fixed charset. An
    * odd trailing digit is ignored (length / 2), so a 5-character input gives 2 bytes. An invalid
    * pair leaves a zero byte and is only logged. If the charset conversion fails, the original hex
    * text is returned.
    */
   public static String hexToString(String hex) {
      if (TextUtils.isEmpty(hex)) {
         return null;
      }
      int length = hex.length() / 2;
      byte[] bytes = new byte[length];

      for (int i = 0; i < length; i++) {
         int start = i * 2;
         int end = start + 2;
         try {
            bytes[i] = (byte) (Integer.parseInt(hex.substring(start, end), 16) & 255);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      try {
         hex = new String(bytes, StringDecoder.decode(""));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return hex;
   }

   /**
    * Resolves and caches the process name, trying four sources until one gives a non-empty value:
    * Application.getProcessName on API 28+, a static method found by reflection, the
    * ActivityManager process list, and this pid's proc file. The last result is stored even if
    * null or empty, and an empty cache is tried again on the next call. There is no locking, so
    * concurrent first calls may each do the lookup.
    */
   public static String getProcessName(Context context) {
      String name = processName;
      if (!TextUtils.isEmpty(name)) {
         return name;
      }
      if (!TextUtils.isEmpty(processName = getProcessNameFromApp())) {
         return processName;
      }
      if (!TextUtils.isEmpty(processName = getProcessNameReflect())) {
         return processName;
      }
      if (!TextUtils.isEmpty(processName = getCurrentProcessName(context))) {
         return processName;
      }
      return processName = readProcessNameFromProc();
   }

   /**
    * The first call's context must be non-null; the service it returns is reused afterwards.
    */
   public static ConnectivityManager getConnectivityManager(Context context) {
      ConnectivityManager manager = connectivityManager;
      if (manager == null) {
         manager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
         connectivityManager = manager;
      }
      return manager;
   }

   /**
    * True when the process name equals the package name plus a fixed suffix. The answer is cached
    * for the life of the process, and a null name is cached as false.
    */
   public static boolean isDownloadProcess() {
      if (isDownloadProcess != null) {
         return isDownloadProcess;
      }
      String name = getProcessName(DownloaderRegistry.getAppContext());
      isDownloadProcess = name != null && name.equals(DownloaderRegistry.getAppContext().getPackageName() + StringDecoder.decode(""));
      return isDownloadProcess;
   }

   /**
    * Main process means the name equals the package name exactly and has no marker substring. The
    * answer is cached after the first call.
    */
   public static boolean isMainProcess() {
      if (isMainProcess != null) {
         return isMainProcess;
      }
      String name = getProcessName(DownloaderRegistry.getAppContext());
      isMainProcess = (name == null || !name.contains(StringDecoder.decode(""))) && name != null
            && name.equals(DownloaderRegistry.getAppContext().getPackageName());
      return isMainProcess;
   }

   /**
    * With flag 16777216 (bit 24) set, only 206 or 1 is accepted. Otherwise 400 and above fail, and
    * lower codes pass only for 206, for 1, or when value equals a fixed string; for example, 200
    * passes only with that string.
    */
   public static boolean isValidResponse(int code, String value) {
      if (DownloadFlags.isEnabled(16777216)) {
         return code == 206 || code == 1;
      }

      if (code >= 400) {
         return false;
      }

      return code == 206 || code == 1 || StringDecoder.decode("").equals(value);
   }

   public static boolean isPartialContent(int code) {
      return code == 206 || code == 200;
   }

   /**
    * Creates the directory and its parents when missing. True only if the path then is a
    * directory; a regular file at the path, or any exception, gives false.
    */
   public static boolean isDirectoryReady(File dir) {
      if (dir == null) {
         return false;
      }
      try {
         if (!dir.exists() && !dir.mkdirs()) {
            return false;
         }

         if (!dir.isDirectory()) {
            return false;
         }
      } catch (Exception e) {
         return false;
      }

      return true;
   }

   public static boolean isSuccessResponse(int code) {
      return code == 200 || code == 201 || code == 0;
   }

   /**
    * Returns defaultValue only when value has another type. A null value unboxes to a
    * NullPointerException, which is not caught here.
    */
   public static int asIntOr(Object value, int defaultValue) {
      try {
         return (Integer) value;
      } catch (ClassCastException e) {
         return defaultValue;
      }
   }

   /**
    * A null value is returned as null, not as defaultValue.
    */
   public static String asStringOr(Object value, String defaultValue) {
      try {
         return (String) value;
      } catch (ClassCastException e) {
         return defaultValue;
      }
   }

   /**
    * Like asIntOr: another type gives defaultValue, while null fails when unboxed.
    */
   public static boolean asBooleanOr(Object value, boolean defaultValue) {
      try {
         return (Boolean) value;
      } catch (ClassCastException e) {
         return defaultValue;
      }
   }

   public static boolean isKnownError(Throwable throwable) {
      return DownloaderRegistry.getTTNetHandler().isKnownError(throwable);
   }

   /**
    * An empty name matches any process; otherwise it is compared with the cached process name.
    */
   public static boolean isCurrentProcess(String name) {
      if (TextUtils.isEmpty(name)) {
         return true;
      }
      String current = getProcessName(DownloaderRegistry.getAppContext());
      return current != null && current.equals(name);
   }

   /**
    * Looks for this pid in the running app process list. Null when it is not found, when the
    * service is missing, or on any exception, including a null process list, which the catch
    * absorbs.
    */
   public static String getCurrentProcessName(Context context) {
      if (context == null) {
         return null;
      }
      try {
         int myPid = android.os.Process.myPid();
         ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
         if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
               if (info.pid == myPid) {
                  if (Logger.isDebugEnabled()) {
                     Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + info.processName);
                  }

                  return info.processName;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   /**
    * Application.getProcessName exists from API 28, so older versions return null without trying.
    */
   public static String getProcessNameFromApp() {
      if (Build.VERSION.SDK_INT >= 28) {
         try {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name) && Logger.isDebugEnabled()) {
               Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + name);
            }
            return name;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }

      return null;
   }

   /**
    * Calls a static no-argument method by reflection on a class loaded with the framework class
    * loader, without running the class's initializers. A non-String result or any Throwable gives
    * null.
    */
   public static String getProcessNameReflect() {
      String name = null;

      try {
         Method method = Class.forName(StringDecoder.decode(""), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.decode(""));
         method.setAccessible(true);
         Object result = method.invoke(null);
         if (result instanceof String) {
            name = (String) result;
            if (!TextUtils.isEmpty(name) && Logger.isDebugEnabled()) {
               Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + name);
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return name;
   }

   /**
    * Reads a per-pid proc file one char at a time. read() returns 0 for a NUL char and -1 at the
    * end, so both stop the loop: content "app\0\0" gives "app". Any failure closes the reader and
    * returns null.
    */
   public static String readProcessNameFromProc() {
      BufferedReader reader = null;
      String name;
      try {
         reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode("")
               + android.os.Process.myPid() + StringDecoder.decode("")), StringDecoder.decode("")));
         StringBuilder builder = new StringBuilder();

         while (true) {
            int read = reader.read();
            if (read <= 0) {
               break;
            }
            builder.append((char) read);
         }

         if (Logger.isDebugEnabled()) {
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + builder.toString());
         }

         name = builder.toString();
      } catch (Throwable e) {
         closeQuietly(reader);
         return null;
      }

      closeQuietly(reader);
      return name;
   }

   /**
    * Closes each non-null cursor, logging failures and going on, so later cursors still get
    * closed.
    */
   public static void closeQuietly(Cursor... cursors) {
      if (cursors == null) {
         return;
      }
      for (Cursor cursor : cursors) {
         if (cursor != null) {
            try {
               cursor.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * Same as the cursor variant for Closeables; a null array or null entries are skipped.
    */
   public static void closeQuietly(Closeable... closeables) {
      if (closeables == null) {
         return;
      }
      for (Closeable closeable : closeables) {
         if (closeable != null) {
            try {
               closeable.close();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }
   }

   /**
    * 0 is PackageManager.PERMISSION_GRANTED. During IPC the calling process's permissions are
    * checked as well as this one's.
    */
   public static boolean hasPermission(Context context, String permission) {
      return context != null && !TextUtils.isEmpty(permission) ? context.checkCallingOrSelfPermission(permission) == 0 : false;
   }

   /**
    * Text for a SegmentDigest status: a numbered prefix, then a suffix chosen for 0 through 6 or
    * for 99. Any other status returns the numbered prefix alone.
    */
   public static String getStatusMessage(int status) {
      String message = StringBuilderUtils.appendAndBuild("", new StringBuilder(), status, "");
      StringBuilder builder;
      String suffix;
      if (status != 99) {
         switch (status) {
            case 0:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            case 1:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            case 2:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            case 3:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            case 4:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            case 5:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            case 6:
               builder = StringBuilderUtils.newBuilder(message);
               suffix = "";
               break;
            default:
               return message;
         }
      } else {
         builder = StringBuilderUtils.newBuilder(message);
         suffix = "";
      }

      message = StringBuilderUtils.appendTo(suffix, builder);
      return message;
   }

   /**
    * Order-insensitive: the sizes must match and the sets must be equal, using NameValue equals
    * and hashCode. Duplicates are not counted, so [a, a, b] and [a, b, b] compare equal.
    */
   public static boolean isSameHeaderList(List<NameValue> first, List<NameValue> second) {
      if (first == second) {
         return true;
      } else if (first != null && second != null) {
         return first.size() != second.size() ? false : new HashSet<>(first).equals(new HashSet<>(second));
      } else {
         return false;
      }
   }

   /**
    * True when some header has exactly one fixed key together with one fixed value; null entries
    * and empty keys or values are skipped.
    */
   public static boolean containsHeaderPair(List<NameValue> headers) {
      if (headers != null && headers.size() != 0) {
         for (NameValue header : headers) {
            if (header != null && !TextUtils.isEmpty(header.getKey()) && !TextUtils.isEmpty(header.getValue())
                  && StringDecoder.decode("").equals(header.getKey()) && StringDecoder.decode("").equals(header.getValue())) {
               return true;
            }
         }
      }

      return false;
   }

   public static void deleteAllDownloadFiles(DownloadInfo info) {
      cleanDownloadFiles(info, true);
   }

   /**
    * Always deletes the temp file, and the save file only when deleteSaveFile is set. Redirected
    * directories are removed when the save path was redirected. With deleteSaveFile, the save
    * directory itself is removed when its path contains the url hash that resolveSavePath adds.
    * Failures are logged and swallowed.
    */
   public static void cleanDownloadFiles(DownloadInfo info, boolean deleteSaveFile) {
      if (info == null) {
         return;
      }
      try {
         if (deleteSaveFile) {
            deleteFileIfExists(info.getSavePath(), info.getName());
         }

         deleteFileIfExists(info.getTempPath(), info.getTempName());
         if (info.isSavePathRedirected()) {
            deleteRedirectedDirs(info);
         }

         if (deleteSaveFile) {
            String hash = md5(info.getUrl());
            if (!TextUtils.isEmpty(hash) && !TextUtils.isEmpty(info.getSavePath()) && info.getSavePath().contains(hash)) {
               deleteDirectory(info.getSavePath());
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * Uses File.delete, so only an empty directory is removed. Returns false for an empty path, a
    * non-directory, or a failed delete.
    */
   public static boolean deleteDirectory(String path) {
      Log.w(TAG, StringDecoder.decode("") + Thread.currentThread());
      if (!TextUtils.isEmpty(path)) {
         File dir = new File(path);
         if (dir.isDirectory()) {
            if (!dir.delete()) {
               Log.w(TAG, StringDecoder.decode(""));
               return false;
            }

            return true;
         }
      }

      return false;
   }

   /**
    * The result of delete is ignored; only the attempt is logged.
    */
   public static void deleteFileIfExists(String dir, String name) {
      if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)) {
         File file = new File(dir, name);
         if (file.exists()) {
            Log.e(TAG, StringDecoder.decode("") + dir + StringDecoder.decode("") + name);
            file.delete();
         }
      }
   }

   /**
    * Puts value into a template; returns null for empty input.
    */
   public static String formatString(String value) {
      return TextUtils.isEmpty(value) ? null : String.format(StringDecoder.decode(""), value);
   }

   /**
    * When delete-on-check-failure is off and there is no last-modified value, the cache never
    * expires. Otherwise it expires once the current time passes getCacheExpiredTime, read as epoch
    * milliseconds.
    */
   public static boolean isCacheExpired(DownloadInfo info) {
      boolean expired = false;
      if (!info.isDeleteCacheIfCheckFailed() && TextUtils.isEmpty(info.getLastModified())) {
         Logger.logDebug(TAG, StringDecoder.decode(""));
      } else {
         Logger.logDebug(TAG, StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("") + info.getCacheExpiredTime());
         if (System.currentTimeMillis() > info.getCacheExpiredTime()) {
            expired = true;
         }
      }

      Logger.logDebug(TAG, StringDecoder.decode("") + info.getName() + StringDecoder.decode("") + expired);
      return expired;
   }

   /**
    * Deletes a file named by a JSON setting from the save path. It then rebuilds the redirected
    * relative name with buildFileName, from the title or from the name when the title is empty.
    * That name and the save path are walked upward in step, deleting save directories while names
    * match level by level. Example: "a/b" against "/x/a/b" tries /x/a/b, then /x/a, and stops when
    * the relative path runs out. Only empty directories actually go.
    */
   public static void deleteRedirectedDirs(DownloadInfo info) {
      if (info == null) {
         return;
      }
      DownloadSettings settings = DownloadSettings.getInstance(info.getId());
      JSONObject object = settings.getJsonObject(StringDecoder.decode(""));
      if (object != null) {
         String name = object.optString(StringDecoder.decode(""));
         if (!TextUtils.isEmpty(name)) {
            deleteFileIfExists(info.getSavePath(), name);
         }

         String title = info.getTitle();
         String redirectedPath = buildFileName(TextUtils.isEmpty(title) ? info.getName() : title, settings);
         String savePath = info.getSavePath();
         if (!TextUtils.isEmpty(redirectedPath) && !TextUtils.isEmpty(savePath)) {
            File file = new File(redirectedPath);
            File saveDir = new File(savePath);
            // remove the matching directory levels from the save path upwards
            while (file != null && saveDir != null && saveDir.isDirectory()
                  && TextUtils.equals(file.getName(), saveDir.getName())) {
               deleteDirectory(saveDir.getPath());
               file = file.getParentFile();
               saveDir = saveDir.getParentFile();
            }
         }
      }
   }

   /**
    * Divides by 1048576 (2^20), so 3145728 bytes give 3.0.
    */
   public static double bytesToMB(long bytes) {
      return (double) bytes / (double) 1048576.0F;
   }

   /**
    * True for code 1011 or when the direct cause is an SSLHandshakeException; deeper causes are
    * not examined.
    */
   public static boolean isSslError(BaseException exception) {
      if (exception == null) {
         return false;
      }
      return exception.getErrorCode() == 1011 || exception.getCause() != null && exception.getCause() instanceof SSLHandshakeException;
   }

   /**
    * Any code in the first list retries. Other codes retry only when they are not 1049, 1055 or
    * 1006, info is present, and fewer than 8388608 bytes (8 MiB) are downloaded. Example: 1041 at
    * 5 MiB retries, but 1041 at 9 MiB does not.
    */
   public static boolean shouldRetry(BaseException exception, DownloadInfo info) {
      if (exception == null) {
         return false;
      }
      int errorCode = exception.getErrorCode();
      if (errorCode != 1000 && errorCode != 1032 && errorCode != 1033 && errorCode != 1034 && errorCode != 1008
            && errorCode != 1026 && errorCode != 1027 && errorCode != 1044 && errorCode != 1020) {
         return errorCode != 1049 && errorCode != 1055 && errorCode != 1006 && info != null
               && info.getCurBytes() < 8388608L;
      }
      return true;
   }

   public static boolean isMainThread() {
      return Looper.getMainLooper() == Looper.myLooper();
   }

   /**
    * Tries the name as given, then lower case, then upper case, stopping at the first non-empty
    * value. A default setting, true unless configured, can turn the fallbacks off. Other
    * mixed-case spellings are not tried.
    */
   public static String getHeaderIgnoreCase(Connection connection, String name) {
      if (connection != null && !TextUtils.isEmpty(name)) {
         String value = connection.getResponseHeaderField(name);
         if (!DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""), true)) {
            return value;
         }
         if (TextUtils.isEmpty(value)) {
            value = connection.getResponseHeaderField(name.toLowerCase());
         }
         return TextUtils.isEmpty(value) ? connection.getResponseHeaderField(name.toUpperCase()) : value;
      }
      return null;
   }

   /**
    * Prefers second when it is non-empty, else first; null only when both are empty.
    */
   public static String pickNonEmpty(String first, String second) {
      if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
         return null;
      }
      return !TextUtils.isEmpty(second) ? second : first;
   }

   /**
    * A null message gives just the throwable text. An empty message still gets the separator in
    * front of that text.
    */
   public static String buildErrorMessage(Throwable throwable, String message) {
      if (message == null) {
         return toStringSafe(throwable);
      }
      return StringBuilderUtils.newBuilder(message).append(StringDecoder.decode("")).append(toStringSafe(throwable)).toString();
   }

   /**
    * Tests the code of a BaseException against a fixed set; any other throwable, null included,
    * gives false.
    */
   public static boolean isRetryableCode(Throwable throwable) {
      if (!(throwable instanceof BaseException)) {
         return false;
      }
      int code = ((BaseException) throwable).getErrorCode();
      return code == 1055 || code == 1023 || code == 1041 || code == 1022 || code == 1048 || code == 1056 || code == 1057 || code == 1058 || code == 1059 || code == 1060 || code == 1061 || code == 1067 || code == 1049 || code == 1047 || code == 1051 || code == 1004 || code == 1011 || code == 1002 || code == 1013;
   }

   /**
    * A maxLength of 0 gives an empty string even for null input. Otherwise the value is cut to
    * maxLength: ("abcdef", 3) gives "abc".
    */
   public static String truncateString(String value, int maxLength) {
      if (maxLength == 0) {
         return "";
      } else {
         return TextUtils.isEmpty(value) || value.length() <= maxLength ? value : value.substring(0, maxLength);
      }
   }

   /**
    * Keeps printable ASCII from 32 to 126 and formats every other char through a template with its
    * code as an Integer. A tab (9) and 'é' (233) are both escaped. value must be non-null.
    */
   public static String escapeControlChars(String value) {
      StringBuilder builder = new StringBuilder();
      int length = value.length();

      for (int i = 0; i < length; i++) {
         char c = value.charAt(i);
         if (c > 31 && c < 127) {
            builder.append(c);
         } else {
            builder.append(String.format(StringDecoder.decode(""), Integer.valueOf(c)));
         }
      }

      return builder.toString();
   }

   /**
    * Tries a primary pattern and then a fallback on the header text, taking group 1 and cutting it
    * to its last path segment. The patterns compile on first use with no locking, so two threads
    * may both compile one. Any exception gives null.
    */
   public static String extractFileName(String header) {
      if (header == null) {
         return null;
      }
      try {
         if (errorPattern == null) {
            errorPattern = Pattern.compile(StringDecoder.decode(""));
         }

         Matcher matcher = errorPattern.matcher(header);
         if (matcher.find()) {
            return lastPathSegment(matcher.group(1));
         }

         if (ioErrorPattern == null) {
            ioErrorPattern = Pattern.compile(StringDecoder.decode(""));
         }

         Matcher fallbackMatcher = ioErrorPattern.matcher(header);
         if (fallbackMatcher.find()) {
            return lastPathSegment(fallbackMatcher.group(1));
         }
      } catch (Exception e) {
      }

      return null;
   }

   /**
    * Keeps only what follows the last slash or backslash, so the file name is a bare name and
    * never a path: "../../dir/x.apk" gives "x.apk". Empty, "." and ".." results become null.
    */
   private static String lastPathSegment(String name) {
      if (name == null) {
         return null;
      }
      int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
      String baseName = index >= 0 ? name.substring(index + 1) : name;
      if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
         return null;
      }
      return baseName;
   }

   /**
    * Matches a SocketTimeoutException by type, or either of two marker substrings in toString(),
    * which holds the class name and message.
    */
   public static boolean isTimeoutError(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      String text = toStringSafe(throwable);
      return throwable instanceof SocketTimeoutException
            || !TextUtils.isEmpty(text) && (text.contains(StringDecoder.decode("")) || text.contains(StringDecoder.decode("")));
   }

   /**
    * Matches an HTTP 403 DownloadHttpException or one carrying a marker; a second marker is
    * checked for any throwable type.
    */
   public static boolean isForbiddenError(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      String text = toStringSafe(throwable);
      if (throwable instanceof DownloadHttpException
            && (((DownloadHttpException) throwable).getHttpStatusCode() == 403
            || !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode("")))) {
         return true;
      }
      return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""));
   }

   /**
    * Plain substring test on toString(); a null throwable gives false.
    */
   public static boolean isCertError(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      String text = toStringSafe(throwable);
      return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""));
   }

   /**
    * Same substring test as isCertError with a different marker; throwDownloadException maps a
    * match to 1041.
    */
   public static boolean isConnectionReset(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      String text = toStringSafe(throwable);
      return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""));
   }

   /**
    * A match becomes a 412 DownloadHttpException in throwDownloadException.
    */
   public static boolean isServerBusyError(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      String text = toStringSafe(throwable);
      return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""));
   }

   /**
    * A match becomes a 416 DownloadHttpException in throwDownloadException.
    */
   public static boolean isFileLockError(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      String text = toStringSafe(throwable);
      return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""));
   }

   /**
    * Status -3 from the digest check counts as missing only if the file really does not exist.
    */
   public static boolean isFileMissing(int status, String dir, String name) {
      return status == -3 && !fileExists(dir, name);
   }

   /**
    * When a default integer setting is positive, a non-empty path is not deletable if it neither
    * starts with a given prefix nor contains a marker followed by the package name. Otherwise
    * every path counts as deletable, including empty ones and cases with no app context.
    */
   public static boolean isPathDeletable(String path) {
      if (DownloadSettings.getDefault().getInt(StringDecoder.decode("")) > 0) {
         Context context = DownloaderRegistry.getAppContext();
         if (context != null && !TextUtils.isEmpty(path) && !path.startsWith(StringDecoder.decode(""))
               && !path.contains(StringDecoder.decode("") + context.getPackageName())) {
            return false;
         }
      }
      return true;
   }

   public static String bytesToHex(byte[] bytes) {
      if (bytes == null) {
         throw new NullPointerException(StringDecoder.decode(""));
      }
      return bytesToHex(bytes, 0, bytes.length);
   }

   /**
    * Writes two lowercase hex chars per byte, high nibble first: byte -91 (0xA5) gives "a5".
    * offset plus length past the array end throws IndexOutOfBoundsException.
    */
   public static String bytesToHex(byte[] bytes, int offset, int length) {
      if (bytes == null) {
         throw new NullPointerException(StringDecoder.decode(""));
      }
      if (offset < 0 || offset + length > bytes.length) {
         throw new IndexOutOfBoundsException();
      }
      int charCount = length * 2;
      char[] chars = new char[charCount];
      int index = 0;
      for (int i = 0; i < length; i++) {
         // & 255 turns the signed byte into 0..255, so the shift gives the high nibble and not
         // sign bits.
         int value = bytes[i + offset] & 255;
         chars[index++] = HEX_DIGITS[value >> 4];
         chars[index++] = HEX_DIGITS[value & 15];
      }

      return new String(chars, 0, charCount);
   }

   /**
    * Empty string for null. A toString that throws is logged and replaced by a fixed text.
    */
   public static String toStringSafe(Throwable throwable) {
      if (throwable == null) {
         return "";
      }
      try {
         return throwable.toString();
      } catch (Throwable e) {
         e.printStackTrace();
         return StringDecoder.decode("");
      }
   }

   /**
    * Code 1006 always counts. Codes 1023, 1039, 1040, 1054 and 1064 count only when the message
    * holds a marker, and a plain IOException counts when its text holds one. throwMappedException
    * uses this to choose 1006 for unmatched IOExceptions.
    */
   public static boolean isRetryableError(Throwable throwable) {
      if (throwable == null) {
         return false;
      }
      if (throwable instanceof BaseException) {
         BaseException exception = (BaseException) throwable;
         int code = exception.getErrorCode();
         if (code == 1006) {
            return true;
         }
         if (code == 1023 || code == 1039 || code == 1040 || code == 1054 || code == 1064) {
            String message = exception.getMessage();
            return !TextUtils.isEmpty(message) && message.contains(StringDecoder.decode(""));
         }
      } else if (throwable instanceof IOException) {
         String text = toStringSafe(throwable);
         if (!TextUtils.isEmpty(text) && text.contains(StringDecoder.decode(""))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Smallest progress offset among chunks still in range. A chunk counts when its progress has
    * not passed its end or its end is 0, meaning open-ended. Example: 100 with end 500 and 50 with
    * end 0 give 50, while 600 with end 500 is skipped. Returns -1 when no chunk qualifies.
    */
   public static long getMinPendingOffset(List<DownloadChunk> chunks) {
      long minOffset = -1L;
      if (chunks != null && !chunks.isEmpty()) {
         for (DownloadChunk chunk : chunks) {
            if (chunk != null && (chunk.getProgressOffset() <= chunk.getEndOffset() || chunk.getEndOffset() == 0L)
                  && (minOffset == -1L || minOffset > chunk.getProgressOffset())) {
               minOffset = chunk.getProgressOffset();
            }
         }
      }

      return minOffset;
   }

   /**
    * A single-chunk task reports the info's byte count. With more than one cached chunk, the
    * result is the lowest pending offset from getMinPendingOffset. Otherwise 0; a null info gives
    * -1.
    */
   public static long getCurrentDownloadBytes(DownloadInfo info) {
      if (info == null) {
         return -1L;
      }
      List<DownloadChunk> chunks = DownloaderRegistry.getDownloadCache().getDownloadChunk(info.getId());
      int chunkCount = info.getChunkCount();
      long bytes = 0L;
      if (chunkCount == 1) {
         bytes = info.getCurBytes();
      } else if (chunks != null && chunks.size() > 1) {
         long minOffset = getMinPendingOffset(chunks);
         if (minOffset >= 0L) {
            bytes = minOffset;
         }
      }

      return bytes;
   }

   /**
    * 0 unless breakpoint resume is available. A multi-chunk task sums chunk bytes only when the
    * cache holds exactly chunkCount chunks, so a partial list gives 0.
    */
   public static long getBreakpointBytes(DownloadInfo info) {
      long bytes = 0L;
      if (info == null) {
         return 0L;
      }
      List<DownloadChunk> chunks = DownloaderRegistry.getDownloadCache().getDownloadChunk(info.getId());
      int chunkCount = info.getChunkCount();
      boolean multiChunk = chunkCount > 1;
      if (info.isBreakpointAvailable()) {
         if (multiChunk) {
            if (chunks != null && chunkCount == chunks.size()) {
               bytes = sumChunkBytes(chunks);
            }
         } else {
            bytes = info.getCurBytes();
         }
      }

      return bytes;
   }

   public static long elapsedTime(long startTime) {
      return System.currentTimeMillis() - startTime;
   }

   public static long parseFirstNumber(String value) {
      boolean empty = TextUtils.isEmpty(value);
      long number = 0L;
      if (empty) {
         return 0L;
      }
      Matcher matcher = Pattern.compile(StringDecoder.decode("")).matcher(value);
      if (matcher.find()) {
         try {
            number = Long.parseLong(matcher.group(1));
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }

      return number;
   }

   /**
    * Type 1 maps to WIFI, 2 to OTHER, and every other value to MOBILE.
    */
   public static NetworkType getNetworkTypeEnum(int type) {
      NetworkType result = NetworkType.MOBILE;
      NetworkType candidate = NetworkType.WIFI;
      if (type != 1) {
         candidate = NetworkType.OTHER;
         if (type != 2) {
            return result;
         }
      }
      result = candidate;
      return result;
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so any Throwable passes through unchanged. The
      // RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T) thrown;
   }
}
