/*
 * Turns the app's picture models into PhotoEntry lists for the photo select panel, and sends album
 * deletions. Each from method walks its input in order and makes one entry per item, so the output
 * matches the input in size and order. Network sources fill networkImageUrl and local paths fill
 * localFilePath. Album and cert conversions keep the source object in extraValue so a later action
 * can find the server record. deleteAlbum sends a remove request built from an Album's id and
 * reports to its listener through AlbumDeleteCallback.
 */
package com.altanex.altanex.gallery;

import com.altanex.altanex.models.ImageSliderModel;
import com.altanex.altanex.models.common.PicEntryModel;
import com.altanex.altanex.models.tabmine.CertModel.CertPic;
import com.altanex.altanex.models.discover.SangouWineModel.TagsEntity.GoodsEntity.PicsEntry;
import com.altanex.altanex.models.paimai.PaimaiWineModel.PaimaiPicModel;
import com.altanex.altanex.models.user.UserInfoModel.Album;
import com.altanex.altanex.http.UploadRequest;
import com.altanex.altanex.api.endpoint.ApiAction;
import com.altanex.altanex.api.endpoint.RequestBuilder;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry;
import com.altanex.altanex.view.PhotoSelectPanelView.PhotoEntry.PhotoSourceType;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PhotoEntryFactory {

	/**
	 * Each album's url becomes the image url, and the Album itself is kept in extraValue so a
	 * caller can later pass it to deleteAlbum. An empty list gives an empty result, and a null
	 * list throws NullPointerException in the loop.
	 */
	public static ArrayList<PhotoEntry> fromAlbums(ArrayList<Album> albums) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (Album album : albums) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = album.url;
			entry.extraValue = album;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Reads each entry's pic field; no extraValue is set, so these entries carry no link back to
	 * their source.
	 */
	public static ArrayList<PhotoEntry> fromSangouPics(List<PicsEntry> pics) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (PicsEntry pic : pics) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = pic.pic;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * The delete goes through UploadRequest with an empty file map, so only the JSON body with the
	 * remove id is sent. An exception thrown while building or sending is printed and not
	 * rethrown, so the caller gets no error back from this method.
	 */
	public static void deleteAlbum(Album entry, AlbumDeleteListener listener) {
		try {
			JSONObject jsonObject = RequestBuilder.withRemoveId(entry.id);
			UploadRequest.upload(ApiAction.MyInfoAlbum, jsonObject, new LinkedHashMap<String, File>(), new AlbumDeleteCallback(listener));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each PicEntryModel's url becomes a network image url.
	 */
	public static ArrayList<PhotoEntry> fromPicEntries(ArrayList<PicEntryModel> list) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (PicEntryModel pic : list) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = pic.url;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Same mapping as fromPicEntries: each PicEntryModel's url becomes a network image url, with
	 * no extraValue.
	 */
	public static ArrayList<PhotoEntry> fromPicModels(ArrayList<PicEntryModel> list) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (PicEntryModel pic : list) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = pic.url;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Each string is used as the network url as it stands, without any check; a null element gives
	 * an entry whose url is null.
	 */
	public static ArrayList<PhotoEntry> fromUrls(ArrayList<String> urls) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (String url : urls) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = url;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Reads the pic field of each PaimaiPicModel.
	 */
	public static ArrayList<PhotoEntry> fromPaimaiPics(ArrayList<PaimaiPicModel> pics) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (PaimaiPicModel pic : pics) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = pic.pic;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * The wildcard lets a list of any ImageSliderModel subtype be passed; each item's pic field
	 * becomes the url.
	 */
	public static ArrayList<PhotoEntry> fromSliderPics(List<? extends ImageSliderModel> pics) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (ImageSliderModel pic : pics) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = pic.pic;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * Keeps the CertPic in extraValue, which the cert page needs to delete it on the server.
	 */
	public static ArrayList<PhotoEntry> fromCertPics(List<CertPic> pics) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (CertPic pic : pics) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.NetworkImage);
			entry.networkImageUrl = pic.url;
			entry.extraValue = pic;
			entries.add(entry);
		}
		return entries;
	}

	/**
	 * The only conversion that makes LocalFileImage entries: each path goes into localFilePath and
	 * networkImageUrl is left unset.
	 */
	public static ArrayList<PhotoEntry> fromLocalPaths(ArrayList<String> localPaths) {
		ArrayList<PhotoEntry> entries = new ArrayList<PhotoEntry>();
		for (String path : localPaths) {
			PhotoEntry entry = new PhotoEntry(PhotoSourceType.LocalFileImage);
			entry.localFilePath = path;
			entries.add(entry);
		}
		return entries;
	}
}
