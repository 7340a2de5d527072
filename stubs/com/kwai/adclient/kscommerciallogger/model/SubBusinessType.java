// Stand-in for the Kuaishou commercial logger's sub-business type of a record.
package com.kwai.adclient.kscommerciallogger.model;

public enum SubBusinessType {
    OTHER
}
