package com.velbeno.kuaishou.addfp.android.deviceinfo;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
   public SharedPreferences.Editor editor;
   public SharedPreferences preferences;

   public PreferenceStore(Context context) {
      try {
         this.preferences = context.getSharedPreferences(StringDecoder.decode(""), 0);
         this.editor = preferences.edit();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public void saveValue(String value) {
      this.editor.putString(StringDecoder.decode(""), value);
      this.editor.commit();
   }

   public boolean isEnabled() {
      return this.preferences.getBoolean(StringDecoder.decode(""), true);
   }

   public String getStoredValue() {
      String preferKey = StringDecoder.decode("");
      String fallback = "";
      return this.preferences.getString(preferKey, fallback);
   }
}
