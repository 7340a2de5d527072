/*
 * Encodes bytes to padded Base64 text. ByteTripletEncoder handles each full 3-byte group, and the
 * last one or two bytes are handled inline with '=' padding. At class load a static block looks up
 * a class by name and logs a message when it is absent.
 */
package app.ads.core;

import java.util.HashMap;

public enum Base64Encoder {
	;

	public static final ByteTripletEncoder ENCODER = new ByteTripletEncoder();

	public static final boolean classAvailable;

	static {
		boolean value = false;
		try {
			Class.forName(StringDecoder.decode(""));
			value = true;
		} catch (Exception e) {
		}
		classAvailable = value;

		if (classAvailable) {
			new HashMap<>().put(StringDecoder.decode(""), StringDecoder.decode(""));
		} else {
			Logs.log(5, StringDecoder.decode(""), null,
					StringDecoder.decode(""),
					new Object[0]);
		}
	}

	public static String encode(byte... data) {
		if (data == null)
			return null;
		else if (data.length == 0)
			return "";
		ByteTripletEncoder encoder = ENCODER;
		// Output takes four characters per started group: 5 bytes give one full group plus
		// remainder 2, so 8 output bytes ending in one '='.
		int fullGroups = data.length / 3;
		int remainder = data.length % 3;
		byte[] out;
		int inPos = 0;
		int outPos = 0;
		if (remainder == 0) {
			out = new byte[fullGroups * 4];
			while (inPos < data.length) {
				encoder.encodeBlock(data, inPos, out, outPos);
				inPos += 3;
				outPos += 4;
			}
		} else {
			out = new byte[(fullGroups + 1) * 4];
			while (inPos < data.length - remainder) {
				encoder.encodeBlock(data, inPos, out, outPos);
				inPos += 3;
				outPos += 4;
			}
			byte[] alphabet = encoder.encodeTable;
			if (remainder == 2) {
				byte first = data[inPos];
				byte second = data[inPos + 1];
				// Two leftover bytes give 16 bits, which fill three 6-bit characters; the third is
				// padded with two zero bits, then one '=' follows.
				out[outPos] = alphabet[first >>> 2 & 0x3f];
				out[outPos + 1] = alphabet[(first & 3) << 4 | second >>> 4 & 0xf];
				out[outPos + 2] = alphabet[(second & 0xf) << 2];
				out[outPos + 3] = '=';
			} else if (remainder == 1) {
				byte first = data[inPos];
				out[outPos] = alphabet[first >>> 2 & 0x3f];
				out[outPos + 1] = alphabet[(first & 3) << 4];
				out[outPos + 2] = '=';
				out[outPos + 3] = '=';
			} else {
				throw new IllegalStateException();
			}
		}
		char[] chars = new char[out.length];
		for (int i = 0; i < out.length; i++) {
			chars[i] = (char) out[i];
		}
		return new String(chars);
	}

}
