package app.ads.core;

import java.security.MessageDigest;

/** A key made of one object (a model, a version string, a random number). */
public final class ModelSource implements Key {
    public final Object object;

    public ModelSource(Object object) {
        this.object = AdUtils.requireNotNull(object);
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelSource && object.equals(((ModelSource) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }
}
