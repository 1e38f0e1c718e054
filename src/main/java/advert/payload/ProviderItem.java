/*
 * A single key/value string pair inside a ProviderConfig's items.
 */
package advert.payload;

public class ProviderItem {
    public String key;
    public String value;
}
