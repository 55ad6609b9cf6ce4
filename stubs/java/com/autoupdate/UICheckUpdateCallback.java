// Stand-in for the update-check SDK's callback: told when a check is over.
package com.autoupdate;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
