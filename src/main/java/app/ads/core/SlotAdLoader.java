/*
 * Loads an ad for a named slot by walking the slot's sequence of sources in order. loadSlot checks
 * that a config exists, that the slot is found and enabled and that its sequence is non-empty,
 * then starts loadSequenceItem at index 0. loadSequenceItem builds the adapter matching the
 * entry's name, checks the per-slot limits and starts the load. An unknown name, a reached limit,
 * a thrown exception or a later onAdFailed callback moves on to the next index, and each give-up
 * path notifies a present listener, logs, reports and returns false.
 */
package app.ads.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SlotAdLoader {

    /**
     * Returns true once a load has been started, not when an ad has arrived; the outcome comes
     * later through the listener. A false result means the listener, where it is not null, has
     * already had onError.
     */
    public static final boolean loadSequenceItem(final Context context, final BaseAdConfig.AdSlot slot, final int index, final RewardAdLoader.LoadListener listener) {
        final String slotId = slot.slotId;
        List sequenceFlow = slot.mSequenceFlow;

        BaseAdConfig adConfig = AdConfigProvider.getCurrentConfig();
        AdUnit loader = null;
        String rewardAdStr;
        if (adConfig != null) {
            // Read once per call and shared by the limit check and the index search below; it is
            // null when no config is loaded.
            rewardAdStr = adConfig.getConfigValue(StringCodec.decode(StringDecoder.decode("")));
        } else {
            rewardAdStr = null;
        }

        // A negative index, or one past the end, skips to findValidIndex at the bottom, which may
        // restart the walk at another index.
        if (index >= 0) {
            if (sequenceFlow == null) {
                Preconditions.throwDefault();
                // throw null raises NullPointerException, so an exception follows even if
                // throwDefault returns normally.
                throw null;
            }
            if (index < sequenceFlow.size()) {
                // The cast assumes every sequence element is an AdConfig; any other type throws
                // ClassCastException out of this method.
                final BaseAdConfig.AdConfig config = (BaseAdConfig.AdConfig) sequenceFlow.get(index);
                final String name = config.name;

                // An entry without a name ends the walk here with an error instead of trying the
                // next entry.
                if (TextUtils.isEmpty(name)) {
                    if (listener != null) {
                        listener.onError(StringBuilderUtils.newBuilder(slotId).append(StringCodec.decode(StringDecoder.decode(""))).toString());
                    }
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode(""))
                            + slotId + StringCodec.decode(StringDecoder.decode("")) + index);
                    DebugLog.log(StringCodec.decode(StringDecoder.decode("")) + slotId
                            + StringCodec.decode(StringDecoder.decode("")));
                    AdReporter.reportKindV(slotId, StringCodec.decode(StringDecoder.decode("")));
                    return false;
                }

                AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + slotId
                        + StringCodec.decode(StringDecoder.decode("")) + name + StringCodec.decode(StringDecoder.decode("")) + index);

                // Each branch needs a non-null slotId. Only the three known names get an adapter,
                // and any other name leaves loader null.
                if (Preconditions.objectsEqual((Object) AdTypeInfo.PRIMARY.mName, (Object) name)) {
                    if (slotId == null) {
                        Preconditions.throwDefault();
                        throw null;
                    }
                    loader = new PrimaryAdUnit(context, config, slotId);
                } else if (Preconditions.objectsEqual((Object) AdTypeInfo.SECONDARY.mName, (Object) name)) {
                    if (slotId == null) {
                        Preconditions.throwDefault();
                        throw null;
                    }
                    loader = new GdtSplashAd(context, config, slotId);
                } else if (Preconditions.objectsEqual((Object) AdTypeInfo.TERTIARY.mName, (Object) name)) {
                    if (slotId == null) {
                        Preconditions.throwDefault();
                        throw null;
                    }
                    loader = new KuaishouSplashAdapter(context, config, slotId);
                }

                // A null loader or a reached daily cap falls out of this chain to the recursive
                // call below. With entries [unknown, primary], index 0 logs here and index 1
                // starts the primary adapter.
                if (loader == null) {
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode(""))
                            + slotId + StringCodec.decode(StringDecoder.decode("")) + index);
                    DebugLog.log(StringCodec.decode(StringDecoder.decode(""))
                            + slotId + StringCodec.decode(StringDecoder.decode("")) + name);
                } else if (!SlotValidator.isUnderDailyLimit(slotId, index, config.getMaxCount())) {
                    AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + slotId
                            + StringCodec.decode(StringDecoder.decode("")) + index);
                } else if (SlotValidator.isUnderLimit(rewardAdStr, config.getMaxCount(), slotId, index)) {
                    try {
                        // The wrapper forwards click, skip and dismiss to the caller's listener,
                        // which must then be non-null. A failure is not forwarded; it continues
                        // the walk instead.
                        loader.load(new SplashStateListener(listener) {
                            public void onAdClicked() {
                                StringBuilder builder = new StringBuilder();
                                StringBuilderUtils.appendDecoded("", builder);
                                StringBuilderUtils.appendEncodedText(builder, slotId, "");
                                AdLogger.debug(builder.append(name).toString());
                                if (listener == null) {
                                    Preconditions.throwDefault();
                                    throw null;
                                }
                                listener.onAdClicked();
                            }

                            // This can run after load has already returned true, so the result of
                            // the retry is discarded and the caller learns of it only through the
                            // listener.
                            public void onAdFailed(@NotNull String error) {
                                Preconditions.checkNotNullArgument(error, StringCodec.decode(StringDecoder.decode("")));
                                AdLogger.debug(StringCodec.decode(StringDecoder.decode(""))
                                        + error + StringCodec.decode(StringDecoder.decode("")) + name);
                                StringBuilder builder = new StringBuilder();
                                builder.append(StringCodec.decode(StringDecoder.decode("")));
                                builder.append(error);
                                builder.append(StringCodec.decode(StringDecoder.decode("")));
                                StringBuilderUtils.appendEncodedText(builder, slotId, "");
                                DebugLog.log(builder.append(index).toString());
                                // Fall back to the next source in the sequence
                                SlotAdLoader.loadSequenceItem(context, slot, index + 1, listener);
                            }

                            public void onAdSkipped() {
                                StringBuilder builder = new StringBuilder();
                                StringBuilderUtils.appendDecoded("", builder);
                                StringBuilderUtils.appendEncodedText(builder, slotId, "");
                                AdLogger.debug(builder.append(name).toString());
                                if (listener == null) {
                                    Preconditions.throwDefault();
                                    throw null;
                                }
                                listener.onAdSkipped();
                            }

                            public void onAdDismissed() {
                                StringBuilder builder = new StringBuilder();
                                StringBuilderUtils.appendDecoded("", builder);
                                StringBuilderUtils.appendEncodedText(builder, slotId, "");
                                AdLogger.debug(builder.append(name).toString());
                                if (listener == null) {
                                    Preconditions.throwDefault();
                                    throw null;
                                }
                                listener.onAdDismissed();
                            }
                        }, index);
                    } catch (Exception e) {
                        // An exception from load is reported against this source and the next
                        // index is tried. The method still returns true below, and this retry's
                        // own result is ignored.
                        e.printStackTrace();
                        AdLogger.error("" + e.getMessage());
                        DebugLog.log(StringCodec.decode(StringDecoder.decode(""))
                                + e + StringCodec.decode(StringDecoder.decode(""))
                                + slotId + StringCodec.decode(StringDecoder.decode(""))
                                + index);
                        e.getMessage();
                        AdReporter.reportTypeI(slotId, name);
                        loadSequenceItem(context, slot, index + 1, listener);
                    }
                    return true;
                }
                // Reached when this entry could not be used, so the next entry's result becomes
                // this call's result.
                return loadSequenceItem(context, slot, index + 1, listener);
            }
        }

        // With the index out of range, -1 from findValidIndex means no entry is usable and the
        // slot fails.
        int validIndex = SlotValidator.findValidIndex(rewardAdStr, sequenceFlow, slotId);
        if (validIndex != -1) {
            return loadSequenceItem(context, slot, validIndex, listener);
        }
        if (listener != null) {
            listener.onError(StringBuilderUtils.newBuilder(slotId).append(StringCodec.decode(StringDecoder.decode(""))).toString());
        }
        AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + slotId);
        DebugLog.log(StringCodec.decode(StringDecoder.decode("")) + slotId);
        AdReporter.reportKindV(slotId, StringCodec.decode(StringDecoder.decode("")));
        return false;
    }

    /**
     * Entry point for one slot name. Each rejection notifies the listener if present, logs,
     * reports and returns false.
     */
    public static final boolean loadSlot(Context context, String slot, RewardAdLoader.LoadListener listener) {
        BaseAdConfig config = AdConfigProvider.getCurrentConfig();
        AdReporter.logDebug(slot);
        if (config == null) {
            if (listener != null) {
                listener.onError(StringBuilderUtils.newBuilder(slot).append(StringCodec.decode(StringDecoder.decode(""))).toString());
            }
            AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
            DebugLog.log(StringCodec.decode(StringDecoder.decode("")));
            AdReporter.reportKindV(slot, StringCodec.decode(StringDecoder.decode("")));
            return false;
        }
        BaseAdConfig.AdSlot adSlot2 = config.findSlot(slot);
        if (adSlot2 == null) {
            if (listener != null) {
                listener.onError(StringBuilderUtils.newBuilder(slot).append(StringCodec.decode(StringDecoder.decode(""))).toString());
            }
            AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
            DebugLog.log(StringCodec.decode(StringDecoder.decode("")) + slot);
            AdReporter.reportKindV(slot, StringCodec.decode(StringDecoder.decode("")));
            return false;
        }
        if (!adSlot2.isSlotEnable) {
            if (listener != null) {
                listener.onError(StringBuilderUtils.newBuilder(slot).append(StringCodec.decode(StringDecoder.decode(""))).toString());
            }
            AdLogger.debug(StringCodec.decode(StringDecoder.decode("")) + slot);
            DebugLog.log(StringCodec.decode(StringDecoder.decode("")) + slot
                    + StringCodec.decode(StringDecoder.decode("")));
            AdReporter.reportKindV(slot, StringCodec.decode(StringDecoder.decode("")));
            return false;
        }
        List list = adSlot2.mSequenceFlow;
        // An empty sequence fails like a missing slot, while a null one throws below.
        if (list != null) {
            if (list.isEmpty()) {
                if (listener != null) {
                    listener.onError(StringBuilderUtils.newBuilder(slot).append(StringCodec.decode(StringDecoder.decode(""))).toString());
                }
                AdLogger.debug(StringCodec.decode(StringDecoder.decode("")));
                DebugLog.log(StringCodec.decode(StringDecoder.decode("")) + slot
                        + StringCodec.decode(StringDecoder.decode("")));
                AdReporter.reportKindV(slot, StringCodec.decode(StringDecoder.decode("")));
                return false;
            }
            return loadSequenceItem(context, adSlot2, 0, listener);
        }
        // Reaching here means an enabled slot has a null mSequenceFlow.
        Preconditions.throwDefault();
        throw null;
    }
}
