// Stand-in for the Kuaishou SDK's probed-IP record: an IP, whether its probes connected, their mean connect time
// (the score: lower is better, so entries order by it), its configured weight and how many probes it gets.
package com.kwad.sdk.ip.direct;

public final class DirectIpEntry implements Comparable<DirectIpEntry> {
    private static final int PROBE_COUNT = 3;

    private final String ip;
    private boolean success;
    private float score;
    private int weight;

    public DirectIpEntry(String ip) {
        this.ip = ip;
    }

    public String getIp() { return ip; }

    public int getRetryCount() { return PROBE_COUNT; }

    public boolean isSuccess() { return success; }

    public void setSuccess(boolean success) { this.success = success; }

    public float getScore() { return score; }

    public void setScore(float score) { this.score = score; }

    public int getWeight() { return weight; }

    public void setWeight(int weight) { this.weight = weight; }

    @Override
    public int compareTo(DirectIpEntry other) {
        return Float.compare(score, other.score);
    }

    @Override
    public String toString() {
        return ip + " success=" + success + " score=" + score + " weight=" + weight;
    }
}
