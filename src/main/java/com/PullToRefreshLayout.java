/*
 * Adds a header bar above and a footer bar below the one content child, and shifts all three by
 * the finger's pull in dispatchTouchEvent, while onLayout places them from pullDownY and pullUpY.
 * A pull past a bar's height arms a refresh or load. Releasing it switches the state and calls the
 * OnRefreshListener, and hide hands the offsets to the ScrollTimer to move back. The listener
 * later calls refreshCompleted or loadmoreCompleted, which show the done text and hide the bar.
 * changeState is the one place where the arrows and texts follow the state number.
 */
package com;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsaza.KaYo.R;

/**
 * 下拉刷新、上拉加载更多的布局
 *
 * <p>The layout file gives it one content view; the layout adds a header above it, pulled down
 * to refresh, and a footer below it, pulled up to load more. States: 0 pull, 1 release to
 * refresh, 2 refreshing, 3 release to load, 4 loading, 5 done.
 */
public class PullToRefreshLayout extends RelativeLayout {

    /**
     * Touch moves it only along 0→1→2 and 0→3→4, and a MOVE back under the distance drops 1, 3 or
     * 5 to 0; 5 is set only by the completion calls.
     */
    int state = 0;
    /**
     * May stay null; a release then still changes the state, but nothing is called.
     */
    OnRefreshListener mListener;
    // 下拉的距离，不小于0
    float pullDownY = 0;
    // 上拉的距离，不大于0
    float pullUpY = 0;
    // 释放刷新、释放加载的距离：头部和尾部的高度
    float refreshDist = 200;
    /**
     * Both 200 values hold only until the first onLayout, which replaces them with the measured
     * bar heights.
     */
    float loadmoreDist = 200;
    // 回滚速度，由MoveHandler随拉动距离改变
    float MOVE_SPEED = 8;
    // 刷新或加载过程中手指又拉动过
    boolean isTouch = false;
    /**
     * ACTION_DOWN stops it, so a new pull starts from the offsets as they stand mid-return.
     */
    final ScrollTimer timer;
    // 下拉箭头和上拉箭头
    View pullView;
    View pullUpView;

    private final LinearLayout refreshView;
    private final LinearLayout loadmoreView;
    private final TextView refreshStateView;
    private final TextView loadStateView;
    /**
     * One animation shared by both arrows.
     */
    private final RotateAnimation rotateAnimation;
    private View pullableView;
    /**
     * Set by the first onLayout so the distances are read once; later layouts keep them even if a
     * bar's height changes.
     */
    private boolean isLayout = false;
    /**
     * Y of the previous DOWN or MOVE; each MOVE adds the difference, divided by radio, to an
     * offset.
     */
    private float lastY;
    // 手指移动距离与拉动距离之比，拉得越远越大
    private float radio = 2;
    // 多点触控时为-1，过滤掉那次移动
    private int mEvents;
    // 两个方向都能拉时，先拉动的方向生效
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The timer and its handler get this layout, so they can change its offsets and lay it out
        // again.
        timer = new ScrollTimer(this, new MoveHandler(this));
        // Flips an arrow half a turn about its centre in 100 ms; fillAfter keeps it flipped until
        // changeState clears it.
        rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(100);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        pullView = new ImageView(context);
        ((ImageView) pullView).setImageResource(android.R.drawable.arrow_down_float);
        refreshStateView = new TextView(context);
        refreshView = createBar(context, pullView, refreshStateView);
        pullUpView = new ImageView(context);
        ((ImageView) pullUpView).setImageResource(android.R.drawable.arrow_up_float);
        loadStateView = new TextView(context);
        loadmoreView = createBar(context, pullUpView, loadStateView);
        // The bars are added here, before the layout file's children, and onFinishInflate skips
        // exactly these two to find the content.
        addView(refreshView);
        addView(loadmoreView);
        // Sets the starting texts of both bars.
        changeState(0);
    }

    /**
     * A row of arrow and state text, 60dp high.
     */
    private LinearLayout createBar(Context context, View arrow, TextView text) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER);
        bar.addView(arrow);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 10dp gap between arrow and text: at density 2 that is 20 px, and the 60dp bar is 120
        // px high.
        params.leftMargin = (int) (10 * getResources().getDisplayMetrics().density);
        bar.addView(text, params);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (60 * getResources().getDisplayMetrics().density)));
        return bar;
    }

    /**
     * The content view is the child the layout file gave.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView && child != loadmoreView) {
                pullableView = child;
                break;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 切换状态，更新头部和尾部的箭头与文字
     */
    void changeState(int to) {
        // The state is stored first and the switch touches only views. Case 0 resets both bars at
        // once, and 5 leaves in place the done text set by the completion call.
        state = to;
        switch (state) {
            case 0:
                refreshStateView.setText(R.string.ptr_pull_to_refresh);
                pullView.clearAnimation();
                pullView.setVisibility(View.VISIBLE);
                loadStateView.setText(R.string.ptr_pull_to_load);
                pullUpView.clearAnimation();
                pullUpView.setVisibility(View.VISIBLE);
                break;
            case 1:
                refreshStateView.setText(R.string.ptr_release_to_refresh);
                pullView.startAnimation(rotateAnimation);
                break;
            case 2:
                pullView.clearAnimation();
                pullView.setVisibility(View.INVISIBLE);
                refreshStateView.setText(R.string.ptr_refreshing);
                break;
            case 3:
                loadStateView.setText(R.string.ptr_release_to_load);
                pullUpView.startAnimation(rotateAnimation);
                break;
            case 4:
                pullUpView.clearAnimation();
                pullUpView.setVisibility(View.INVISIBLE);
                loadStateView.setText(R.string.ptr_loading);
                break;
            default:
                break;
        }
    }

    /**
     * 回滚：the timer moves the offsets back step by step (see MoveHandler).
     */
    void hide() {
        timer.startTimer();
    }

    /**
     * 完成刷新：the result text stays 1 s while the header is showing, then it hides.
     */
    public void refreshCompleted() {
        // Set before the branch, so both paths show the done text.
        refreshStateView.setText(R.string.ptr_refresh_done);
        // While the header is still in view, FinishHandler is asked to act after 1000 ms; with
        // none showing, state 5 and the return start at once.
        if (pullDownY > 0) {
            new FinishHandler(this).sendEmptyMessageDelayed(0, 1000);
        } else {
            changeState(5);
            hide();
        }
    }

    /**
     * 完成加载：the result text stays 1 s while the footer is showing, then it hides.
     */
    public void loadmoreCompleted() {
        loadStateView.setText(R.string.ptr_load_done);
        // The footer is in view while pullUpY is negative, so the same delay applies to it.
        if (pullUpY < 0) {
            new DelayedHideHandler(this).sendEmptyMessageDelayed(0, 1000);
        } else {
            changeState(5);
            hide();
        }
    }

    /**
     * 自动刷新：pulls the header down in 20 ms steps, then refreshes as if released.
     */
    public void autoRefresh() {
        // RefreshTask casts its argument array to Integer[], so it is passed as one.
        new RefreshTask(this, (byte) 0).execute(new Integer[]{20});
    }

    /**
     * Moves the offsets with the finger: pulling down at the top of the content, pulling up at
     * its bottom. The event still reaches the children, cancelled once the pull passes 8 px.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture stops any return in progress and reopens both directions.
                lastY = ev.getY();
                timer.stopTimer();
                mEvents = 0;
                canPullDown = true;
                canPullUp = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer change can shift getY to another finger, so the next MOVE is skipped
                // and the jump is not read as a pull.
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEvents == 0) {
                    // Runs while the header is already out, or when the content is at its top
                    // (canScrollVertically(-1) is false), no load is running and this gesture has
                    // not closed this direction.
                    if (pullDownY > 0 || (canPullDown && state != 4 && !pullableView.canScrollVertically(-1))) {
                        // Example: with radio 2, a 30 px finger move pulls the header 15 px.
                        pullDownY = pullDownY + (ev.getY() - lastY) / radio;
                        // When the header is pushed past zero it closes, and the rest of the
                        // gesture may pull the footer instead.
                        if (pullDownY < 0) {
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        // Kept to the layout's own height, which holds radio's tangent argument at
                        // most π/2.
                        if (pullDownY > getMeasuredHeight())
                            pullDownY = getMeasuredHeight();
                        // The finger moved the header during a refresh.
                        if (state == 2)
                            isTouch = true;
                    } else if (pullUpY < 0 || (canPullUp && state != 2 && !pullableView.canScrollVertically(1))) {
                        pullUpY = pullUpY + (ev.getY() - lastY) / radio;
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight())
                            pullUpY = -getMeasuredHeight();
                        if (state == 4)
                            isTouch = true;
                    } else {
                        // Neither bar can move, so both directions reopen for the next MOVE.
                        canPullDown = true;
                        canPullUp = true;
                    }
                } else {
                    // The skipped MOVE only clears the flag; lastY below still takes its Y.
                    mEvents = 0;
                }
                lastY = ev.getY();
                // At rest radio is 2. At half the height, tan(π/4) = 1 gives 4, so a 1000 px
                // layout pulled 500 px needs 40 px of finger for 10 px more. Near the full height
                // the divisor grows without bound.
                radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight()
                        * (pullDownY + Math.abs(pullUpY))));
                // Only a shown bar needs a new layout.
                if (pullDownY > 0 || pullUpY < 0)
                    requestLayout();
                if (pullDownY > 0) {
                    // Crossing the distance arms or disarms a release. With a distance of 120,
                    // pulling to 130 in state 0 gives 1 and dropping to 110 gives 0. At exactly
                    // 120, state 1 drops to 0 and the next check sets 1 again.
                    if (pullDownY <= refreshDist && (state == 1 || state == 5))
                        changeState(0);
                    if (pullDownY >= refreshDist && state == 0)
                        changeState(1);
                } else if (pullUpY < 0) {
                    if (-pullUpY <= loadmoreDist && (state == 3 || state == 5))
                        changeState(0);
                    if (-pullUpY >= loadmoreDist && state == 0)
                        changeState(3);
                }
                // Past 8 px the children get ACTION_CANCEL instead, so a press in the content does
                // not finish as a click or scroll.
                if (pullDownY + Math.abs(pullUpY) > 8)
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
                // Released beyond the distance while refreshing or loading: the header stays.
                if (pullDownY > refreshDist || -pullUpY > loadmoreDist)
                    isTouch = false;
                // A release in an armed state starts the work and tells the listener; in other
                // states the release only starts the return.
                if (state == 1) {
                    changeState(2);
                    if (mListener != null)
                        mListener.onRefresh(this);
                } else if (state == 3) {
                    changeState(4);
                    if (mListener != null)
                        mListener.onLoadMore(this);
                }
                // Started on every release, whatever the state; how far the offsets go back is set
                // by MoveHandler.
                hide();
                break;
            default:
                break;
        }
        // The event, possibly turned into CANCEL, still reaches the children, and returning true
        // keeps this layout receiving the whole gesture.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * Stacks header, content and footer, shifted by the pull offsets.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!isLayout) {
            isLayout = true;
            // The bar heights become the distances a pull must pass to arm.
            refreshDist = refreshView.getMeasuredHeight();
            loadmoreDist = loadmoreView.getMeasuredHeight();
        }
        // Example: pullDownY 90 puts the header at [90 - h, 90] and the content from 90 down;
        // pullUpY -90 lifts the content so the footer shows below it.
        int top = (int) (pullDownY + pullUpY);
        int contentBottom = top + pullableView.getMeasuredHeight();
        refreshView.layout(0, top - refreshView.getMeasuredHeight(),
                refreshView.getMeasuredWidth(), top);
        pullableView.layout(0, top, pullableView.getMeasuredWidth(), contentBottom);
        loadmoreView.layout(0, contentBottom, loadmoreView.getMeasuredWidth(),
                contentBottom + loadmoreView.getMeasuredHeight());
    }
}
