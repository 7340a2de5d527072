/*
 * Holds the current environment string and a one-item list of host rules. setEnvironment picks the
 * backup rule when the environment matches a decoded string, and the primary rule otherwise.
 */
package app.ads.core;

import java.util.Collections;
import java.util.List;

public class ServerConfig {
    public static String sVersion = "";
    public static final ReportConfig.Rule PRIMARY_HOST = new ReportConfig.Rule(StringDecoder.decode(""), 73, StringDecoder.decode(""));
    public static final ReportConfig.Rule BACKUP_HOST = new ReportConfig.Rule(StringDecoder.decode(""), 40, StringDecoder.decode(""));
    /**
     * Until setEnvironment runs, the list holds only the primary rule.
     */
    public static List<ReportConfig.Rule> hosts = Collections.singletonList(PRIMARY_HOST);

    public static void setEnvironment(String environment) {
        sVersion = environment;
        // environment must not be null, since equals is called on it.
        hosts = Collections.singletonList(environment.equals(StringDecoder.decode("")) ? BACKUP_HOST : PRIMARY_HOST);
    }
}
