/*
 * Holds a task's name, description and completed flag. It notifies Observable observers with the
 * new flag whenever the flag actually flips, and reads or writes that flag as JSON.
 */
package com.kwad.components.ad.reward.task;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.Observable;

import org.json.JSONObject;

/**
 * 基础状态，标识是否完成
 */
public abstract class RewardTaskState extends Observable implements RewardTask, JsonModel {
    /** 名字 */
    public String name;
    /** 描述 */
    public String description;
    /** 是否已完成 */
    public boolean completed = false;

    private boolean isDone() {
        return completed;
    }

    private void notifyStateChanged() {
        // Observable delivers nothing unless the changed flag is set first.
        setChanged();
        notifyObservers(completed);
    }

    @Override
    public boolean isCompleted() {
        return isDone();
    }

    /**
     * 标记完成
     */
    public final void markCompleted() {
        // Repeated calls that change nothing send no notification.
        if (!completed) {
            completed = true;
            notifyStateChanged();
        }
    }

    /**
     * 标记未完成
     */
    public final void markIncomplete() {
        if (completed) {
            completed = false;
            notifyStateChanged();
        }
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    //======================  JsonModel  ========================//
    @Override
    public void parseJson(@Nullable JSONObject json) {
        try {
            // A null json throws inside the try and is swallowed, leaving completed as it was; a
            // missing key yields false.
            completed = json.optBoolean(StringDecoder.decode(""));
        } catch (Throwable ignored) {
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // Only the completed flag is written; name and description are not.
        JsonUtils.putValue(json, StringDecoder.decode(""), completed);
        return json;
    }
}
