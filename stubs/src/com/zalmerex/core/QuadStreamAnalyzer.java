// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

/** Follows the document outline across camera frames. */
public class QuadStreamAnalyzer {

    /** Where the search stands. */
    public enum Status {
        NOT_FOUND, SEARCHING, ABOUT_TO_TRIGGER, TRIGGER
    }

    /** The outcome for one frame. */
    public static class Result {
        public final Status status;
        public final Quadrangle resultQuadrangle;

        public Result(Status status, Quadrangle resultQuadrangle) {
            this.status = status;
            this.resultQuadrangle = resultQuadrangle;
        }
    }

    private QuadStreamAnalyzer() {
    }
}
