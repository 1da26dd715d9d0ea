/*
 * Screen for entering a delivery address. It starts in add mode or edit mode depending on the
 * address id extra. In edit mode it asks the presenter to load the address, which fills the six
 * fields through showAddressDetail. Save checks that every field is filled and then calls either
 * addAddress or updateAddress. The presenter calls addressSaved on success, which closes the
 * screen.
 */
package com.brirolio.bsb.ui.activity

import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.model.bean.GetAddressBean
import com.brirolio.bsb.mvp.contract.AddressEditView
import com.brirolio.bsb.presenter.AddressEditPresenterImpl
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.UserInfoUtil

/**
 * Adds a delivery address, or edits the one whose id arrives under [addressId]; saving returns to
 * the screen that opened it.
 */
@Route(path = "/jump/addressInfo")
class AddrManageActivity : BaseActivity<AddressEditView, AddressEditPresenterImpl>(), AddressEditView {
    /**
     * A new presenter is created with each instance of the screen.
     */
    override var mPresenter: AddressEditPresenterImpl = AddressEditPresenterImpl()

    /** The address being edited; null while a new one is entered. */
    private var editedId: String? = null

    /**
     * Each field is looked up on first use, after the layout is set. A missing id throws at that
     * point because of the !! operator.
     */
    private val etContact: EditText by lazy { findViewById<EditText>(R.id.etContact)!! }
    private val etPhoneNum: EditText by lazy { findViewById<EditText>(R.id.etPhoneNum)!! }
    private val etProvince: EditText by lazy { findViewById<EditText>(R.id.etProvince)!! }
    private val etCity: EditText by lazy { findViewById<EditText>(R.id.etCity)!! }
    private val etArea: EditText by lazy { findViewById<EditText>(R.id.etArea)!! }
    private val etAddress: EditText by lazy { findViewById<EditText>(R.id.etAddress)!! }

    override fun getLayout(): Int {
        return R.layout.activity_addr_manage
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // Pads the toolbar by the status bar height, after the base class has set up the status
        // bar.
        StatusBarUtil.setStatusBarPadding(mActivity, findViewById<Toolbar>(R.id.tb_addr_manage)!!)
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_addrMamageBack)!!.setOnClickListener { backActivity() }
        findViewById<TextView>(R.id.tv_addr_save)!!.setOnClickListener { save() }
    }

    override fun initData() {
        // A missing extra gives null. Like an empty string, null puts the screen in add mode.
        editedId = intent.getStringExtra(addressId)
        val title = findViewById<TextView>(R.id.tv_address_title)!!
        val id = editedId
        if (id.isNullOrEmpty()) {
            title.setText(R.string.address_add)
        } else {
            title.setText(R.string.address_edit)
            // The fields stay empty until the presenter answers through showAddressDetail.
            mPresenter.loadAddressDetail(id)
        }
    }

    private fun save() {
        val contactUser = etContact.text.toString().trim()
        val contactPhone = etPhoneNum.text.toString().trim()
        val province = etProvince.text.toString().trim()
        val city = etCity.text.toString().trim()
        val area = etArea.text.toString().trim()
        val address = etAddress.text.toString().trim()
        // Every field is trimmed first, so input that is only spaces counts as empty. One empty
        // field shows the toast and sends nothing.
        if (listOf(contactUser, contactPhone, province, city, area, address).any { it.isEmpty() }) {
            ToastUtils.showShort(getString(R.string.address_incomplete))
            return
        }
        val id = editedId
        if (id.isNullOrEmpty()) {
            // A new address is tied to the current user's id. An update sends only the address id
            // and the six fields.
            mPresenter.addAddress(UserInfoUtil.getUserId(mActivity), contactUser, contactPhone, province, city, area, address)
        } else {
            mPresenter.updateAddress(id, contactUser, contactPhone, province, city, area, address)
        }
    }

    /**
     * Overwrites whatever the user has typed so far with the loaded values.
     */
    override fun showAddressDetail(address: GetAddressBean.Address) {
        etContact.setText(address.contactUser)
        etPhoneNum.setText(address.contactPhone)
        etProvince.setText(address.province)
        etCity.setText(address.city)
        etArea.setText(address.area)
        etAddress.setText(address.address)
    }

    override fun addressSaved() {
        // For an update, UpdateAddressObserver calls this once the server accepts the change and
        // the AddressChangedEvent has been posted.
        backActivity()
    }

    /**
     * Callers put the id under this key when they open the screen for editing.
     */
    companion object {
        /** Extra key of the id of the address to edit; without it a new address is entered. */
        val addressId = "addressId"
    }
}
