/*
 * Plain mutable holder for an app's id, version and channel strings.
 */
package advert.payload;

public class AppInfo {
    public String appId;
    public String version;
    public String channel;
}
