package app.ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CodeTable {

    public static final List<String> primaryList = new ArrayList<>(12);

    public static final Map<String, Integer> valueMap = new HashMap<>(53);

    public static final List<String> secondaryList = new ArrayList<>(4);

    public static int lookupValue(@NonNull String key) {
        Integer result = valueMap.get(key);
        if (null == result) {
            return 0;
        }
        return result;
    }

    public static boolean isPrimary(@NonNull String key) {
        return CompatUtils.containsString(CodeTable.primaryList, key);
    }

    static {
        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.primaryList.add(StringDecoder.decode(""));

        CodeTable.valueMap.put(StringDecoder.decode(""), 31);

        CodeTable.valueMap.put(StringDecoder.decode(""), 30);

        CodeTable.valueMap.put(StringDecoder.decode(""), 26);

        CodeTable.valueMap.put(StringDecoder.decode(""), 26);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""),23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 21);

        CodeTable.valueMap.put(StringDecoder.decode(""), 19);

        CodeTable.valueMap.put(StringDecoder.decode(""), 18);

        CodeTable.valueMap.put(StringDecoder.decode(""), 14);

        CodeTable.valueMap.put(StringDecoder.decode(""), 34);

        CodeTable.valueMap.put(StringDecoder.decode(""), 33);

        CodeTable.valueMap.put(StringDecoder.decode(""),33);

        CodeTable.valueMap.put(StringDecoder.decode(""), 33);

        CodeTable.valueMap.put(StringDecoder.decode(""), 33);

        CodeTable.valueMap.put(StringDecoder.decode(""),33);

        CodeTable.valueMap.put(StringDecoder.decode(""), 33);

        CodeTable.valueMap.put(StringDecoder.decode(""), 31);

        CodeTable.valueMap.put(StringDecoder.decode(""), 31);

        CodeTable.valueMap.put(StringDecoder.decode(""), 31);

        CodeTable.valueMap.put(StringDecoder.decode(""), 29);

        CodeTable.valueMap.put(StringDecoder.decode(""), 29);

        CodeTable.valueMap.put(StringDecoder.decode(""), 29);

        CodeTable.valueMap.put(StringDecoder.decode(""), 28);

        CodeTable.valueMap.put(StringDecoder.decode(""), 26);

        CodeTable.valueMap.put(StringDecoder.decode(""), 26);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.valueMap.put(StringDecoder.decode(""), 23);

        CodeTable.secondaryList.add(StringDecoder.decode(""));

        CodeTable.secondaryList.add(StringDecoder.decode(""));

        CodeTable.secondaryList.add(StringDecoder.decode(""));

        CodeTable.secondaryList.add(StringDecoder.decode(""));
    }

}
