// Stand-in for the Kuaishou commercial logger's record level.
package com.kwai.adclient.kscommerciallogger.model;

public enum LogLevel {
    DEFAULT
}
