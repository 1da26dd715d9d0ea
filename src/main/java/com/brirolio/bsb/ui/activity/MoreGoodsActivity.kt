/*
 * Shows the goods of one area type as tabs, one for each zone. initData asks AreaPresenter for the
 * zones of the type named by the AREATYPE extra, for the current user. The presenter answers
 * through showTabResult, which builds the pager and ties the tab strip to it.
 */
package com.brirolio.bsb.ui.activity

import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.model.bean.MoreAreaTabBean
import com.brirolio.bsb.mvp.contract.AreaView
import com.brirolio.bsb.presenter.AreaPresenter
import com.brirolio.bsb.ui.adapter.ExchangeFragmentAdapter
import com.brirolio.bsb.util.UserInfoUtil

/** All the goods of an area type (the extra [AREATYPE]), one tab for each of its zones. */
@Route(path = "/jump/stepNumChange")
class MoreGoodsActivity : BaseActivity<AreaView, AreaPresenter>(), AreaView {
    override var mPresenter = AreaPresenter()

    override fun getLayout(): Int = R.layout.activity_more_goods

    override fun initView() {
        findViewById<View>(R.id.tv_more_goods_back).setOnClickListener { backActivity() }
    }

    override fun initData() {
        // A missing AREATYPE extra is sent as an empty string rather than null.
        mPresenter.loadAreaList(intent.getStringExtra(AREATYPE) ?: "", UserInfoUtil.getUserId(this))
    }

    override fun showTabResult(data: MoreAreaTabBean) {
        val pager = findViewById<ViewPager>(R.id.vp_more_goods)
        // Both lists are mapped from data.result in the same order, so the nth name and the nth
        // category belong to the same zone.
        pager.adapter = ExchangeFragmentAdapter(supportFragmentManager, data.result.map { it.areaName }, data.result.map { it.goodsCategoryNew })
        findViewById<TabLayout>(R.id.tab_more_goods).setupWithViewPager(pager)
    }

    companion object {
        /** The extra naming the area type whose goods are shown. */
        const val AREATYPE = "AREATYPE"
    }
}
