/*
 * Runs one device-token refresh and returns a status code. a(Map) first reads the existing tokens
 * through the static lookups, which also clear old external files. It then decides whether to
 * contact the server: inside a time slot only when a token is blank, otherwise also when values
 * from the parameters differ from those held by i. When it contacts the server, b(Map) builds and
 * sends a ReportRequest, and the returned fields are handed to h, i, d, e.a and g. Afterwards a
 * log upload starts on a new thread when the device is on connected Wi-Fi and h.c allows it.
 */
package com.alipay.apmobilesecuritysdk.a;

import app.ads.core.DataReporter;
import app.ads.core.EventReporter;
import app.ads.core.DeviceFactsReader;
import app.ads.core.LossReasonMapper;
import app.ads.core.ReportRequest;
import app.ads.core.ReportResult;
import app.ads.core.StringDecoder;
import app.ads.core.UploadRunnable;
import app.ads.core.LogUploadTask;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.alipay.apmobilesecuritysdk.log.b;
import com.alipay.apmobilesecuritysdk.collect2.e;
import com.alipay.apmobilesecuritysdk.e.c;
import com.alipay.apmobilesecuritysdk.e.d;
import com.alipay.apmobilesecuritysdk.e.g;
import com.alipay.apmobilesecuritysdk.e.h;
import com.alipay.apmobilesecuritysdk.e.i;
import com.alipay.apmobilesecuritysdk.otherid.UmidSdkWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public final class a {
	/**
	 * Result of a(Map): starts at 4 and ends as 0 on success or when no contact is needed, 1 when
	 * the server rejects, and 4 or 0 after any other failure. A later run on the same instance
	 * that fails early returns the earlier value.
	 */
	public int               c;
	public Context           a_4;
	public com.alipay.apmobilesecuritysdk.b.a b;

	public a(Context context){
		this.c   = 4;
		this.a_4      = context;
		this.b = com.alipay.apmobilesecuritysdk.b.a.a();
	}

	// Checks whether the current time lies inside one of the configured time slots
	public static boolean a() {
		SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""));
		String[]         timeSlots = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
		// A random 0 to 86399 seconds that is drawn afresh on each call, so a random value of 0.5
		// stretches every slot's end by 43200 seconds (12 hours).
		int              offset = (int) (Math.random() * 24.0D * 60.0D * 60.0D) * 1;
		int              i = 0;
		while (i < 3) {
			try {
				String[] slot_parts = timeSlots[i].split(" ");
				// A slot that does not split into exactly two parts is skipped.
				if (slot_parts != null && slot_parts.length == 2) {
					Date now = new Date();

					Date start_time = timeFormat.parse(slot_parts[0] + StringDecoder.decode(""));
					Date end_time = timeFormat.parse(slot_parts[1] + StringDecoder.decode(""));
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(end_time);
					calendar.add(Calendar.SECOND, offset);
					end_time = calendar.getTime();
					if (now.after(start_time) && now.before(end_time)) {
						return true;
					}
				}

				i++;
				continue;
			} catch (Exception localException) { break; }
		}
		return false;
	}

	// Deletes leftover files from external storage
	public static void b() {
		try {
            String[] file_names = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
			for (String name : file_names) {
				File old_file = new File(Environment.getExternalStorageDirectory(), new StringBuilder(StringDecoder.decode("")).append(name).toString());
				// Only existing, writable files are removed, the delete result is ignored, and any
				// Throwable is swallowed.
				if (old_file.exists() && old_file.canWrite()) {
					old_file.delete();
				}
			}
		} catch (Throwable localThrowable) {
		}
	}

	/**
	 * Returns the first non-blank of i.a(key) and g.a(context, key), or "" when both are blank or
	 * anything throws. Every call also runs the file cleanup b().
	 */
	public static String a(Context context, String token_key) {
		try {
			b();
			String token    = i.a(token_key);
			if (!LossReasonMapper.isBlank(token)) {
				return token;
			}
			String stored_token = g.a(context, token_key);
			// The g.a value is passed to i.a(key, value) before its blank check, so a blank value
			// is passed too.
			i.a(token_key, stored_token);
			if (!LossReasonMapper.isBlank(stored_token)) {
				return stored_token;
			}
		} catch (Throwable localThrowable1) {
		}
		return "";
	}

	/**
	 * Tries i.b(), then field a of d.b(context), then field a of e.a.b(context), and returns the
	 * first non-blank value or "". Each non-null record is passed to i.a before its token is
	 * checked.
	 */
	public static String b(Context context) {
		try {
			String access_token = i.b();
			if (!LossReasonMapper.isBlank(access_token)) {
				return access_token;
			}
			c config_record = d.b(context);
			if (config_record != null) {
				i.a(config_record);
				String token = config_record.a;
				if (LossReasonMapper.isNotBlank(token)) {
					return token;
				}
			}
			com.alipay.apmobilesecuritysdk.e.b token_info = com.alipay.apmobilesecuritysdk.e.a.b(context);
			if (token_info != null) {
				i.a(token_info);
				String token = token_info.a;
				if (LossReasonMapper.isNotBlank(token)) {
					return token;
				}
			}
		} catch (Throwable localThrowable) {
		}
		return "";
	}

	public static String a(Context context) {
		String umid = b(context);
        return LossReasonMapper.isBlank(umid) ? h.f(context) : umid;
	}

	public final int a(Map<String, String> params) {
		try {
			// Passes two parameter values and the current token to c.a.a before any cleanup or
			// decision.
			com.alipay.apmobilesecuritysdk.c.a.a(this.a_4, LossReasonMapper.getMapString(params, StringDecoder.decode(""), ""), 			LossReasonMapper.getMapString(params, StringDecoder.decode(""), ""), a(this.a_4));

			String user_id = LossReasonMapper.getMapString(params, StringDecoder.decode(""), "");
			b();
			// The results are discarded, and these calls run only for the i.a calls they make
			// along the way.
			b(this.a_4);
			a(this.a_4, user_id);
			i.a();
			boolean is_do = a();
			// The environment check only runs outside the time slots
			boolean is_do_do = !is_do && com.alipay.apmobilesecuritysdk.common.a.a(this.a_4);
			boolean is_do_do_umid;
			// In this branch the server is contacted only when the user token or the access token
			// is blank.
			if (is_do || is_do_do) {
				boolean is_local_param_do;
				if ((LossReasonMapper.isBlank(a(
						this.a_4, user_id)))
						|| (LossReasonMapper.isBlank(b(this.a_4)))) {
					is_local_param_do = true;
				} else {
					is_local_param_do = false;
				}
				is_do_do_umid = is_local_param_do;
			} else {
				// Outside a slot, contact is needed when the e.b value differs from i.c(), when a
				// non-blank appId or channel differs from i.d() or i.e(), when i.a(context,
				// user_id) is false, or when a token is blank. A blank appId never triggers
				// contact, for example appId "" against i.d() "X".
				e.a();
				if (!LossReasonMapper.equalsSafe(e.b(this.a_4, params),
						i.c())) {
					is_do_do_umid = true;
				} else {
					boolean is_equal;
					String appId = LossReasonMapper.getMapString(params,
							StringDecoder.decode(""), "");
					String channel = LossReasonMapper.getMapString(params,
							StringDecoder.decode(""), "");
					if (!LossReasonMapper.isNotBlank(appId)) {
						is_equal = false;
					} else {
						is_equal = !LossReasonMapper
								.equalsSafe(appId, i.d());
					}
					boolean is_equal2;
					if (!LossReasonMapper.isNotBlank(channel)) {
						is_equal2 = false;
					} else {
						is_equal2 = !LossReasonMapper
								.equalsSafe(channel, i.e());
					}
					boolean is_appId_equal, is_channel_equal;
					if (is_equal) {
						is_appId_equal = true;
					} else {
						is_appId_equal = false;
					}

					if (is_equal2) {
						is_channel_equal = true;
					} else {
						is_channel_equal = false;
					}

					// Later checks only run while the earlier ones pass
					if (is_appId_equal || is_channel_equal
							|| !i.a(this.a_4, user_id)
							|| (LossReasonMapper.isBlank(a(
									this.a_4, user_id)))
							|| (LossReasonMapper.isBlank(b(this.a_4)))) {
						is_do_do_umid = true;
					} else {
						is_do_do_umid = false;
					}
				}
			}
			// Runs on every call, whether or not the server is contacted.
			h.b(this.a_4, String.valueOf(DeviceFactsReader.getBootTime()));

			boolean is_networkcheck_sign = false;
			if (is_do_do_umid) {
				new b();
				UmidSdkWrapper.startUmidTaskSync(this.a_4, com.alipay.apmobilesecuritysdk.b.a.a().b());
				ReportResult reporter = b(params);
				// 1 means success with a non-blank apdid, 3 means the REJECTED_CODE result, and 2
				// covers everything else, including a null result or a success with a blank apdid.
				int jump_sign;
				if (reporter != null) {
					if (reporter.success) {
						String token = reporter.apdid;
						if (!LossReasonMapper.isBlank(token)) {
							jump_sign = 1;
						} else {
							jump_sign = 2;
						}
					} else if (ReportResult.REJECTED_CODE.equals(reporter.resultCode)) {
						jump_sign = 3;
					} else {
						jump_sign = 2;
					}
				} else {
					jump_sign = 2;
				}
				if (jump_sign != 1) {
					if (jump_sign == 3) {
						this.c = 1;
					} else {
						// For outcome 2, c stays 0 when an older token for user_id still exists,
						// so only a missing token gives 4.
						com.alipay.apmobilesecuritysdk.c.a.a(
								reporter != null ? new StringBuilder(StringDecoder.decode("")).append(reporter.resultCode).toString() : StringDecoder.decode(""));
						if (LossReasonMapper.isBlank(a(
								this.a_4, user_id))) {
							this.c = 4;
						} else {
							this.c = 0;
						}
					}
				} else {
					// h.a receives whether primaryFlag equals a decoded constant.
					h.a(this.a_4, StringDecoder.decode("").equals(reporter.primaryFlag));
					String str = reporter.interval;
					// A null interval is replaced by a decoded default before it is passed to h.d.
					if (str == null) {
						str = StringDecoder.decode("");
					}
					h.d(this.a_4, str);

					h.e(this.a_4, reporter.deviceFp);
					h.a(this.a_4, reporter.reserved);
					h.f(this.a_4, reporter.extendData);
					h.g(this.a_4, reporter.secondaryFlag);

					// i.c receives the same e.b value that the decision above compared against
					// i.c().
					i.c(e.b(this.a_4, params));
					i.a(user_id, reporter.apdidToken);
					i.b(reporter.apdid);
					String str2 = reporter.apanId;
					i.d(str2);

					String str3 = LossReasonMapper.getMapString(params,
							StringDecoder.decode(""), "");
					String localAppId;
					// The appId parameter is used when it is non-blank and differs from i.d(),
					// otherwise i.d() is kept, and the chosen value goes to i.e. Channel follows
					// the same pattern with i.e() and i.f.
					if ((!LossReasonMapper.isNotBlank(str3))
							|| (LossReasonMapper.equalsSafe(str3, i.d()))) {
						localAppId = i.d();
					} else {
						i.e(str3);
						localAppId = str3;
					}
					i.e(localAppId);

					String str4 = LossReasonMapper.getMapString(params,
							StringDecoder.decode(""), "");
					String channel;
					if ((!LossReasonMapper.isNotBlank(str4))
							|| (LossReasonMapper.equalsSafe(str4, i.e()))) {
						channel = i.e();
					} else {
						i.f(str4);
						channel = str4;
					}
					i.f(channel);
					i.a();
					c config_record = i.g();
					d.a(this.a_4, config_record);
					d.a();

					// The record is built from the current i.b(), i.c() and i.f() values and
					// passed to e.a.a, followed by e.a.a().
					com.alipay.apmobilesecuritysdk.e.a.a(this.a_4, new com.alipay.apmobilesecuritysdk.e.b(i.b(),
							i.c(), i.f()));
					com.alipay.apmobilesecuritysdk.e.a.a();

					String cached_token = i.a(user_id);
					g.a(this.a_4, user_id, cached_token);
					g.a();

					// h.a receives user_id and the current wall-clock time in milliseconds.
					h.a(this.a_4, user_id, System.currentTimeMillis());
					this.c = 0;
				}
			} else {
				this.c = 0;
			}

			// The reporter is fetched even when no upload follows.
			EventReporter reporter_thread = LossReasonMapper.getInstance(
					this.a_4, com.alipay.apmobilesecuritysdk.c.b.c());
			Context context = this.a_4;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
			NetworkInfo network_info = null;
			if (cm != null) {
				network_info = cm.getActiveNetworkInfo();
			}
			// Upload only over a connected Wi-Fi network
			if ((network_info != null) && (network_info.isConnected())) {
				// Type 1 is ConnectivityManager.TYPE_WIFI.
				if (network_info.getType() == 1) {
					is_networkcheck_sign = true;
				}
			}
			// The upload runs on a new thread, so a(Map) returns without waiting for it.
			if ((is_networkcheck_sign)
					&& (h.c(context))) {
				String filesPath = context.getFilesDir().getAbsolutePath()
						+ StringDecoder.decode("");
				LogUploadTask task = new LogUploadTask(filesPath, reporter_thread);
				new Thread(new UploadRunnable(task)).start();
			}
		} catch (Exception e) {
			// Any Exception goes to c.a.a, and whatever c holds at that point is returned.
			com.alipay.apmobilesecuritysdk.c.a.a(e);
		}
		return this.c;
	}

	/**
	 * Builds a ReportRequest and sends it through the DataReporter, returning null when building
	 * or sending throws; a(Map) treats null as outcome 2. clientKey is the tag parameter, or the
	 * stored token for cache_key when tag is blank.
	 */
	private ReportResult b(Map<String, String> params) {
		ReportRequest request;
		EventReporter reporter;
		try {
			Context context = this.a_4;
			request = new ReportRequest();
			String cache_key = LossReasonMapper.getMapString(
					params, StringDecoder.decode(""), "");
			String tag = LossReasonMapper.getMapString(params,
					StringDecoder.decode(""), "");
			String type = LossReasonMapper.getMapString(params,
					StringDecoder.decode(""), "");

			// This lookup also runs the file cleanup b().
			String cached_umid = a(context, cache_key);
			String security_token = UmidSdkWrapper.getSecurityToken(context);
			String last_value = h.d(context);

			String signature = "";
			String appId = "";
			if(LossReasonMapper.isNotBlank(tag)){
				signature = tag;
			}else{
				signature = cached_umid;
			}
			request.clientKey = signature;
			request.clientId = security_token;
			request.clientExtra = last_value;

			request.os = StringDecoder.decode("");
			String super_umid = "";
			c config = d.c(context);

			if (config != null) {
				appId = config.a;
			}
			
			// The token from d.c(context) wins, and the e.a.c(context) record is the fallback when
			// it is blank.
			if (LossReasonMapper.isBlank(appId)) {
				com.alipay.apmobilesecuritysdk.e.b token_info = com.alipay.apmobilesecuritysdk.e.a.c(context);

				if (token_info != null) {
					appId = token_info.a;
				}
			}
			
			c config2 = d.b();

			if (config2 != null) {
				super_umid = config2.a;
			}
			
			if (LossReasonMapper.isBlank(super_umid)) {
				com.alipay.apmobilesecuritysdk.e.b token_info2 = com.alipay.apmobilesecuritysdk.e.a.b();

				if (token_info2 != null) {
					super_umid = token_info2.a;
				}
			}

			request.rpcVersion = type;
			// clientToken uses appId when it is non-blank, otherwise the d.b() / e.a.b() value.
			if (LossReasonMapper.isBlank(appId)) {
				request.clientToken = super_umid;
			} else {
				request.clientToken = appId;
			}
			
			request.deviceData = e.a(context, params);
			reporter = LossReasonMapper.getInstance(this.a_4, com.alipay.apmobilesecuritysdk.c.b.c());
		} catch (Throwable e) {
			e.printStackTrace();
			com.alipay.apmobilesecuritysdk.c.a.a(e);
			return null;
		}
		// The cast assumes the EventReporter from getInstance is a DataReporter, and a
		// ClassCastException here is thrown to the caller.
		DataReporter reporterImpl = (DataReporter) reporter;
		try {
			return reporterImpl.report(request);
		} catch (Throwable e) {
			e.printStackTrace();
			com.alipay.apmobilesecuritysdk.c.a.a(e);
		}
		return null;
	}
}
