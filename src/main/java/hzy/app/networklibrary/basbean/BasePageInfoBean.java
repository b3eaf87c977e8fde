package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * One page of a paged list as the server sends it: the rows, the total count over all pages, the
 * page number and whether this is the last page (JSON key isLastPage).
 */
public class BasePageInfoBean<T> extends BaseDataBean {
    private ArrayList<T> list = new ArrayList<>();
    private int total;
    private int pageNum;
    private boolean isLastPage;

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

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }
}
