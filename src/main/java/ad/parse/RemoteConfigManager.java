package ad.parse;

import java.util.HashMap;
import java.util.Map;

/** The field paths of each SDK build (by its code), first and second choice; none is known here. */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    private final Map<Integer, ConfigItem> primaryItems = new HashMap<>();
    private final Map<Integer, ConfigItem> secondaryItems = new HashMap<>();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigItem getPrimaryItem(int packageCode) {
        return primaryItems.get(packageCode);
    }

    public ConfigItem getSecondaryItem(int packageCode) {
        return secondaryItems.get(packageCode);
    }
}
