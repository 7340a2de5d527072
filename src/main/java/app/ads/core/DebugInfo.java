/*
 * Holds four text values and renders them in toString as one block, with each value after its own
 * decoded label and followed by a newline.
 */
package app.ads.core;

public class DebugInfo {

    public String first;
    public String second;
    public String third;
    public String fourth;


    @Override
    public String toString() {
        return StringDecoder.decode("") +
                StringDecoder.decode("") + first + '\n' +
                StringDecoder.decode("") + second + '\n' +
                StringDecoder.decode("") + third + '\n' +
                StringDecoder.decode("") + fourth + '\n' +
                StringDecoder.decode("");
    }

}
