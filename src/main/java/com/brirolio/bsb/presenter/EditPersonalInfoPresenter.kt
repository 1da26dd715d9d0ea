package com.brirolio.bsb.presenter

import com.brirolio.bsb.MyApplication
import com.brirolio.bsb.base.RxPresenter
import com.brirolio.bsb.mvp.contract.PersonalInfoView
import com.brirolio.bsb.network.request.ApiClient
import com.brirolio.bsb.network.request.BaseObserver
import com.brirolio.bsb.network.request.RequestBodyFactory
import com.brirolio.bsb.util.UserInfoUtil
import org.json.JSONObject

/**
 * Reads the user's profile and saves changes to it; a field left empty stays as the server has it.
 * After a change the profile is read again, so the screen shows what the server saved.
 */
class EditPersonalInfoPresenter : RxPresenter<PersonalInfoView>() {

    fun loadPersonalInfo() {
        val body = RequestBodyFactory.INSTANCE.createRequestBody(userJson(), "api/user/personalInfo", false)
        // No progress here; after a save this runs as the quiet reload.
        requestData(ApiClient.ApiManager.getPersonalInfo(body), PersonalInfoObserver(this, mView, false))
    }

    fun updatePersonalInfo(nickname: String, sex: String = "", brithday: String = "", province: String = "",
                           city: String = "", area: String = "", headImage: String = "") {
        // Defaults are sent as empty strings; the server keeps its value for those.
        val json = userJson().put("nickname", nickname).put("sex", sex).put("brithday", brithday)
            .put("province", province).put("city", city).put("area", area).put("headImage", headImage)
        val body = RequestBodyFactory.INSTANCE.createRequestBody(json, "api/user/updatePersonalInfo", false)
        // Progress covers the save only; the reload that follows shows none.
        requestData(ApiClient.ApiManager.updatePersonalInfo(body), object : BaseObserver<Any>(mView, true) {
            override fun onNext(t: Any) {
                loadPersonalInfo()
            }
        })
    }

    /**
     * A new object each call, so keys put for one request never reach another.
     */
    private fun userJson() = JSONObject().put("globalUserId", UserInfoUtil.getUserId(MyApplication.instance))
}
