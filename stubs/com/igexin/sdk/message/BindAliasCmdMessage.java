/* Stand-in for the Getui push SDK (not served by any registry): the result of binding an alias (action 10010). */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends ResultCmdMessage {
    public BindAliasCmdMessage(String sn, int code) {
        super(10010, sn, code);
    }
}
