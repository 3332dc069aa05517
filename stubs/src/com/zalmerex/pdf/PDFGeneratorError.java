// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.pdf;

/** The outcome of making a PDF. */
public enum PDFGeneratorError {
    SUCCESS, INVALID_PARAMETER, INVALID_LICENSE, UNKNOWN
}
