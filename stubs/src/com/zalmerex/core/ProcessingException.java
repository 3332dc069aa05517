// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

/** Thrown when an image cannot be processed. */
public class ProcessingException extends Exception {

    public ProcessingException(String message) {
        super(message);
    }
}
