package syrator.hzy.app.good

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.basbean.DataInfoBean

/**
 * The list of goods added to a live room. Only its event is used so far: the host screen posts it
 * after adding or removing a good, carrying the room's goods as they stand afterwards.
 */
class GoodListMhAddFragment : Fragment() {

    /** The goods of the room after an add or a remove. */
    class AddedGoodListEvent {
        val list = ArrayList<DataInfoBean>()
    }
}
