// Stand-in for the Kuaishou commercial logger's record category.
package com.kwai.adclient.kscommerciallogger.model;

public enum LogCategory {
    EVENT
}
