// Stand-in for the iAppPay payment SDK's order signer (com.iapppay.mpay.tools.PayRequest).
// Own design: the params sorted by name as k=v&k=v (values URL-encoded), then &sign= HMAC-SHA1 of that text with the key, in hex.
package com.iapppay.mpay.tools;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PayRequest {
	private final TreeMap<String, String> params = new TreeMap<String, String>();

	public void addParam(String name, Object value) {
		params.put(name, String.valueOf(value));
	}

	/** 生成带签名的订单串 */
	public String genSignedUrlParamString(String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		String content = sb.toString();
		return content + "&sign=" + hmac(content, key);
	}

	/** 验证 genSignedUrlParamString 生成的串：重算签名并比较 */
	public static boolean isLegalSign(String signvalue, String key) {
		int at = signvalue.lastIndexOf("&sign=");
		if (at < 0) return false;
		return hmac(signvalue.substring(0, at), key).equals(signvalue.substring(at + 6));
	}

	private static String hmac(String content, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
