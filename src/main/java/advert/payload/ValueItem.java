/*
 * Wraps a single string value listed under a ProviderDetail.
 */
package advert.payload;

public class ValueItem {
    public String value;
}
