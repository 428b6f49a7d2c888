/* Stand-in for the Getui push SDK (not served by any registry): the result of setting a tag (action 10009). */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final int code;

    public SetTagCmdMessage(String sn, int code) {
        super(10009);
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
