package hzy.app.networklibrary.basbean;

/**
 * EventBus notice that a list entry changed elsewhere. eventType names the screen it is meant for
 * (a hashCode as text), operateType says what changed (2 follow state, 3 comment count, 4 removed,
 * 6 removed when resultBean.isCollect is non-zero), operateId is the entry or user id and
 * resultBean carries the new values.
 */
public class AdapterRefreshEvent {
    private String eventType;
    private int operateType;
    private int operateId;
    /**
     * Created with the event, so senders can fill it directly.
     */
    private ResultBean resultBean = new ResultBean();

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getOperateId() {
        return operateId;
    }

    public void setOperateId(int operateId) {
        this.operateId = operateId;
    }

    public ResultBean getResultBean() {
        return resultBean;
    }

    public void setResultBean(ResultBean resultBean) {
        this.resultBean = resultBean;
    }
}
