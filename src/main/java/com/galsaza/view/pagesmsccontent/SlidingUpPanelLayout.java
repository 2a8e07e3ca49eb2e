/*
 * Measures the first child to the inner height less the collapsed strip and the second child to
 * the full inner height, then places the panel so that its top follows slideOffset. A
 * ViewDragHelper runs both finger drags and animated slides; its callbacks turn the panel's top
 * back into slideOffset and report it, and settle turns the final offset into a PanelState for the
 * listener. Between attaching and the first layout, slides only record the offset, which onLayout
 * then applies.
 */
package com.galsaza.view.pagesmsccontent;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout of two children: the main content, and a panel that slides up over it from the bottom.
 * The collapsed panel shows panelHeight pixels of itself; expandPanel and collapsePanel move it
 * all the way up or back down, and the listener hears where it settles.
 */
public class SlidingUpPanelLayout extends ViewGroup {

	/**
	 * Told while the panel moves and where it stops.
	 */
	public interface PanelSlideListener {
		void onPanelSlide(View panel, float slideOffset);

		void onPanelCollapsed(View panel);

		void onPanelExpanded(View panel);

		void onPanelAnchored(View panel);

		void onPanelHidden(View panel);
	}

	/**
	 * Pixels of the panel showing when collapsed; the main child is this much shorter than the
	 * inner height.
	 */
	private int panelHeight = 0;
	private View mainView;
	private View slideableView;
	/** 0 when collapsed, 1 when expanded. */
	private float slideOffset = 0f;
	/**
	 * Pixels the panel's top travels from collapsed to expanded, set in onMeasure as the inner
	 * height minus panelHeight.
	 */
	private int slideRange;
	private PanelState panelState = PanelState.COLLAPSED;
	private PanelSlideListener panelSlideListener;
	private final ViewDragHelper dragHelper;
	/**
	 * True from attach until the next onLayout; meanwhile offsets are stored but the panel is not
	 * moved.
	 */
	private boolean firstLayout = true;

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A sensitivity of 0.5 doubles the touch slop a move must pass before the helper starts a
		// drag.
		dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
	}

	public void setPanelHeight(int height) {
		panelHeight = height;
		requestLayout();
	}

	public int getPanelHeight() {
		return panelHeight;
	}

	public void setPanelSlideListener(PanelSlideListener listener) {
		panelSlideListener = listener;
	}

	public PanelState getPanelState() {
		return panelState;
	}

	public boolean isPanelExpanded() {
		return panelState == PanelState.EXPANDED;
	}

	/**
	 * Slides the panel all the way up; false when there is no panel or it is already up.
	 */
	public boolean expandPanel() {
		if (slideableView == null || panelState == PanelState.EXPANDED) {
			return false;
		}
		return smoothSlideTo(1f);
	}

	/**
	 * Slides the panel back down to its collapsed height; false when it is already down.
	 */
	public boolean collapsePanel() {
		if (slideableView == null || panelState == PanelState.COLLAPSED) {
			return false;
		}
		return smoothSlideTo(0f);
	}

	private boolean smoothSlideTo(float offset) {
		// A disabled layout also jumps to the offset instead of animating, and the call still
		// reports true.
		if (!isEnabled() || firstLayout) {
			// Before the first layout there is nothing to animate: the new state is applied
			// when the children are laid out.
			setOffset(offset);
			return true;
		}
		int top = computePanelTop(offset);
		// smoothSlideViewTo returns false when the panel is already at that top, and then the
		// offset is applied at once.
		if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
			// The state stays DRAGGING until the helper goes idle and the drag callback settles
			// it.
			panelState = PanelState.DRAGGING;
			postInvalidateOnAnimation();
			return true;
		}
		setOffset(offset);
		return true;
	}

	private int computePanelTop(float offset) {
		// Example: height 1000, no padding and panelHeight 100 give slideRange 900, so offset 0
		// gives top 900, 0.5 gives 450 and 1 gives 0.
		return getMeasuredHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange);
	}

	/**
	 * Moves the panel to the offset at once and reports the state it ends in.
	 */
	private void setOffset(float offset) {
		slideOffset = offset;
		if (slideableView != null && !firstLayout) {
			int top = computePanelTop(offset);
			// Shifting by the difference moves the panel without a layout pass.
			slideableView.offsetTopAndBottom(top - slideableView.getTop());
		}
		settle();
	}

	private void settle() {
		// Offsets at or past an end count as that end; anything between is reported as ANCHORED.
		if (slideOffset >= 1f) {
			panelState = PanelState.EXPANDED;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelExpanded(slideableView);
			}
		} else if (slideOffset <= 0f) {
			panelState = PanelState.COLLAPSED;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelCollapsed(slideableView);
			}
		} else {
			panelState = PanelState.ANCHORED;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelAnchored(slideableView);
			}
		}
	}

	@Override
	public void computeScroll() {
		// true defers the idle callback to a later post, and each step asks for another frame
		// until settling ends.
		if (dragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// After reattaching, offsets set before the next layout are applied by onLayout rather
		// than by moving the panel.
		firstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidth = width - getPaddingLeft() - getPaddingRight();
		int childHeight = height - getPaddingTop() - getPaddingBottom();
		// Children are picked by index on every measure; any child past the second is neither
		// measured nor laid out.
		mainView = getChildCount() > 0 ? getChildAt(0) : null;
		slideableView = getChildCount() > 1 ? getChildAt(1) : null;
		if (mainView != null) {
			mainView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childHeight - panelHeight, MeasureSpec.EXACTLY));
		}
		if (slideableView != null) {
			slideableView.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
			slideRange = childHeight - panelHeight;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		if (mainView != null) {
			mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(),
					getPaddingTop() + mainView.getMeasuredHeight());
		}
		if (slideableView != null) {
			int top = computePanelTop(slideOffset);
			slideableView.layout(left, top, left + slideableView.getMeasuredWidth(),
					top + slideableView.getMeasuredHeight());
		}
		if (firstLayout) {
			firstLayout = false;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || slideableView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || slideableView == null) {
			return super.onTouchEvent(ev);
		}
		dragHelper.processTouchEvent(ev);
		return true;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// A slide in progress is saved as COLLAPSED, so a restored panel never starts in DRAGGING.
		state.panelState = panelState == PanelState.DRAGGING ? PanelState.COLLAPSED : panelState;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		panelState = saved.panelState;
		// Only EXPANDED comes back fully up; ANCHORED is kept as the state but placed at offset 0.
		slideOffset = panelState == PanelState.EXPANDED ? 1f : 0f;
	}

	/**
	 * Moves the panel by drag and settles it fully up or down when it is let go.
	 */
	private final class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return child == slideableView;
		}

		@Override
		public void onViewDragStateChanged(int state) {
			if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
				// The offset is read back from the panel's last top; a zero range gives 0 instead
				// of dividing by zero.
				slideOffset = slideRange == 0 ? 0f
						: (float) (computePanelTop(0f) - slideableView.getTop()) / slideRange;
				settle();
			}
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// With a collapsed top of 900 and a range of 900, a top of 450 gives (900 - 450) / 900
			// = 0.5.
			slideOffset = slideRange == 0 ? 0f : (float) (computePanelTop(0f) - top) / slideRange;
			if (panelSlideListener != null) {
				panelSlideListener.onPanelSlide(changedView, slideOffset);
			}
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// An upward fling (negative y velocity) opens and a downward one closes; with no
			// velocity the nearer end wins, and 0.5 itself closes.
			boolean up = yvel < 0 || (yvel == 0 && slideOffset > 0.5f);
			dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(up ? 1f : 0f));
			invalidate();
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return slideRange;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			int collapsedTop = computePanelTop(0f);
			int expandedTop = computePanelTop(1f);
			// Keeps the top between the expanded top, the smaller value, and the collapsed top.
			return Math.min(Math.max(top, expandedTop), collapsedTop);
		}
	}

	/**
	 * The panel state kept across a configuration change.
	 */
	static class SavedState extends BaseSavedState {
		PanelState panelState;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, byte unused) {
			super(in);
			// Reads in the order writeToParcel writes: the superclass's state first, then the
			// state's name.
			String name = in.readString();
			panelState = name == null ? PanelState.COLLAPSED : PanelState.valueOf(name);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(panelState == null ? null : panelState.name());
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
