// Stand-in for the TopOn ad SDK's ATAdStatusInfo: the top ad once loaded, else null (field and getter, as callers read both).
package com.anythink.core.api;

public class ATAdStatusInfo {
    public final ATAdInfo aTTopAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        aTTopAdInfo = topAdInfo;
    }

    public ATAdInfo getATTopAdInfo() { return aTTopAdInfo; }
}
