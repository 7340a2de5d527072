/*
 * Turns the raw bytes of an RPC response into a result object. It parses the bytes as one JSON
 * object and fails on any status code other than 1000. It then returns one field either as plain
 * text or deserialized into a target type. The inherited field a serves as the target type and b
 * as the response bytes.
 */
package com.alipay.android.phone.mrpc.core.a;

import app.ads.core.JsonDeserializer;
import app.ads.core.StringDecoder;

import com.alipay.android.phone.mrpc.core.RpcException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public final class d extends a {

	// 解析json结果
	public d(Type responseClass, byte[] _rpcResult) {
		super(responseClass, _rpcResult);
	}

	@Override
	public final Object a() {
		try {
			// The bytes are decoded with the platform's default charset, and the same text feeds
			// the error message below.
			String responseData = new String(b);

			new StringBuilder(StringDecoder.decode("")).append(Thread.currentThread().getId())
					.append(StringDecoder.decode("")).append(responseData);

			JSONObject dataJson = new JSONObject(responseData);
			// getInt throws when the code field is missing or not numeric, which the generic
			// handler turns into code 10.
			int code = dataJson.getInt(StringDecoder.decode(""));
			
			// optString yields an empty string when the message field is absent, so the
			// RpcException always gets a non-null message.
			if (code != 1000) {
				String message = dataJson.optString(StringDecoder.decode(""));
				throw new RpcException(code, message);
			}

			// 通过类型判断是返回String还是目标对象
			if (a == String.class) {
				return dataJson.optString(StringDecoder.decode(""));
			}

			return JsonDeserializer.fromJson(dataJson.optString(StringDecoder.decode("")), a);

		} catch (RpcException e) {
			// Status failures are rethrown as they are, so their server code is not replaced by
			// the generic code 10.
			throw e;
		} catch (Exception e) {
			// Malformed JSON, a missing code or a failed deserialization all end here as an
			// RpcException with code 10 carrying the exception's message.
			RpcException exception = new RpcException(10,
					new StringBuilder(StringDecoder.decode(""))
							.append(new String(b)).append(StringDecoder.decode(""))
							.append(e).toString() == null ? "" : e.getMessage());

			throw exception;
		}
	}

}
