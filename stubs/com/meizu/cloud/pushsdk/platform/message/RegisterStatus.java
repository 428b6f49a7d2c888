/* Stand-in for the Meizu (Flyme) push SDK (not served by any registry): the result of registering: the push id, empty on failure. */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
