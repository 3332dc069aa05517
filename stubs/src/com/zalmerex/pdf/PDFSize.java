// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.pdf;

/** A PDF page size in inches. */
public class PDFSize {

    public final double width;
    public final double height;

    public PDFSize(double width, double height) {
        this.width = width;
        this.height = height;
    }
}
