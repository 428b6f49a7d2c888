/* Stand-in for the Getui push SDK (not served by any registry): the result of setting a tag (action 10009). */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends ResultCmdMessage {
    public SetTagCmdMessage(String sn, int code) {
        super(10009, sn, code);
    }
}
