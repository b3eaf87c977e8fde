/*
 * A named TypeToken subclass that fixes UpgradeInfoBean as the type for Gson to read into.
 */
package syrator.hzy.app

import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.basbean.UpgradeInfoBean

class MainActivityUpgradeInfoToken: TypeToken<UpgradeInfoBean>() {
}
