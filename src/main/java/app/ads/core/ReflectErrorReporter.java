/*
 * Optional error reporting through a class loaded by name at runtime. The constructor looks up
 * that class, builds an instance from the context and a string, and resolves a two-string method
 * and a one-string method; a lookup failure is logged and leaves fields null, which makes
 * reportError and reportFailure return without effect. wrapError turns a ParseFailureException
 * into an ErrorInfo with an ErrorCode chosen from its cause and passes it to reportError, which
 * forwards only whitelisted action names carrying network, request or unknown failures.
 */
package app.ads.core;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Locale;

import javax.net.ssl.SSLHandshakeException;

public class ReflectErrorReporter {

    public static final String TAG = StringDecoder.decode("");
    /**
     * Created once by init; null until then.
     */
    public static ReflectErrorReporter instance;
    /**
     * The reflected instance; null when loading or construction failed.
     */
    public Object target;
    public Method successMethod;
    public Method failMethod;
    public Context context;

    public ReflectErrorReporter(Context context) {
        StringDecoder.decode("");
        this.context = context;
        // Steps run in order, so a failure while constructing the target skips resolving both
        // methods.
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(""));

            Constructor<?> constructor = clazz.getConstructor(Context.class, String.class);
            if (constructor != null) {
                target = constructor.newInstance(this.context,
                        StringDecoder.decode(""));
            }

            successMethod = clazz.getDeclaredMethod(StringDecoder.decode(""), String.class, String.class);
            if (successMethod != null) {
                // setAccessible lets non-public methods be invoked.
                successMethod.setAccessible(true);
            }

            failMethod = clazz.getDeclaredMethod(StringDecoder.decode(""), String.class);
            if (failMethod != null) {
                failMethod.setAccessible(true);
            }
        } catch (ClassNotFoundException e) {
            Logs.info(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (NoSuchMethodException e) {
            Logs.info(StringDecoder.decode(""), e.getMessage() + StringDecoder.decode(""));
        } catch (InstantiationException e) {
            Logs.info(StringDecoder.decode(""), e.getMessage() + StringDecoder.decode(""));
        } catch (IllegalAccessException e) {
            Logs.info(StringDecoder.decode(""), e.getMessage() + StringDecoder.decode(""));
        } catch (InvocationTargetException e) {
            Logs.info(StringDecoder.decode(""), e.getMessage() + StringDecoder.decode(""));
        }
    }

    public static void init(Context context) {
        // The class lock makes concurrent init calls create a single instance; later calls ignore
        // their context.
        synchronized (ReflectErrorReporter.class) {
            if (instance == null) {
                instance = new ReflectErrorReporter(context);
            }
        }
    }

    /**
     * Reports only when the target and the two-string method exist and actionName passes
     * isReportable. An ErrorInfo qualifies only with NETWORK_FAILED, REQUEST_FAILED or UNKNOWN; an
     * ApiException only with a string code in a fixed set of four; any other exception type,
     * including null, is not reported. Invocation errors are logged under TAG and swallowed.
     */
    public final void reportError(String actionName, String status, Exception exception) {
        if (target == null || successMethod == null) {
            return;
        }
        if (!isReportable(actionName)) {
            return;
        }

        boolean eligible = false;
        if (exception instanceof ErrorInfo) {
            ErrorInfo eInfo = (ErrorInfo) exception;
            int llk = eInfo.errorCode;
            if (llk == ErrorCode.NETWORK_FAILED.code ||
                    llk == ErrorCode.REQUEST_FAILED.code || llk == ErrorCode.UNKNOWN.code) {
                eligible = true;
            }
        } else if (exception instanceof ApiException) {
            ApiException eInfo = (ApiException) exception;
            String errorCode = eInfo.errorCode;
            eligible = Arrays.asList(StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode("")).contains(errorCode);
        }

        if (eligible) {
            try {
                successMethod.invoke(target, actionName, status);
            } catch (IllegalAccessException e) {
                Logs.info(TAG, e.getMessage());
            } catch (InvocationTargetException e) {
                Logs.info(TAG, e.getMessage());
            }
        }
    }

    /**
     * Unlike reportError, sends every reportable action name regardless of cause; invocation
     * errors are logged at level 6 and swallowed.
     */
    public void reportFailure(String actionName) {
        if (target == null || failMethod == null) {
            return;
        }

        if (!isReportable(actionName)) {
            return;
        }
        try {
            failMethod.invoke(target, actionName);
        } catch (IllegalAccessException e) {
            Logs.log(6, TAG, null, e.getMessage(), new Object[0]);
        } catch (InvocationTargetException e) {
            Logs.log(6, TAG, null, e.getMessage(), new Object[0]);
        }
    }

    /**
     * Exact match against a fixed list of six names via List.contains, so case and whitespace must
     * agree.
     */
    public final boolean isReportable(String name) {
        return Arrays.asList(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")).contains(name);

    }

    /**
     * self only supplies its class's simple name as the action name, so it must not be null. An
     * ErrorInfo passes through unchanged; otherwise the cause picks the code, and a cause of no
     * listed type gives UNKNOWN.
     */
    public ErrorInfo wrapError(Object self, ParseFailureException error) {
        ErrorInfo wrappedE;

        if (error instanceof ErrorInfo) {
            wrappedE = (ErrorInfo) error;
        } else {
            Throwable cause = error.getCause();
            if (cause instanceof IllegalArgumentException) {
                wrappedE = new ErrorInfo(ErrorCode.INVALID_ARGUMENT.code, error);
            } else if (cause instanceof org.xmlpull.v1.XmlPullParserException) {
                wrappedE = new ErrorInfo(ErrorCode.PARSE_FAILED.code, error);
            } else if (cause instanceof IOException) {
                // Example: a SocketTimeoutException cause gives NETWORK_FAILED, a
                // FileNotFoundException gives FILE_NOT_FOUND, and any other IOException keeps
                // IO_FAILED.
                boolean isNetworkExc = false;
                ErrorCode errorCode = ErrorCode.IO_FAILED;
                if (cause instanceof FileNotFoundException) {
                    errorCode = ErrorCode.FILE_NOT_FOUND;
                } else if (cause instanceof UnknownHostException) {
                    isNetworkExc = true;
                } else if (cause instanceof SocketTimeoutException) {
                    isNetworkExc = true;
                } else if (cause instanceof ConnectException) {
                    isNetworkExc = true;
                } else if (cause instanceof HttpRetryException) {
                    isNetworkExc = true;
                } else if (cause instanceof NoRouteToHostException) {
                    isNetworkExc = true;
                } else if (cause instanceof SSLHandshakeException) {
                    // a handshake failure caused by a certificate problem is not counted as a network error
                    if (!(cause.getCause() instanceof CertificateException)) {
                        isNetworkExc = true;
                    }
                }

                if (isNetworkExc) {
                    errorCode = ErrorCode.NETWORK_FAILED;
                }

                wrappedE = new ErrorInfo(errorCode.code, error);
            } else {
                wrappedE = new ErrorInfo(ErrorCode.UNKNOWN.code, error);
            }
        }

        // The message names the cause's class, falling back to the exception itself when there is
        // no cause, e.g. SocketTimeoutException rather than the wrapper type.
        Throwable t = error.getCause();
        if (t == null) {
            t = error;
        }

        String error1 = String.format(Locale.ENGLISH,
                StringDecoder.decode(""),
                wrappedE.errorCode, t.getClass().getSimpleName());

        // reportError filters again, so an INVALID_ARGUMENT or PARSE_FAILED result is returned to
        // the caller but never sent.
        reportError(self.getClass().getSimpleName(),
                error1, wrappedE);

        return wrappedE;
    }
}
