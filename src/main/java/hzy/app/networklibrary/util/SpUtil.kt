@file:JvmName("SpUtil")

package hzy.app.networklibrary.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.JsonParser
import hzy.app.networklibrary.basbean.PersonInfoBean

/*
 * The login state and the small settings of the app, kept in one SharedPreferences file. Logged in means a
 * token and a phone are both stored.
 */

private const val SP_NAME = "networklibrary_sp"

private fun Context.sp(): SharedPreferences = applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

private fun Context.putString(key: String, value: String?) = sp().edit().putString(key, value ?: "").apply()
private fun Context.putInt(key: String, value: Int) = sp().edit().putInt(key, value).apply()
private fun Context.putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

fun getToken(context: Context): String = context.sp().getString("token", "") ?: ""

fun setToken(context: Context, token: String?) = context.putString("token", token)

fun getPhone(context: Context): String = context.sp().getString("phone", "") ?: ""

fun setPhone(context: Context, phone: String?) = context.putString("phone", phone)

fun getUserId(context: Context): Int = context.sp().getInt("userId", 0)

@JvmName("getUserIdOf")
fun Context.getUserId(): Int = getUserId(this)

fun setUserId(context: Context, userId: Int) = context.putInt("userId", userId)

@get:JvmName("tokenOf")
val Context.token: String
    get() = getToken(this)

@get:JvmName("phoneOf")
val Context.phone: String
    get() = getPhone(this)

@get:JvmName("userIdOf")
val Context.userId: Int
    get() = getUserId(this)

/** true until the user has accepted the first-run agreement; outside SDKs load only after that. */
fun Context.getFirstResumeApp(): Boolean = sp().getBoolean("firstResumeApp", true)

fun Context.setFirstResumeApp(isFirst: Boolean) = putBoolean("firstResumeApp", isFirst)

/** Debug builds only: whether requests go to the local server instead of the online one. */
fun getHttpUrlLocal(context: Context): Boolean = context.sp().getBoolean("httpUrlLocal", false)

fun Context.setHttpUrlLocal(isLocal: Boolean) = putBoolean("httpUrlLocal", isLocal)

fun getKeyBoardHeight(context: Context): Int = context.sp().getInt("keyBoardHeight", 0)

fun setKeyBoardHeight(context: Context, height: Int) = context.putInt("keyBoardHeight", height)

/*
 * Whether a websocket was closed on purpose (logout, leaving the room): then nothing reconnects it.
 */
fun getCloseWebSocketFromMainAct(context: Context): Boolean = context.sp().getBoolean("closeWebSocket", false)

fun setCloseWebSocketFromMainAct(context: Context, isClose: Boolean) = context.putBoolean("closeWebSocket", isClose)

@JvmName("setCloseWebSocketFromMainActOf")
fun Context.setCloseWebSocketFromMainAct(isClose: Boolean) = setCloseWebSocketFromMainAct(this, isClose)

fun getCloseWebSocketChatRoomFromMainAct(context: Context): Boolean = context.sp().getBoolean("closeWebSocketChatRoom", false)

fun setCloseWebSocketChatRoomFromMainAct(context: Context, isClose: Boolean) =
    context.putBoolean("closeWebSocketChatRoom", isClose)

@JvmName("setCloseWebSocketChatRoomFromMainActOf")
fun Context.setCloseWebSocketChatRoomFromMainAct(isClose: Boolean) = setCloseWebSocketChatRoomFromMainAct(this, isClose)

fun getCloseWebSocketChatRoomFromMainActLts(context: Context): Boolean =
    context.sp().getBoolean("closeWebSocketChatRoomLts", false)

fun setCloseWebSocketChatRoomFromMainActLts(context: Context, isClose: Boolean) =
    context.putBoolean("closeWebSocketChatRoomLts", isClose)

@JvmName("setCloseWebSocketChatRoomFromMainActLtsOf")
fun Context.setCloseWebSocketChatRoomFromMainActLts(isClose: Boolean) = setCloseWebSocketChatRoomFromMainActLts(this, isClose)

/** Whether the user muted the sound of voice rooms. */
fun getPingbiRoomShengyinTip(context: Context): Boolean = context.sp().getBoolean("pingbiRoomShengyin", false)

fun setPingbiRoomShengyinTip(context: Context, isPingbi: Boolean) = context.putBoolean("pingbiRoomShengyin", isPingbi)

/* What the video being published is tied to: an activity, a music, a topic. */
fun getVodActionId(context: Context): Int = context.sp().getInt("vodActionId", 0)

fun setVodActionId(context: Context, id: Int) = context.putInt("vodActionId", id)

fun getVodMusicId(context: Context): Int = context.sp().getInt("vodMusicId", 0)

fun setVodMusicId(context: Context, id: Int) = context.putInt("vodMusicId", id)

fun getVodTopicId(context: Context): Int = context.sp().getInt("vodTopicId", 0)

fun setVodTopicId(context: Context, id: Int) = context.putInt("vodTopicId", id)

fun getVodTopicName(context: Context): String = context.sp().getString("vodTopicName", "") ?: ""

fun setVodTopicName(context: Context, name: String?) = context.putString("vodTopicName", name)

/** Debug builds only, as setHttpUrlLocal for a context passed in. */
@JvmName("setHttpUrlLocalOf")
fun setHttpUrlLocal(context: Context, isLocal: Boolean) = context.setHttpUrlLocal(isLocal)

private fun Context.putLong(key: String, value: Long) = sp().edit().putLong(key, value).apply()

/*
 * The place of the last location fix (written by the location code), used for the same-city lists and as the
 * default address.
 */
fun getProvinceLocation(context: Context): String = context.sp().getString("provinceLocation", "") ?: ""

fun setProvinceLocation(context: Context, province: String?) = context.putString("provinceLocation", province)

fun getCityLocation(context: Context): String = context.sp().getString("cityLocation", "") ?: ""

fun setCityLocation(context: Context, city: String?) = context.putString("cityLocation", city)

fun getDistrictLocation(context: Context): String = context.sp().getString("districtLocation", "") ?: ""

@JvmName("getDistrictLocationOf")
fun Context.getDistrictLocation(): String = getDistrictLocation(this)

fun setDistrictLocation(context: Context, district: String?) = context.putString("districtLocation", district)

fun getLocationPoiName(context: Context): String = context.sp().getString("locationPoiName", "") ?: ""

fun setLocationPoiName(context: Context, poiName: String?) = context.putString("locationPoiName", poiName)

/** When (ms) the user last refused the location permission, 0 if never. */
fun getJujueQuxianTimeLocation(context: Context): Long = context.sp().getLong("jujueQuxianTimeLocation", 0L)

fun setJujueQuxianTimeLocation(context: Context, time: Long) = context.putLong("jujueQuxianTimeLocation", time)

/** The guild the user belongs to (0: none), and the user id that membership was read for. */
fun getGonghuiIdMine(context: Context): Int = context.sp().getInt("gonghuiIdMine", 0)

@JvmName("getGonghuiIdMineOf")
fun Context.getGonghuiIdMine(): Int = getGonghuiIdMine(this)

fun setGonghuiIdMine(context: Context, guildId: Int) = context.putInt("gonghuiIdMine", guildId)

fun getGonghuiUserId(context: Context): Int = context.sp().getInt("gonghuiUserId", 0)

fun setGonghuiUserId(context: Context, userId: Int) = context.putInt("gonghuiUserId", userId)

/** Whether gift animations play in live rooms (on until the user turns them off). */
fun getZhiboLiwuTexiao(context: Context): Boolean = context.sp().getBoolean("zhiboLiwuTexiao", true)

fun setZhiboLiwuTexiao(context: Context, isShow: Boolean) = context.putBoolean("zhiboLiwuTexiao", isShow)

/** The live room's comment text size in sp (14, the standard size, until the user picks another). */
fun getZitiSize(context: Context): Int = context.sp().getInt("zitiSize", 14)

fun setZitiSize(context: Context, size: Int) = context.putInt("zitiSize", size)

/** The phone number last typed in the login form, so the form can show it again. */
fun getInputPhone(context: Context): String = context.sp().getString("inputPhone", "") ?: ""

fun setInputPhone(context: Context, phone: String?) = context.putString("inputPhone", phone)

/** The signed-in user's profile as last fetched (JSON), "" before that. */
private fun getUserInfoJson(context: Context): String = context.sp().getString("userInfo", "") ?: ""

fun setUserInfo(context: Context, info: PersonInfoBean?) =
    context.putString("userInfo", if (info == null) "" else AppUtil.toJsonCustom(info))

@JvmName("setUserInfoOf")
fun Context.setUserInfo(info: PersonInfoBean?) = setUserInfo(this, info)

/** The user's coin balance (walletInfo.availableMmb of the stored profile), 0 when unknown. */
fun getBanlanceMmb(context: Context): Double = try {
    val root = JsonParser.parseString(getUserInfoJson(context))
    val wallet = if (root.isJsonObject) root.asJsonObject.get("walletInfo") else null
    val balance = if (wallet != null && wallet.isJsonObject) wallet.asJsonObject.get("availableMmb") else null
    if (balance != null && balance.isJsonPrimitive) balance.asDouble else 0.0
} catch (e: RuntimeException) {
    0.0
}

/** The accounts signed in on this device (JSON list, see AppUtil.saveLoginedAccount). */
internal fun getLoginedAccounts(context: Context): String = context.sp().getString("loginedAccounts", "") ?: ""

internal fun setLoginedAccounts(context: Context, json: String) = context.putString("loginedAccounts", json)
