/*
 * Network firm ids compared against ATAdInfo.getNetworkFirmId to pick the candidate SDK ad
 * classes.
 */
package ad.gather;

public class NetworkFirmIds {
    public  static final int CSJ_FIRM_ID = 15;
    public  static final int GDT_FIRM_ID = 8;
    public  static final int KS_FIRM_ID = 28;
    public  static final int BAIDU_FIRM_ID = 22;
    public  static final int CSJ_REWARD_FIRM_ID = 46;
}
