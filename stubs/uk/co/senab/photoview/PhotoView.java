// Stand-in for the PhotoView library's PhotoView: an ImageView that zooms and pans by touch.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** All gesture handling lives in PhotoViewAttacher; every new image resets the zoom. */
public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.setOnViewTapListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    /**
     * The requested scale type is dropped, so the image always fits the centre, whereas PhotoView
     * keeps the requested type and uses it to fit the image before zooming.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The attacher draws through the image matrix, so only MATRIX is kept.
        super.setScaleType(ScaleType.MATRIX);
    }
}
