/*
 * Collects named values for a request packet. Each name maps to a one-entry map from a type
 * signature to the bytes produced for the value. put rejects bad input, obtains those bytes and
 * builds the signature by descending into the first element of nested lists, maps and arrays.
 * encode and decode move servantName and the whole dataMap to and from the packet's bytes. put and
 * encode read servantName when called, so setServantName must come first.
 */
package app.ads.core;

import com.tencent.bugly.proguard.a;
import com.tencent.bugly.proguard.k;
import com.tencent.bugly.proguard.l;
import com.tencent.bugly.proguard.n;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestDataPacket {
    public HashMap<String, HashMap<String, byte[]>> dataMap = new HashMap<>();
    public String servantName;
    public HashMap<String, Object> extras = new HashMap<>();
    public k packet;

    public RequestDataPacket(){
        new HashMap<>();
        this.servantName = StringDecoder.decode("");
        packet = new k();
    }

    public void setServantName(String servantName){
        this.servantName = servantName;
    }

    public void decode(byte[] data){
        packet.a(data);
        packet.a(servantName);
        HashMap<String, HashMap<String, byte[]>> t = new HashMap<>(1);
        HashMap<String, byte[]> tt = new HashMap<>(1);
        byte[] dd = new byte[0];
        tt.put("", dd);
        t.put("", tt);
        dataMap = packet.a(t, 0, false);
    }

    public byte[] encode(){
        l m = new l(0);
        m.a(servantName);
        m.a(dataMap, 0);
        return n.a(m.a);
    }

    public <T> void put(String name, T data){
        // Null names, null values and sets are rejected before anything is stored.
        if(name == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }else if(data == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }else if(data instanceof Set) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }else{
            l c = new l();
            c.a(this.servantName);
            c.a(data, 0);
            byte[] ret = n.a(c.a);
            HashMap<String, byte[]> t = new HashMap<>(1);
            ArrayList<String> object = new ArrayList<>(1);
            String tempData;

            // Walk into nested containers, recording each level's type name
            while(true) {
                if (!data.getClass().isArray()) {
                    if (data instanceof Array) {
                        throw new IllegalArgumentException(StringDecoder.decode(""));
                    }

                    if (data instanceof List) {
                        object.add(StringDecoder.decode(""));
                        List list = (List) data;
                        // An empty list ends the walk after its marker and falls through to the
                        // fixed final marker below.
                        if (list.size() > 0) {
                            data = (T) list.get(0);
                            continue;
                        }
                    } else if (data instanceof Map) {
                        object.add(StringDecoder.decode(""));
                        Map map = (Map) data;
                        // For a non-empty map only the first key from keySet is used; its class
                        // name is recorded and the walk continues into its value, in the map's
                        // iteration order.
                        if (map.size() > 0) {
                            Set set = map.keySet();
                            Iterator iterator = set.iterator();
                            Object key = iterator.next();
                            data = (T) map.get(key);
                            object.add(key.getClass().getName());
                            continue;
                        }

                        // An empty map adds a second marker, so it records two entries just as a
                        // map with a key does.
                        object.add(StringDecoder.decode(""));
                    } else {
                        tempData = data.getClass().getName();
                        break;
                    }
                } else {
                    // Arrays are accepted only when their component type's text matches a fixed
                    // string; any other throws.
                    if (!data.getClass().getComponentType().toString().equals(StringDecoder.decode(""))) {
                        throw new IllegalArgumentException(StringDecoder.decode(""));
                    }


                    if (Array.getLength(data) > 0) {
                        object.add(StringDecoder.decode(""));
                        data = (T) Array.get(data, 0);
                        continue;
                    }

                    object.add(StringDecoder.decode(""));
                }

                tempData = StringDecoder.decode("");
                break;
            }

            // Example: a non-empty List of String gives the list marker, then java.lang.String as
            // the final entry.
            object.add(tempData);
            t.put(a.a(object), ret);
            // Storing a name drops any same-named entry from extras and replaces its earlier
            // dataMap entry.
            extras.remove(name);
            dataMap.put(name, t);
        }
    }
}
