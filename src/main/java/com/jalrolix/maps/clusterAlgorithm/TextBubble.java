/*
 * Draws a view hierarchy into a transparent bitmap, optionally turned by a quarter turn. The
 * bubble layout is inflated lazily on first use. Its root is the container that carries the
 * background and padding, and its first child is a RotationLayout holding the content. The view
 * with id text inside that content receives renderText's string. Styles map to a background
 * drawable and a text appearance, and the anchor getters remap the anchor to the chosen rotation.
 */
package com.jalrolix.maps.clusterAlgorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrolix.maps.R;

/**
 * A text bubble rendered to a bitmap.
 * 
 * Contains support for a text bubble style, and for rotating along one of four
 * board edges
 */
public class TextBubble {
	public static final int STYLE_NONE = 1;
	public static final int STYLE_WHITE = 2;
	public static final int STYLE_RED = 3;
	public static final int STYLE_BLUE = 4;
	public static final int STYLE_GREEN = 5;
	public static final int STYLE_PURPLE = 6;
	public static final int STYLE_ORANGE = 7;

	private final Context context;

	private View contentView;
	private TextView textView;
	private RotationLayout rotationLayout;
	private ViewGroup container;
	/**
	 * Quarter turns clockwise, 0 to 3 when set with angles from -360 up.
	 */
	private int rotation;

	/**
	 * Anchor as fractions of the unrotated width and height; the default is bottom centre.
	 */
	private float anchorX = 0.5f;
	private float anchorY = 1.0f;

	public TextBubble(Context context) {
		this.context = context;
	}

	public Bitmap renderText(String text) {
		ensureInflated();
		if (textView != null) {
			textView.setText(text);
		}
		return render();
	}

	public Bitmap render() {
		ViewGroup container = getContainer();
		int spec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED lets the container take its natural size, which then becomes the bitmap
		// size.
		container.measure(spec, spec);
		int measuredWidth = container.getMeasuredWidth();
		int measuredHeight = container.getMeasuredHeight();
		container.layout(0, 0, measuredWidth, measuredHeight);

		// rotation: 0 = none, 1 = 90, 2 = 180, 3 = 270 degrees clockwise
		if (rotation == 1 || rotation == 3) {
			// A quarter turn swaps the bitmap's width and height, while the container keeps its
			// unrotated layout.
			measuredWidth = container.getMeasuredHeight();
			measuredHeight = container.getMeasuredWidth();
		}

		Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight,
				Bitmap.Config.ARGB_8888);
		// Clear to transparent
		bitmap.eraseColor(0x00000000);

		Canvas canvas = new Canvas(bitmap);

		if (rotation != 0) {
			if (rotation == 1) {
				// Each rotation is paired with a translation so the turned drawing lands inside
				// the bitmap instead of off its edge.
				canvas.translate(measuredWidth, 0);
				canvas.rotate(90);
			} else if (rotation == 2) {
				canvas.rotate(180, measuredWidth / 2, measuredHeight / 2);
			} else {
				canvas.translate(0, measuredHeight);
				canvas.rotate(270);
			}
		}
		container.draw(canvas);
		return bitmap;
	}

	public void setContentView(View contentView) {
		ensureInflated();
		rotationLayout.removeAllViews();
		rotationLayout.addView(contentView);
		this.contentView = contentView;
		View view = rotationLayout.findViewById(R.id.text);
		// Null when the new content has no TextView with id text; renderText then draws without
		// setting any text.
		this.textView = view instanceof TextView ? (TextView) view : null;
	}

	public void setAngle(int degrees) {
		ensureInflated();
		rotationLayout.setAngle(degrees);
	}

	public void setRotation(int degrees) {
		// Adding 360 handles angles down to -360: -90 gives 270/90 = 3 and 450 gives 90/90 = 1.
		// Angles below -360 leave a negative value, which getAdjustedAnchor rejects with
		// IllegalStateException.
		this.rotation = ((degrees + 360) % 360) / 90;
	}

	public float getAnchorX() {
		return getAdjustedAnchor(anchorX, anchorY);
	}

	public float getAnchorY() {
		return getAdjustedAnchor(anchorY, anchorX);
	}

	/**
	 * Maps the unrotated anchor into the rotated bitmap. With the default anchors and rotation 1,
	 * getAnchorX returns 1 - 1.0 = 0 and getAnchorY returns 1 - 0.5 = 0.5.
	 */
	private float getAdjustedAnchor(float major, float minor) {
		switch (rotation) {
		case 0:
			return major;
		case 1:
			return 1 - minor;
		case 2:
			return 1 - major;
		case 3:
			return minor;
		default:
			throw new IllegalStateException();
		}
	}

	public void setTextAppearance(Context context, int resid) {
		ensureInflated();
		if (textView != null) {
			textView.setTextAppearance(context, resid);
		}

	}

	public void setTextStyle(int style) {
		setTextAppearance(context, style);
	}

	public void setBubbleStyle(int style) {
		setBubbleBackground(context.getResources().getDrawable(
				getBubbleDrawable(style)));
		setTextAppearance(context, getTextAppearance(style));
	}

	public void setBubbleBackground(Drawable drawable) {
		getContainer().setBackgroundDrawable(drawable);
		Rect padding = new Rect();
		// The drawable's own padding becomes the container padding, so content sits inside the
		// bubble's edges; a later call replaces both.
		drawable.getPadding(padding);
		getContainer().setPadding(padding.left, padding.top, padding.right,
				padding.bottom);
	}

	private ViewGroup getContainer() {
		ensureInflated();
		return container;
	}

	private void ensureInflated() {
		if (container == null) {
			container = (ViewGroup) LayoutInflater.from(context).inflate(
					R.layout.text_bubble, null);
			rotationLayout = (RotationLayout) container.getChildAt(0);
			View view = rotationLayout.findViewById(R.id.text);
			this.contentView = this.textView = (TextView) view;
		}
	}

	public void setPadding2(int left, int top, int right, int bottom) {
		ensureInflated();
		// After setContentView this pads the supplied view; before it, it pads the inflated text
		// view.
		contentView.setPadding(left, top, right, bottom);
	}

	private static int getBubbleDrawable(int style) {
		// STYLE_WHITE, STYLE_NONE and any unknown value share the default branch and get the white
		// bubble.
		switch (style) {
		case STYLE_WHITE:
		default:
			return R.drawable.bubble_white;
		case STYLE_RED:
			return R.drawable.bubble_red;
		case STYLE_BLUE:
			return R.drawable.bubble_blue;
		case STYLE_GREEN:
			return R.drawable.bubble_green;
		case STYLE_PURPLE:
			return R.drawable.bubble_purple;
		case STYLE_ORANGE:
			return R.drawable.bubble_orange;
		}
	}

	private static int getTextAppearance(int style) {
		// Only white or unknown styles get dark text; every coloured style gets light text.
		switch (style) {
		case STYLE_WHITE:
		default:
			return R.style.Bubble_TextAppearance_Dark;
		case STYLE_RED:
		case STYLE_BLUE:
		case STYLE_GREEN:
		case STYLE_PURPLE:
		case STYLE_ORANGE:
			return R.style.Bubble_TextAppearance_Light;
		}
	}
}
