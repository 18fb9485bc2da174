// Stand-in for the Aliyun player SDK's ErrorInfo (library not served): an error code and its message.
package com.aliyun.player.bean;

public class ErrorInfo {
    private ErrorCode mCode;
    private String mMsg;

    public ErrorCode getCode() {
        return mCode;
    }

    public void setCode(ErrorCode code) {
        mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }
}
