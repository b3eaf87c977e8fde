package hzy.app.networklibrary.basbean;

import java.io.Serializable;

/**
 * Base of the server's data beans: the id and the list-selection flag that adapters set on any bean.
 */
public class BaseDataBean implements Serializable {
    private int id;
    private boolean isSelectBase;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelectBase() {
        return isSelectBase;
    }

    public void setSelectBase(boolean selectBase) {
        isSelectBase = selectBase;
    }
}
