// Stand-in for the Alipay SDK's pay web-view page (com.alipay.sdk.widget.e; the SDK can't be had here).
package com.alipay.sdk.widget;

public class e {
}
