/*
 * Image view that, when constructed, decodes an image through Coder and shows it. If that fails,
 * it falls back to a system close icon, and the image is scaled to fit inside the view.
 */
package net.youmi.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import net.youmi.android.common.codec.Coder;

public class AdImageView extends ImageView{

	public AdImageView(Context context) {
		super(context);

		// Any Throwable thrown while decoding or setting the bitmap leads to the fallback below.
		try{
			byte[] bs  = Coder.decode(""); 
			Bitmap bm = BitmapFactory.decodeByteArray(bs, 0, bs.length);
			setImageBitmap(bm);
		}catch(Throwable t){

			// fall back to the system close icon
			try{
				setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			}catch(Throwable e){

			}

		}

		setScaleType(ScaleType.CENTER_INSIDE);
	}

}
