/*
 * Reads and writes a first-use timestamp and two boolean flags in one named preference store
 * through SpStore, using the application taken from the PaymentContext holder. Each accessor
 * passes the holder and its application to Preconditions.checkState before it touches storage. The
 * timestamp is created on the first read and kept afterwards.
 */
package app.ads.core;

import android.app.Application;

/**
 * 读写本地偏好存储中的时间戳与标志位
 */
public final class PrefStore {

    public static final String TIMESTAMP_KEY = StringDecoder.decode("");
    public static final String PREF_NAME = StringDecoder.decode("");
    public static final String FIRST_FLAG_KEY = StringDecoder.decode("");
    public static final String SECOND_FLAG_KEY = StringDecoder.decode("");

    public static final String UNUSED_KEY = StringDecoder.decode("");
    public static final String UNUSED_KEY_2 = StringDecoder.decode("");
    /**
     * Both names refer to the same single object.
     */
    public static final PrefStore INSTANCE = new PrefStore(), instance = INSTANCE;
    public static final String KEY_FLAG = StringDecoder.decode("");


    /**
     * 读取保存的时间戳，尚未保存时写入并返回当前时间
     */
    public long getTimestamp() {
        PaymentContext paymentContext = PaymentContext.Holder.INSTANCE;
        Preconditions.checkState(paymentContext, StringDecoder.decode(""));
        Application context = paymentContext.application;
        Preconditions.checkState(context, StringDecoder.decode(""));
        // The value -1 marks a missing entry: a stored timestamp is returned as it is, otherwise
        // the current time is written and returned, so later calls see that same value.
        Object record = SpStore.Holder.INSTANCE.getRecord(context, PREF_NAME, TIMESTAMP_KEY, -1L);
        Preconditions.checkState(record, StringDecoder.decode(""));
        // The record is read as a Number, so any numeric type stored under the key is accepted.
        long timestamp = ((Number) record).longValue();
        if (timestamp == -1) {
            timestamp = System.currentTimeMillis();
        } else {
            return timestamp;
        }
        // The holder and its application are fetched and checked again before the write, just as
        // at the start.
        PaymentContext paymentContext2 = PaymentContext.Holder.INSTANCE;
        Preconditions.checkState(paymentContext2, StringDecoder.decode(""));
        Application context2 = paymentContext2.application;
        Preconditions.checkState(context2, StringDecoder.decode(""));
        SpStore.Holder.INSTANCE.saveRecord(context2, PREF_NAME, TIMESTAMP_KEY, timestamp);
        return timestamp;
    }

    public boolean getFirstFlag() {
        PaymentContext paymentContext = PaymentContext.Holder.INSTANCE;
        Preconditions.checkState(paymentContext, StringDecoder.decode(""));
        Application context = paymentContext.application;
        Preconditions.checkState(context, StringDecoder.decode(""));
        // The default false makes an absent key read as false; the cast expects the store to
        // return a Boolean for this key.
        Object record = SpStore.Holder.INSTANCE.getRecord(context, PREF_NAME, FIRST_FLAG_KEY, false);
        Preconditions.checkState(record, StringDecoder.decode(""));
        return (boolean) record;
    }


    public boolean getSecondFlag() {

        PaymentContext paymentContext = PaymentContext.Holder.INSTANCE;
        Preconditions.checkState(paymentContext, StringDecoder.decode(""));
        Application context = paymentContext.application;
        Preconditions.checkState(context, StringDecoder.decode(""));
        Object record = SpStore.Holder.INSTANCE.getRecord(context, PREF_NAME, SECOND_FLAG_KEY, false);
        Preconditions.checkState(record, StringDecoder.decode(""));
        return (boolean) record;
    }

    /**
     * Only ever writes true; no method here clears the second flag.
     */
    public void setSecondFlag() {
        PaymentContext paymentContext = PaymentContext.Holder.INSTANCE;
        Preconditions.checkState(paymentContext, StringDecoder.decode(""));
        Application context = paymentContext.application;
        Preconditions.checkState(context, StringDecoder.decode(""));
        SpStore.Holder.INSTANCE.saveRecord(context, PREF_NAME, SECOND_FLAG_KEY, true);

    }
}
