package com.brirolio.bsb.mvp.contract;

/** The my-friends screen; its tabs load their own lists. */
public interface MyFriendView extends EmptyView {
}
