/*
 * Shows the user's friends in a ranked, pull-to-refresh list, with a header row holding the user's
 * own nickname, rank, step count and avatar. Companion.newInstance stores a type in the fragment
 * arguments, and loadData reads that type back and asks the presenter for the list. Results come
 * back through the view methods: showList posts the top entry on the default EventBus, then
 * replaces or extends the shared dataList and fills the header, and refreshComplete ends the
 * refresh state. The adapter and dataList are linked once in setupRecyclerView, so later changes
 * to the list show through the same adapter.
 */
package com.brirolio.bsb.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseFragment;
import com.brirolio.bsb.mvp.contract.FriendRankPresenter;
import com.brirolio.bsb.mvp.contract.FriendRankView;
import com.brirolio.bsb.eventbus.event.FriendsTopEvent;
import com.brirolio.bsb.model.bean.MyFriendListBean;
import com.brirolio.bsb.presenter.FriendListPresenter;
import com.brirolio.bsb.ui.adapter.FriendRankAdapter;
import com.brirolio.bsb.ui.kit.RefreshUtils;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.TimeUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class FriendRankFragment extends BaseFragment<FriendRankView, FriendRankPresenter> implements FriendRankView {
    public static final Companion Companion = new Companion();
    private FriendRankAdapter adapter;
    /**
     * The adapter is built with this same list instance, so it must be changed in place and never
     * reassigned, or the adapter would keep showing the old rows.
     */
    private ArrayList<MyFriendListBean.Result.PageResult.Data> dataList = new ArrayList<>();
    private View headerView;
    private boolean isFirstLoad = true;
    /**
     * Defaults to a FriendListPresenter, and setMPresenter can replace it.
     */
    private FriendRankPresenter presenter = new FriendListPresenter();
    private Integer type;

    /**
     * Static read of type, which stays null until loadData has read the arguments.
     */
    public static final Integer accessType(FriendRankFragment fragment) {
        return fragment.type;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * For example, newInstance(2) stores 2 under the key "type", which loadData reads back.
         */
        public final FriendRankFragment newInstance(int type) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            FriendRankFragment fragment = new FriendRankFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    protected void setMPresenter(FriendRankPresenter friendRankPresenter) {
        // A null presenter throws here instead of being stored.
        Intrinsics.checkParameterIsNotNull(friendRankPresenter, "<set-?>");
        this.presenter = friendRankPresenter;
    }

    @Override
    protected FriendRankPresenter getMPresenter() {
        return this.presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_friend_list;
    }

    @Override
    protected void initView() {
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_myFriendList_refresh)).setEnableRefresh(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_myFriendList_refresh)).setOnRefreshListener(new FriendRankRefreshListener(this));
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_myFriendList_refresh)).setOnLoadMoreListener(new FriendRankLoadMoreListener(this));
        // The adapter exists only from this point on, so showList has to null-check it if data
        // arrives earlier.
        setupRecyclerView(this.dataList);
        RecyclerView recyclerView = getView().findViewById(R.id.rvMyFriendListStatus);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        // Stamps the refresh header's last-update label with the current time.
        this.isFirstLoad = false;
        ((ClassicsHeader) getView().findViewById(R.id.c_header_myFriendList)).setLastUpdateText("最后更新：" + TimeUtils.DateFormatter.format(System.currentTimeMillis()));
    }

    @Override
    protected void loadData() {
        Bundle arguments = getArguments();
        // Without an arguments bundle, type becomes null and the check below throws a
        // NullPointerException. A bundle that lacks the key yields 0 instead.
        this.type = arguments != null ? Integer.valueOf(arguments.getInt("type")) : null;
        FriendRankPresenter mPresenter = getMPresenter();
        Integer type = this.type;
        if (type == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Requests the list for the stored type. The meaning of the two flags is defined by the
        // presenter.
        mPresenter.loadFriendList(type, true, false);
    }

    @Override
    public void showList(MyFriendListBean data, boolean isLoadMore) {
        EventBus eventBus = EventBus.getDefault();
        MyFriendListBean.Result result;
        MyFriendListBean.Result.FriendsListTopResp friendsListTopResp;
        // A null data, result or top entry throws before anything is posted or shown.
        if (data != null && (result = data.getResult()) != null) {
            friendsListTopResp = result.getFriendsListTopResp();
        } else {
            friendsListTopResp = null;
        }
        if (friendsListTopResp == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Posts the user's top entry before the list and header are updated.
        eventBus.post(new FriendsTopEvent(friendsListTopResp));
        // A refresh replaces the rows and a load-more appends them. For example, 20 rows plus a
        // load-more page of 20 gives 40, while a refresh returning 20 gives 20.
        if (!isLoadMore) {
            this.dataList.clear();
        }
        this.dataList.addAll(data.getResult().getPageResult().getData());
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // The header showing the user's own rank is inflated once and reused
        if (this.headerView == null) {
            // Inflated without a parent, because the adapter adds it as a header row.
            this.headerView = LayoutInflater.from(this._mActivity).inflate(R.layout.header_user_rank, null);
            if (this.adapter != null) {
                this.adapter.addHeaderView(this.headerView);
            }
        }
        // Each TextView lookup throws if the header layout lacks that id.
        View view = this.headerView;
        TextView nameText = view != null ? (TextView) view.findViewById(R.id.tv_user_name) : null;
        if (nameText == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        nameText.setText(data.getResult().getFriendsListTopResp().getNickname());
        TextView rankText = view.findViewById(R.id.tv_user_rank);
        if (rankText == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The rank and step count are numbers, so they are turned into strings before being set as
        // text.
        rankText.setText(String.valueOf(data.getResult().getFriendsListTopResp().getTop()));
        TextView stepText = view.findViewById(R.id.tv_user_step);
        if (stepText == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        stepText.setText(String.valueOf(data.getResult().getFriendsListTopResp().getStepNum()));
        FragmentActivity fragmentActivity = this._mActivity;
        Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "_mActivity");
        String headImage = data.getResult().getFriendsListTopResp().getHeadImage();
        ImageView imageView = view.findViewById(R.id.iv_user_image);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "this.iv_user_image");
        // Loads the avatar URL into the header image, with the default avatar as the placeholder.
        ImageLoader.INSTANCE.loadImage(fragmentActivity, headImage, R.drawable.ic_default_avatar, imageView, 38);
    }

    @Override
    public void refreshComplete(boolean canLoadMore) {
        SmartRefreshLayout smartRefreshLayout = getView().findViewById(R.id.smart_myFriendList_refresh);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "smart_myFriendList_refresh");
        // Ends the refresh animation, and canLoadMore tells the helper whether further pages may
        // be loaded.
        RefreshUtils.INSTANCE.finishRefresh(smartRefreshLayout, canLoadMore);
    }

    private final void setupRecyclerView(ArrayList<MyFriendListBean.Result.PageResult.Data> mList) {
        this.adapter = new FriendRankAdapter(mList);
        FriendRankAdapter friendRankAdapter = this.adapter;
        if (friendRankAdapter == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The adapter shows this empty layout inside the refresh layout while the list has no
        // rows.
        friendRankAdapter.setEmptyView(R.layout.item_friend_empty, (SmartRefreshLayout) getView().findViewById(R.id.smart_myFriendList_refresh));
        // A vertical list that is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this._mActivity, LinearLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = getView().findViewById(R.id.rvMyFriendListStatus);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMyFriendListStatus");
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
    }
}
