/* Stand-in for the Meizu (Flyme) push SDK (not served by any registry): the result of a tag subscription. */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
