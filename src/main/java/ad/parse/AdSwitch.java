package ad.parse;

/**
 * The switch of the GroMore detail reading: the code of the SDK build whose fields it knows (0 = off). No
 * remote setting turns it on here, so the readers return nothing.
 */
public class AdSwitch {
    private static int switchValue = 0;

    public static int getSwitchValue() {
        return switchValue;
    }
}
