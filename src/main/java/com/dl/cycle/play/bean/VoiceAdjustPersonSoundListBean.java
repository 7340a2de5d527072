/*
 * Holds a Gson-mapped list of sound effect entries. Each entry carries an id, name, image
 * resource, gold cost and VIP flags read from JSON, plus a type that picks the offset used to
 * build its report id. The entry also reports a fixed item type of 1 to the BaseItemBean contract.
 */
package com.dl.cycle.play.bean;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.List;

public class VoiceAdjustPersonSoundListBean {

    /**
     * Filled from the "soundEffectsList" key; Gson leaves it null when the key is absent, so
     * callers should check for null before iterating.
     */
    @SerializedName("soundEffectsList")
    public List<AdjustPersonSoundInfoBean> soundEffectsList;


    public List<AdjustPersonSoundInfoBean> getSoundEffectsList() {
        return soundEffectsList;
    }

    public void setSoundEffectsList(List<AdjustPersonSoundInfoBean> soundEffectsList) {
        this.soundEffectsList = soundEffectsList;
    }


    /**
     * One sound effect entry, with public fields and accessors that read and write those same
     * fields.
     */
    public static class AdjustPersonSoundInfoBean implements BaseItemBean {

        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("imageResId")
        public int imageResId;
        @SerializedName("soundEffectsGold")
        public int soundEffectsGold;
        @SerializedName("soundEffectsIsVip")
        public int soundEffectsIsVip;


        /**
         * The initializer runs when the object is constructed, so the value stays 0 unless the
         * JSON supplies "voiceNeedSuperVip".
         */
        @SerializedName("voiceNeedSuperVip")
        public int voiceNeedSuperVip = 0;


        /**
         * With no annotation, Gson matches this field by its own name "type"; it may also be set
         * in code, and getReportId branches on it.
         */
        public int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }


        /**
         * A type of 0 adds 10000 and any other type adds 20000; for example, id 5 gives 10005 with
         * type 0 and 20005 with type 1.
         */
        public int getReportId() {
            return type == 0 ? this.id + 10000 : this.id + 20000;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getImageResId() {
            return imageResId;
        }

        public void setImageResId(int imageResId) {
            this.imageResId = imageResId;
        }

        public int getSoundEffectsGold() {
            return soundEffectsGold;
        }

        public void setSoundEffectsGold(int soundEffectsGold) {
            this.soundEffectsGold = soundEffectsGold;
        }

        public int getSoundEffectsIsVip() {
            return soundEffectsIsVip;
        }

        public void setSoundEffectsIsVip(int soundEffectsIsVip) {
            this.soundEffectsIsVip = soundEffectsIsVip;
        }

        public int getVoiceNeedSuperVip() {
            return voiceNeedSuperVip;
        }

        public void setVoiceNeedSuperVip(int voiceNeedSuperVip) {
            this.voiceNeedSuperVip = voiceNeedSuperVip;
        }

        @Override
        public int getItemType() {
            return 1;
        }

        /**
         * Appends the fields through the helpers, then soundEffectsIsVip and a closing brace;
         * voiceNeedSuperVip and type are left out.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            StringBuilderUtils.appendIntText(sb, id, "");
            StringBuilderUtils.appendStringCharText(sb, name, '\'', "");
            StringBuilderUtils.appendIntText(sb, imageResId, "");
            StringBuilderUtils.appendIntText(sb, soundEffectsGold, "");
            return sb.append(soundEffectsIsVip).append('}').toString();
        }


    }


}
