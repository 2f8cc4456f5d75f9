package com.b.w.mobile.ui.qa;

public final class R {
    public static final class drawable {
        public static final int drawableAlpha = 2131165649;
        public static final int drawableBeta = 2131165650;
        public static final int drawableDelta = 2131165652;
        public static final int drawableEpsilon = 2131165819;
        public static final int drawableEta = 2131165967;
        public static final int drawableGamma = 2131165651;
        public static final int drawableIota = 2131166179;
        public static final int drawableTheta = 2131166178;
        public static final int drawableZeta = 2131165820;
    }

    public static final class string {
        public static final int stringAlpha = 2131690177;
    }

    public static final class layout {
        public static final int fragmentQa = 2131427832;
    }

    public static final class id {
        public static final int btnAnswer0 = 2131231111;
        public static final int btnAnswer1 = 2131231112;
        public static final int ivQaTitle = 2131231664;
        public static final int tvQaHint = 2131233124;
        public static final int tvQuestion = 2131233125;
        public static final int vQuestionBg0 = 2131233497;
        public static final int vQuestionBg1 = 2131233498;
        public static final int vQuestionBg2 = 2131233499;
    }
}
