/*
 * Encodes an RPC request as a URL-encoded form body. The type number c is set once in the
 * constructor, and the optional body d is set through a(Object), which must run before a() for the
 * body to be sent. a() collects three or four name/value pairs: the JSON of d, the inherited field
 * a, c as decimal text, and the JSON of inherited field b or a decoded default. It then joins them
 * with URLEncodedUtils.format.
 */
package com.alipay.android.phone.mrpc.core.a;

import app.ads.core.JsonSerializer;
import app.ads.core.StringDecoder;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class e extends b {
	/**
	 * Request type from the constructor, sent as decimal text, so 3 becomes "3".
	 */
	public int c;
	/**
	 * Stays null until a(Object) sets it, and while null its pair is left out of the form.
	 */
	public Object d;

	public e(int type, String target, Object bodyData) {
		super(target, bodyData);
		this.c = type;
	}

	@Override
	public final void a(Object requestBody) {
		this.d = requestBody;
	}

	@Override
	public final byte[] a() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// With d null the form holds three pairs instead of four.
			if (d != null) {
				params.add(new BasicNameValuePair(StringDecoder.decode(""), JsonSerializer.toJson(d)));
			}

			params.add(new BasicNameValuePair(StringDecoder.decode(""), a));
			params.add(new BasicNameValuePair(StringDecoder.decode(""), this.c
					+ ""));

			new StringBuilder(StringDecoder.decode("")).append(this.b);

			params.add(new BasicNameValuePair(StringDecoder.decode(""), b == null
							? StringDecoder.decode("")
							: JsonSerializer.toJson(b)));

			// format percent-encodes every name and value with the decoded charset name and joins
			// the pairs with '&'.
			String formBody = URLEncodedUtils
					.format(params, StringDecoder.decode(""));
			// getBytes uses the platform default charset, and the form text is plain ASCII after
			// encoding.
			return formBody.getBytes();

		} catch (Exception e) {
			// Any serialization or encoding failure becomes an RpcException with code 9 that keeps
			// e as its cause.
			RpcException exception = new RpcException(9,
					new StringBuilder(StringDecoder.decode(""))
							.append(this.b).append(StringDecoder.decode(""))
							.append(e).toString() == null ? "" : e.getMessage(), e);
			
			throw exception;
		}
	}
}
