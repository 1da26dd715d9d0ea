/*
 * Lists the user's friends of one list type through FriendListPresenter. loadData and
 * pull-to-refresh make the same presenter call, while load-more passes the two flags the other way
 * round. showList clears the list unless the result is a load-more, then appends. refreshComplete
 * ends the spinners through RefreshUtils, with canLoadMore deciding whether paging continues. An
 * empty layout stands in while there are no friends.
 */
package com.brirolio.bsb.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseFragment
import com.brirolio.bsb.model.bean.MyFriendListBean
import com.brirolio.bsb.mvp.contract.FriendRankPresenter
import com.brirolio.bsb.mvp.contract.FriendRankView
import com.brirolio.bsb.presenter.FriendListPresenter
import com.brirolio.bsb.ui.adapter.FriendRankAdapter
import com.brirolio.bsb.ui.kit.RefreshUtils
import com.brirolio.bsb.util.TimeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The my-friends tab: the user's friends of the list type in the "type" argument, page by page;
 * pulling down reloads, scrolling to the end loads the next page.
 */
class MyFriendFragment : BaseFragment<FriendRankView, FriendRankPresenter>(), FriendRankView {
    override var mPresenter: FriendRankPresenter = FriendListPresenter()
    private val friends = ArrayList<MyFriendListBean.Result.PageResult.Data>()
    private var adapter: FriendRankAdapter? = null

    /**
     * Read from the arguments on every access, so the fragment must come from newInstance.
     */
    private val type: Int
        get() = arguments!!.getInt(TYPE)

    private val refresh: SmartRefreshLayout
        get() = view!!.findViewById(R.id.smart_myFriendList_refresh)!!

    override fun getLayout(): Int = R.layout.fragment_my_friend_list

    override fun initView() {
        view!!.findViewById<ClassicsHeader>(R.id.c_header_myFriendList)!!.setLastUpdateText(
            getString(R.string.last_update, TimeUtils.DateFormatter.format(System.currentTimeMillis())))
        // Same call as loadData, so a pull starts again from a fresh list.
        refresh.setOnRefreshListener { mPresenter.loadFriendList(type, true, false) }
        // The flags are reversed compared with a refresh, so the result arrives as a load-more and
        // is appended.
        refresh.setOnLoadMoreListener { mPresenter.loadFriendList(type, false, true) }
        adapter = FriendRankAdapter(friends)
        // BaseQuickAdapter shows this layout while its data is empty. The refresh layout is the
        // parent it is inflated against.
        adapter!!.setEmptyView(R.layout.item_friend_empty, refresh)
        val list = view!!.findViewById<RecyclerView>(R.id.rvMyFriendListStatus)!!
        list.layoutManager = LinearLayoutManager(mActivity)
        list.adapter = adapter
    }

    override fun initData() {
    }

    override fun loadData() {
        mPresenter.loadFriendList(type, true, false)
    }

    override fun showList(data: MyFriendListBean, isLoadMore: Boolean) {
        // A refresh result replaces the list, and a load-more result is appended to it.
        if (!isLoadMore) {
            friends.clear()
        }
        friends.addAll(data.result.pageResult.data)
        // The whole list is refreshed, because rows may have been removed as well as added.
        adapter!!.notifyDataSetChanged()
    }

    override fun refreshComplete(canLoadMore: Boolean) {
        RefreshUtils.finishRefresh(refresh, canLoadMore)
    }

    companion object {
        private const val TYPE = "type"

        fun newInstance(type: Int): MyFriendFragment {
            val fragment = MyFriendFragment()
            fragment.arguments = Bundle().apply { putInt(TYPE, type) }
            return fragment
        }
    }
}
