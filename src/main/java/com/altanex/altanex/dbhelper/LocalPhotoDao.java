/*
 * Static ActiveAndroid queries over the ImageUploadCacheModel table. Rows are grouped by group_id,
 * identified by group_id plus img_path, and carry an upload_state string and a fail_retry_count.
 * The upload flow selects unuploaded rows or failed rows still under the retry cap, and records
 * progress with updateState. resetUploadState returns failed rows to unuploaded. groupIsUploadOver
 * checks the whole group before it is deleted with deleteGroup. Each query logs its generated SQL.
 */
package com.altanex.altanex.dbhelper;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Set;
import com.activeandroid.query.Update;
import com.altanex.altanex.storage.ImageUploadCacheModel;
import com.altanex.altanex.storage.UploadState;
import com.altanex.altanex.util.LogUtil;

import java.util.List;

public class LocalPhotoDao {

	/**
	 * 待上传组
	 */
	public static List<ImageUploadCacheModel> getUnUploadList(){
		// Rows whose state equals UnUpload's value.
		From froms = new Select().from(ImageUploadCacheModel.class).where("upload_state = ? ",UploadState.UnUpload.value);
		LogUtil.log("ImageCacheTableHelper getUnUploadList "+froms.toSql());
		return froms.execute();
	}
	
	/**
	 * 某个状态的
	 */
	public static List<ImageUploadCacheModel> getStateList(UploadState state){
		From froms = new Select().from(ImageUploadCacheModel.class).where("upload_state = ? ",state.value);
		LogUtil.log("ImageCacheTableHelper getStateList "+froms.toSql());
		return froms.execute();
	}

	/**
	 * 获取某个组的照片
	 */
	public static List<ImageUploadCacheModel> getList(String groupId){
		// All rows of one group, in any state.
		From froms = new Select().from(ImageUploadCacheModel.class).where("group_id = ? ",groupId);
		LogUtil.log("ImageCacheTableHelper getList "+froms.toSql());
		return froms.execute();
	}

	/**
	 * 更新一个状态
	 */
	public static void updateState(ImageUploadCacheModel m) {
		StringBuilder setBuilder = new StringBuilder();

		// The state value is concatenated straight into the SET clause.
		setBuilder.append("upload_state = "+m.uploadState);//基础状态修改

		//修改重试次数
		if(m.uploadState.equalsIgnoreCase(UploadState.UploadFail.value)){
			setBuilder.append(",").append("fail_retry_count = "+m.failRetryCount);
		}
		// Matches by group and path; every row with that pair is updated.
		Set update = new Update(ImageUploadCacheModel.class).set(setBuilder.toString()).where("group_id = ? AND img_path = ? ",m.groupId,m.imgPath);
		LogUtil.log("ImageCacheTableHelper updateState "+update.toSql());
		update.execute();

	}
	
	public static void saveAll(List<ImageUploadCacheModel> list){
		for(ImageUploadCacheModel m : list){
			// Saves each row separately; a failure partway leaves earlier rows saved.
			m.save();
		}
	}
	
	/**
	 * 获取组的内容第一个Model
	 */
	public static ImageUploadCacheModel getListFirstModel(String groupId){
		// Limit 1 returns just one row of the group, with no ordering given.
		From froms = new Select().from(ImageUploadCacheModel.class).where("group_id = ? ",groupId).limit(1);
		LogUtil.log("ImageCacheTableHelper getListFirstModel "+froms.toSql());
		return froms.executeSingle();
	}

	/**
	 * 获取上传失败的Model列
	 */
	public static List<ImageUploadCacheModel> getUploadFailList(){
		// Retry cap: a row with count 2 is returned, and one with count 3 is not.
		From froms = new Select().from(ImageUploadCacheModel.class).where("upload_state = ? AND fail_retry_count < ? ",UploadState.UploadFail.value,3);
		LogUtil.log("ImageCacheTableHelper getUploadFailList "+froms.toSql());
		return froms.execute();
	}

	/**
	 * 重置单张上传失败重试状态
	 */
	public static void resetUploadState(){
		List<ImageUploadCacheModel> list = getStateList(UploadState.UploadFail);
		for(ImageUploadCacheModel m : list){

			// Also resets the counter to 0, so rows that had reached the cap become eligible
			// again.
			Set update = new Update(ImageUploadCacheModel.class).set("upload_state = "+UploadState.UnUpload.value +",fail_retry_count = 0")
					.where("group_id = ? AND img_path = ?", m.groupId, m.imgPath);
			LogUtil.log("ImageCacheTableHelper resetUploadState "+update.toSql());
			update.execute();
		}
	}
	
	public static boolean groupIsUploadOver(String groupId){
		// Starts true, so a group with no rows counts as finished. Each row ANDs in its result, so
		// one row not in UploadSuccess makes it false.
		boolean groupIsUploadOver = true;//是否完成标志置真
		List<ImageUploadCacheModel> images = new Select().from(ImageUploadCacheModel.class).where("group_id = ? ", groupId).execute();
		for (ImageUploadCacheModel imageUploadCacheModel : images) {
			groupIsUploadOver &= imageUploadCacheModel.uploadState.equalsIgnoreCase(UploadState.UploadSuccess.value);
		}
		LogUtil.log("ImageCacheTableHelper groupIsUploadOver "+groupIsUploadOver);
		return groupIsUploadOver;
	}

	public static void deleteGroup(String groupId){
		// Removes every row of the group regardless of state.
		From delete = new Delete().from(ImageUploadCacheModel.class).where("group_id = ? ",groupId);
		LogUtil.log("ImageCacheTableHelper deleteGroup "+delete.toSql());
		delete.execute();
	}
}
