package syrator.hzy.app.good

import com.google.gson.reflect.TypeToken

import hzy.app.networklibrary.basbean.GuigeInfo

import java.util.ArrayList

/** 规格列表的Gson解析类型 */
class GuigeInfoListToken  :  TypeToken<ArrayList<GuigeInfo>>() {

}
