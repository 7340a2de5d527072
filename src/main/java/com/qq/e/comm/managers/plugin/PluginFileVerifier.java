/*
 * Checks a plugin file against a companion version file holding a version and a signature
 * separated by a decoded delimiter. The signature is checked against the plugin's contents by the
 * shared SignatureVerifier. On success the parsed version and signature are stored in the fields.
 * On API 34+ with a target SDK of 34+ and needFileMark set, the plugin must also end up read-only
 * and readable.
 */
package com.qq.e.comm.managers.plugin;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.comm.util.GDTLogger;

import java.io.File;

public class PluginFileVerifier {

  public final File pluginFile;
  public final File versionFile;
  /**
   * version and signature are assigned only after the signature check passes; content keeps the
   * last text read even when verification fails.
   */
  public int version;
  public String signature;
  public String content;

  public PluginFileVerifier(File pluginFile, File versionFile) {
    this.pluginFile = pluginFile;
    this.versionFile = versionFile;
  }

  public boolean verify(Context ctx, boolean needFileMark) {
    boolean verifyRet;
    try {
      if (!versionFile.exists() || !pluginFile.exists()) {
        verifyRet = false;
      } else {
        content = PluginFileUtils.readFile(versionFile);
        if (TextUtils.isEmpty(content)) {
          verifyRet = false;
        } else {
          // The version file holds the version and the signature of the plugin file
          String[] tokens = content.split(StringDecoder.decode(""));
          // Exactly two parts are required; text that splits into one or three parts fails.
          if (tokens.length != 2) {
            verifyRet = false;
          } else {
            String sig = tokens[1];
            String ver = tokens[0];
            int intVersion = 0;
            try {
              // A non-numeric version leaves intVersion at 0 without failing; only the signature
              // decides acceptance.
              intVersion = Integer.parseInt(ver);
            } catch (Throwable e) {

            }
            if (SignatureVerifier.SingletonHolder.instance.verifyFile(sig, pluginFile)) {
              signature = sig;
              version = intVersion;
              if (Build.VERSION.SDK_INT < 34) {
                return true;
              }
              if (ctx != null && ctx.getApplicationInfo() != null && ctx.getApplicationInfo().targetSdkVersion >= 34 && needFileMark) {
                // A writable or executable file passes only if setReadOnly succeeds; a file
                // already locked down passes if it is still readable.
                if (pluginFile.canWrite() || pluginFile.canExecute()) {
                  return pluginFile.setReadOnly();
                } else {
                  return pluginFile.canRead();
                }
              } else {
                return true;
              }
            } else {
              verifyRet = false;
            }
          }
        }
      }
    } catch (Throwable e) {
      // Any exception, including an IOException while reading the version file, reports failure.
      GDTLogger.d(StringDecoder.decode(""));
      return false;
    }
    return verifyRet;
  }

  public String getContent() {
    return content;
  }
}
