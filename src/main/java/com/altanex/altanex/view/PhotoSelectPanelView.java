/*
 * Shows photos as a grid of square cells, with a trailing "add" tile while fewer than the maximum
 * are present. Taps are reported to a PhotoPanelListener rather than changing the list itself. On
 * the first pre-draw pass the panel measures its width, sizes the columns, seeds the list with
 * only the add tile, creates the adapter and calls onPreDrawOver. setDataSource and
 * setLocalFilePaths hand the adapter a fresh copy of mSourceList, so they depend on that pass
 * having run. Entries come from local files, network URLs or the built-in add tile, and the count
 * and path getters read mSourceList by type.
 */
package com.altanex.altanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.util.LogUtil;
import com.altanex.altanex.util.ScreenUtil;
import com.altanex.altanex.widget.MeasureGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一个用于选择图片的面板。<br>
 *     拥有功能有：<br>
 *     1.添加图片 <br>
 *     2.删除图片 <br>
 */
public class PhotoSelectPanelView extends BaseLinearLayout implements AdapterView.OnItemClickListener {

    MeasureGridView mGridView;
    PhotoAdapter mAdapter;
    /**
     * Removes itself on its first run, so the sizing and seeding below happen once per instance.
     */
    ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = null;
    //列数
    int mGridColumn = 4;
    /**
     * Set during the first pre-draw. The adapter captures mGridViewItemWidth when it is created,
     * so later changes do not resize existing cells.
     */
    int mGridViewWidth ;
    int mGridViewItemWidth ;
    /**
     * Read only by setDataSource and setLocalFilePaths, so a new maximum applies from the next
     * call onward.
     */
    private int mMaxPhoto = 3;

    PhotoPanelListener mPhotoPanelListener;

    ArrayList<PhotoEntry> mSourceList = new ArrayList<>();

    /**
     * The single shared add tile. getSourceSize finds it with contains, which here compares by
     * identity because PhotoEntry does not override equals.
     */
    PhotoEntry mDefaultEmptyPhoto = new PhotoEntry(PhotoEntry.PhotoSourceType.DefaultAddImage,R.drawable.png_mine_myinfo_photo_add);

    public PhotoSelectPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                PhotoSelectPanelView.this.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

                mGridViewWidth = PhotoSelectPanelView.this.getMeasuredWidth();
                // A zero measured width falls back to the full screen width.
                if ( 0 == mGridViewWidth ){
                    LogUtil.log("mGridViewWidth="+mGridViewWidth);
                    mGridViewWidth = ScreenUtil.getScreenWidth();
                }
                // Guards the division below against a zero divisor.
                if ( 0 == mGridViewWidth || 0 == mGridColumn ){
                    return true;
                }
                // Example: a 1080-pixel width over 4 columns gives 270-pixel square cells.
                mGridViewItemWidth = mGridViewWidth / mGridColumn;

                mGridView.setColumnWidth(mGridViewItemWidth);
                mGridView.setNumColumns(mGridColumn);
                LogUtil.log("OnPreDrawListener mGridViewWidth=" + mGridViewWidth+",mGridViewItemWidth="+mGridViewItemWidth);

                // Any entries set before this pass are discarded here, leaving only the add tile.
                mSourceList.clear();
                mSourceList.add(mDefaultEmptyPhoto);
                // The adapter is built only once, and its layout params lock in the cell size
                // computed above.
                if ( null == mAdapter ) {
                    mAdapter = new PhotoAdapter(PhotoSelectPanelView.this.getContext(), mSourceList);
                    mGridView.setAdapter(mAdapter);
                }

                if ( null != mPhotoPanelListener ){
                    mPhotoPanelListener.onPreDrawOver();
                }

                // Returning true lets the current frame draw.
                return true;
            }
        };

        getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
    }



    @Override
    protected int getLayoutResID() {
        return R.layout.view_common_photoselect_panel;
    }

    /**
     * Paths of local-file entries in grid order; network entries and the add tile are skipped.
     */
    public ArrayList<String> getLocalFilePathList() {
        ArrayList<String> pathList = new ArrayList<String>();
        for ( PhotoEntry photoEntry : mSourceList ){
            if ( PhotoEntry.PhotoSourceType.LocalFileImage == photoEntry.photoSourceType ){
                pathList.add(photoEntry.localFilePath);
            }
        }
        return pathList;
    }

    /**
     * 本地文件图片的个数
     */
    public int getLocalImageSize(){
        int localImageSize = 0;
        for ( PhotoEntry photoEntry : mSourceList ){
            if ( PhotoEntry.PhotoSourceType.LocalFileImage == photoEntry.photoSourceType ){
                localImageSize++;
            }
        }
        return localImageSize;
    }

    /**
     * 网络图片的个数
     */
    public int getNetworkImageSize(){
        int localImageSize = 0;
        for ( PhotoEntry photoEntry : mSourceList ){
            if ( PhotoEntry.PhotoSourceType.NetworkImage == photoEntry.photoSourceType ){
                localImageSize++;
            }
        }
        return localImageSize;
    }

    /**
     * 要从List的总数中除去 用于添加图片的一个Item
     */
    public int getSourceSize(){
        // Example: two photos plus the add tile give 2.
        if ( mSourceList.contains(mDefaultEmptyPhoto) ){
            return mSourceList.size()-1;
        }
        return mSourceList.size();
    }

    public void hidePanel() {
        setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        mGridView = (MeasureGridView)findViewById(R.id.photopanel_gridview);
        mGridView.setOnItemClickListener(this);
    }

    public boolean isVisible(){
        return (View.VISIBLE == getVisibility());
    }

    /**
     * Holds its own copy of the entries, so changes to mSourceList show only after setDataSource
     * is called again.
     */
    class PhotoAdapter extends BaseAdapter{
        private Context mContext;
        private AbsListView.LayoutParams mLayoutParams ;
        private ArrayList<PhotoEntry> mDataSource;
        public PhotoAdapter(Context context,ArrayList<PhotoEntry> dataSource){
            mContext = context;
            // Cells are square, sized from mGridViewItemWidth at construction time.
            mLayoutParams = new AbsListView.LayoutParams(mGridViewItemWidth,mGridViewItemWidth);
            setDataSource(dataSource);
        }

        public void setDataSource(ArrayList<PhotoEntry> dataSource){
            // A null list yields an empty copy without a notifyDataSetChanged call.
            if ( null == dataSource ){
                mDataSource = new ArrayList<PhotoEntry>();
            }else {
                mDataSource = new ArrayList<PhotoEntry>(dataSource);
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mDataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataSource.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if ( null == convertView ){
                // Only newly inflated views get the layout params; recycled views keep the ones
                // they already have.
                convertView = LayoutInflater.from(mContext).inflate(com.altanex.altanex.R.layout.view_common_photoselect_panel_item,null);
                convertView.setLayoutParams(mLayoutParams);
            }
            if ( viewGroup instanceof MeasureGridView ){
                if ( ((MeasureGridView)viewGroup).isExpanded() ){
                    if ( null != convertView ){
                        return convertView;
                    }
                }
            }

            PhotoEntry photoEntry = mDataSource.get(i);

            ImageView imageView = (ImageView)convertView.findViewById(R.id.photo_image);
            ImageButton removeImageButton = (ImageButton)convertView.findViewById(R.id.photo_remove);
            // The remove button carries its entry so mRemoveClickListener can report which one was
            // tapped.
            removeImageButton.setTag(photoEntry);
            removeImageButton.setOnClickListener(mRemoveClickListener);

            LogUtil.log("position="+i+",photoEntry="+photoEntry.toString());

            if ( photoEntry.photoSourceType == PhotoEntry.PhotoSourceType.DefaultAddImage ) {
                imageView.setImageResource(photoEntry.defaultDrawable);
                removeImageButton.setVisibility(View.GONE);
            }else{
                removeImageButton.setVisibility(View.VISIBLE);
                if ( photoEntry.photoSourceType == PhotoEntry.PhotoSourceType.LocalFileImage ) {
                    // Local files are loaded at the cell's size.
                    ImageLoader.display(new File(photoEntry.localFilePath), mLayoutParams.width,mLayoutParams.height, imageView);
                }else if ( photoEntry.photoSourceType == PhotoEntry.PhotoSourceType.NetworkImage ) {
                    ImageLoader.display(photoEntry.networkImageUrl, imageView, R.drawable.gray, false, true);
                }else{
                    imageView.setImageResource(photoEntry.defaultDrawable);
                }
            }
            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PhotoEntry photoEntry = (PhotoEntry)adapterView.getAdapter().getItem(position);
        // The add tile asks the listener to add a photo. Any other cell reports its position,
        // which is also its index among the photos because the add tile is always last.
        if ( photoEntry.photoSourceType == PhotoEntry.PhotoSourceType.DefaultAddImage) {
            if ( null != mPhotoPanelListener ) {
                mPhotoPanelListener.onPhotoAddClick();
            }
        }else{
            if ( null != mPhotoPanelListener ) {
                mPhotoPanelListener.onPhotoItemClick(position);
            }
        }
    }

    public void setDataSource(ArrayList<PhotoEntry> sourceList){
        mSourceList.clear();
        // A list longer than mMaxPhoto leaves the panel with no cells, not even the add tile.
        // Example with mMaxPhoto 3: two entries give three cells including the add tile, while
        // three entries give three photo cells and no add tile.
        if ( sourceList.size() <= mMaxPhoto ) {
            // The caller's list is copied, so appending the add tile never changes it.
            mSourceList = new ArrayList<>(sourceList);
            if ( sourceList.size() < mMaxPhoto ){
                mSourceList.add(mDefaultEmptyPhoto);
            }
        }

        mAdapter.setDataSource(mSourceList);
    }

    /**
     * Wraps each path in a LocalFileImage entry, replacing any network entries. The same size
     * limit and add-tile rule apply as in setDataSource.
     */
    public void setLocalFilePaths(ArrayList<String> filePathList){
        mSourceList.clear();
        if ( filePathList.size() <= mMaxPhoto ) {
            for ( String filePath : filePathList ) {
                PhotoEntry entry = new PhotoEntry(PhotoEntry.PhotoSourceType.LocalFileImage);
                entry.localFilePath = filePath;
                mSourceList.add(entry);
            }
            if ( filePathList.size() < mMaxPhoto ){
                mSourceList.add(mDefaultEmptyPhoto);
            }
        }
        mAdapter.setDataSource(mSourceList);
    }

    /**
     * Changes only the column count; the cell width from the first pre-draw is kept, though a
     * value set before that pass is used in the width computation.
     */
    public void setGridColumn(int column){
        mGridColumn = column;
        mGridView.setNumColumns(mGridColumn);
    }

    public void setGridMaxPhoto( int maxPhoto ){
        mMaxPhoto = maxPhoto;
    }

    public void setPhotoPanelListener(PhotoPanelListener photoPanelListener) {
        this.mPhotoPanelListener = photoPanelListener;
    }

    public void showPanel(){
        setVisibility(View.VISIBLE);
    }

    public void togglePanel() {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so a toggle from
        // there shows the panel.
        if ( View.VISIBLE == getVisibility() ){
            hidePanel();
        }else{
            showPanel();
        }
    }

    public interface PhotoPanelListener{
        public void onPhotoRemoved(PhotoEntry photoEntry);
        public void onPhotoAddClick();
        public void onPhotoItemClick(int i);
        public void onPreDrawOver();
    }

    /**
     * Supplies empty bodies for item taps and the pre-draw notice, so subclasses implement only
     * onPhotoRemoved and onPhotoAddClick.
     */
    public abstract static class PhotoPanelListenerImpl implements PhotoPanelListener{

        @Override
        public void onPhotoItemClick(int i) {

        }

        @Override
        public void onPreDrawOver() {

        }
    }

    public static class PhotoEntry implements Serializable{
        public PhotoSourceType photoSourceType;
        public String localFilePath = "";
        public String networkImageUrl = "";
        public int defaultDrawable;
        /**
         * For an entry to serialize, this must hold a Serializable value or null.
         */
        public Object extraValue;

        public PhotoEntry(PhotoSourceType photoSourceType){
            this.photoSourceType = photoSourceType;
        }

        public PhotoEntry(PhotoSourceType photoSourceType, int drawable){
            this.photoSourceType = photoSourceType;
            this.defaultDrawable = drawable;
        }

        public static enum PhotoSourceType{
            DefaultAddImage,
            LocalFileImage,
            NetworkImage
        }
    }

    /**
     * Only reports the tapped entry. The listener must remove it and pass the updated list back
     * through setDataSource or setLocalFilePaths for the grid to change.
     */
    View.OnClickListener mRemoveClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            PhotoEntry photoEntry =(PhotoEntry) view.getTag();
            if ( null != mPhotoPanelListener ){
                mPhotoPanelListener.onPhotoRemoved(photoEntry);
            }
        }
    };


}
