/*
 * Draws a button from two generated bitmaps under a centred black text label: a rounded-rectangle
 * outline and a brighter filled rounded rectangle inset within it. setSize redraws both bitmaps at
 * the given pixel size and sizes the label to match. The constructor calls setSize with 1 by 1 so
 * the images exist before a real size is set.
 */
package com.peltevel.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ImageButtonView extends RelativeLayout {
	private Context context;
	private TextView label;
	private ImageView shadowImage;
	private ImageView normalImage;
	private int width;
	private int height;
	

	public ImageButtonView(Context ctx, String caption) {
		super(ctx);
		
		this.context = ctx;
	
		normalImage = new ImageView(context);
		shadowImage = new ImageView(context);
		label = new TextView(context);
		label.setTextSize(13);
		label.setText(caption);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.BLACK);

		setSize(1, 1);
		
		// Added in this order so the label is drawn above both images.
		addView(normalImage);
		addView(shadowImage);
		addView(label);
		
		this.setClickable(true);
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		
		// Width and height must be positive, since Bitmap.createBitmap rejects zero or negative
		// sizes.
		Bitmap bm = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Bitmap mutableBitmap = bm.copy(bm.getConfig(), true);
		Canvas canvasDraw = new Canvas(mutableBitmap);
		
		Bitmap bmGlow = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Bitmap mutableBitmapGlow = bmGlow.copy(bmGlow.getConfig(), true);
		Canvas canvasDrawGlow = new Canvas(mutableBitmapGlow);
		
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.argb(128, 255, 255, 255));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4.5f);
		paint.setAlpha(128);
		
	
		// The outline sits 5 pixels in from each edge and the fill 7, both with 30-pixel corners.
		// setSize(200, 60) gives an outline from (5, 5) to (195, 55) and a fill from (7, 7) to
		// (193, 53).
		RectF rect = new RectF(5, 5, this.width-5, this.height-5);
		canvasDraw.drawRoundRect(rect, 30f, 30f, paint);
		
		// The same Paint is reused, so the fill takes this colour and style but keeps the 4.5
		// stroke width.
		paint.setColor(Color.argb(150, 255, 255, 255));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		
		RectF rectGlow = new RectF(7, 7, this.width-7, this.height-7);
		canvasDrawGlow.drawRoundRect(rectGlow, 30f, 30f, paint);
		
		normalImage.setImageBitmap(mutableBitmap);
		shadowImage.setImageBitmap(mutableBitmapGlow);
		
		// With the full button size, the label's centre gravity centres the text in the button.
		label.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
	}

}
