/*
 * Holds the fly and catch maps, keyed by integer id, in static fields, so every DataStore instance
 * reads and replaces the same two maps.
 */
package com.test.teppo.flyandcatch;

import java.util.HashMap;

public class DataStore {

    private static HashMap<Integer, Fly> flyMap = new HashMap<>();
    private static HashMap<Integer, Catch> catchMap = new HashMap<>();

    public HashMap<Integer, Fly> getFlyMap() {
        return flyMap;
    }
    /**
     * Replaces the map for all instances; the getters hand out the live map itself.
     */
    public void setFlyMap(HashMap<Integer, Fly> flies) {
        flyMap = flies;
    }
    public HashMap<Integer, Catch> getCatchMap() {
        return catchMap;
    }
    public void setCatchMap(HashMap<Integer, Catch> catches) {
        catchMap = catches;
    }

}
