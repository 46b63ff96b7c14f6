/*
 * Plain holder of one int per door (early, end, sky), each 0 until set; unlike the other entities
 * here it is not Serializable.
 */
package com.cyrovio.paijiu.android.entity;

public class Results {

    private int earlyDoor;
    private int endDoor;
    private int skyDoor;

    public int getEarlyDoor() {
        return earlyDoor;
    }

    public void setEarlyDoor(int earlyDoor) {
        this.earlyDoor = earlyDoor;
    }

    public int getEndDoor() {
        return endDoor;
    }

    public void setEndDoor(int endDoor) {
        this.endDoor = endDoor;
    }

    public int getSkyDoor() {
        return skyDoor;
    }

    public void setSkyDoor(int skyDoor) {
        this.skyDoor = skyDoor;
    }
}
