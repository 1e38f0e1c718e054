/*
 * Top-level request: a name, a mode, a section and placements.
 */
package advert.payload;

public class ConfigRequest {
    public String name;
    public Integer mode;
    public ConfigSection section;
    public PlacementConfig placements;
}
