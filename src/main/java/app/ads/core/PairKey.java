package app.ads.core;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class PairKey implements Key {

    public final Key first;
    public final Key second;

    public PairKey(Key first, Key second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        first.updateDigest(messageDigest);
        second.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PairKey) {
            PairKey other = (PairKey) o;
            return first.equals(other.first) && second.equals(other.second);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return StringCodec.decode("") + first + StringCodec.decode("") + second + "";
    }

}
