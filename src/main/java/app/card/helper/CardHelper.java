/*
 * Builds and holds the drawables behind a MaterialCardView: a background shape, a stroke shape,
 * and a foreground layer made of ripple, stroke and checked icon. The constructor reads the card's
 * styled corner size into a shape appearance and applies it through setShapeAppearance, which
 * passes it on to the card, stroke and ripple shapes. The update methods work out padding, content
 * bounds and the checked icon's position from compat padding, elevation and corner-overlap
 * settings. Each reads those settings at call time and caches none of them.
 */
package app.card.helper;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import h0.v_2;

import l3.d_2;
import l3.f_2;
import l3.h_2;
import l3.i_2;

import java.util.Objects;

import sort.my.cards.R;

/**
 * Utility class that helps manage some aspects of a MaterialCardView including rendering.
 */
public final class CardHelper {

	/** Cosine of 45 degrees, used to calculate corner insets. */
	public static final double cosCornerAngle = Math.cos(Math.toRadians(45));

	/*
	 * Used in place of a missing checked icon; null above API 28.
	 */
	public static final ColorDrawable emptyDrawable =
			Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? new ColorDrawable() : null;

	public final MaterialCardView card;

	/**
	 * Content area before the corner-overlap offset; updateContentBounds writes a shifted copy to
	 * the card and leaves this rect unchanged.
	 */
	public final Rect contentBounds = new Rect();

	public final f_2 cardShape;

	/**
	 * Created empty; it serves both as the foreground of non-clickable cards and as the middle
	 * layer of checkedLayer.
	 */
	public final f_2 strokeShape;

	public i_2 shapeAppearance;
	public Drawable foregroundDrawable;
	public Drawable checkedIcon;
	public ColorStateList checkedIconTint;
	public int strokeWidth;
	public ColorStateList strokeColor;
	/**
	 * Null until getLayeredDrawable first runs, which is why setShapeAppearance checks it before
	 * use.
	 */
	public f_2 rippleShapeDrawable;
	public ColorStateList rippleColor;
	/**
	 * contentInset, contentGap and gravity together place the checked icon in updateLayerInset.
	 */
	public int contentInset;
	public LayerDrawable checkedLayer;
	public RippleDrawable rippleDrawable;
	public int contentGap;
	public int gravity;
	public boolean pendingUpdate;
	/**
	 * When true, updateBackground leaves the card's background alone and refreshes only the
	 * foreground.
	 */
	public boolean backgroundOverwritten = false;

	public CardHelper(MaterialCardView card, AttributeSet attrs) {
		this.card = card;

		// Setup card shape.
		cardShape =
				new f_2(
						card.getContext(),
						attrs,
						R.attr.materialCardViewStyle,
						R.style.Widget_MaterialComponents_CardView);
		cardShape.m(card.getContext());
		cardShape.r();

		// Restyle shape with the styled dimension at index 3, if it was set.
		i_2 cardShapeAppearanceModel = cardShape.c_4.a;
		Objects.requireNonNull(cardShapeAppearanceModel);
		i_2.a_2 cardShapeAppearanceBuilder =
				new i_2.a_2(cardShapeAppearanceModel);

		TypedArray cardViewAttributes =
				card.getContext()
						.obtainStyledAttributes(attrs, c.a_2.q, R.attr.materialCardViewStyle, R.style.CardView);
		if (cardViewAttributes.hasValue(3)) {
			float cornerRadius = cardViewAttributes.getDimension(3, 0F);
			cardShapeAppearanceBuilder.c(cornerRadius);
		}

		// Setup stroke shape.
		strokeShape = new f_2();

		// Applying through setShapeAppearance also updates strokeShape, which has just been
		// created; rippleShapeDrawable is still null at this point.
		setShapeAppearance(new i_2(cardShapeAppearanceBuilder));

		// recycle returns the TypedArray to the framework pool, so it must not be read after this
		// line.
		cardViewAttributes.recycle();
	}

	/**
	 * Returns the largest getCornerInset result among four treatment and size pairs taken from
	 * shapeAppearance and cardShape, so the biggest one sets the padding. A treatment that
	 * getCornerInset does not match counts as 0.
	 */
	public final float getMaxCornerInset() {
		i_2 shapeAppearance = this.shapeAppearance;
		float maximumCornerInset = getCornerInset(shapeAppearance.a, cardShape.k());
		maximumCornerInset = Math.max(maximumCornerInset, getCornerInset(shapeAppearance.b, cardShape.c_4.a.f.a(cardShape.h())));
		maximumCornerInset = Math.max(maximumCornerInset, getCornerInset(shapeAppearance.c_4, cardShape.c_4.a.g.a(cardShape.h())));
		maximumCornerInset = Math.max(maximumCornerInset, getCornerInset(shapeAppearance.d, cardShape.c_4.a.h.a(cardShape.h())));
		return maximumCornerInset;
	}

	/**
	 * Builds the ripple and the layer list lazily, each only once, and later calls return the same
	 * checkedLayer. A new checked icon therefore reaches the layer only through the id swap in
	 * setCheckedIcon.
	 */
	public final Drawable getLayeredDrawable() {
		if (rippleDrawable == null) {
			rippleShapeDrawable = new f_2(shapeAppearance);
			rippleDrawable = new RippleDrawable(rippleColor, null, rippleShapeDrawable);
		}

		if (checkedLayer == null) {
			checkedLayer =
					new LayerDrawable(
							new Drawable[]{rippleDrawable, strokeShape, checkedIcon});
			// Layer 2 holds the checked icon.
			checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
		}

		return checkedLayer;
	}

	/**
	 * Without compat padding every side gets 0. With it, for example max elevation 4 and no
	 * overlap prevention, top and bottom get ceil(4 × 1.5) = 6 and left and right get ceil(4) = 4.
	 */
	public final Drawable wrapWithPadding(Drawable drawable) {
		int contentPaddingLeft = 0;
		int contentPaddingRight = 0;
		int contentPaddingTop = 0;
		int contentPaddingBottom = 0;

		if (card.getUseCompatPadding()) {
			int vInset = (int) Math.ceil(getShadowInset());
			int hInset = (int) Math.ceil(card.getMaxCardElevation() + ((isPreventingCornerOverlap() ? getMaxCornerInset() : 0)));
			contentPaddingLeft = hInset;
			contentPaddingRight = hInset;
			contentPaddingTop = vInset;
			contentPaddingBottom = vInset;
		}

		return new PaddingInsetDrawable(
				drawable,
				contentPaddingLeft,
				contentPaddingTop,
				contentPaddingRight,
				contentPaddingBottom);
	}

	// Positions the checked icon layer for the given card size.
	public final void updateLayerInset(int newWidth, int newHeight) {
		if (checkedLayer != null) {
			int verticalPadding = 0;
			int horizontalPadding = 0;
			if (card.getUseCompatPadding()) {
				// Both paddings are doubled because they cover two opposite sides at once, whereas
				// wrapWithPadding applies the single-side amounts.
				verticalPadding = (int) Math.ceil(getShadowInset() * 2f);
				horizontalPadding = (int) Math.ceil((card.getMaxCardElevation() + (isPreventingCornerOverlap() ? getMaxCornerInset() : 0)) * 2f);
			}

			boolean isGravityEnd = (gravity & Gravity.END) == Gravity.END;
			boolean isGravityBottom = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM;
			// Example: gravity END|TOP, width 200, contentInset 8, contentGap 24 and no padding
			// give left = 168 and right = 8. The icon layer is then 24 px wide, just inside the
			// right inset, with top 8.
			int left = isGravityEnd ? newWidth - contentInset - contentGap - horizontalPadding : contentInset;
			int bottom = isGravityBottom ? contentInset : newHeight - contentInset - contentGap - verticalPadding;
			int right = isGravityEnd ? contentInset : newWidth - contentInset - contentGap - horizontalPadding;
			int top = isGravityBottom ? newHeight - contentInset - contentGap - verticalPadding : contentInset;

			// In right-to-left layout the left and right insets swap, so the icon moves to the
			// mirrored side.
			if (v_2.e_2.d(card) == View.LAYOUT_DIRECTION_RTL) {
				checkedLayer.setLayerInset(2, right, top, left, bottom);
			} else {
				checkedLayer.setLayerInset(2, left, top, right, bottom);
			}
		}
	}

	public final void updateContentBounds() {
		// deltaY is computed the same way. The corner inset applies when overlap is prevented,
		// minus (1 − cos 45°) × card radius when compat padding is also on. For example, radius 10
		// subtracts about 2.93 before the value is truncated to an int.
		final int deltaX = (int) ((card.getPreventCornerOverlap() && !cardShape.n() || isPreventingCornerOverlap() ? getMaxCornerInset() : 0f) - ((card.getPreventCornerOverlap() && card.getUseCompatPadding())
				? (float) ((1 - cosCornerAngle) * card.getCardViewRadius())
				: 0f));
		final int deltaY = (int) ((card.getPreventCornerOverlap() && !cardShape.n() || isPreventingCornerOverlap() ? getMaxCornerInset() : 0f) - ((card.getPreventCornerOverlap() && card.getUseCompatPadding())
				? (float) ((1 - cosCornerAngle) * card.getCardViewRadius())
				: 0f));
		m.a_2 cardView = card;
		cardView.g.set(contentBounds.left + deltaX, contentBounds.top + deltaY, contentBounds.right + deltaX, contentBounds.bottom + deltaY);
		m.a_2.k.w0(cardView.i);
	}

	public final void updateBackground() {
		if (!backgroundOverwritten) {
			card.setBackgroundInternal(wrapWithPadding(cardShape));
		}

		// The foreground is wrapped again on every call, so its padding follows the current
		// compat-padding settings.
		card.setForeground(wrapWithPadding(foregroundDrawable));
	}

	/**
	 * For radius 10, an h_2 treatment gives 10 × (1 − cos 45°) ≈ 2.93 and a d_2 treatment gives 5;
	 * any other treatment gives 0.
	 */
	public final float getCornerInset(q1.a_2 cornerTreatment, float cornerRadius) {
		if (cornerTreatment instanceof h_2) {
			return (float) ((1 - cosCornerAngle) * cornerRadius);
		} else if (cornerTreatment instanceof d_2) {
			return cornerRadius / 2;
		}

		return 0;
	}

	public final float getShadowInset() {
		// The vertical inset scales max elevation by 1.5, while the horizontal padding in
		// wrapWithPadding uses the elevation unscaled.
		return card.getMaxCardElevation() * 1.5f + ((isPreventingCornerOverlap() ? getMaxCornerInset() : 0));
	}

	public final void setRippleColor(ColorStateList rippleColor) {
		this.rippleColor = rippleColor;
		updateRippleColor();
	}

	public final void setCheckedIcon(Drawable checkedIcon) {
		if (checkedIcon != null) {
			// mutate() keeps the tint and alpha changes from reaching other drawables that share
			// this icon's state. Alpha 255 or 0 then shows or hides the icon to match the card's
			// checked state.
			this.checkedIcon = b0.a_2.d(checkedIcon).mutate();
			this.checkedIcon.setTintList(checkedIconTint);

			boolean toShow = card.isChecked();

			if (this.checkedIcon != null) {
				this.checkedIcon.setAlpha(toShow ? 255 : 0);
			}
		} else {
			// With no icon given, this falls back to emptyDrawable, which is itself null above API
			// 28.
			this.checkedIcon = emptyDrawable;
		}

		// A layer that already exists gets the new icon by its id; before that, getLayeredDrawable
		// picks up checkedIcon when it builds the layer.
		if (checkedLayer != null) {
			checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, this.checkedIcon);
		}
	}

	public final void setShapeAppearance(i_2 shapeAppearance) {
		this.shapeAppearance = shapeAppearance;
		cardShape.setShapeAppearanceModel(shapeAppearance);
		cardShape.y = !cardShape.n();
		if (strokeShape != null) {
			strokeShape.setShapeAppearanceModel(shapeAppearance);
		}
		if (rippleShapeDrawable != null) {
			rippleShapeDrawable.setShapeAppearanceModel(shapeAppearance);
		}
	}

	public final boolean isPreventingCornerOverlap() {
		// True only when all three hold; otherwise callers add no corner inset to their padding.
		return card.getPreventCornerOverlap() && cardShape.n() && card.getUseCompatPadding();
	}

	public final void updateForeground() {
		Drawable currentForeground = foregroundDrawable;

		// Clickable cards get the ripple layer, and other cards get only the stroke shape.
		foregroundDrawable = card.isClickable() ? getLayeredDrawable() : strokeShape;

		if (currentForeground != foregroundDrawable) {
			// On API 23 and later an existing InsetDrawable foreground has its inner drawable
			// swapped in place, which keeps its insets. Otherwise a freshly padded wrapper is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && card.getForeground() instanceof InsetDrawable) {
				((InsetDrawable) card.getForeground()).setDrawable(foregroundDrawable);
			} else {
				card.setForeground(wrapWithPadding(foregroundDrawable));
			}
		}
	}

	/** Updates the ripple color with the current {@link #rippleColor}. */
	public final void updateRippleColor() {
		// Before getLayeredDrawable creates the ripple there is nothing to update; it reads
		// rippleColor itself when it builds the ripple.
		if (rippleDrawable != null) {
			rippleDrawable.setColor(rippleColor);
		}
	}

	public final void updateStroke() {
		strokeShape.t(strokeWidth, strokeColor);
	}
}
