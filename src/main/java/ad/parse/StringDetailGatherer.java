package ad.parse;

import app.reflect.FieldAccessor;
import app.reflect.Stringifier;

public class StringDetailGatherer implements Stringifier {

    @Override
    public String gather(Object source) {
        try {
            int packageCode = ad.parse.AdSwitch.getSwitchValue();
            if (packageCode <= 0) return null;

            FieldScanner.ScoredValue scored = FieldScanner.findMaxInFields(source);
            Object extractedObject = scored.getTarget();

            if (extractedObject == null) extractedObject = source;

            if (RemoteConfigManager.getInstance().getPrimaryItem(packageCode) != null) {
                ConfigItem item = RemoteConfigManager.getInstance()
                    .getPrimaryItem(packageCode);
                FieldAccessor accessor = FieldAccessor.followPath(FieldAccessor.wrap(extractedObject), item.bannerList);
                if (accessor.target != null) return accessor.getField(item.requestUrl).asString();
            }

            if (RemoteConfigManager.getInstance().getSecondaryItem(packageCode) != null) {
                ConfigItem item = RemoteConfigManager.getInstance()
                    .getSecondaryItem(packageCode);
                FieldAccessor accessor = FieldAccessor.followPath(FieldAccessor.wrap(extractedObject), item.bannerList);
                if (accessor.target != null) return accessor.getField(item.requestUrl).asString();
            }

        } catch (Exception e) {
        }
        return null;
    }
}
