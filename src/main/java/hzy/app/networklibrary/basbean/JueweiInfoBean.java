package hzy.app.networklibrary.basbean;

import java.util.ArrayList;

/**
 * The user's level: currentLevel, the coins still missing to the next level (differValue) and the
 * table of levels (levelList), each entry a JueweiInfoBean with its level and the amount shown for
 * it (num).
 */
public class JueweiInfoBean extends BaseDataBean {
    private CurrentLevelBean currentLevel;
    private double differValue;
    private ArrayList<JueweiInfoBean> levelList = new ArrayList<>();
    private int level;
    private double num;

    public CurrentLevelBean getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(CurrentLevelBean currentLevel) {
        this.currentLevel = currentLevel;
    }

    public double getDifferValue() {
        return differValue;
    }

    public void setDifferValue(double differValue) {
        this.differValue = differValue;
    }

    public ArrayList<JueweiInfoBean> getLevelList() {
        return levelList;
    }

    public void setLevelList(ArrayList<JueweiInfoBean> levelList) {
        this.levelList = levelList;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    /**
     * The user's present level and the coins spent so far towards it.
     */
    public static class CurrentLevelBean extends BaseDataBean {
        private int presentLevel;
        private double totalMmb;

        public int getPresentLevel() {
            return presentLevel;
        }

        public void setPresentLevel(int presentLevel) {
            this.presentLevel = presentLevel;
        }

        public double getTotalMmb() {
            return totalMmb;
        }

        public void setTotalMmb(double totalMmb) {
            this.totalMmb = totalMmb;
        }
    }
}
