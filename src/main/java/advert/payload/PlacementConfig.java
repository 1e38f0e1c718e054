/*
 * Holds one ProviderConfig each for reward, interstitial and banner.
 */
package advert.payload;

public class PlacementConfig {
    public ProviderConfig reward;
    public ProviderConfig interstitial;
    public ProviderConfig banner;
}
