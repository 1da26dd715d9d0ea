// Replacement for AlphaTabs (com.yinglan.alphatabs, not served): told which tab was picked.
package com.yinglan.alphatabs;

public interface OnTabChangedListner {
    void onTabSelected(int tabNum);
}
