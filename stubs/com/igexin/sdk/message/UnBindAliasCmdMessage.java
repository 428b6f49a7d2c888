/* Stand-in for the Getui push SDK (not served by any registry): the result of unbinding an alias (action 10011). */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final int code;

    public UnBindAliasCmdMessage(String sn, int code) {
        super(10011);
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
