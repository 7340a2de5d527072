// Stand-in for the Kuaishou SDK's rule-report listener: the host's hook handed to RuleManager.init.
package com.kwad.sdk.report;

public interface RuleListener {
}
