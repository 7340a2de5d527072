/*
 * Measures the phases of an OkHttp call by recording System.nanoTime at each start event and
 * adding the elapsed time at the matching end event. The phases are DNS, connect, TLS handshake,
 * request headers and body, and response headers and body. Each phase has a start field,
 * overwritten on every start, and a duration field that only grows. As a result, phases repeated
 * within one call, such as retried connections, are summed. The DNS end event also logs the
 * resolved addresses and keeps the host and address list. Durations are in nanoseconds and are
 * never reset by this class.
 */
package app.ads.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TimingEventListener extends EventListener {
   /**
    * Total nanoseconds spent connecting, including attempts that failed.
    */
   public long connectDuration;
   public long connectStart;
   public long dnsDuration;
   public long dnsStart;
   public long requestBodyDuration;
   public long requestBodyStart;
   public long requestHeadersDuration;
   public long requestHeadersStart;
   public long responseBodyDuration;
   public long responseBodyStart;
   public long responseHeadersDuration;
   public long responseHeadersStart;
   public long secureConnectDuration;
   public long secureConnectStart;
   public String host;
   public List<InetAddress> addresses;

   @Override
   public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
      super.connectEnd(call, address, proxy, protocol);
      long duration = this.connectDuration;
      // Adds the time since the latest connectStart; for example, a start at 1,000 and an end at
      // 4,000 add 3,000 ns.
      this.connectDuration = System.nanoTime() - this.connectStart + duration;
   }

   @Override
   public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException error) {
      super.connectFailed(call, address, proxy, protocol, error);
      long duration = this.connectDuration;
      // Failed attempts count toward connect time too, so a failed route followed by a successful
      // one adds both.
      this.connectDuration = System.nanoTime() - this.connectStart + duration;
   }

   @Override
   public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
      super.connectStart(call, address, proxy);
      // Overwrites any earlier start, so each end event measures from the most recent start.
      this.connectStart = System.nanoTime();
   }

   @Override
   public void dnsEnd(Call call, String host, List<InetAddress> addresses) {
      super.dnsEnd(call, host, addresses);
      StringBuffer buffer = new StringBuffer(StringDecoder.decode(""));
      // A null address list is tolerated and logged as an empty list.
      if (addresses != null) {
         for (InetAddress address : addresses) {
            buffer.append(address.getHostAddress());
            // Every address is followed by the separator, the last one included.
            buffer.append(StringDecoder.decode(""));
         }
      }

      buffer.append(StringDecoder.decode(""));
      Logs.debug(StringDecoder.decode(""), StringDecoder.decode("") + host + StringDecoder.decode("") + buffer.toString());
      long duration = this.dnsDuration;
      // Accumulates the same way as connect time, measured from dnsStart.
      this.dnsDuration = System.nanoTime() - this.dnsStart + duration;
      this.host = host;
      // Only the most recent host and address list are kept.
      this.addresses = addresses;
   }

   @Override
   public void dnsStart(Call call, String host) {
      super.dnsStart(call, host);
      this.dnsStart = System.nanoTime();
   }

   @Override
   public void requestBodyEnd(Call call, long byteCount) {
      super.requestBodyEnd(call, byteCount);
      long duration = this.requestBodyDuration;
      // OkHttp fires body events only when the request has a body, so a call without one leaves
      // this at zero.
      this.requestBodyDuration = System.nanoTime() - this.requestBodyStart + duration;
   }

   @Override
   public void requestBodyStart(Call call) {
      super.requestBodyStart(call);
      this.requestBodyStart = System.nanoTime();
   }

   @Override
   public void requestHeadersEnd(Call call, Request request) {
      super.requestHeadersEnd(call, request);
      long duration = this.requestHeadersDuration;
      this.requestHeadersDuration = System.nanoTime() - this.requestHeadersStart + duration;
   }

   @Override
   public void requestHeadersStart(Call call) {
      super.requestHeadersStart(call);
      this.requestHeadersStart = System.nanoTime();
   }

   @Override
   public void responseBodyEnd(Call call, long byteCount) {
      super.responseBodyEnd(call, byteCount);
      long duration = this.responseBodyDuration;
      this.responseBodyDuration = System.nanoTime() - this.responseBodyStart + duration;
   }

   @Override
   public void responseBodyStart(Call call) {
      super.responseBodyStart(call);
      this.responseBodyStart = System.nanoTime();
   }

   @Override
   public void responseHeadersEnd(Call call, Response response) {
      super.responseHeadersEnd(call, response);
      long duration = this.responseHeadersDuration;
      // When one call receives several responses, each one's header time adds to the same total.
      this.responseHeadersDuration = System.nanoTime() - this.responseHeadersStart + duration;
   }

   @Override
   public void responseHeadersStart(Call call) {
      super.responseHeadersStart(call);
      this.responseHeadersStart = System.nanoTime();
   }

   @Override
   public void secureConnectEnd(Call call, Handshake handshake) {
      super.secureConnectEnd(call, handshake);
      long duration = this.secureConnectDuration;
      // TLS time is accumulated separately, although the handshake happens between connectStart
      // and connectEnd and so is also counted in connectDuration.
      this.secureConnectDuration = System.nanoTime() - this.secureConnectStart + duration;
   }

   @Override
   public void secureConnectStart(Call call) {
      super.secureConnectStart(call);
      this.secureConnectStart = System.nanoTime();
   }
}
