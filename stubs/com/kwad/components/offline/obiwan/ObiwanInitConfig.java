// Stand-in for the Kuaishou SDK's Obiwan component start config (the host passes no settings here).
package com.kwad.components.offline.obiwan;

public class ObiwanInitConfig {
}
