package com.brirolio.bsb

import android.app.Activity
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils

/**
 * The application: starts the router and the utility library, and keeps the stack of open
 * activities so the app can be left from anywhere.
 */
class MyApplication : Application() {
    /**
     * Activities in the order they were added; the last entry is the top of the stack. An entry
     * stays until removeActivity is called with it.
     */
    private val activities = mutableListOf<Activity>()

    val currentActivity: Activity?
        get() = activities.lastOrNull()

    override fun onCreate() {
        super.onCreate()
        // Set first, because instance is lateinit: reading instance or context before this line
        // throws.
        instance = this
        Utils.init(this)
        ARouter.init(this)
    }

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun exitApp() {
        // Works on a copy, so the loop is not disturbed if the list changes while the activities
        // finish.
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    companion object {
        lateinit var instance: MyApplication
            private set

        val context: Context
            get() = instance.applicationContext
    }
}
