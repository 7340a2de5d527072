/*
 * Plain holder of five ordered string fields with no behaviour.
 */
package app.ads.core;

public class PaymentParams {
    public String primary;
    public String secondary;
    public String tertiary;
    public String quaternary;
    public String quinary;
}
