// Stand-in for the Kuaishou SDK's obfuscated name of JsonModel, used by the parsers in core.b.a.
package com.kwad.sdk.core;

public interface b_2 extends JsonModel {
}
