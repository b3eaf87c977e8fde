package syrator.hzy.app.good

import hzy.app.networklibrary.basbean.DataInfoBean

/**
 * 选择商品: the streamer's "add goods" step of the live-room goods list. The picking itself is the
 * room's add-goods dialog (GoodListZhiboAddDialogFragment, one tab per goods kind, loaded from
 * the server for this room); the goods already in the room come from the server there too, so
 * the list the caller holds is not needed to build it.
 */
class SelectGoodListDialogFragment private constructor() {
    companion object {
        fun newInstance(list: ArrayList<DataInfoBean>, roomId: String): GoodListZhiboAddDialogFragment {
            return GoodListZhiboAddDialogFragment.newInstance(roomId)
        }
    }
}
