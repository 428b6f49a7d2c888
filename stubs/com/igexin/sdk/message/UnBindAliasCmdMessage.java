/* Stand-in for the Getui push SDK (not served by any registry): the result of unbinding an alias (action 10011). */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends ResultCmdMessage {
    public UnBindAliasCmdMessage(String sn, int code) {
        super(10011, sn, code);
    }
}
