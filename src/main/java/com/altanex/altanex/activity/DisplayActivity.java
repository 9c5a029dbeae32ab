/*
 * Previews a captured or chosen photo and takes it through a scan. The scan result either opens
 * the matching wine's detail page or shows an error dialog. Callers pass the image location and
 * the calling activity through static fields set by start(), not through intent extras, so these
 * values are shared by every instance and last until the next start() call. The image is either
 * decoded from a file at once or fetched by a PictureScanTask. The scan-line animation and the
 * camera actions (cancel, retake, tutorial) drive the on-screen flow.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.altanex.altanex.Pai9Applicatin;
import com.altanex.altanex.R;
import com.altanex.altanex.api.requestapi.GetTouristPids;
import com.altanex.altanex.api.responseapi.NewPJ;
import com.altanex.altanex.api.responseapi.OnePJ;
import com.altanex.altanex.api.responseapi.PJData;
import com.altanex.altanex.data.AppDataCache;
import com.altanex.altanex.data.ResponseParser;
import com.altanex.altanex.dialog.ErrorWineDialog;
import com.altanex.altanex.util.AppContextHolder;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.callback.ActionListener;
import com.altanex.altanex.util.callback.ActionType;
import com.altanex.altanex.widget.CameraDisplayView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.json.JSONException;

public class DisplayActivity extends Activity implements ActionListener {

	/**
	 * The activity that called start(); it is finished on cancel and after a successful scan.
	 */
	static Activity activity;
	static String url = null;
	static boolean fromFile = false;

	CameraDisplayView cameraView;
	ScanTaskBase scanTask;
	Bitmap bitmap;

	public static void start(Activity activity, String picUrl, boolean fromFile) {
		DisplayActivity.url = picUrl;
		DisplayActivity.activity = activity;
		DisplayActivity.fromFile = fromFile;
		activity.startActivity(new Intent(activity, DisplayActivity.class));
	}

	/**
	 * Handles the scan response: on success caches the wine and opens its
	 * detail page, otherwise shows the error dialog.
	 */
	static void handleScanResult(DisplayActivity displayActivity, String result) {
		try {
			// The first element returned by ResponseParser.parse decides the branch: "1" means the
			// wine was recognised, and any other value goes to the error branch.
			if (ResponseParser.parse(result)[0].equals("1")) {
				OnePJ pj = JSON.parseObject(result, OnePJ.class);
				// A tourist user sent with the response is adopted only when the app has no user
				// id yet (length 0), so an existing identity is never replaced here.
				if (pj != null && pj.data != null && pj.data.user != null
						&& pj.data.user.userType.equals("4")
						&& Pai9Applicatin.getInstance().getUser().userId.length() <= 0) {
					Pai9Applicatin.getInstance().setUser(pj.data.user);
					Pai9Applicatin.getInstance().bindJPushAlias();
				}
				// Like the check above, this line skips a response whose data carries no user.
				if (pj.data.user != null && pj.data.user.userType.equals("4")) {
					AppDataCache cache = AppDataCache.getInstance();
					PJData data = pj.data;
					if (cache.touristPids == null) {
						cache.touristPids = new GetTouristPids();
					}
					// The new result is put at index 0 of the tourist list, so the newest scan
					// comes first. The whole list is then saved as JSON under "TouristPids" so it
					// can be restored later.
					cache.touristPids.datas.add(0, data);
					AppContextHolder.putString("TouristPids",
							JSON.toJSONString(AppDataCache.getInstance().touristPids));
				}
				LinkedHashMap<String, PJData> wineMap = AppDataCache.getInstance()
						.insertData(AppDataCache.getInstance().wineMap, pj.data);
				// insertData's result replaces the cached map only when it is non-null, and the
				// changed flag tells other screens to refresh. A null result leaves both the map
				// and the flag as they were.
				if (wineMap != null) {
					AppDataCache.getInstance().wineMap = wineMap;
					AppDataCache.getInstance().wineMapChanged = true;
				}
				LinkedHashMap<String, PJData> myWineMap = AppDataCache.getInstance()
						.insertData(AppDataCache.getInstance().myWineMap, pj.data);
				if (myWineMap != null) {
					AppDataCache.getInstance().myWineMap = myWineMap;
					AppDataCache.getInstance().myWineMapChanged = true;
				}
				WineDetailActivity.start(displayActivity, pj.data.pid, true, true, true);
				// Closes the activity that started this one, using the static field, so leaving
				// the detail page does not return to the earlier screen.
				activity.finish();
			} else {
				NewPJ pj = JSON.parseObject(result, NewPJ.class);
				if (pj.data != null && pj.data.user != null
						&& pj.data.user.userType.equals("4")
						&& Pai9Applicatin.getInstance().getUser().userId.length() <= 0) {
					Pai9Applicatin.getInstance().setUser(pj.data.user);
					Pai9Applicatin.getInstance().bindJPushAlias();
				}
				ErrorWineDialog.getInstance().setActivity(displayActivity);
				ErrorWineDialog.getInstance().show(
						displayActivity.getFragmentManager(), "errorwinedialog");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ErrorWineDialog.getInstance().setActivity(displayActivity);
			ErrorWineDialog.getInstance().show(
					displayActivity.getFragmentManager(), "errorwinedialog");
		}
	}

	/** 保存临时图片 **/
	public final File saveTempImage() {
		String tempPicPath = AppContextHolder.getImageDir() + "/tmp.jpeg";
		File resultFile = new File(tempPicPath);
		if (resultFile.exists()) {
			resultFile.delete();
		}
		try {
			resultFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(resultFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			resultFile = null;
		}
		return resultFile;
	}

	@Override
	public final void onCameraAction(ActionType actionType, String... values) {
		switch (actionType) {
		// Cancel closes both this screen and its caller, retake closes only this screen, and the
		// tutorial choice closes this screen before opening CameraTutActivity.
		case CAMERACANCEL:
			finish();
			activity.finish();
			break;
		case CAMERAAGAIN:
			finish();
			break;
		case CAMERATUT:
			finish();
			CameraTutActivity.start(DisplayActivity.this);
			break;
		default:
			break;
		}
	}

	public final void startScanAnimation() {
		// Both action buttons stay disabled while the scan runs, so a second scan or a retake
		// cannot start until stopScanAnimation enables them again.
		cameraView.againCameraText.setEnabled(false);
		cameraView.useCameraText.setEnabled(false);
		cameraView.scanningText.setVisibility(View.VISIBLE);
		cameraView.scanningLineImage.setVisibility(View.VISIBLE);

		Animation scanDown = AppContextHolder.loadAnimation(R.anim.scanning_down);
		final Animation scanUp = AppContextHolder.loadAnimation(R.anim.scanning_up);
		// Each listener holds the other animation, so the down and up passes can hand off to each
		// other. clearAnimation in stopScanAnimation ends the chain.
		scanDown.setAnimationListener(new ScanDownListener(this, scanUp));
		scanUp.setAnimationListener(new ScanUpListener(this, scanDown));
		cameraView.scanningLineImage.startAnimation(scanDown);
	}

	public final void stopScanAnimation() {
		cameraView.againCameraText.setEnabled(true);
		cameraView.useCameraText.setEnabled(true);
		cameraView.scanningText.setVisibility(View.INVISIBLE);
		cameraView.scanningLineImage.clearAnimation();
		cameraView.scanningLineImage.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diaplay);
		cameraView = (CameraDisplayView) findViewById(R.id.cameraDisplayView);
		// The url field is static and set by start(). If it is empty, the screen shows a toast and
		// closes before any view is wired.
		if (StringUtils.isEmpty(url)) {
			Toast.makeText(this, R.string.no_image, Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		// In file mode the image is decoded here, and a file that cannot be decoded closes the
		// screen. Otherwise a PictureScanTask is run with this activity.
		if (fromFile) {
			bitmap = BitmapFactory.decodeFile(url);
			if (bitmap == null) {
				Toast.makeText(this, R.string.no_image, Toast.LENGTH_LONG)
						.show();
				finish();
				return;
			}
			cameraView.getApertureImage().setImageBitmap(bitmap);
		} else {
			new PictureScanTask(this, this).execute();
		}

		cameraView.getUseCameraText().setOnClickListener(
				new UseCameraListener(this));
		cameraView.getAgainCameraText().setOnClickListener(
				new AgainCameraListener(this));
	}
}
