/*
 * Handles single and double taps for a PhotoViewAttacher, which can be swapped through
 * setAttacher; with none set, both tap handlers do nothing and return false. A single tap inside
 * the displayed photo is reported as fractions of its width and height, while other taps go to the
 * view-tap listener. A double tap steps the zoom through the attacher's medium, maximum and
 * minimum scales.
 */
package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener {
	
	private PhotoViewAttacher attacher;

	public PhotoGestureListener(PhotoViewAttacher attacher) {
		setAttacher(attacher);
	}
	
	public void setAttacher(PhotoViewAttacher attacher) {
		this.attacher = attacher;
	}
	
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
		if (attacher != null) {
            ImageView imageView = attacher.getImageView();
            if (null != attacher.getOnPhotoTapListener()) {
                final RectF displayRect = attacher.getDisplayRect();

                if (null != displayRect) {
                    final float x = e.getX(), y = e.getY();

                    // Check to see if the user tapped on the photo
                    if (displayRect.contains(x, y)) {

                        // Fraction across the photo: a rect with left 100 and width 400, tapped at
                        // x 300, gives 0.5.
                        float xResult = (x - displayRect.left) / displayRect.width();
                        float yResult = (y - displayRect.top) / displayRect.height();
                        // Only reported when fully zoomed out, yet the tap is consumed at any
                        // scale, so the view-tap listener is skipped too.
                        if (attacher.getScale() == attacher.getMinimumScale()) {
                        	attacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        }
                        return true;
                    } else {
                    	// An outside tap is not consumed, so it also reaches the plain tap
                    	// listener below.
                    	// PhotoView 1.2.4's photo-tap listener has no outside tap: the view-tap listener below hears it.
                    }
                }
            }
            
            if (null != attacher.getOnViewTapListener()) {
            	attacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
            }
        }

        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (attacher == null) {
            return false;
        }
        try {
            float scale = attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            // Cycles medium, maximum, then back to minimum: with scales 1, 2 and 3, a double tap
            // at 2.5 zooms to 3 and one at 3 returns to 1, centred on the tap.
            if (scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
            	attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
            	attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }
        // Reported as handled even when the scale change threw and was skipped.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

}
