package com;

/**
 * 刷新加载回调接口
 */
public interface OnRefreshListener {

    /**
     * Called once the header has been pulled past refreshDist and released. The listener ends the
     * refresh with {@link PullToRefreshLayout#refreshCompleted()}.
     */
    void onRefresh(PullToRefreshLayout layout);

    /**
     * Called once the footer has been pulled past loadmoreDist and released. The listener ends the
     * load with {@link PullToRefreshLayout#loadmoreCompleted()}.
     */
    void onLoadMore(PullToRefreshLayout layout);
}
