package scheduler

open class AndroidSchedulerProvider : ye.a_2() {
    private fun isSdkAtLeast(version: Int): Boolean {
        val sdk = SdkInt.sdkInt
        // An unreadable SDK level counts as new enough, so the newer scheduler is chosen.
        return sdk == null || sdk >= version
    }

    override fun b(): ff.c_2 =
        if (isSdkAtLeast(34)) {
            gf.a_2()
        } else {
            super.b()
        }

    // SDK level read reflectively; null when it cannot be read or is not positive.
    private object SdkInt {
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull().takeIf { it != null && it > 0 }
    }

}
