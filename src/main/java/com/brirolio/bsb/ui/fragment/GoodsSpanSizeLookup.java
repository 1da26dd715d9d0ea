package com.brirolio.bsb.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.brirolio.bsb.model.bean.HomeGoodsBean;

/**
 * Gives each goods cell the span size its bean asks for in the home grid.
 */
public final class GoodsSpanSizeLookup implements com.chad.library.a.a.g_2.e_2 {
    final HomeIndexFragment fragment;

    GoodsSpanSizeLookup(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(GridLayoutManager gridLayoutManager, int position) {
        e.c.b.d_2.b(gridLayoutManager, "gridLayoutManager");
        // The adapter and item are read again on each step; only a non-null item at the position
        // supplies its own span size.
        if (HomeIndexFragment.accessGoodsAdapter(this.fragment) != null) {
            com.chad.library.a.a.g_2 adapter = HomeIndexFragment.accessGoodsAdapter(this.fragment);
            if (adapter == null) {
                e.c.b.d_2.a();
                throw null;
            } else if (adapter.getItem(position) != null) {
                com.chad.library.a.a.g_2 adapter2 = HomeIndexFragment.accessGoodsAdapter(this.fragment);
                if (adapter2 == null) {
                    e.c.b.d_2.a();
                    throw null;
                }
                Object item = adapter2.getItem(position);
                if (item != null) {
                    return ((HomeGoodsBean) item).getSpanSize();
                }
                e.c.b.d_2.a();
                throw null;
            }
        }
        // Without an adapter or item the position takes a single span
        return 1;
    }
}
