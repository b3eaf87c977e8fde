/*
 * Holds one product specification (id, name, image, unit price, sales count, stock and a
 * quantity), each read and written through plain accessors with no checks, on top of what it
 * inherits from BaseDataBean.
 */
package hzy.app.networklibrary.basbean;

public class GuigeInfo extends BaseDataBean{
    /**
     * num is not checked against inventory anywhere in this class, so a quantity above stock is
     * stored as given.
     */
    private int num;
    private int specificationId;
    private int salesVolume;
    private String specificationName;
    /**
     * Stored as a double, so sums built from it carry binary rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double price;
    private String specificationImg;
    private int inventory;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getSpecificationId() {
        return specificationId;
    }

    public void setSpecificationId(int specificationId) {
        this.specificationId = specificationId;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getSpecificationImg() {
        return specificationImg;
    }

    public void setSpecificationImg(String specificationImg) {
        this.specificationImg = specificationImg;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
