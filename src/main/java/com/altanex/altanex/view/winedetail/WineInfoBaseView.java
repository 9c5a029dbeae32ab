/*
 * Serves as a shared base for the wine info panels and supplies a ViewPager adapter for a list of
 * image URLs. The adapter builds one ImageView per URL up front, fills it from its URL when the
 * pager asks for that page, and removes the same instance when the page is dropped.
 */
package com.altanex.altanex.view.winedetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.ImageLoader;
import com.altanex.altanex.view.BaseLinearLayout;

import java.util.ArrayList;

public abstract class WineInfoBaseView extends BaseLinearLayout {

    public WineInfoBaseView(Context context) {
        super(context);
    }

	public static class ImageViewPagerAdapter extends PagerAdapter {

		private Context mContext;
		private ArrayList<ImageView> mImageViewSource=new ArrayList<ImageView>();
		private ArrayList<String> mURLSource;
		
		/**
		 * The URL list is copied, so later changes to dataSource do not affect the page count. A
		 * null list throws from the ArrayList copy constructor. An empty list yields zero pages.
		 */
		public ImageViewPagerAdapter(ArrayList<String>dataSource,Context context){
			mURLSource=new ArrayList<String>(dataSource);
			mContext=context;
			for(int i=0;i<mURLSource.size();i++){
				ImageView imageView=new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				mImageViewSource.add(imageView);
			}
			
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ViewPager viewPager=(ViewPager)container;
			// Removes the prebuilt view for this position, which is the same object
			// instantiateItem added.
			viewPager.removeView(mImageViewSource.get(position));
		}

		
		@Override
		public int getCount() {
			return mImageViewSource.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView=mImageViewSource.get(position);
			// The image is reloaded every time a page is instantiated, with R.drawable.icon as the
			// placeholder.
			ImageLoader.displayImage(mURLSource.get(position), imageView, R.drawable.icon);
			ViewPager viewPager=(ViewPager)container;
			viewPager.addView(imageView,0);
			return imageView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the ImageView itself as
			// the page key.
			return view==object;
		}
		

	}
   
}
