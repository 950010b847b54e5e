package com.brirotro.sdk.model;

/**
 * One accelerometer reading: raw x, y, z counts and, for frames that carry one, the time offset
 * of the reading inside its frame.
 */
public class Motion {
    public int x;
    public int y;
    public int z;
    public int timeOffset;

    public Motion(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Motion(int x, int y, int z, int timeOffset) {
        this(x, y, z);
        this.timeOffset = timeOffset;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Motion)) return false;
        Motion m = (Motion) o;
        return x == m.x && y == m.y && z == m.z && timeOffset == m.timeOffset;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + z) * 31 + timeOffset;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "," + z + "]";
    }
}
