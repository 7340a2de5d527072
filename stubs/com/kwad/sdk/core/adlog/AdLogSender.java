// Stand-in for the Kuaishou SDK's ad-log sender: resends the entries the retry queue hands out (an HTTP POST of
// the entry's JSON to its URL) once per flush; an entry that fails again goes back to the queue with the failure
// and waits for the next flush.
package com.kwad.sdk.core.adlog;

import com.kwad.sdk.core.adlog.retry.AdLogEntry;
import com.kwad.sdk.core.adlog.retry.AdLogQueue;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.ScheduleUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AdLogSender {
    public static void retryQueued() {
        ScheduleUtils.execute(new Runnable() {
            @Override
            public void run() {
                AdLogQueue queue = AdLogQueue.getInstance();
                for (int n = queue.pending.size(); n > 0; n--) {
                    AdLogEntry entry = queue.pollForRetry();
                    if (entry != null) {
                        resend(queue, entry);
                    }
                }
            }
        });
    }

    static void resend(AdLogQueue queue, AdLogEntry entry) {
        HttpURLConnection connection = null;
        int code = -1;
        String detail;
        try {
            connection = (HttpURLConnection) new URL(entry.url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            byte[] body = String.valueOf(entry.extraJson).getBytes(StandardCharsets.UTF_8);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            IoUtils.closeQuietly(out);
            code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                return;
            }
            detail = connection.getResponseMessage();
        } catch (Exception e) {
            detail = String.valueOf(e.getMessage());
        } finally {
            IoUtils.disconnectQuietly(connection);
        }
        queue.add(entry, entry.url, entry.extraJson, entry.info, code, detail);
    }
}
