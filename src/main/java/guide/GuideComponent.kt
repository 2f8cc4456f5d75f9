package guide

/** This package's name for the guide overlay's component (the view shown beside a highlighted target). */
typealias GuideComponent = com.binioter.guideview.Component
