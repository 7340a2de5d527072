// Stand-in for the Kuaishou commercial logger's business type of a record.
package com.kwai.adclient.kscommerciallogger.model;

public enum BusinessType {
    OTHER
}
