/*
 * Packs three bytes into four 6-bit indices into encodeTable and writes the table bytes they
 * select; each call reads input[inputOffset..+2] and writes output[outputOffset..+3].
 */
package app.ads.core;

public class ByteTripletEncoder {

    public final byte[] encodeTable = StringDecoder.decode("").getBytes(java.nio.charset.StandardCharsets.US_ASCII);

    // Encodes three input bytes into four characters of the encode table.
    public void encodeBlock(byte[] input, int inputOffset, byte[] output, int outputOffset) {
        int outputPos = outputOffset + 1;
        byte[] encodeTable = this.encodeTable;
        int inputPos = inputOffset + 1;
        byte first = input[inputOffset];
        // The bytes 0x4D 0x61 0x6E give indices 19, 22, 5 and 46; the masks keep each index in
        // 0..63 even for negative bytes, whose shifts are sign-extended.
        output[outputOffset] = encodeTable[first >>> 2 & 0x3f];
        int thirdOutputPos = outputPos + 1;
        byte second = input[inputPos];
        output[outputPos] = encodeTable[(first & 3) << 4 | second >>> 4 & 0xf];
        byte third = input[inputPos + 1];
        output[thirdOutputPos] = encodeTable[(second & 0xf) << 2 | third >>> 6 & 3];
        output[thirdOutputPos + 1] = encodeTable[third & 0x3f];
    }
}
