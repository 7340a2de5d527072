/*
 * Kotlin property reference whose equality and hashing rest on owner, name and signature, with
 * equality also requiring the same bound receiver. Comparison with any other KProperty, plus
 * isConst, isLateinit and toString, go through the reflected form from compute or getReflected.
 */
package app.ads.core;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.CallableReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty;

public abstract class PropertyReference extends CallableReference implements KProperty {
    public PropertyReference() {
    }
    
    @SinceKotlin(version = "1.1")
    public PropertyReference(Object receiver) {
        super(receiver);
    }
    
    @SinceKotlin(version = "1.4")
    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        // Only the lowest bit of flags reaches the superclass, as its boolean argument; for
        // example, flags 3 gives true and flags 2 gives false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
    }
    
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof PropertyReference) {
            final PropertyReference that = (PropertyReference) other;
            return getOwner().equals(((PropertyReference) other).getOwner()) &&
                    getName().equals(that.getName()) &&
                    getSignature().equals(that.getSignature()) &&
                    Preconditions.objectsEqual(getBoundReceiver(), that.getBoundReceiver());
        } else if (other instanceof KProperty) {
            // For a KProperty that is not a PropertyReference, equality is decided by that object
            // against the computed reflected property.
            return other.equals(compute());
        } else {
            return false;
        }
    }
    
    @SinceKotlin(version = "1.1")
    @Override
    public KProperty getReflected() {
        return (KProperty) super.getReflected();
    }
    
    @Override
    public int hashCode() {
        // The bound receiver is left out of the hash; equals still needs matching owner, name and
        // signature, so equal objects always hash alike.
        return ((getOwner().hashCode() * 31 + getName().hashCode()) * 31 + getSignature().hashCode());
    }
    
    @SinceKotlin(version = "1.1")
    @Override
    public boolean isConst() {
        return getReflected().isConst();
    }
    
    @SinceKotlin(version = "1.1")
    @Override
    public boolean isLateinit() {
        return getReflected().isLateinit();
    }
    
    @Override
    public String toString() {
        KCallable reflected = compute();
        // When compute returns this, no separate reflected form exists, so the text is built from
        // the name between two decoded strings.
        if (reflected != this) {
            return reflected.toString();
        }
        return StringDecoder.decode("") + getName() + StringDecoder.decode("");
    }
}
