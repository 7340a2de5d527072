// Stand-in for the Kuaishou SDK's TK component start config (the host passes no settings here).
package com.kwad.components.offline.tk;

public class TkInitConfig {
}
