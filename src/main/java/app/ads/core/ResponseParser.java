/*
 * Turns a response envelope into a ParsedResult in two steps. parseResult first reads a status
 * field from the envelope headers and either throws an ApiException carrying a ServiceException or
 * reads a method field. For a method field, it asks parserFor for a matching subclass and lets
 * that subclass parse the envelope. Fields are read through getStringField, which requires the
 * header to exist and to be a string. Two subclasses read three timestamps from an XML body
 * through parseTimes, and the others return a fresh result object of a type chosen per subclass.
 */
package app.ads.core;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ResponseParser {

    /**
     * Implementations may throw I/O or XML errors, and parseResult wraps any exception with the
     * method name.
     */
    public abstract ParsedResult parse(ResponseEnvelope responseEnvelope)
            throws IOException, XmlPullParserException;

    public static class ByteBufferResponseParser extends ResponseParser {
        @Override
        public ParsedResult parse(ResponseEnvelope response) {
            ParsedResult.BufferResult result = new ParsedResult.BufferResult();
            byte[] body = response.body;
            ByteBuffer buffer = ByteBuffer.wrap(body.clone());
            return result;
        }
    }

    public static class ExtendedTimesParser extends ResponseParser {
        @Override
        public ParsedResult parse(ResponseEnvelope response) throws IOException, XmlPullParserException {
            long[] times = ResponseParser.parseTimes(response);
            long first = times[0];
            long second = times[1];
            long third = times[2];
            return new ParsedResult.ExtendedTimesResult();
        }
    }

    public static class ErrorCodeParser extends ResponseParser {
        @Override
        public ParsedResult parse(ResponseEnvelope response) {
            return new ParsedResult.EmptyResultA();
        }
    }

    public static class TimesResponseParser extends ResponseParser {
        @Override
        public ParsedResult parse(ResponseEnvelope response) throws IOException, XmlPullParserException {
            long[] times = ResponseParser.parseTimes(response);
            long first = times[0];
            long second = times[1];
            long third = times[2];
            return new ParsedResult.TimesResult();
        }
    }

    public static class ResultResponseParser extends ResponseParser {
        @Override
        public ParsedResult parse(ResponseEnvelope response) {
            return new ParsedResult.EmptyResultB();
        }
    }

    public static class DefaultResponseParser extends ResponseParser {
        @Override
        public ParsedResult parse(ResponseEnvelope response) {
            return new ParsedResult();
        }
    }

    /**
     * Status values are checked in order: the first match throws a service error, the second
     * dispatches to a body parser, and any other value throws.
     */
    public static ParsedResult parseResult(ResponseEnvelope response) throws ApiException {
        String result = getStringField(response, StringDecoder.decode(""));
        if (StringDecoder.decode("").equals(result)) {
            String errorCode = getStringField(response, StringDecoder.decode(""));
            String errorMessage = getStringField(response, StringDecoder.decode(""));
            // The message is built from decoded pieces around the error message and the code, and
            // both values are also stored on the exception for callers.
            ServiceException errorResult = new ServiceException(StringDecoder.decode("") + errorMessage + StringDecoder.decode("") + errorCode + StringDecoder.decode(""));
            errorResult.errorCode = errorCode;
            errorResult.errorMessage = errorMessage;
            throw new ApiException(StringDecoder.decode(""), errorResult);
        } else if (StringDecoder.decode("").equals(result)) {
            String method = getStringField(response, StringDecoder.decode(""));
            // Any exception from parserFor or the chosen parser, including NumberFormatException
            // from a bad timestamp, is wrapped together with the method name.
            try {
                ResponseParser parser = parserFor(method);
                return parser.parse(response);
            } catch (Exception e) {
                throw new ApiException(LogHelper.appendMessage("", new StringBuilder(), method), e);
            }
        } else {
            throw new ApiException(LogHelper.appendMessage("", new StringBuilder(), result));
        }
    }

    public static String getStringField(ResponseEnvelope response, String fieldName) throws ApiException {
        ResponseField field = response.headers.get(fieldName);
        // A missing header throws an exception that names the field.
        if (field == null) {
            throw new ApiException(LogHelper.wrapMessage("", new StringBuilder(), fieldName, ""));
        }
        // A header of the wrong type throws an exception that names both the field and its actual
        // type.
        if (field.getType() != FieldType.STRING) {
            throw new ApiException(StringDecoder.decode("") + fieldName + StringDecoder.decode("") + field.getType());
        }
        return field.getValue();
    }

    /**
     * The method is compared against decoded names in order and the first equal one wins, with
     * every call returning a new parser instance. Any method not listed gets
     * DefaultResponseParser.
     */
    public static ResponseParser parserFor(String method) {
        if (StringDecoder.decode("").equals(method)) {
            return new ByteBufferResponseParser();
        }
        if (StringDecoder.decode("").equals(method)) {
            return new ExtendedTimesParser();
        } else if (StringDecoder.decode("").equals(method)) {
            return new TimesResponseParser();
        } else if (StringDecoder.decode("").equals(method)) {
            return new ErrorCodeParser();
        } else if (StringDecoder.decode("").equals(method)) {
            return new ResultResponseParser();
        } else {
            return new DefaultResponseParser();
        }
    }

    public static long[] parseTimes(ResponseEnvelope response) throws
            IOException, XmlPullParserException {
        // The body copy is parsed as XML, and the text right after each matching start tag is
        // taken as a long. A tag that never appears leaves its value at 0, and a tag that repeats
        // keeps its last value.
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(response.body.clone());
        parser.setInput(inputStream, StringDecoder.decode(""));
        long server_request = 0;
        long server_respond = 0;
        long client_request = 0;
        for (int parserState = parser.getEventType(); parserState != XmlPullParser.END_DOCUMENT; parserState = parser.next()) {
            if (parserState == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // Tag names are matched ignoring case.
                if (name.equalsIgnoreCase(StringDecoder.decode(""))) {
                    parser.next();
                    // An empty element or non-numeric text makes Long.parseLong throw
                    // NumberFormatException.
                    server_request = Long.parseLong(parser.getText());
                } else if (name.equalsIgnoreCase(StringDecoder.decode(""))) {
                    parser.next();
                    server_respond = Long.parseLong(parser.getText());
                } else if (name.equalsIgnoreCase(StringDecoder.decode(""))) {
                    parser.next();
                    client_request = Long.parseLong(parser.getText());
                }
            }
        }
        // Callers read index 0, 1 and 2 in exactly this order.
        return new long[]{server_request, server_respond, client_request};
    }
}
