/*
 * Pairs a list of provider details with a list of key/value items.
 */
package advert.payload;

import java.util.List;

public class ProviderConfig {
    public List<ProviderDetail> providers;
    public List<ProviderItem> items;
}
