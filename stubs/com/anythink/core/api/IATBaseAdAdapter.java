// Stand-in for the TopOn ad SDK's IATBaseAdAdapter (named by the ad-detail gatherers only).
package com.anythink.core.api;

public interface IATBaseAdAdapter {
}
