package com.b.w.core.detail;

import java.util.Map;

/** Pulls an SDK ad object's details (creative, request id ...) into a map for the bid report. */
public interface IAdsDetailGather<T> {
    Map gather(T ad);
}
