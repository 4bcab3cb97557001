/*
 * Names a zone and gives it a GeoFence region and a map from string keys to Command objects. The
 * map is stored and returned as given, so changes made through getKeys alter the zone.
 */
package billing.model;

import java.util.Map;

@d.h.d.m.j_2
public class Zone {

    public String name;
    public GeoFence region;
    /**
     * Null after the empty constructor until setKeys is called.
     */
    public Map<String, Command> keys;

    public Zone(){
    }

    public Zone(String name, GeoFence region, Map<String, Command> keys) {
        this.name = name;
        this.region = region;
        this.keys = keys;
    }

    public Map<String, Command> getKeys() {
        return keys;
    }

    public String getName() {
        return name;
    }

    public GeoFence getRegion() {
        return region;
    }

    public void setKeys(Map<String, Command> keys) {
        this.keys = keys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegion(GeoFence region) {
        this.region = region;
    }
}
