/* Stand-in for the Meizu (Flyme) push SDK (not served by any registry): the notification and message switch state. */
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
