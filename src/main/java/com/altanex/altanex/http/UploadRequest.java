/*
 * Uploads files together with an encrypted JSON payload in one POST. prepare runs first, then
 * signing as in JsonRequest, but here signing exceptions propagate to the caller. Each .jpg or
 * .png is replaced by a copy saved through BitmapUtils under a name derived from the source path,
 * modification time and size, so an unchanged image is processed only once. Other files are
 * attached as they are.
 */
package com.altanex.altanex.http;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestSigner;
import com.altanex.altanex.util.BitmapUtils;
import com.altanex.altanex.util.FileUtil;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

/**
 * 
 * 
 *         上传文件的请求
 */
public class UploadRequest extends HttpHelper {

    /**
     * 单个文件上传
     * 
     * @param apiAction 请求的action枚举
     * @param jsonObject JSONObject对象
     * @param file 需要上传的文件
     * @param responseListener 回调函数
     */
	public static RequestHandle upload(ApiAction apiAction, JSONObject jsonObject, File file, AbstractResponseListener responseListener)
			throws FileNotFoundException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
		// The single file goes under the fixed form field up1.
		files.put("up1", file);
		return upload(apiAction, jsonObject, files, responseListener);
	}

    /**
     * 文件上传
     * 
     * @param apiAction 请求的action枚举
     * @param jsonObject JSONObject对象
     * @param files 需要上传的文件集合
     * @param responseListener 异步回调函数
     */
	public static RequestHandle upload(ApiAction apiAction, JSONObject jsonObject, Map<String, File> files, AbstractResponseListener responseListener)
			throws FileNotFoundException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// prepare
	    responseListener.prepare();
	    // 获取当前时间
		long time = RequestSigner.currentTimeSeconds();
		// 对参数进行加密
		String identify = RequestSigner.encryptParams(RequestSigner.buildSignatureKey(time),jsonObject);
		// 构建请求的参数
		RequestParams requestParams = new RequestParams(RequestSigner.buildParams(apiAction.getPath(), identify, time));
		// 判断需要上传的文件是否为空
		if (files != null && !files.isEmpty()) {
			// 遍历需要上传的文件
			Iterator<Map.Entry<String, File>> iterator = files.entrySet().iterator();
			// Entries are added in the map's iteration order; one with an empty key or a null file
			// is skipped rather than rejected.
			while (iterator.hasNext()) {
				Map.Entry<String, File> entry = iterator.next();
				String key = String.valueOf(entry.getKey());
				File value = entry.getValue();
				if (!StringUtils.isEmpty(key) && value != null) {
					// 获取文件路径
					String path = value.getAbsolutePath();
					// This is a case-sensitive suffix test, so photo.JPG or photo.jpeg is uploaded
					// as the original file.
					if (path.endsWith(".jpg") || path.endsWith(".png")) {
					    // 这是一张图片
						// 获取图片的文件名字
						String fileName = path.substring(path.lastIndexOf("/") + 1).replace(".jpg", "_pai_img").replace(".png", "_pai_img");
						// Example: /sdcard/a.jpg first becomes a_pai_img, then gets the hex hash
						// of path + lastModified + length as a prefix, giving <hash>_a_pai_img.
						// Editing or replacing the source changes the hash, so an older cached
						// copy is not reused.
						fileName = Integer.toHexString((path + value.lastModified() + value.length()).hashCode()) + "_" + fileName;
						// 判断本地是否已有处理过的文件
						if (!FileUtil.getFile(fileName).exists()) {
						    // 不存在则先生成小图再上传
							File tempFile = null;
							Bitmap bitmap = BitmapUtils.loadBitmap(value.getAbsolutePath());
							// If saving fails, this key is left out of the request entirely and
							// the upload goes ahead without that file.
							if (BitmapUtils.saveBitmap(bitmap, fileName)) {
								BitmapUtils.recycle(bitmap);
								tempFile = BitmapUtils.getSavedFile(fileName);
								LogUtil.log("smallFile not exists=" + tempFile.length() + "" + ",name=" + tempFile.getAbsolutePath());
								requestParams.put(key, tempFile);
							}
						} else {
						    // 本地有的话直接取出来上传
							File tempFile = BitmapUtils.getSavedFile(fileName);
							LogUtil.log("smallFile exists=" + tempFile.length() + "" + ",name=" + tempFile.getAbsolutePath());
							// A cached copy from an earlier upload is sent without loading the
							// source image again.
							requestParams.put(key, tempFile);
						}
					} else {
					    // 不是图片走这里上传
						requestParams.put(key, value);
					}
				}
			}
		}
		// 最终发送
		return send(requestParams, RequestMethod.POST, responseListener);
	}

}
