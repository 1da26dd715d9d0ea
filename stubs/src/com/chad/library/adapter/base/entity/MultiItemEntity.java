// Replacement for BRVAH 2.x (com.chad.library.adapter.base, not served): an item that says which
// of the adapter's layouts shows it.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
