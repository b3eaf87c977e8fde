/*
 * One address record made of plain getter and setter pairs. It inherits the list-selection flag,
 * the like and follow state, and the never-null getUserInfo and getExt from BaseDataBean.
 */
package hzy.app.networklibrary.basbean;

/**
 * A saved delivery address of the user; isDefault is non-zero for the default one, lat and lon its
 * map position.
 */
public class AddressListBean extends BaseDataBean {
    /**
     * Declared here as an int because BaseDataBean has no id.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String linkman;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;
    /**
     * Starts at 0. Any non-zero value marks the default address.
     */
    private int isDefault;
    /**
     * Both lat and lon stay 0.0 when never set, so a position of 0.0 cannot be told apart from a
     * missing one.
     */
    private double lat;
    private double lon;

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
