/*
 * Upload states, each carrying the string code stored in the upload_state column.
 */
package com.altanex.altanex.storage;

/**
 * 上传状态
 */
public enum UploadState {
	UnUpload("0"), // 待上传
	UploadSuccess("1"), // 上传成功
	UploadFail("-1"); // 上传失败

	public String value;

	UploadState(String value) {
		this.value = value;
	}

}
