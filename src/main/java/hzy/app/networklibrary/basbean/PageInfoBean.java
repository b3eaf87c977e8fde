package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * A paged list of the shop endpoints: the rows and the total count over all pages.
 */
public class PageInfoBean<T> extends BaseDataBean {
    private ArrayList<T> list = new ArrayList<>();
    private int total;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
