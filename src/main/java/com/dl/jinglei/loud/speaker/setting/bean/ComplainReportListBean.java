/*
 * Wraps the type_list array of complaint entries, where each entry is a single content string that
 * reports a fixed item type through BaseItemBean.
 */
package com.dl.jinglei.loud.speaker.setting.bean;

import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;
import com.sdk.globals.payment.bean.BaseItemBean;

import java.util.ArrayList;

/**
 * <br> ClassName:   ComplainReportListBean
 */
public class ComplainReportListBean {

    @SerializedName(value = "type_list")
    public
    ArrayList<ComplainReportDetailBean> list;

    public ArrayList<ComplainReportDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<ComplainReportDetailBean> list) {
        this.list = list;
    }

    public static class ComplainReportDetailBean implements BaseItemBean {

        @SerializedName(value = "content")
        public
        String content;

        public ComplainReportDetailBean(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int getItemType() {
            // Every entry returns 1, so all entries share one item type.
            return 1;
        }
    }

    @Override
    public String toString() {
        // Appends the list via ArrayList.toString, and a null list prints as null.
        return StringDecoder.decode("") + list + "}";
    }
}
