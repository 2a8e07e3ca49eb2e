package com.solvavio;

/**
 * 左滑状态监听
 */
public interface SwipeListener {

    /**
     * Called when the drag state changes (0 idle, 1 dragging, 2 settling).
     *
     * @param scrollPercent how far the content has moved, as a share of its width
     */
    void onScrollStateChange(int state, float scrollPercent);

    /**
     * Called when a finger touches the left edge, before the content moves, so that the activity
     * below can show through.
     */
    void convertToTranslucent();
}
