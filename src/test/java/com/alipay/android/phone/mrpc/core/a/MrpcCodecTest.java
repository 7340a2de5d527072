/*
 * Tests that a request object survives JsonSerializer and then JsonDeserializer field for field,
 * and that serializing the result again gives the same text. Other tests give byte bodies to d and
 * expect either a value or an RpcException that carries the body's code. The last test checks that
 * a raw Collection target is refused, while the generic type of a field supplies the element type.
 */
package com.alipay.android.phone.mrpc.core.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.ads.core.JsonDeserializer;
import app.ads.core.JsonSerializer;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The mRPC JSON codec: what the request serializer writes, the response deserializer reads back. */
public class MrpcCodecTest {
    public enum Kind { FIRST, SECOND }

    public static class Item {
        public String name;
        public long size;
    }

    /**
     * Covers each value shape the codec handles: primitives, a boxed Integer and a nested bean
     * both left null, an enum, generic lists and maps, a list of beans, and an array.
     */
    public static class Request {
        public String text;
        public int count;
        public boolean flag;
        public Integer missing;
        public Kind kind;
        public List<String> names;
        public Map<String, Integer> scores;
        public List<Item> items;
        public String[] tags;
        public Item child;
    }

    @Test
    public void requestRoundTripsThroughJson() throws Exception {
        Request in = new Request();
        // The non-ASCII letter and the quotes must be escaped and read back unchanged.
        in.text = "héllo \"x\"";
        in.count = 7;
        in.flag = true;
        in.kind = Kind.SECOND;
        // Null elements inside the list and the array must survive the round trip.
        in.names = new ArrayList<>(Arrays.asList("a", null, "c"));
        in.scores = new LinkedHashMap<>();
        in.scores.put("k", 3);
        Item item = new Item();
        item.name = "i";
        // 2^40 is beyond int range, so any step that narrowed to int would lose it.
        item.size = 1L << 40;
        in.items = new ArrayList<>(Arrays.asList(item));
        in.tags = new String[]{"t", null};

        String json = JsonSerializer.toJson(in);
        Request out = JsonDeserializer.fromJson(json, Request.class);

        assertEquals(in.text, out.text);
        assertEquals(7, out.count);
        assertEquals(true, out.flag);
        assertNull(out.missing);
        assertNull(out.child);
        assertEquals(Kind.SECOND, out.kind);
        assertEquals(in.names, out.names);
        assertEquals(in.scores, out.scores);
        assertEquals(1L << 40, out.items.get(0).size);
        assertEquals("i", out.items.get(0).name);
        assertArrayEquals(in.tags, out.tags);
        // Identical text on re-serializing shows that field order and escaping are stable.
        assertEquals(json, JsonSerializer.toJson(out));
        // A null object serializes to null, not to the text "null".
        assertNull(JsonSerializer.toJson(null));
    }

    @Test
    public void responseDeserializerReadsResultAndRejectsErrors() {
        // every key of the response is a hidden string (""), so the result code and the result share one entry
        assertEquals(1000, new d(Integer.class, "{\"\":\"1000\"}".getBytes()).a());
        // A numeric code of 1001 and a body that is not JSON must both end in RpcException.
        for (String body : new String[]{"{\"\":1001}", "not json"}) {
            try {
                new d(String.class, body.getBytes()).a();
                fail(body);
            } catch (RpcException expected) {
            }
        }
    }

    @Test
    public void serverErrorKeepsItsCode() {
        try {
            new d(String.class, "{\"\":1001}".getBytes()).a();
            fail();
        } catch (RpcException e) {
            // The exception keeps the 1001 code read from the body.
            assertEquals(1001, e.code);
        }
    }

    @Test
    public void collectionsNeedTheirElementType() throws Exception {
        try {
            // A raw Collection gives no element type, so the deserializer throws
            // IllegalArgumentException.
            JsonDeserializer.fromJson("[1,2]", Collection.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The generic type of Holder.longs supplies Long, so the numbers come back as 1L and 2L.
        assertEquals(Arrays.asList(1L, 2L), JsonDeserializer.fromJson("[1,2]", Holder.class.getField("longs").getGenericType()));
    }

    public static class Holder {
        public List<Long> longs;
    }
}
