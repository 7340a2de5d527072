// Stand-in for the Kuaishou SDK's model factory used when parsing JSON text into a new model.
package com.kwad.sdk.core;

public interface JsonModelCreator {
    JsonModel createInstance();
}
