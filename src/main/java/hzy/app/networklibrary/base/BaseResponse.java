package hzy.app.networklibrary.base;

/**
 * The server's answer to every call: status 0 or 200 means success (see HttpObserver for the others), msg says
 * why it failed, data is the result and total the full count of a paged list.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;
    private int total;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
