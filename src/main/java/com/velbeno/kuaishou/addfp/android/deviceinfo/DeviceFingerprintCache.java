package com.velbeno.kuaishou.addfp.android.deviceinfo;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.velbeno.kuaishou.addfp.android.device.AppUtils;
import com.velbeno.kuaishou.addfp.android.device.StorageCipher;
import com.velbeno.kuaishou.addfp.c.query.DeviceProperties;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceFingerprintCache {
   public ConcurrentHashMap cache;
   public Context context;
   public PreferenceStore prefs;
   public int targetSdkVersion;

   public static volatile DeviceFingerprintCache instance;

   public DeviceFingerprintCache(Context context) {
      this.prefs = null;
      this.cache = new ConcurrentHashMap(10);
      this.targetSdkVersion = 0;

      try {
         this.context = context;
         this.prefs = new PreferenceStore(context);
         if (Build.VERSION.SDK_INT >= 30) {
            this.targetSdkVersion = this.context.getApplicationInfo().targetSdkVersion;
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public static DeviceFingerprintCache getInstance(Context context) {
      if (instance == null) {
         synchronized (DeviceFingerprintCache.class) {
            if (instance == null) {
               instance = new DeviceFingerprintCache(context);
            }
         }
      }

      return instance;
   }

   // Serializes the map, encrypts it and returns it Base64-encoded; "" on failure.
   private String encodeMap(HashMap map) {
      ObjectOutputStream objectOutputStream = null;
      String encoded;

      try {
         ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
         objectOutputStream = new ObjectOutputStream(outputStream);
         objectOutputStream.writeObject(map);

         byte[] encrypted = StorageCipher.encryptBytes(outputStream.toByteArray(), StringDecoder.decode("").getBytes());
         encoded = new String(Base64.encode(encrypted, 0));
      } catch (Throwable e) {
         e.printStackTrace();
         return "";
      } finally {
         if (objectOutputStream != null) {
            try {
               objectOutputStream.close();
            } catch (IOException ignored) {
            }
         }
      }

      return encoded;
   }

   public static void writeFile(Context context, String content) {
      if (TextUtils.isEmpty(content)) {
         return;
      }

      FileWriter fileWriter = null;
      try {
         File file = new File(StorageCipher.getStorageRoot(context, false), new String(Base64.decode(StringDecoder.decode(""), 0)));
         new File(file.getParent()).mkdirs();
         fileWriter = new FileWriter(file, false);
         fileWriter.write(content);
         fileWriter.flush();
      } catch (Throwable ignored) {
      } finally {
         try {
            if (fileWriter != null) {
               fileWriter.close();
            }
         } catch (IOException ex) {
         }
      }

   }

   // Returns the cached values, loading them from the encrypted preference entry when not yet cached.
   public synchronized Pair loadCache() {
      String string;
      byte[] bytes;
      byte[] decrypt;
      try {
         if (this.cache != null && !TextUtils.isEmpty((String) this.cache.get(StringDecoder.decode("")))) {
            return Pair.create(Pair.create(true, ""), this.cache);
         }

         this.cache.clear();

         string = this.prefs.getStoredValue();
         if (!TextUtils.isEmpty(string)) {
            bytes = null;
            try {
               bytes = Base64.decode(string, 0);
            } catch (Throwable ignored) {
            }

            if (bytes == null) {
               try {
                  bytes = Base64.decode(string, 8);
               } catch (Throwable ignored) {
               }
            }
            try {
               decrypt = StorageCipher.decryptBytes(bytes, StringDecoder.decode("").getBytes());
               JSONObject jsonObject = new JSONObject(new String(decrypt));
               this.cache.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), ""));
               this.cache.put(StringDecoder.decode(""), jsonObject.optString(StringDecoder.decode(""), ""));
               this.cache.put(StringDecoder.decode(""), Long.toString(jsonObject.optLong(StringDecoder.decode(""), 0L)));
            } catch (Throwable e) {
               e.printStackTrace();
            }

         }

         return this.cache != null && this.cache.size() > 0 && !TextUtils.isEmpty((String) this.cache.get(StringDecoder.decode(""))) ? Pair.create(Pair.create(true, ""), this.cache) : Pair.create(Pair.create(true, StringDecoder.decode("")), null);
      } catch (Throwable e) {
         e.printStackTrace();
         return Pair.create(Pair.create(true, StringDecoder.decode("")), null);
      }
   }

   public String readFile(String encodedName) {
      String result = "";
      try {
         File file = new File(StorageCipher.getStorageRoot(this.context, false), new String(Base64.decode(encodedName, 0)));
         if (file.exists()) {
            FileReader fileReader = new FileReader(file);
            BufferedReader reader = new BufferedReader(fileReader);
            StringBuilder builder = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
               builder.append(line);
            }
            reader.close();
            result = builder.toString().trim();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
      return result;
   }

   public synchronized void saveIdentity(String salt, String extraValue) {
      // Failures while updating the cache and preferences are ignored; the shared copies are still written.
      try {
         long ts = System.currentTimeMillis();
         this.cache.put(StringDecoder.decode(""), Long.toString(ts));
         this.cache.put(StringDecoder.decode(""), salt);
         this.cache.put(StringDecoder.decode(""), extraValue);

         JSONObject jsonObject = new JSONObject();
         jsonObject.put(StringDecoder.decode(""), ts);
         jsonObject.put(StringDecoder.decode(""), salt);
         jsonObject.put(StringDecoder.decode(""), extraValue);

         byte[] loadCache = StorageCipher.encryptBytes(
                 jsonObject.toString().getBytes(),
                 StringDecoder.decode("").getBytes());

         byte[] encoded;
         try {
            encoded = Base64.encode(loadCache, 0);
         } catch (Throwable ignored) {
            encoded = null;
         }
         if (encoded == null) {
            try {
               encoded = Base64.encode(loadCache, 8);
            } catch (Throwable ignored) {
            }
         }

         if (encoded != null) {
            this.prefs.saveValue(new String(encoded));
         }
      } catch (Throwable ignored) {
      }

      try {
         String value = DeviceProperties.getSystemSetting(this.context, StringDecoder.decode(""));

         if (TextUtils.isEmpty(value)
            && AppUtils.hasAnyPermission(this.context, new String[]{StringDecoder.decode(""),
            StringDecoder.decode("")})) {
            value = this.readFile(StringDecoder.decode(""));
         }

         LinkedHashMap map = null;
         if (!TextUtils.isEmpty(value)) {
            map = this.decodeMap(value);
            if (map != null) {
               DeviceInfoCollector collector = DeviceInfoCollector.Holder.INSTANCE;

               String eGid = collector.getEGid();
               if (!TextUtils.isEmpty(eGid)) {
                  if (map.containsKey(eGid)) {
                     map.remove(eGid);
                  }

                  map.put(collector.getEGid(), salt);
               }
            }
         }

         if (map == null || map.size() == 0) {
            map = new LinkedHashMap();
            map.put(DeviceInfoCollector.Holder.INSTANCE.getEGid(), salt);
         }

         String encodedMap = this.encodeMap(map);
         if (TextUtils.isEmpty(encodedMap)) {
            return;
         }

         try {
            Settings.System.putString(this.context.getContentResolver(),
               StringDecoder.decode(""), encodedMap);
         } catch (Throwable ignored) {
         }

         try {
            if (AppUtils.hasAnyPermission(this.context, new String[]{StringDecoder.decode(""),
               StringDecoder.decode("")})) {
               writeFile(this.context, encodedMap);
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   public LinkedHashMap decodeMap(String token) {
      if (TextUtils.isEmpty(token)) {
         return null;
      } else {
         ObjectInputStream objectInputStream = null;

         LinkedHashMap map;
         try {
            if (!TextUtils.isEmpty(token)) {
               byte[] decrypted = StorageCipher.decryptBytes(Base64.decode(token.getBytes(), 0), StringDecoder.decode("").getBytes());
               ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decrypted);
               objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                  @Override
                  protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     String name = desc.getName();
                     if (!LinkedHashMap.class.getName().equals(name)
                        && !HashMap.class.getName().equals(name)
                        && !String.class.getName().equals(name)) {
                        throw new InvalidClassException(name, "Unexpected class in stored map");
                     }
                     return super.resolveClass(desc);
                  }
               };
               map = (LinkedHashMap) objectInputStream.readObject();
               return map;
            }
         } catch (Throwable e) {
            e.printStackTrace();
         } finally {
            if (objectInputStream != null) {
               try {
                  objectInputStream.close();
               } catch (IOException ignored) {
               }
            }

         }

         return new LinkedHashMap();
      }
   }

   public boolean targetsAndroid11OrLater() {
      return this.targetSdkVersion >= 30;
   }
}
