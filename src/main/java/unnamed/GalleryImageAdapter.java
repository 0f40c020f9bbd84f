/*
 * Feeds a Gallery widget one ImageView per entry in the activity's imagePaths array. It reads that
 * array on every call, so the count and the images follow whatever array the activity currently
 * holds. Views handed back by the widget are reused rather than rebuilt.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pritevo.def.CaptureGalleryActivity;

public class GalleryImageAdapter extends BaseAdapter {
	private Context context;
	final CaptureGalleryActivity activity;

	public GalleryImageAdapter(CaptureGalleryActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.activity.imagePaths.length;
	}

	/**
	 * Both the item and the id are the position itself, not the path string.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A new view is built and sized to fill the gallery cell only when no recycled view is
		// passed in.
		if (convertView == null) {
			imageView = new ImageView(
					context);
			imageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));
		} else {
			imageView = (ImageView) convertView;
		}

		// The image is set on every call, for new and recycled views alike, so a reused view does
		// not keep the previous position's picture; adjustViewBounds keeps the drawable's aspect
		// ratio.
		imageView.setImageURI(Uri
				.parse(this.activity.imagePaths[position]));
		imageView
				.setAdjustViewBounds(true);

		return imageView;
	}
}
