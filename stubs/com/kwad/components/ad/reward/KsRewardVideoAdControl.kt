// Stand-in for the KS ad SDK's internal reward-video controller (named by the ad-detail gatherers only).
package com.kwad.components.ad.reward

class KsRewardVideoAdControl
