package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * Parcel tracking: the courier (shipperName) and tracking number (shipperSn) with the tracking
 * steps in dataList; each step is itself a WuliuInfoBean with its text (context) and time (ftime).
 */
public class WuliuInfoBean extends BaseDataBean {
    private String shipperSn;
    private String shipperName;
    private ArrayList<WuliuInfoBean> dataList = new ArrayList<>();
    private String context;
    private String ftime;

    public String getShipperSn() {
        return shipperSn;
    }

    public void setShipperSn(String shipperSn) {
        this.shipperSn = shipperSn;
    }

    public String getShipperName() {
        return shipperName;
    }

    public void setShipperName(String shipperName) {
        this.shipperName = shipperName;
    }

    public ArrayList<WuliuInfoBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<WuliuInfoBean> dataList) {
        this.dataList = dataList;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }
}
