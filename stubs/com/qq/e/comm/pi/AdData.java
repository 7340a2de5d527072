package com.qq.e.comm.pi;

// Stand-in for the GDT SDK ad data (com.qq.e.comm.pi.AdData).
public interface AdData {
    String getTitle();
    String getDesc();
    int getECPM();
    String getECPMLevel();
    int getAdPatternType();
}
