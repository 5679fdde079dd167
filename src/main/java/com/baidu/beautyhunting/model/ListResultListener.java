/*
 * Receives list results for refresh and load-more, plus errors.
 */
package com.baidu.beautyhunting.model;

import java.util.ArrayList;

public interface ListResultListener<I> extends ErrorListener{
    void onRefresh(ArrayList<I> resultList, boolean isRefresh);
    void onLoadMore(ArrayList<I> resultList, boolean isLoadMore);
}
