package com.kwad.sdk.api.core;

// Stand-in for the Kuaishou SDK core interface (com.kwad.sdk.api.core.IKsAdSDK); only its type is used.
public interface IKsAdSDK {
}
