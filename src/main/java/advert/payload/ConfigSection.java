/*
 * Holds slot and app lists, both null until set or defaulted.
 */
package advert.payload;

import java.util.List;

public class ConfigSection {
    public List<SlotInfo> slots;
    public List<AppInfo> apps;
}
