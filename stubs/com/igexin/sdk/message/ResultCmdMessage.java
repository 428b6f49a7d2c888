/* Stand-in for the Getui push SDK (not served by any registry): a command's result with its serial number and code. */
package com.igexin.sdk.message;

class ResultCmdMessage extends GTCmdMessage {
    private final String sn;
    private final int code;

    ResultCmdMessage(int action, String sn, int code) {
        super(action);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public int getCode() {
        return code;
    }
}
