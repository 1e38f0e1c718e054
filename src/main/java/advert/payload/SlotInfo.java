/*
 * Plain holder for a slot's id, name and type strings.
 */
package advert.payload;

public class SlotInfo {
    public String slotId;
    public String slotName;
    public String slotType;
}
