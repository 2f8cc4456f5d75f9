package ad.source.report

/** The data of a TopOn native ad that a [NativeRenderer] binds into its layout. */
class ActionCard
