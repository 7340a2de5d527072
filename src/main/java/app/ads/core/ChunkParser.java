package app.ads.core;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits a streamed answer into messages: each is a 4-byte total length, a 4-byte header length, a 4-byte
 * prelude checksum, the headers (name length, name, value type, value length, value), the payload and a
 * 4-byte message checksum. Bytes of an unfinished message wait for the next chunk.
 */
public class ChunkParser {
    public final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public List<ResponseEnvelope> parseChunk(byte[] data, int offset, int length) {
        pending.write(data, offset, length);
        ByteBuffer buf = ByteBuffer.wrap(pending.toByteArray());
        List<ResponseEnvelope> messages = new ArrayList<>();
        while (buf.remaining() >= 12 && buf.remaining() >= buf.getInt(buf.position())) {
            int start = buf.position();
            int total = buf.getInt();
            int headersLength = buf.getInt();
            buf.getInt();
            Map<String, ResponseField> headers = new LinkedHashMap<>();
            int headersEnd = buf.position() + headersLength;
            while (buf.position() < headersEnd) {
                byte[] name = new byte[buf.get() & 0xff];
                buf.get(name);
                int type = buf.get();
                byte[] value = new byte[buf.getShort() & 0xffff];
                buf.get(value);
                headers.put(new String(name, StandardCharsets.UTF_8),
                        type == 7 ? new ResponseField.StringField(null, value) : new ResponseField(FieldType.BYTES, value));
            }
            byte[] payload = new byte[start + total - 4 - buf.position()];
            buf.get(payload);
            buf.getInt();
            messages.add(new ResponseEnvelope(headers, payload));
        }
        byte[] rest = new byte[buf.remaining()];
        buf.get(rest);
        pending.reset();
        pending.write(rest, 0, rest.length);
        return messages;
    }
}
