// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

import android.content.Context;

/** The SDK entry point: the licence and image rotation. */
public class ZalmeRex {

    static final String NO_LICENCE = "The scanner SDK licence is not valid: the scanning features are disabled.";

    private ZalmeRex() {
    }

    /** Checks the licence key. No key is accepted here: this always refuses. */
    public static void init(Context context, String licenceKey) throws LicenseException {
        throw new LicenseException(NO_LICENCE);
    }

    /** Licensed: refuses, as no licence has been accepted. */
    public static void rotateImage(String inputPath, String outputPath, RotationAngle angle)
            throws LicenseException, ProcessingException {
        checkLicence();
    }

    static void checkLicence() throws LicenseException {
        throw new LicenseException(NO_LICENCE);
    }
}
