/* Stand-in for the Getui push SDK (not served by any registry): the result of binding an alias (action 10010). */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final int code;

    public BindAliasCmdMessage(String sn, int code) {
        super(10010);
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
