/*
 * Serializable wrapper around a raw LinkedHashMap, which keeps insertion order when passed where
 * Serializable values are required.
 */
package com.garvolin.contect233621.base;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class SerMap implements Serializable {

    public LinkedHashMap map;

    public LinkedHashMap getMap() {
        return map;
    }

    public void setMap(LinkedHashMap map) {
        this.map = map;
    }
}
