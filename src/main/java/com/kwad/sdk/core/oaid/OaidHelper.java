/*
 * Resolves a device OAID string and keeps it in the static field oaidCache, which every method
 * here reads or writes. getOaid returns a configured custom value first, then the in-memory cache,
 * and otherwise either starts a single background fetch or loads the value saved in preferences.
 * The background task reloads the stored value, and only when that is empty does it query a vendor
 * fetcher chosen from Build.MANUFACTURER and then one of two OADIDSDK helpers, whose callbacks
 * overwrite the cache. Non-empty results are written to preferences so that readOaid can return
 * them later.
 */
package com.kwad.sdk.core.oaid;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.oaid.provider.IdServiceFetcher;
import com.kwad.sdk.core.oaid.provider.ActionServiceFetcher;
import com.kwad.sdk.core.oaid.provider.ClassNameOaidFetcher;
import com.kwad.sdk.core.oaid.provider.CursorOaidFetcher;
import com.kwad.sdk.core.oaid.provider.ProviderCallFetcher;
import com.kwad.sdk.core.oaid.provider.SignatureSerIdFetcher;
import com.kwad.sdk.core.oaid.provider.ClassNameIdFetcher;
import com.kwad.sdk.core.oaid.provider.ProviderQueryFetcher;
import com.kwad.sdk.core.oaid.provider.BinderIdFetcher;
import com.kwad.sdk.core.oaid.provider.AdStatusSource;
import com.kwad.sdk.oaid.OADIDSDKHelper;
import com.kwad.sdk.oaid.OADIDSDKHelper25;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.ErrorLog;
import com.kwad.sdk.utils.PrefUtils;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.ScheduleUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OaidHelper {
	/**
	 * Set when a manufacturer lookup finishes with an empty value; from then on
	 * fetchOaidForManufacturer returns at once, and no shown code clears it, so the vendor query
	 * runs at most once per process after a failure.
	 */
	public static boolean sGetOaidFail;
	/**
	 * Empty string means the OAID is not known yet; readOaid, setOaid and the manufacturer lookup
	 * all assign it.
	 */
	public static String oaidCache = "";

	/**
	 * Lets initAsync queue only one background task at a time; the task clears it after issuing
	 * its requests, except when a stored value was found.
	 */
	public static final AtomicBoolean asyncStarted = new AtomicBoolean();
	/**
	 * Marks that preferences have been read, so readOaid touches storage at most once.
	 */
	public static final AtomicBoolean cacheLoaded = new AtomicBoolean();

	/**
	 * The first call loads the stored value (default empty) into oaidCache; getAndSet checks and
	 * marks in one atomic step, and every later call returns oaidCache as it then stands,
	 * including values set since by other methods.
	 */
	public static String readOaid() {
		if (cacheLoaded.getAndSet(true)) {
			return oaidCache;
		}
		return oaidCache = PrefUtils.getString(StringDecoder.decode(""), StringDecoder.decode(""), "");
	}

	public static String getCachedOaid() {
		return readOaid();
	}

	/**
	 * The body is empty, so the callbacks that call this have no further effect.
	 */
	public static void onOaidReady() {
	}

	public static AtomicBoolean getAsyncFlag() {
		return asyncStarted;
	}

	/**
	 * Example: with the custom switch on and a custom value "X", "X" is returned whatever the
	 * cache holds; with the switch off, an empty cache and async enabled, the task is queued and
	 * the still-empty cache is returned immediately.
	 */
	public static String getOaid(Context context) {
		if (ErrorLog.isCustomOaidEnabled() && !TextUtils.isEmpty(ErrorLog.getCustomOaid())) {
			return ErrorLog.getCustomOaid();
		}
		if (!TextUtils.isEmpty(oaidCache)) {
			return oaidCache;
		}
		// When the custom switch is on but its value is empty, the async path is skipped and the
		// preferences value is used instead.
		if (!ErrorLog.isCustomOaidEnabled() && DeviceInfoUtils.isAsyncOaidEnabled()) {
			initAsync(context);
			return oaidCache;
		}
		return oaidCache = readOaid();
	}

	/**
	 * Does nothing unless the cache is empty, the context is non-null and no earlier lookup has
	 * failed.
	 */
	public static void fetchOaidForManufacturer(Context context) {
		if (TextUtils.isEmpty(oaidCache) && context != null) {
			if (sGetOaidFail) {
				return;
			}
			Context appContext = context.getApplicationContext();
			try {
				String manufacturer = Build.MANUFACTURER.toUpperCase();
				// Map the manufacturer to the index of its vendor-specific fetcher
				int vendorIndex = -1;
				// Each hash case is confirmed by equals, so only an exact upper-cased manufacturer
				// name gets an index from 0 to 14; any other name keeps -1 and falls to the
				// default branch below.
				switch (manufacturer.hashCode()) {
				case -2053026509:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 6;
					}
					break;
				case -1712043046:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 10;
					}
					break;
				case -1706170181:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 1;
					}
					break;
				case -1134767290:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 2;
					}
					break;
				case -602397472:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 4;
					}
					break;
				case 89163:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 12;
					}
					break;
				case 2018896:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 11;
					}
					break;
				case 2432928:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 3;
					}
					break;
				case 2555124:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 14;
					}
					break;
				case 2634924:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 5;
					}
					break;
				case 73239724:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 8;
					}
					break;
				case 74632627:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 9;
					}
					break;
				case 630905871:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 7;
					}
					break;
				case 976565563:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 13;
					}
					break;
				case 2141820391:
					if (manufacturer.equals(StringDecoder.decode(""))) {
						vendorIndex = 0;
					}
					break;
				default:
					break;
				}
				// Several indices share one fetcher (1 and 2, 3 and 4, 6 and 7, 12 to 14). Only
				// one fetcher runs per call; the service-based ones can block the calling thread
				// for up to 3 seconds while waiting for a binder.
				switch (vendorIndex) {
				case 0: {
					oaidCache = new ActionServiceFetcher(appContext).getOAID();
					break;
				}
				case 1:
				case 2: {
					oaidCache = new BinderIdFetcher(appContext).getOAID();
					break;
				}
				case 3:
				case 4: {
					oaidCache = new SignatureSerIdFetcher(appContext).getOAID();
					break;
				}
				case 5: {
					oaidCache = new ProviderQueryFetcher(appContext).getOAID();
					break;
				}
				case 6:
				case 7: {
					oaidCache = new ClassNameOaidFetcher(appContext).getOAID();
					break;
				}
				case 8: {
					oaidCache = new CursorOaidFetcher(appContext).getOAID();
					break;
				}
				case 9: {
					oaidCache = new ProviderCallFetcher(appContext).getOAID();
					break;
				}
				case 10: {
					oaidCache = new ClassNameIdFetcher(appContext).getOAID();
					break;
				}
				case 11: {
					oaidCache = new IdServiceFetcher(appContext).getOAID();
					break;
				}
				case 12:
				case 13:
				case 14: {
					oaidCache = new AdStatusSource(appContext).getOAID();
					break;
				}
				default:
					break;
				}
				Logger.i(StringDecoder.decode(""),
						new StringBuilder(StringDecoder.decode("")).append(
								manufacturer).append(StringDecoder.decode("")).append(
                                oaidCache).toString());
				// An unmatched manufacturer also leaves the cache empty and so sets the failure
				// flag.
				if (TextUtils.isEmpty(oaidCache)) {
					sGetOaidFail = true;
				}
				// persistOaid skips empty values, so a failed lookup leaves preferences unchanged.
				persistOaid(oaidCache);
			} catch (Throwable t) {
				Logger.printStackTraceOnly(t);
			}
		}
	}

	public static void fetchOaid(Context context) {
		fetchOaidForManufacturer(context);
	}

	/**
	 * Only non-empty values are stored, so an empty result never overwrites a saved OAID.
	 */
	public static void persistOaid(String oaid) {
		if (!TextUtils.isEmpty(oaid)) {
			PrefUtils.putString(StringDecoder.decode(""),
                    StringDecoder.decode(""), oaid);
		}
	}

	/**
	 * Updates only the in-memory cache; storing is left to persistOaid.
	 */
	public static String setOaid(String oaid) {
		oaidCache = oaid;
		return oaid;
	}

	public static void persistAndNotifyOaid(String oaid) {
		persistOaid(oaid);
	}

	/**
	 * Returns without work for a null context or when a task is already queued.
	 */
	public static void initAsync(Context context) {
		if (context == null) {
			return;
		}
		if (asyncStarted.getAndSet(true)) {
			return;
		}
		ScheduleUtils.execute(new SafeTask() {
			@Override
			public final void doTask() {
				// readOaid reads preferences only on its first call; after that this just
				// reassigns the current cache.
				OaidHelper.setOaid(OaidHelper.getCachedOaid());
				// When a stored value is found, the task returns before clearing the async flag,
				// so initAsync queues no further tasks.
				if (!TextUtils.isEmpty(oaidCache)) {
					return;
				}
				fetchOaid(context);
				// This runs even if the manufacturer lookup filled the cache; the first helper
				// takes precedence, and either callback overwrites oaidCache with its result and
				// stores it.
				if (OADIDSDKHelper.isSupport()) {
					OADIDSDKHelper.getOAId(context,
							new OADIDSDKHelper.OaidCallback() {
								@Override
								public final void onOaidResult(
										String oaid) {
									OaidHelper.setOaid(oaid);
									OaidHelper.persistAndNotifyOaid(oaid);
									OaidHelper.onOaidReady();
								}
							});
				} else if (OADIDSDKHelper25.isSupport()) {
					OADIDSDKHelper25.getOAId(context,
							new OADIDSDKHelper25.OaidCallback() {
								@Override
								public final void onOaidResult(
										String oaid) {
									OaidHelper.setOaid(oaid);
									OaidHelper.persistAndNotifyOaid(oaid);
									OaidHelper.onOaidReady();
								}
							});
				}
				// Cleared once the requests are issued; helper callbacks may still arrive after
				// this point.
				getAsyncFlag().set(false);
			}
		});
	}
}
