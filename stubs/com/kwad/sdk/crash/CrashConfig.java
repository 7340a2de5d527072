// Stand-in for the Kuaishou SDK's crash-monitor config: the stack keywords that mark a crash as the SDK's own
// (include) and those that clear it (exclude), as the crash monitor's setup gives them.
package com.kwad.sdk.crash;

public final class CrashConfig {
    private static final CrashConfig INSTANCE = new CrashConfig();

    private String[] includeKeywords = new String[0];
    private String[] excludeKeywords = new String[0];

    public static CrashConfig getInstance() {
        return INSTANCE;
    }

    public void setKeywords(String[] include, String[] exclude) {
        includeKeywords = include == null ? new String[0] : include;
        excludeKeywords = exclude == null ? new String[0] : exclude;
    }

    public String[] getIncludeKeywords() {
        return includeKeywords;
    }

    public String[] getExcludeKeywords() {
        return excludeKeywords;
    }
}
