/*
 * Runs the app's one-time SDK startup from a single shared instance. Before calling initSdks,
 * callers must set application, and also channel for the ad config. In the main process it
 * registers services, builds an SdkRequestConfig for the ad layer and starts ad subsystems. When a
 * decoded value is non-empty, it also sets up payment, login, receivers and listeners. Analytics
 * and crash reporting are queued on ExecutorPool no matter which process runs it.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sdk.globals.payment.bean.PaymentConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Random;

public class SdkInitializer {

	public static boolean enabled = true;
	/**
	 * Static, so the guard holds across the whole process whichever holder is used.
	 */
	public static boolean initialized = false;

	public String channel;
	public Application application;
	public final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static class InstanceHolder {
		@SuppressLint("StaticFieldLeak")
		public static final SdkInitializer instance = new SdkInitializer();
	}

	// the other name callers give the one instance
	public static class Holder {
		/**
		 * Both names point at the instance InstanceHolder creates lazily, so neither one ever
		 * makes a second object.
		 */
		public static final SdkInitializer instance = InstanceHolder.instance, INSTANCE = instance;
	}

	public void initSdks() {
		if (!enabled || initialized) return;
		// The flag is set before any work, so a later call returns at once, even one made after a
		// failure below.
		initialized = true;
		if (AdUtils.isMainProcess(application)) {
			Application app = application;
			boolean mv = ServerConfigManager.isAdDisabled();
			String raw = StringDecoder.decode("");
			String appChannel = channel;
			NoopAdapter cb = new NoopAdapter(this);
			ServiceLocator.register(new DefaultCallbacks());
			ServiceLocator.register(new NoOpListener());
			ServiceLocator.register(new DefaultOptions());
			ServiceLocator.register(new AdLoaderImpl());
			ServiceLocator.register(new NoOpImpl());
			String v = StringBuilderUtils.appendDecodedReturn("", new StringBuilder().append(raw));
			String r = StringDecoder.decode("").replace(StringDecoder.decode(""), "");
			PackageManager packageManager = app.getPackageManager();
			int versionCode;
			try {
				versionCode = packageManager.getPackageInfo(app.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// A missing package entry leaves versionCode at 0, and that 0 is formatted into
				// the version string.
				versionCode = 0;
			}
			String finalV = String.format(v, versionCode);
			// The device info value depends on whether the server config has ads turned off.
			String fr = mv ? StringDecoder.decode("").replace(StringDecoder.decode(""), "") : r;
			SdkRequestConfig.Builder lb = new SdkRequestConfig.Builder();
			lb.listener = new WrappedListener(cb);
			lb.version = finalV;
			lb.deviceInfo = fr;
			lb.appId = StringDecoder.decode("");
			lb.secret = StringDecoder.decode("");
			lb.token = "";
			lb.debugMode = true;
			lb.extra = "";
			lb.channel = appChannel;
			Context appContext = app.getApplicationContext();
			SdkRequestConfig requestConfig = new SdkRequestConfig(lb);

			SdkLog.tag = StringCodec.decode(StringDecoder.decode(""));
			StringBuilderUtils.warnDecoded("");

			try {
				AppGlobals.context = appContext.getApplicationContext();
				// An unsupported environment only logs a warning and leaves the ad subsystems
				// uninitialized.
				if (!EnvChecker.isSupported(appContext)) {
					SdkLog.warn(StringCodec.decode(StringDecoder.decode("")));
				} else if (requestConfig.version != null &&
						requestConfig.secret != null) {
					EventTracker.sink = requestConfig.listener;
					CurrentActivityHolder.init(appContext);
					AdConfigProvider.init(appContext, requestConfig);
					// Assigns and tests in one step; a null context with no SlotValidator instance
					// hits throw null, and the catch below logs that NullPointerException.
					if ((SlotValidator.appContext = AppGlobals.context) == null) {
						if (SlotValidator.instance == null) {
							throw null;
						}
						Random random = new Random();
						if (random.nextInt(SlotValidator.seed) > 10) {
							random.nextInt(12);
						} else {
							random.nextInt(11122);
						}
					}
					SlotValidator.getPrefs();
					// Cache cleanup runs on its own new thread, so startup goes on without waiting
					// for it.
					new Thread(UnusedCacheCleaner.INSTANCE).start();
					EventTracker.sendEvent(StringCodec.decode(StringDecoder.decode("")), null, null, null);
					SlotCache.context = appContext;
					SlotCache.loader.load();
				} else {
					SdkLog.error(StringCodec.decode(StringDecoder.decode("")));
				}
			} catch (Exception e) {
				e.printStackTrace();
				SdkLog.error(StringCodec.decode(StringDecoder.decode("")));
			}
			AdGate.Gate gate = AdGate.Gate;

			Application af = application;
			Preconditions.checkNotNull(af, StringDecoder.decode(""));
			String nr = StringDecoder.decode("");
			// The whole payment and account setup depends on this decoded value being non-empty.
			if (!TextUtils.isEmpty(nr)) {
				String wid = StringDecoder.decode("");
				String serverConfig = StringDecoder.decode("") + InstanceHolder.instance.channel;
				String finalServerConfig = AdUtils2.isSpecialChannel() ? StringDecoder.decode("") : serverConfig;

				PaymentConfig paymentConfig = new PaymentConfig.Builder()
						.setHost(wid)
						.setAppId(StringDecoder.decode(""))
						.setChannel(MetaDataReader.getMetaData())
						.setCosHost(StringDecoder.decode(""))
						.setCosBucketName(StringDecoder.decode(""))
						.setUseThirdLogin(TextUtils.equals(StringDecoder.decode(""), InstanceHolder.instance.channel))
						.setShowArrowBackImg(!TextUtils.equals(StringDecoder.decode(""), MetaDataReader.getMetaData()))
						.setCosRegion(StringDecoder.decode(""))
						.setRegisterSaveAccount(false)
						.setServerConfig(finalServerConfig)
						.setWxAppId(StringDecoder.decode(""), StringDecoder.decode(""))
						.setEventListener(new WebViewOpener(af))
						.build();

				Preconditions.checkNotNullWithMessage(paymentConfig, StringDecoder.decode(""));
				AppBaseComponent payCallback = new AppBaseComponent();
				LogAdapter loginCallback = new LogAdapter();

				Preconditions.checkNotNullArgument(af, StringDecoder.decode(""));
				Preconditions.checkNotNullArgument(paymentConfig, StringDecoder.decode(""));
				Preconditions.checkNotNullArgument(payCallback, StringDecoder.decode(""));
				Preconditions.checkNotNullArgument(loginCallback, StringDecoder.decode(""));

				// PaymentContext is a shared singleton, so these fields must be filled before
				// WxRegisterTask runs on the executor.
				PaymentContext paymentContext = PaymentContext.Holder.INSTANCE;

				paymentContext.paymentConfig = paymentConfig;
				paymentContext.application = af;
				paymentContext.payCallback = payCallback;
				paymentContext.loginCallback = loginCallback;
				AdUtils2.prefs = af.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
				ExecutorPool.Holder.INSTANCE.executor.execute(new WxRegisterTask(paymentContext));
				ActivityTracker activityTracker = ActivityTracker.InstanceHolder.INSTANCE;
				// Lifecycle callbacks go on the application, so every activity started afterwards
				// is tracked.
				paymentContext.application.registerActivityLifecycleCallbacks(new ActivityWatcher(activityTracker));
				paymentContext.userInfo = UserSessionManager.loadUser();

				MarkerFileDebugLog.appendToFile(StringDecoder.decode(""));
				String listenerKey = StringDecoder.decode("");
				DebugLogListener stateListener = new DebugLogListener();
				Preconditions.checkNotNull(listenerKey, StringDecoder.decode(""));
				Preconditions.checkNotNull(stateListener, StringDecoder.decode(""));
				Preconditions.checkNotNullArgument(listenerKey, StringDecoder.decode(""));
				Preconditions.checkNotNullArgument(stateListener, StringDecoder.decode(""));
				UserStateManager.registerListener(listenerKey, stateListener);
				ConfigBroadcastReceiver configReceiver = new ConfigBroadcastReceiver();
				Preconditions.checkNotNull(configReceiver, StringDecoder.decode(""));
				IntentFilter configFilter = new IntentFilter();
				configFilter.addAction(StringDecoder.decode(""));
				// Both receivers are registered on the application context and stay active for the
				// life of the process.
				InstanceHolder.instance.application.registerReceiver(configReceiver, configFilter);
				IntentFilter extraFilter = new IntentFilter();
				extraFilter.addAction(StringDecoder.decode(""));
				InstanceHolder.instance.application.registerReceiver(new GateResetReceiver(), extraFilter);
			}
			AppLaunchInitializer.initAdMonitor(application);
			AppDebugLog.log(StringDecoder.decode(""));
		}

		// Outside the main-process block, so every process that passes the guard queues analytics
		// and crash-report setup.
		ExecutorPool.Holder.INSTANCE.execute(() -> {
			TalkingDataSDK.startA(application);
			GlobalFlags.enabled = true;
			Application app = application;
			CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(app);
			userStrategy.setAppChannel(MetaDataReader.getMetaData());
			// Crash uploads are enabled only when this is the main process.
			userStrategy.setUploadProcess(AdUtils.isMainProcess(app));
			CrashReport.initCrashReport(app, StringDecoder.decode(""), false, userStrategy);
		});
	}

	public Context getContext() {
		// Throws NullPointerException if application hasn't been set yet.
		return application.getApplicationContext();
	}

}
