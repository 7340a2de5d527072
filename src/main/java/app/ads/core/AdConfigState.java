/*
 * Holds a style config and header and footer visibility flags, and renders them as text: the two
 * flags first, then the config, closed by a brace.
 */
package app.ads.core;

public class AdConfigState {
    public UiStyle config;
    public boolean showHeader = false;
    public boolean showFooter = false;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        StringBuilderUtils.appendBoolText(sb, this.showHeader, StringDecoder.decode(""));
        StringBuilderUtils.appendBoolText(sb, this.showFooter, StringDecoder.decode(""));
        sb.append(this.config);
        sb.append('}');
        return sb.toString();
    }
}
