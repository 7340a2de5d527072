package com.qq.e.comm.pi;

// Stand-in for the GDT SDK loaded-ad interface (com.qq.e.comm.pi.LADI).
import java.util.Map;

public interface LADI extends IBidding {
    boolean isValid();
    int getECPM();
    String getECPMLevel();
    Map<String, Object> getExtraInfo();
}
