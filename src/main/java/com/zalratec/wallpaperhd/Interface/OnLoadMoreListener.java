/*
 * Callback the grid adapter calls to request the next page.
 */
package com.zalratec.wallpaperhd.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
