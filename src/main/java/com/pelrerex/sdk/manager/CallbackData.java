package com.pelrerex.sdk.manager;

/**
 * The answer to a request, or a report of the device: its callback type (the request's command
 * type), a status (0 success; -1 not connected, -2 no answer in time, -3 failed, -5 unknown device
 * type, other values are the device's return codes) and the result.
 */
public class CallbackData<T> {

    /**
     * Equals the command type of the request, so an answer can be paired with the request that
     * asked for it.
     */
    private short callbackType;
    /** For reports, which kind of report; set as notifyType, read as msgType. */
    private short msgType;
    private short status;
    private T result;

    public short getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(short callbackType) {
        this.callbackType = callbackType;
    }

    public short getMsgType() {
        return msgType;
    }

    public void setNotifyType(short notifyType) {
        this.msgType = notifyType;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * Only status 0 counts; every other value, including a device's own return code, is a failure.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    @Override
    public String toString() {
        return "CallbackData{callbackType=" + callbackType + ", msgType=" + msgType + ", status=" + status
                + ", result=" + result + "}";
    }
}
