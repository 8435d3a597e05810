package com.test.teppo.flyandcatch;

import java.util.HashMap;
import java.util.Map;

public class DataStore {

    private static Map flyMap = new HashMap();
    private static Map catchMap = new HashMap();

    public Map getFlyMap() {
        return flyMap;
    }
    public void setFlyMap(Map flies) {
        flyMap = flies;
    }
    public Map getCatchMap() {
        return catchMap;
    }
    public void setCatchMap(Map catches) {
        catchMap = catches;
    }

}
