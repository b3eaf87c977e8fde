/*
 * Click listener for the PK user list whose handler is empty, so tapping a row does nothing.
 */
package syrator.hzy.app.zhibo

import androidx.recyclerview.widget.RecyclerView

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter

/**
 * PK用户列表点击事件，点击不做处理
 */
class ZhiboPersonPkItemClickListener() : BaseRecyclerAdapter.OnItemClickListener{

    override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
    }
}
