/*
 * Holds one music track as plain data, each field with a getter and setter: the ints id and
 * videoNum read 0 when never set, and the Strings name, url, seal and author stay null when never
 * set.
 */
package hzy.app.networklibrary.bean;

import hzy.app.networklibrary.basbean.BaseDataBean;

/**
 * A background music track as the server lists it.
 */
public class MusicListInfoBean extends BaseDataBean {
    private int id;
    private String name;
    private String url;
    private String seal;
    private String author;
    /**
     * Being an int, it reads 0 both when set to 0 and when never set.
     */
    private int videoNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeal() {
        return seal;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
