/*
 * Runs every converter returned by JsonConverters.all over the same probe inputs and collects each
 * converter's failure messages, so a single run reports every broken parser. check works by
 * reflection on the public instance fields of each model class. It compares a fresh model with
 * what toJson writes, and with what parseJson reads from empty, scalar and nested inputs. It then
 * checks that what was read is written back. Recorder captures the values a converter puts.
 */
package com.kwad.sdk.core.json.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.JsonConverters;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Every parser of the build over the same inputs. Hidden keys are "", so one value feeds every key. */
public class JsonParsersTest {
    /** Records every value a writer puts. */
    static final class Recorder extends JSONObject {
        /**
         * Only the values are kept, in put order, because the checks look only at which values
         * were written.
         */
        final List<Object> puts = new ArrayList<>();

        @Override
        public JSONObject put(String name, Object value) throws org.json.JSONException {
            puts.add(value);
            return super.put(name, value);
        }
    }

    @Test
    public void everyParserReadsAndWritesItsModel() throws Exception {
        List<JsonConverter> all = JsonConverters.all();
        // Requiring more than 250 converters stops the test from passing on an empty or partial
        // list.
        assertTrue(all.size() > 250);
        List<String> failures = new ArrayList<>();
        for (JsonConverter c : all) {
            try {
                check(c);
            } catch (AssertionError e) {
                failures.add(e.getMessage());
            }
        }
        // Comparing with an empty list prints every collected message whenever there is at least
        // one.
        assertEquals(new ArrayList<String>(), failures);
    }

    private static void check(JsonConverter c) throws Exception {
        Class<?> type = JsonConverters.modelClassOf(c);
        String at = c.getClass().getSimpleName();
        JsonModel fresh = newModel(type);
        Recorder out = new Recorder();
        // Writing a fresh model may only put blank values or values equal to one of the model's
        // own field defaults.
        c.toJson(fresh, out);
        for (Object v : out.puts) {
            assertTrue(at + " wrote a non-default " + v, isBlank(v) || fieldValues(fresh).contains(v));
        }
        // an empty object leaves the defaults and writes none back
        JsonModel empty = read(c, type, new JSONObject());
        for (Field f : fields(type)) {
            Object v = f.get(empty);
            // Every field read from {} must keep its default or be blank; for example, an int
            // field may become 0 and a String field "".
            assertTrue(at + "." + f.getName() + " = " + v, equal(v, f.get(fresh)) || isBlank(v));
        }
        out = new Recorder();
        c.toJson(empty, out);
        for (Object v : out.puts) {
            assertTrue(at + " wrote back " + v, isBlank(v) || fieldValues(fresh).contains(v));
        }
        // the value types follow the opt* calls, and what was read is written back with its type
        for (Object input : new Object[] {7, true}) {
            // After reading {"": 7} or {"": true}, each field holds what its opt call yields. An
            // int field gets 7, a long 7L, a double 7.0, a String "7" or "true", and a boolean
            // field gets true only from the true input.
            JsonModel model = read(c, type, new JSONObject().put("", input));
            for (Field f : fields(type)) {
                Object v = f.get(model), expected = expected(f.getType(), input);
                // Fields with no expected value, fields still at their default, and fields read as
                // "" are skipped. Any other field must hold the expected value, and a model
                // holding only that value must write it back.
                if (expected == null || equal(v, f.get(fresh)) || "".equals(v)) {
                    continue;
                }
                assertEquals(at + "." + f.getName(), expected, v);
                JsonModel one = newModel(type);
                f.set(one, v);
                out = new Recorder();
                c.toJson(one, out);
                assertTrue(at + " did not write " + f.getName(), out.puts.contains(v));
            }
        }
        // nested models and lists are built as deep as the input goes, and no deeper
        for (boolean lists : new boolean[] {false, true}) {
            // full holds the model paths reached from an input eight levels deep. The loop then
            // reads shallower inputs of n levels and checks that only the matching prefix of those
            // paths is built.
            Set<String> full = paths(read(c, type, nested(8, lists)), "");
            // The loop stops after n = 3, or before its first round if the deep input ends in a
            // ClassCastException, which leaves no depth to compare.
            for (int n = 0; n < 4 && !readFails(c, type, nested(8, lists)); n++) {
                Set<String> expected = new TreeSet<>();
                for (String p : full) { // n levels of lists, one more of single models
                    // A path is kept when it has at most n list markers and at most n + 1 names.
                    // For n = 1, "/a/b/" splits into 3 parts and is kept, "/a/b/c/" splits into 4
                    // and is not, and "/a[]/" has one list marker and is kept.
                    if (p.split("\\[]").length <= n + 1 && p.split("/").length <= n + 2) {
                        expected.add(p);
                    }
                }
                assertEquals(at + " depth " + n, expected, paths(read(c, type, nested(n, lists)), ""));
            }
        }
    }

    /** What optString/optInt/optLong/optDouble/optBoolean give for the input. */
    private static Object expected(Class<?> type, Object input) {
        // A String field receives the input's text, "7" or "true".
        if (type == String.class) {
            return String.valueOf(input);
        }
        if (input instanceof Boolean) {
            // A true input sets only boolean fields; numeric fields get no expectation from it.
            return type == boolean.class ? input : null;
        }
        return type == int.class ? (Object) 7 : type == long.class ? (Object) 7L : type == double.class ? (Object) 7.0 : null;
    }

    private static JSONObject nested(int depth, boolean inList) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < depth; i++) {
            // Each round wraps the previous object under "", inside a one-element array when
            // inList is set; depth 2 without lists gives {"":{"":{}}}.
            json = new JSONObject().put("", inList ? new JSONArray().put(json) : json);
        }
        return json;
    }

    private static JsonModel newModel(Class<?> type) throws Exception {
        return (JsonModel) type.getDeclaredConstructor().newInstance();
    }

    /** Reads through the parser; a hidden numeric default ("") stops the read where it stands. */
    private static JsonModel read(JsonConverter c, Class<?> type, JSONObject json) throws Exception {
        JsonModel model = newModel(type);
        try {
            c.parseJson(model, json);
        } catch (NumberFormatException e) {
            // new Integer(""), Double.valueOf("")...
        } catch (ClassCastException e) {
            assertTrue(json.optJSONArray("") != null); // a list of strings handed objects
        }
        return model;
    }

    /**
     * A ClassCastException marks an input this converter cannot take, while a
     * NumberFormatException still counts as a read that ran.
     */
    private static boolean readFails(JsonConverter c, Class<?> type, JSONObject json) throws Exception {
        try {
            c.parseJson(newModel(type), json);
            return false;
        } catch (ClassCastException e) {
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The paths of the nested models a parser built in a model tree, list elements marked []. */
    private static Set<String> paths(Object model, String prefix) throws Exception {
        Set<String> out = new TreeSet<>();
        // Each model adds its own path ending in "/": a nested field a yields "/a/", and a list
        // element of a yields "/a[]/".
        out.add(prefix + "/");
        Object fresh = newModel(model.getClass());
        for (Field f : fields(model.getClass())) {
            Object v = f.get(model);
            // Fields that are already non-null on a fresh model are skipped, so only nested models
            // that the parser itself created are followed.
            if (f.get(fresh) != null) {
                continue;
            }
            for (Object item : v instanceof Collection ? (Collection<?>) v : java.util.Collections.singleton(v)) {
                if (item instanceof JsonModel) {
                    out.addAll(paths(item, prefix + "/" + f.getName() + (v instanceof Collection ? "[]" : "")));
                }
            }
        }
        return out;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        // Walks up the class chain while the class name has the SDK package prefix, collecting
        // public instance fields, with subclass fields first.
        for (Class<?> k = type; k != null && k.getName().startsWith("com.kwad"); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && Modifier.isPublic(f.getModifiers())) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static List<Object> fieldValues(Object model) throws Exception {
        List<Object> out = new ArrayList<>();
        for (Field f : fields(model.getClass())) {
            out.add(f.get(model));
        }
        return out;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean isBlank(Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            return o.length() == 0 || isBlank(o.opt(""));
        }
        if (v instanceof JSONArray) {
            return ((JSONArray) v).length() == 0;
        }
        if (v instanceof JsonModel) {
            try {
                // A model counts as blank when every one of its fields is blank, checked
                // recursively.
                return fieldValues(v).stream().allMatch(JsonParsersTest::isBlank);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        if (v instanceof Collection || v instanceof java.util.Map) {
            return v instanceof Collection ? ((Collection<?>) v).isEmpty() : ((java.util.Map<?, ?>) v).isEmpty();
        }
        // Numbers are blank at zero or NaN, and the text "{}" is blank just like an empty object.
        return v == null || "".equals(v) || "{}".equals(v) || Boolean.FALSE.equals(v) || v instanceof Number
                && (((Number) v).doubleValue() == 0 || Double.isNaN(((Number) v).doubleValue())); // optDouble: NaN
    }
}
