// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.camera;

/** Shows where and whether the camera is focusing. */
public interface FocusIndicator {
    void setPosition(int x, int y);

    void onFocusStart();

    void onFocusEnd(boolean success);
}
