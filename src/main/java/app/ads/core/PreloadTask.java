/*
 * Warms a DNS cache. It first loads a host-to-address map that the cache's file store wrote
 * earlier with Java serialization, then resolves each configured host name afresh. Both results
 * are merged into the shared hostCache, the combined map is saved back through the file store, and
 * the callback is then notified. Fresh lookups are merged after the file data, so for a host found
 * in both, the resolved addresses replace the stored ones. Hosts that fail to resolve keep
 * whatever the file supplied.
 */
package app.ads.core;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreloadTask implements Runnable {

    public final DnsCache request;
    public final DnsCache.Callback2 callback;

    public PreloadTask(DnsCache aliPayRequest, DnsCache.Callback2 apiCallback) {
        request = aliPayRequest;
        callback = apiCallback;
    }

    @Override
    public void run() {
        final DnsCache aliPayRequest = request;

        final DnsCache.DomainFileStore domainFileStore = aliPayRequest.fileStore;
        Map<String, List<InetAddress>> cacheDomainMap = null;
        String file = domainFileStore.filePath;
		if(file != null){
            File mFile = null;
            byte[] bytes = null;
            try {
                mFile = new File(file);
                bytes = new byte[(int) mFile.length()];
                try (FileInputStream fis = new FileInputStream(mFile)) {
                    fis.read(bytes);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // bytes is non-null even when reading failed, because it is allocated before the
            // stream opens. For a missing file it is an empty array, and ObjectInputStream then
            // throws an IOException, which is caught and leaves readFile null.
            if(bytes!=null){
                Object readFile = null;
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    readFile = ois.readObject();
                    ois.close();
                    bais.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                // Any Map is accepted, and its key and value types are not checked here.
                if(readFile != null && readFile instanceof Map){
                    //noinspection unchecked
                    cacheDomainMap = (Map<String, List<InetAddress>>) readFile;
                }
            }
        }
        if(cacheDomainMap!=null) {
            aliPayRequest.hostCache.putAll(cacheDomainMap);
        }
        final DnsCache.Callback2 apiCallback = callback;

        Map<String, List<InetAddress>> preLoadMap = null;
        final DnsCache.DnsResolver dnsResolver = aliPayRequest.resolver;
        if(dnsResolver == null){throw null;}
        Map<String,List<InetAddress>> hostCache = new HashMap<String, List<InetAddress>>();
        // Each host is looked up with the resolver's own retry count. Empty names are skipped, and
        // hosts whose lookup returns null are left out of the map.
        for(final String domain : dnsResolver.hostNames) {
            if(TextUtils.isEmpty(domain)){
                continue;
            }
            List<InetAddress> inetAddressesList = dnsResolver.lookupHost(domain, dnsResolver.maxRetries);
            if(inetAddressesList!=null) {
                hostCache.put(domain,inetAddressesList);
            }
        }
        preLoadMap= hostCache;

        aliPayRequest.hostCache.putAll(preLoadMap);

        // backup hostCache
        aliPayRequest.fileStore.save(aliPayRequest.hostCache);
		// The callback is optional, and when it is null no notification is sent.
		if(apiCallback !=null){
            // callback
            apiCallback.onComplete();
        }
    }
}
