/*
 * A named provider with its own list of value items.
 */
package advert.payload;

import java.util.List;

public class ProviderDetail {
    public String name;
    public List<ValueItem> values;
}
