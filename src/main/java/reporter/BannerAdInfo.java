package reporter;

import ads.adapter.AdDetailReporters;

/** The details of a GDT banner ad: those of every ad, read from its JSON. */
public class BannerAdInfo extends AdDetailReporters {
}
