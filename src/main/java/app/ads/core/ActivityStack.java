/*
 * Holds a public stack of widget instances and reports whether that stack is empty.
 */
package app.ads.core;

import java.util.Stack;

public class ActivityStack {
    public Stack<com.alipay.sdk.widget.e> stack = new Stack<com.alipay.sdk.widget.e>();

    public boolean isEmpty() {
        return stack.isEmpty();
    }
}
