/*
 * Sets the grid span size of each position in the home goods list. It reads the HomeGoodsBean at
 * that position from HomeIndexFragment's goods adapter and returns that item's span size. When the
 * adapter is absent, or the position has no item, the position falls back to a single span.
 */
package com.brirolio.bsb.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.brirolio.bsb.model.bean.HomeGoodsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class GoodsSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
    final HomeIndexFragment fragment;

    GoodsSpanSizeLookup(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        Intrinsics.checkParameterIsNotNull(gridLayoutManager, "gridLayoutManager");
        // The adapter is read through the fragment on every call, so a replaced adapter is picked
        // up on the next call.
        if (HomeIndexFragment.accessGoodsAdapter(this.fragment) != null) {
            BaseQuickAdapter adapter = HomeIndexFragment.accessGoodsAdapter(this.fragment);
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (adapter.getItem(position) != null) {
                BaseQuickAdapter adapter2 = HomeIndexFragment.accessGoodsAdapter(this.fragment);
                if (adapter2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Object item = adapter2.getItem(position);
                if (item != null) {
                    // Every item must be a HomeGoodsBean, or this cast throws. For example, an
                    // item returning 2 takes two grid columns.
                    return ((HomeGoodsBean) item).getSpanSize();
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Without an adapter or item the position takes a single span
        return 1;
    }
}
