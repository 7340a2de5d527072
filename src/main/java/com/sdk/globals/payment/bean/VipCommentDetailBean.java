/*
 * A Gson-mapped bean for one member comment shown in a list. It holds the commenter's icon, sex,
 * name, age and comment text, and always reports item type 1 through BaseItemBean. Its toString
 * output includes only the icon and the comment.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class VipCommentDetailBean implements BaseItemBean {

    @SerializedName("user_head_icon")
    public String userHeadIcon;
    /**
     * Sex stays 0 when the JSON has no "sex" key.
     */
    @SerializedName("sex")
    public int sex = 0;
    @SerializedName("userName")
    public String userName;
    @SerializedName("userAge")
    public String userAge;
    /**
     * The Java field name differs from the JSON key "comment", so renaming the field does not
     * change parsing.
     */
    @SerializedName("comment")
    public String vipComment;

    public int getSex() {
        return sex;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserHeadIcon() {
        return userHeadIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipComment() {
        return vipComment;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public void setUserHeadIcon(String userHeadIcon) {
        this.userHeadIcon = userHeadIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipComment(String vipComment) {
        this.vipComment = vipComment;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilderUtils.appendQuoted(sb, userHeadIcon, '\'', "");
        // appendQuotedAndClose quotes the comment and closes the brace; sex, name and age never
        // reach this text.
        return StringBuilderUtils.appendQuotedAndClose(sb, vipComment, '\'', '}');
    }

    @Override
    public int getItemType() {
        // The value is fixed, whatever the content, whereas VipFunctionItemBean returns its own
        // itemId.
        return 1;
    }
}
