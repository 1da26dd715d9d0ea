/*
 * Shows the user's saved addresses in a one-column list and lets them edit, delete, or set one as
 * the default, or pick one to hand back to the caller when that is allowed. The presenter loads
 * the list and calls showAddressList, which refills the single list the adapter was built over.
 * Each item child click first records the tapped address id in addressId, and the delete dialog
 * reads that id later. The activity reloads when it receives an AddressChangedEvent and posts one
 * when the toolbar back button is pressed.
 */
package com.brirolio.bsb.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirolio.bsb.MyApplication
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.AddressListView
import com.brirolio.bsb.eventbus.event.AddressChangedEvent
import com.brirolio.bsb.model.bean.AddressListBean
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.presenter.AddressListPresenterImpl
import com.brirolio.bsb.ui.adapter.AddressListAdapter
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.StatusBarUtil

import kotlinx.android.synthetic.main.activity_address_manage.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/jump/address")
class AddressManageListActivity : BaseActivity<AddressListView,AddressListPresenterImpl>(),AddressListView{

    /**
     * The injector fills this from the route extras; when it is non-null, initData replaces
     * canClick with its isCanClick.
     */
    @JvmField
    @Autowired
    var mBaseBean: BaseBean? = null

    @JvmField
    @Autowired
    var canClick: Boolean? = true

    /**
     * This is the one list object the adapter holds; it is cleared and refilled in place and never
     * replaced, so the adapter sees each reload.
     */
    private val addressList = mutableListOf<AddressListBean.Addres>()

    /**
     * Id of the last tapped item, set before any click branch runs; the delete confirmation
     * deletes whatever id is stored here.
     */
    private var addressId: String? = null

    private var addressListAdapter: AddressListAdapter? = null

    override var mPresenter: AddressListPresenterImpl = AddressListPresenterImpl()

    override fun showAddressList(data: AddressListBean) {
        addressList.clear()
        // Empty or missing address data leaves the list empty instead of keeping the old entries.
        if (data!!.address != null && !data.address.isEmpty()){
            addressList.addAll(data.address)
        }
        // Before initData creates the adapter this step is skipped, but the list is still filled
        // and appears once the adapter is built over it.
        addressListAdapter?.notifyDataSetChanged()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarPadding(mActivity,toolbar_parent)
    }

    override fun getLayout(): Int
        = R.layout.activity_address_manage

    override fun initView() {
        setTitleText(R.string.address_manage)
        AnalyticsUtil.trackPageStart(mActivity,"我的","地址管理")
        tvAddAddress.setOnClickListener { gotoActivity("/jump/addressInfo") }
    }

    override fun onToolbarBackClick(view: View?) {
        super.onToolbarBackClick(view)
        EventBus.getDefault().post(AddressChangedEvent())
    }

    override fun initData() {
        // Loading starts before the adapter exists; this works because showAddressList only fills
        // addressList, and the adapter is then built on that list.
        mPresenter!!.loadAddressList()
        if (mBaseBean != null){
            canClick = mBaseBean?.isCanClick
        }
        initAddrListRecyclerView(addressList)
    }

    private fun initAddrListRecyclerView(mAddressList:MutableList<AddressListBean.Addres>){
        this.addressListAdapter = AddressListAdapter(mActivity,mAddressList)
        val mAddressListGridLayoutManager = GridLayoutManager(mActivity,1, GridLayoutManager.VERTICAL,false)
        rvAddrManageList.layoutManager = mAddressListGridLayoutManager
        rvAddrManageList.adapter = this.addressListAdapter
        this.addressListAdapter?.setOnItemChildClickListener{ _, view, position ->
            addressId = mAddressList[position].id.toString()
            when(view!!.id){
                R.id.tvUpdateAddr -> gotoActivity("/jump/addressInfo",AddrManageActivity.addressId,addressId!!)
                R.id.tvDeleteAddr -> showDeleteAddrDialog()
                R.id.ivSetDefault -> mPresenter!!.setDefaultAddress(addressId!!)
                R.id.llMain -> {
                    // Picking an address only works when canClick is true; the !! throws if
                    // canClick is null.
                    if (canClick!!){
                        val intent = Intent()
                        intent.putExtra(PostOrderActivity.ADDRESSID,mAddressList[position].id)
                        intent.putExtra(PostOrderActivity.RECEIVERNAME,mAddressList[position].contactUser)
                        intent.putExtra(PostOrderActivity.PHONENUM,mAddressList[position].contactPhone)
                        intent.putExtra(PostOrderActivity.PROVINCE,mAddressList[position].province)
                        intent.putExtra(PostOrderActivity.CITY,mAddressList[position].city)
                        intent.putExtra(PostOrderActivity.AREA,mAddressList[position].area)
                        intent.putExtra(PostOrderActivity.ADDRESS,mAddressList[position].address)
                        // The selected address fields go back to the caller as extras under
                        // PostOrderActivity keys, with result code RESULT_CANCELED, and the
                        // activity then closes.
                        setResult(Activity.RESULT_CANCELED, intent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Reloads the list each time an AddressChangedEvent is delivered to this subscriber.
     */
    @Subscribe
    fun addressManage(event:AddressChangedEvent) {
        mPresenter!!.loadAddressList()
    }

    private fun showDeleteAddrDialog(){
        // The dialog is built on the application's tracked current activity, and this line throws
        // if that is null.
        val currentActivity = MyApplication.instance.currentActivity!!
        val systemService = currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = systemService.inflate(R.layout.popup_delete_address, null, false)
        val deleteAddrDialog = Dialog(currentActivity, R.style.register_dialog_style)
        deleteAddrDialog.setContentView(inflate)
        // Neither the back key nor an outside tap closes it, so only the cancel and confirm
        // buttons dismiss it.
        deleteAddrDialog.setCancelable(false)
        deleteAddrDialog.setCanceledOnTouchOutside(false)
        inflate.findViewById<TextView>(R.id.tv_delete_cancel).setOnClickListener {
            deleteAddrDialog.cancel()
        }
        inflate.findViewById<TextView>(R.id.tv_delete_ok).setOnClickListener {
            // Deletes the id stored by the item click that opened this dialog.
            mPresenter!!.deleteAddress(addressId!!)
            deleteAddrDialog.cancel()
        }
        deleteAddrDialog.show()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsUtil.trackPageStart(mActivity,"我的","地址管理")
        AnalyticsUtil.trackPageResume(mActivity)
    }

    override fun onPause() {
        super.onPause()
        AnalyticsUtil.trackPageEnd(mActivity,"我的","地址管理")
    }

    companion object {
        /**
         * Same key as the canClick extra that the injector reads.
         */
        var CAN_CLICK = "canClick"
    }

}
