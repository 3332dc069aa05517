// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.pdf;

/** Prepares each page image before it goes into a PDF; returns the path of the image to use. */
public class PDFImageProcessor {

    public String process(String inputFilePath) {
        return inputFilePath;
    }
}
