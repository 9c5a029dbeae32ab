/*
 * ActiveAndroid table row tracking one image upload: its group, file path, state, failure retry
 * count and number.
 */
package com.altanex.altanex.storage;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 上传的图片缓存记录
 */

@Table(name = "wine_image_upload_cache")
public class ImageUploadCacheModel extends Model {

	/**
	 * Empty-string defaults keep these text columns non-null for rows saved without setting them.
	 */
	@Column(name = "group_id")
	public String groupId = ""; // 图片的组ID

	@Column(name = "img_path")
	public String imgPath = ""; // 图片路径

	/**
	 * Holds UploadState's string code rather than the enum, starting at UnUpload's value.
	 */
	@Column(name = "upload_state")
	public String uploadState = UploadState.UnUpload.value; // 上传状态

	@Column(name = "fail_retry_count")
	public int failRetryCount = 0; // 失败重传次数

	@Column(name = "img_number")
	public int imageNumber = 0; // 图片编号

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("TableImageUploadCacheModel{");
		sb.append("groupId='").append(groupId).append('\'');
		sb.append(", imgPath='").append(imgPath).append('\'');
		sb.append(", uploadState='").append(uploadState).append('\'');
		sb.append(", failRetryCount=").append(failRetryCount);
		sb.append(", imageNumber=").append(imageNumber);
		sb.append('}');
		return sb.toString();
	}

}
