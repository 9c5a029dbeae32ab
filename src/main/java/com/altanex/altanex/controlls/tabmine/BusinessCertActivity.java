/*
 * Lets the user view and resubmit a business certification: a phone number, a WeChat id and up to
 * five certificate photos. BusinessCertActivity hosts one BusinessCertFragment and forwards
 * activity results to it, because the fragment starts the image chooser through its activity with
 * request code 103. The fragment fills its text views and photo list from the provider's
 * CertModel, and keeps photoEntries as the panel's data source, a mix of server (network) photos
 * and newly picked local files. Removing a server certificate photo calls a delete API before the
 * list changes; removing a local photo drops it at once. Submitting uploads only the local files,
 * together with the phone and WeChat text.
 */
package com.altanex.altanex.controlls.tabmine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altanex.altanex.R;
import com.altanex.altanex.helper.AlbumDeleteHelper;
import com.altanex.altanex.gallery.PhotoEntryFactory;
import com.altanex.altanex.controlls.BaseActionBarActivity;
import com.altanex.altanex.controlls.PageDataFragment;
import com.altanex.altanex.navigation.ActivityAction;
import com.altanex.altanex.navigation.BundleFactory;
import com.altanex.altanex.navigation.ActivityNavigator;
import com.altanex.altanex.http.FailureType;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.http.AbstractResponseListener;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.StringUtils;
import com.altanex.altanex.util.ToastUtil;
import com.altanex.altanex.manager.UserManager;
import com.altanex.altanex.models.tabmine.CertModel;
import com.altanex.altanex.models.user.UserInfoModel;
import com.altanex.altanex.providers.PageDataProvider;
import com.altanex.altanex.providers.tabmine.BusinessCertProvider;
import com.altanex.altanex.view.PhotoSelectPanelView;
import com.altanex.altanex.view.dialog.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import com.altanex.altanex.controlls.FragmentLoadMode;

public class BusinessCertActivity extends BaseActionBarActivity {
	/**
	 * Kept as a field so onActivityResult can forward results to the same fragment that was added
	 * to the container.
	 */
	private BusinessCertFragment certFragment = new BusinessCertFragment();

	@Override
	protected void initViews() {
		super.initViews();

		setTitle("\u8bc1\u4e66\u4e0a\u4f20");
		addFragmentToContainer(this.certFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The chooser is launched through the activity, so its result arrives here first and must
		// be passed on for the fragment to see the picked photos.
		this.certFragment.onActivityResult(requestCode, resultCode, data);
	}

	public static class BusinessCertFragment extends PageDataFragment {
		private TextView phoneText;
		private TextView stateText;
		private TextView wxText;
		private TextView submitButton;
		private PhotoSelectPanelView photoPanel;
		private BusinessCertProvider provider = new BusinessCertProvider();
		// slots left for new photos out of 5
		private int maxPhotoCount = 5;
		/**
		 * The panel's data source, holding network entries from the server and local entries from
		 * the chooser; every change to it is followed by setDataSource to refresh the panel.
		 */
		private ArrayList<PhotoSelectPanelView.PhotoEntry> photoEntries = new ArrayList<PhotoSelectPanelView.PhotoEntry>();

		@Override
		protected int getLayoutId() {
			return R.layout.fragment_mine_businesscert;
		}

		@Override
		protected void initViews(ViewGroup root, Bundle savedInstanceState) {
			this.stateText = ((TextView) this.rootView.findViewById(R.id.cert_supp_sh_state));
			this.phoneText = ((TextView) this.rootView.findViewById(R.id.cert_supp_phone_number));
			this.wxText = ((TextView) this.rootView.findViewById(R.id.cert_supp_wx_id));
			this.submitButton = ((TextView) this.rootView.findViewById(R.id.cert_submit));
			this.photoPanel = ((PhotoSelectPanelView) this.rootView.findViewById(R.id.cert_suppview));
			this.photoPanel.setGridMaxPhoto(this.maxPhotoCount);
			this.photoPanel.setPhotoPanelListener(new PhotoSelectPanelView.PhotoPanelListener() {
				@Override
				public void onPhotoAddClick() {
					// The current local paths go to the chooser so it can show them as already
					// picked, and the limit is the current maxPhotoCount.
					Intent intent = BundleFactory.createImageSelectIntent(true, BusinessCertActivity.BusinessCertFragment.this.maxPhotoCount, BusinessCertActivity.BusinessCertFragment.this.photoPanel.getLocalFilePathList());
					intent.setClass(BusinessCertActivity.BusinessCertFragment.this.getActivity(), ActivityAction.Action_ChoiceImageActivity.getActivityClass());
					// Request code 103 must match the check in onActivityResult, or the picked
					// photos are ignored.
					ActivityNavigator.startActivityForResultWithTransition(BusinessCertActivity.BusinessCertFragment.this.getActivity(), intent, 103);
				}

				@Override
				public void onPhotoItemClick(int position) {
					// The gallery opens on the full entry list at the tapped position.
					Bundle b = BundleFactory.galleryBundle(BusinessCertActivity.BusinessCertFragment.this.photoEntries, position, true);
					ActivityNavigator.startActivityClass(BusinessCertActivity.BusinessCertFragment.this.getActivity(), ActivityAction.Action_ImageGalleryActivity, b);
				}

				@Override
				public void onPreDrawOver() {
					// Appends one network entry for each album of the current user, with the album
					// kept in extraValue, then refreshes the panel.
					for (UserInfoModel.Album album : UserManager.getInstance().getUserInfo().album) {
						PhotoSelectPanelView.PhotoEntry entry = new PhotoSelectPanelView.PhotoEntry(PhotoSelectPanelView.PhotoEntry.PhotoSourceType.NetworkImage);
						entry.networkImageUrl = album.url;
						entry.extraValue = album;
						BusinessCertActivity.BusinessCertFragment.this.photoEntries.add(entry);
					}
					BusinessCertActivity.BusinessCertFragment.this.photoPanel.setDataSource(BusinessCertActivity.BusinessCertFragment.this.photoEntries);
				}

				@Override
				public void onPhotoRemoved(final PhotoSelectPanelView.PhotoEntry removedEntry) {
					if (removedEntry.photoSourceType == PhotoSelectPanelView.PhotoEntry.PhotoSourceType.NetworkImage) {
						// Only network entries carrying a CertPic go through the server delete;
						// any other network entry is left in the list by this callback.
						if ((removedEntry.extraValue instanceof CertModel.CertPic)) {
							// The delete request sends the phone and WeChat text as they stand in
							// the views at this moment.
							AlbumDeleteHelper.deleteCertPic(BusinessCertActivity.BusinessCertFragment.this.phoneText.getText().toString(), BusinessCertActivity.BusinessCertFragment.this.wxText.getText().toString(), (CertModel.CertPic) removedEntry.extraValue, new AlbumDeleteHelper.RemoveCallback() {
								private Dialog loadingDialog;

								@Override
								public void onStart() {
									this.loadingDialog = DialogUtils.showLoadingDialog(BusinessCertActivity.BusinessCertFragment.this.getActivity(), "\u5220\u9664\u4e2d,\u8bf7\u7a0d\u7b49...", false, false);
								}

								@Override
								public void onFailure() {
									dismissLoading();
								}

								@Override
								public void onSuccess() {
									dismissLoading();
									// The entry leaves the list only after the server confirms the
									// delete, so a failed delete keeps it on screen.
									BusinessCertActivity.BusinessCertFragment.this.photoEntries.remove(removedEntry);
									BusinessCertActivity.BusinessCertFragment.this.photoPanel.setDataSource(BusinessCertActivity.BusinessCertFragment.this.photoEntries);
									BusinessCertActivity.BusinessCertFragment.this.maxPhotoCount = (5 - BusinessCertActivity.BusinessCertFragment.this.photoPanel.getNetworkImageSize());
								}

								private void dismissLoading() {
									if (BusinessCertActivity.BusinessCertFragment.this.isActivityAlive())
										if (this.loadingDialog != null)
											this.loadingDialog.dismiss();
								}
							});
						}
					} else {
						BusinessCertActivity.BusinessCertFragment.this.photoEntries.remove(removedEntry);
						BusinessCertActivity.BusinessCertFragment.this.photoPanel.setDataSource(BusinessCertActivity.BusinessCertFragment.this.photoEntries);
						// Local entries have nothing on the server, so they are dropped at once
						// and the pick limit is recomputed.
						BusinessCertActivity.BusinessCertFragment.this.maxPhotoCount = (5 - BusinessCertActivity.BusinessCertFragment.this.photoPanel.getNetworkImageSize());
					}
				}
			});
			this.submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BusinessCertActivity.BusinessCertFragment.this.submitCert();
				}
			});
		}

		private void submitCert() {
			try {
				// Files are keyed "up1", "up2" and so on in list order, so two local paths become
				// up1 and up2.
				LinkedHashMap upfiles = new LinkedHashMap();
				ArrayList<String> localFiles = this.photoPanel.getLocalFilePathList();
				for (int i = 0; i < localFiles.size(); i++) {
					String localfilePath = localFiles.get(i);
					upfiles.put("up" + (i + 1), new File(localfilePath));
				}
				// With no new local photos there is nothing to upload, and the screen simply
				// closes, even if the text fields were edited.
				if (upfiles.isEmpty()) {
					finishActivity();
				} else {
					final String phone = this.phoneText.getText().toString();
					// The phone number is required, but only when there are files to upload.
					if (StringUtils.isEmpty(phone)) {
						ToastUtil.show("\u8bf7\u586b\u5199\u7535\u8bdd");
					} else {
						final String wxname = this.wxText.getText().toString();
						// The third request parameter is always sent as an empty string.
						JSONObject jobPramas = RequestBuilder.buildBusinessCertParams(phone, wxname, "");
						UploadRequest.upload(ApiAction.BusinessCertUpload, jobPramas, upfiles, new AbstractResponseListener() {
							private Dialog uploadDialog;

							@Override
							public void onSuccess(JSONObject responseObject) {
								ToastUtil.show("\u5df2\u63d0\u4ea4\u8d44\u6599\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5ba1\u6838");
								dismissUploadDialog();
								// The screen closes only after a successful upload; on failure or
								// cancel it stays open for a retry.
								BusinessCertActivity.BusinessCertFragment.this.finishActivity();
							}

							@Override
							public void onFailure(String errorMessage, JSONObject responseObject, FailureType error) {
								ToastUtil.show("\u4e0a\u4f20\u5931\u8d25:" + errorMessage + " \u8bf7\u91cd\u8bd5");
								dismissUploadDialog();
							}

							@Override
							public void onStart() {
								this.uploadDialog = DialogUtils.showLoadingDialog(BusinessCertActivity.BusinessCertFragment.this.getActivity(), "\u4e0a\u4f20\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5019...", false, false);
							}

							@Override
							public void onProgress(long bytesWritten, long totalSize) {
								LogUtil.debug("onProgress MyInfoAlbum bytesWritten=" + bytesWritten + ",totalSize=" + totalSize);
							}

							@Override
							public void onCancel() {
								dismissUploadDialog();
							}

							private void dismissUploadDialog() {
								if (BusinessCertActivity.BusinessCertFragment.this.isActivityAlive())
									if (this.uploadDialog != null)
										this.uploadDialog.dismiss();
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
			// Without an Intent, with another request code or with an empty result list, the
			// current photos are kept unchanged.
			if ((requestCode == 103) && (intentData != null)) {
				Bundle bundle = intentData.getExtras();
				if (bundle != null) {
					List<String> localpicList = bundle.getStringArrayList("activity.result.extra.arraylist");
					if ((localpicList != null) && (!localpicList.isEmpty())) {
						// replace all previously picked local photos with the new selection
						ArrayList localEntries = new ArrayList();
						for (PhotoSelectPanelView.PhotoEntry photoEntry : this.photoEntries) {
							if (photoEntry.photoSourceType == PhotoSelectPanelView.PhotoEntry.PhotoSourceType.LocalFileImage)
								localEntries.add(photoEntry);
						}
						// Previously picked local photos are replaced rather than added to, while
						// network entries stay; [server A, local x, local y] plus a result of [z]
						// becomes [server A, z].
						this.photoEntries.removeAll(localEntries);
						for (String localPicFilePath : localpicList) {
							PhotoSelectPanelView.PhotoEntry entry = new PhotoSelectPanelView.PhotoEntry(PhotoSelectPanelView.PhotoEntry.PhotoSourceType.LocalFileImage);
							entry.localFilePath = localPicFilePath;
							this.photoEntries.add(entry);
						}

						this.photoPanel.setDataSource(this.photoEntries);
						// The new limit counts only network images, because the chooser gets the
						// local picks back as its current selection.
						this.maxPhotoCount = (5 - this.photoPanel.getNetworkImageSize());
					}
				}
			}
		}

		@Override
		protected PageDataProvider createDataProvider() {
			return this.provider;
		}

		@Override
		protected FragmentLoadMode getLoadMode() {
			return FragmentLoadMode.OnFragmentStart;
		}

		@Override
		protected void setupDataView() {
			CertModel certModle = this.provider.getCertModle();
			this.phoneText.setText(certModle.tel);
			this.stateText.setText(certModle.state);
			this.wxText.setText(certModle.wx);
			// Replaces the whole entry list with the server's certificate photos, dropping any
			// entries that were there before.
			this.photoEntries = PhotoEntryFactory.fromCertPics(certModle.pics);
			// Every entry here comes from the server, so the list size is the network image count;
			// three server photos leave 2 slots.
			this.maxPhotoCount = (5 - this.photoEntries.size());
			this.photoPanel.setDataSource(this.photoEntries);
		}
	}
}
