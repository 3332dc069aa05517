// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

/** Image enhancement filters. */
public enum FilterType {
    NONE, PHOTO, COLOR, BLACK_WHITE
}
