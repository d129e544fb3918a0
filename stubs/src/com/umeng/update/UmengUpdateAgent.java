// Stand-in for Umeng UmengUpdateAgent (update checks): no-op.
package com.umeng.update;

public class UmengUpdateAgent {
    public static void setChannel(String channel) {
    }
}
