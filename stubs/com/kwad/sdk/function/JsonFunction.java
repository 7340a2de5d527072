// Stand-in for the Kuaishou SDK's config picker: given the app config's JSON root, gives the part a caller wants.
package com.kwad.sdk.function;

public interface JsonFunction {
    Object apply(Object root);
}
