// Stand-in for the document-scanner SDK (com.zalmerex; native image processing behind a licence, not a
// registry package). Its licence check stays in force: ZalmeRex.init refuses every key, and every licensed
// call throws LicenseException.
package com.zalmerex.core;

import android.content.Context;

/** Crops, straightens and enhances a scanned page. */
public class ScanProcessor {

    /** How the page outline is found. */
    public static class PerspectiveCorrection {
        final Quadrangle quadrangle;

        private PerspectiveCorrection(Quadrangle quadrangle) {
            this.quadrangle = quadrangle;
        }

        public static PerspectiveCorrection automatic() {
            return new PerspectiveCorrection(null);
        }

        public static PerspectiveCorrection withQuadrangle(Quadrangle quadrangle) {
            return new PerspectiveCorrection(quadrangle);
        }
    }

    /** Whether bent pages are flattened. */
    public static class CurvatureCorrection {
        final boolean enabled;

        private CurvatureCorrection(boolean enabled) {
            this.enabled = enabled;
        }

        public static CurvatureCorrection create(boolean enabled) {
            return new CurvatureCorrection(enabled);
        }
    }

    /** The filter applied. */
    public static class Enhancement {
        final FilterType filter;

        private Enhancement(FilterType filter) {
            this.filter = filter;
        }

        public static Enhancement none() {
            return new Enhancement(FilterType.NONE);
        }

        public static Enhancement withFilter(FilterType filter) {
            return new Enhancement(filter);
        }
    }

    /** The processing settings. */
    public static class Configuration {
        final PerspectiveCorrection perspectiveCorrection;
        final CurvatureCorrection curvatureCorrection;
        final Enhancement enhancement;

        public Configuration(PerspectiveCorrection perspectiveCorrection, CurvatureCorrection curvatureCorrection,
                Enhancement enhancement) {
            this.perspectiveCorrection = perspectiveCorrection;
            this.curvatureCorrection = curvatureCorrection;
            this.enhancement = enhancement;
        }
    }

    /** What processing applied. */
    public static class Result {
        public final Quadrangle appliedQuadrangle;
        public final FilterType appliedFilter;

        Result(Quadrangle appliedQuadrangle, FilterType appliedFilter) {
            this.appliedQuadrangle = appliedQuadrangle;
            this.appliedFilter = appliedFilter;
        }
    }

    public ScanProcessor(Context context) {
    }

    /** Licensed: refuses, as no licence has been accepted. */
    public Result process(String inputUri, String outputUri, Configuration configuration)
            throws LicenseException, ProcessingException {
        ZalmeRex.checkLicence();
        return null;
    }
}
