package hzy.app.networklibrary.basbean;

/**
 * EventBus answer of an address pick: either a saved delivery address (addressInfo, with the
 * orderId it is for) or a place found on the map (addressName, latitude, longitude and its
 * province, city and area). eventType is the hashCode (as text) of the screen that asked.
 */
public class SearchAddressEvent {
    private String eventType;
    private AddressListBean addressInfo;
    private int orderId;
    private String addressName;
    private double latitude;
    private double longitude;
    private String addressProvince;
    private String addressCity;
    private String addressArea;
    private String address;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public AddressListBean getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressListBean addressInfo) {
        this.addressInfo = addressInfo;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
