// Stand-in for the download library's DNS hook (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsResolver {
    List<InetAddress> resolve(String host) throws UnknownHostException;
}
