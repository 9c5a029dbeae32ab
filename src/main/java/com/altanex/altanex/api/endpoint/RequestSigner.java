/*
 * Prepares an API request: a key built from the current second, the JSON parameters completed with
 * the current user and AES-encrypted under that key, and a map carrying method, data and time.
 */
package com.altanex.altanex.api.endpoint;

import com.altanex.altanex.crypto.aes.AesCipher;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class RequestSigner {
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	public static String buildSignatureKey(long requestTimeSeconds) {
		// The key changes every second: with 1000 seconds it is the fixed prefix followed by
		// 1000=, so the decrypting side needs the same seconds value.
		return "API_SECRET_PLACEHOLDER" + requestTimeSeconds + "=";
	}

	public static String encryptParams(String key, JSONObject object) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		UserInfoModel mModel = UserManager.getInstance().getUserInfo();
		try {
			// Fill in the current user when the caller did not supply one
			if (StringUtils.isEmpty(object.optString("userId"))) {
				// optString gives an empty string for an absent key, so a missing userId and an
				// empty one both trigger the fill-in. The caller's object is changed in place, and
				// a null user makes this line throw into the catch below.
				object.put("userId", mModel.userId);
				object.put("userType", mModel.userType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This logs only the parameter names after the user fields have been added, so the log
		// shows which fields get encrypted.
		LogUtil.log("AESEncrypt Params keys=" + object.names());
		return AesCipher.encrypt(key, object.toString());
	}

	/**
	 * Each call returns a new map with keys m, p and t.
	 */
	public static HashMap<String, String> buildParams(String method, String data, long requestTimeMills) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("m", method);
		map.put("p", data);
		map.put("t", String.valueOf(requestTimeMills));
		return map;
	}
}
