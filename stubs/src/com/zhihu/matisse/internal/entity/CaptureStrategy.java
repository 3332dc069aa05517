// Stand-in for com.zhihu.matisse (internal.entity.CaptureStrategy), which the registry does not serve.
package com.zhihu.matisse.internal.entity;

/** Where captured photos go: public or private storage, and the FileProvider authority that shares them. */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
