/*
 * Shows one image loaded by Picasso from the URL passed in the "url" intent extra, and hands taps
 * on the image to an ImageClickListener.
 */
package com.altanex.altanex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.altanex.altanex.R;
import com.altanex.altanex.util.StringUtils;
import com.squareup.picasso.Picasso;

public class Display2Activity extends FragmentActivity {

	private String url;
	private ImageView imageView;

	public static void start(Activity activity, String imageUrl) {
		Intent intent = new Intent(activity, Display2Activity.class);
		intent.putExtra("url", imageUrl);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diaplay2);
		url = getIntent().getStringExtra("url");

		imageView = (ImageView) findViewById(R.id.displayImage);

		// An empty or missing URL skips loading, so the view stays blank but still reacts to
		// clicks. fit() scales the decoded image to the view's measured size.
		if (!StringUtils.isEmpty(url)) {
			Picasso.with(this).load(url)
					.placeholder(R.drawable.transparent_background).fit()
					.into(imageView);
		}
		imageView.setOnClickListener(new ImageClickListener(this));
	}
}
