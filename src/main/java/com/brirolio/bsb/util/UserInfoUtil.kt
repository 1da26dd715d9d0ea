/*
 * Every value lives in one private SharedPreferences file, "user_info", and each save, set or
 * remove commits with apply. String getters return "" for a missing key and int getters return 0.
 * Each save/get pair shares one key constant, and each key holds one type. clearUserInfo empties
 * the whole file, including the guide flags and the "examine" value, which is written under a
 * literal key.
 */
package com.brirolio.bsb.util

import android.content.Context

/**
 * The signed-in account and the answers of the guide, kept in the app's preferences.
 */
object UserInfoUtil {
    private const val FILE = "user_info"
    private const val GLOBAL_USER_ID = "globalUserId"
    private const val TOKEN = "token"
    private const val SEX = "sex"
    private const val BIRTHDAY = "birthday"
    private const val HEIGHT = "height"
    private const val WEIGHT = "weight"
    private const val TARGET_STEP = "targetStep"
    private const val GUIDE_SKIPPED = "guideSkipped"
    private const val NEED_GUIDE = "needGuide"
    private const val GUIDE_STEP = "guideStep"
    private const val GUIDE_FINISHED = "guideFinished"
    private const val GUIDE_STATE = "guideState"
    private const val BALANCE = "balance"
    private const val RUN_NUM = "runNum"
    private const val TODAY_STEP_NUM = "todayStepNum"
    private const val NICKNAME = "nickname"
    private const val HEAD_IMAGE = "headImage"
    private const val UNION_ID = "unionId"
    private const val PHONE = "phone"

    /**
     * The file is looked up by name on every call; the platform keeps one instance per name within
     * the process, so all these methods see the same data.
     */
    private fun preferences(context: Context) = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    /**
     * apply updates memory at once and writes to disk in the background, so a get straight after
     * sees the new value. A null value, as setStepNum allows, removes the key, and later reads
     * give "".
     */
    private fun put(context: Context, key: String, value: String?) = preferences(context).edit().putString(key, value).apply()

    /**
     * The "" default, plus the elvis operator for the platform type, means callers never get null,
     * only "" for a missing or removed key.
     */
    private fun get(context: Context, key: String): String = preferences(context).getString(key, "") ?: ""

    private fun remove(context: Context, key: String) = preferences(context).edit().remove(key).apply()

    fun saveGlobalId(context: Context, globalUserId: String) = put(context, GLOBAL_USER_ID, globalUserId)

    /** The account's id, which is its global user id. */
    fun getUserId(context: Context): String = get(context, GLOBAL_USER_ID)

    fun saveToken(context: Context, token: String) = put(context, TOKEN, token)

    fun getToken(context: Context): String = get(context, TOKEN)

    /**
     * Sex is stored as an int, so it has to be read with getInt; reading it through get would fail
     * with a ClassCastException.
     */
    fun saveSex(context: Context, sex: Int) = preferences(context).edit().putInt(SEX, sex).apply()

    /** Keeps [sex] unless the user already chose one. */
    fun setDefaultSex(context: Context, sex: Int) {
        // contains is checked rather than the value, so a saved 0 still counts as a choice: if sex
        // 0 was saved, setDefaultSex(ctx, 1) leaves it at 0.
        if (!preferences(context).contains(SEX)) {
            saveSex(context, sex)
        }
    }

    /**
     * 0 comes back both for a saved 0 and when nothing is saved; only contains, as setDefaultSex
     * uses it, tells these apart.
     */
    fun getSex(context: Context): Int = preferences(context).getInt(SEX, 0)

    fun removeSex(context: Context) = remove(context, SEX)

    fun saveBirthday(context: Context, birthday: String) = put(context, BIRTHDAY, birthday)

    fun getBirthday(context: Context): String = get(context, BIRTHDAY)

    fun setHeight(context: Context, height: String) = put(context, HEIGHT, height)

    fun getHeight(context: Context): String = get(context, HEIGHT)

    fun removeHeight(context: Context) = remove(context, HEIGHT)

    fun setWeight(context: Context, weight: String) = put(context, WEIGHT, weight)

    fun getWeight(context: Context): String = get(context, WEIGHT)

    fun removeWeight(context: Context) = remove(context, WEIGHT)

    /** Stores the step target. */
    fun setStepNum(context: Context, stepNum: String?) = put(context, TARGET_STEP, stepNum)

    /**
     * Reads the TARGET_STEP key that setStepNum writes.
     */
    fun getTargetStep(context: Context): String = get(context, TARGET_STEP)

    fun removeTargetStep(context: Context) = remove(context, TARGET_STEP)

    /**
     * The guide values are stored as booleans and ints, not through put, so they must be read with
     * the matching typed getter.
     */
    fun setGuideSkipped(context: Context, skipped: Boolean) = preferences(context).edit().putBoolean(GUIDE_SKIPPED, skipped).apply()

    fun setNeedGuide(context: Context, needGuide: Boolean) = preferences(context).edit().putBoolean(NEED_GUIDE, needGuide).apply()

    fun setGuideStep(context: Context, step: Int) = preferences(context).edit().putInt(GUIDE_STEP, step).apply()

    fun setGuideFinished(context: Context, finished: Boolean) = preferences(context).edit().putBoolean(GUIDE_FINISHED, finished).apply()

    fun setGuideState(context: Context, state: Int) = preferences(context).edit().putInt(GUIDE_STATE, state).apply()

    fun saveBalance(context: Context, balance: String) = put(context, BALANCE, balance)

    fun getBalance(context: Context): String = get(context, BALANCE)

    /** The WeChat step count last seen, to tell how much it changed since. */
    fun getLastRunNum(context: Context): Int = preferences(context).getInt(RUN_NUM, 0)

    /** Signs the account out: forgets everything kept here. */
    fun clearUserInfo(context: Context) = preferences(context).edit().clear().apply()

    /**
     * Writes the RUN_NUM int that getLastRunNum reads back, defaulting to 0.
     */
    fun saveRunNum(context: Context, runNum: Int) = preferences(context).edit().putInt(RUN_NUM, runNum).apply()

    fun saveTodayStepNum(context: Context, stepNum: String) = put(context, TODAY_STEP_NUM, stepNum)

    /**
     * Reads the TODAY_STEP_NUM string that saveTodayStepNum writes.
     */
    fun getCurrentSteps(context: Context): String = get(context, TODAY_STEP_NUM)

    fun saveNickname(context: Context, nickname: String) = put(context, NICKNAME, nickname)

    fun nickname(context: Context): String = get(context, NICKNAME)

    fun saveHeadImage(context: Context, headImage: String) = put(context, HEAD_IMAGE, headImage)

    fun headImg(context: Context): String = get(context, HEAD_IMAGE)

    /**
     * Pairs with getThirdUid, which reads the same UNION_ID key.
     */
    fun saveUnionId(context: Context, unionId: String) = put(context, UNION_ID, unionId)

    /** The account's phone number; none is stored in this app yet. */
    fun getPhone(context: Context): String = get(context, PHONE)

    /** The account's id as other apps know it: its WeChat union id. */
    fun getThirdUid(context: Context): String = get(context, UNION_ID)

    /** Whether the app version runs under store review (1), as the version check says. */
    fun setExamine(context: Context, examine: Int) = preferences(context).edit().putInt("examine", examine).apply()
}
