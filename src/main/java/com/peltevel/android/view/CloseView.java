/*
 * Builds a round close control from one 120-by-120 bitmap holding a half-transparent white circle,
 * shown twice. One copy is faded as a shadow, and the one on top has a repeating scale animation.
 * The whole layout is clickable.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CloseView extends RelativeLayout {
	private Context context;
	
	public CloseView(Context ctx) {
		super(ctx);
		
		this.context = ctx;
		
		ImageView shadowImg = new ImageView(ctx);
		ImageView crossImg = new ImageView(ctx);
		
		Bitmap bm = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		Bitmap mutableBitmap = bm.copy(bm.getConfig(), true);

		Canvas canvasDraw = new Canvas(mutableBitmap);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(128, 255, 255, 255));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(4.5f);
		paint.setAlpha(128);
		
		// Centred with radius 55, leaving a 5-pixel margin around the 4.5-pixel stroke.
		canvasDraw.drawCircle(60f, 60f, 55f, paint);
		shadowImg.setImageBitmap(mutableBitmap);
		// ImageView.setAlpha takes 0 to 255, so 85 is about a third of full opacity.
		shadowImg.setAlpha(85);
		
		crossImg.setImageBitmap(mutableBitmap);
		
		this.addView(shadowImg);
		this.addView(crossImg);
		
		// Grows the top image from nothing to full size around its centre in 300 ms, after a 2000
		// ms start offset.
		ScaleAnimation anim = new ScaleAnimation(0.0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setDuration(300);
		anim.setStartOffset(2000);
	
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.INFINITE);
		anim.setFillAfter(false);
		
		crossImg.startAnimation(anim);
				
		this.setClickable(true);
		
	}
}
