/*
 * Argument and state checks that throw NullPointerException, IllegalArgumentException,
 * IllegalStateException and other exceptions. Most are thrown through trimStackTrace, so their
 * traces begin at the caller rather than inside this class. Messages combine the given text with
 * decoded fragments. The argument checks also add a calling class and method, found by walking the
 * current thread's stack. The short methods at the end forward to the main checks.
 */
package app.ads.core;

import java.util.Arrays;

public class Preconditions {

  public static void throwWithMessage(String msg) {
    StringBuilder sb = new StringBuilder();
    String prefix = "";
    String msgStr = sb.append(StringDecoder.decode(prefix)).append(msg).append(StringDecoder.decode("")).toString();
    ConfigException e = new ConfigException(msgStr);
    // This method always throws; the message is msg wrapped in a decoded prefix and suffix.
    throw trimStackTrace(e);
  }


  public static void checkNotNullWithMessage(Object object, String msg) {
    if (object == null) {
      String prefix = "";
      final StringBuilder builder = new StringBuilder().append(msg);
      String format = builder.append(StringDecoder.decode(prefix)).toString();
      NullPointerException ne = new NullPointerException(format);
      throw trimStackTrace(ne);
    }
  }

  public static void checkNotNull(Object object) {
    if (object == null) {
      NullPointerException e = new NullPointerException();
      throw trimStackTrace(e);
    }
  }


  public static void checkState(Object arg1, String errorMessage) {
    if (arg1 == null) {
      IllegalStateException e = new IllegalStateException(new StringBuilder().append(errorMessage).append(StringDecoder.decode("")).toString());
      throw trimStackTrace(e);
    }
  }

  public static boolean objectsEqual(Object arg1, Object arg2) {
    // Null-safe equality: two nulls are equal, and otherwise a non-null first argument decides
    // through its own equals.
    return (arg1 == null) ? (arg2 == null) : arg1.equals(arg2);
  }


  public static void unsupported() {
    String msg = StringDecoder.decode("");
    // Unlike the other throwing methods, this exception is thrown without trimming its stack
    // trace.
    throw new UnsupportedOperationException(msg);
  }



  public static void checkNotNull(Object arg1, String errorMessage) {
    if (arg1 == null) {
      // The caller lookup runs from inside this check method, which is the frame layout that the
      // fixed depth in buildCallerMessage counts on.
      NullPointerException e = new NullPointerException(buildCallerMessage(errorMessage));
      throw trimStackTrace(e);
    }
  }

  public static void checkNotNullArgument(Object arg1, String errorMessage) {
    if (arg1 == null) {
      IllegalArgumentException e = new IllegalArgumentException(buildCallerMessage(errorMessage));
      throw trimStackTrace(e);
    }
  }

  public static void throwUnexpectedNull() {
    NullValueException e = new NullValueException();
    throw trimStackTrace(e);
  }


  // Drops the frames up to and including the last one of this class.
  public static <T extends Throwable> T trimStackTrace(T t) {
    String name = Preconditions.class.getName();
    StackTraceElement[] stackTrace = t.getStackTrace();
    int length = stackTrace.length;
    int index = -1;
    // The loop keeps the last matching index, so nested frames from this class are all dropped.
    // For example, frames [Preconditions, Preconditions, Caller, Main] give index 1 and keep
    // [Caller, Main]. If no frame matches, index stays -1 and the whole trace is kept.
    for (int i = 0; i < length; i++) {
      StackTraceElement stackTraceElement = stackTrace[i];
      String className = stackTraceElement.getClassName();
      if (name.equals(className)) {
        index = i;
      }
    }
    int startIndex = index + 1;
    t.setStackTrace(Arrays.copyOfRange(stackTrace, startIndex, length));
    return t;
  }

  public static String buildCallerMessage(String paramName) {
    Thread thread = Thread.currentThread();
    StackTraceElement[] elements = thread.getStackTrace();
    int level = 4;
    // Index 4 counts a fixed number of frames: the stack-walking frames themselves, this method,
    // and the check method that called it. A direct caller of checkNotNull or checkNotNullArgument
    // sits at index 3, so the frame named here is one level further out.
    StackTraceElement el = elements[level];
    String className = el.getClassName();
    String clsStr = StringDecoder.decode("");
    StringBuilder sb = new StringBuilder(clsStr);
    String methodName = el.getMethodName();
    String parent = StringDecoder.decode("");
    sb.append(className);
    sb.append(parent);
    sb.append(methodName);
    String methodSuffix = StringDecoder.decode("");
    sb.append(methodSuffix);
    sb.append(paramName);

    return sb.toString();
  }

    public static void throwDefault() {
        throwUnexpectedNull();
    }

    public static void throwNpe() {
        throwUnexpectedNull();
    }

    public static boolean areEqual(Object a, Object b) {
        return objectsEqual(a, b);
    }

    /**
     * Each wrapper forwards to one check above and so adds a stack frame. For
     * checkNotNullParameter and checkValueNotNull, that extra frame shifts which frame
     * buildCallerMessage names.
     */
    public static void checkNotNullParameter(Object arg, String name) {
        checkNotNullArgument(arg, name);
    }

    public static void checkValueNotNull(Object value, String message) {
        checkNotNull(value, message);
    }
}
