package app.ads.core;

/** One step of a slot's waterfall in the server ad config: the network name and its unit ids. */
public class AdConfigItem {
    public String name;
    public String adUnitId;
    public String bottomAdnName;
    public String adBottomUnitId;
    public int adErrorNum;
    public int maxCount;

    public int getMaxCount() {
        return maxCount;
    }
}
