// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

import android.content.Context;

import java.io.File;

/** Finds the outline of a document in an image. */
public class DocumentDetector {

    /** Speed against accuracy. */
    public enum Mode {
        FAST, ACCURATE
    }

    private final Mode mode;

    private DocumentDetector(Mode mode) {
        this.mode = mode;
    }

    public static DocumentDetector create(Context context) {
        return new DocumentDetector(Mode.ACCURATE);
    }

    public static DocumentDetector create(Context context, Mode mode) {
        return new DocumentDetector(mode);
    }

    /** Licensed: refuses, as no licence has been accepted. */
    public Quadrangle detectDocument(File imageFile) throws LicenseException {
        ZalmeRex.checkLicence();
        return null;
    }
}
