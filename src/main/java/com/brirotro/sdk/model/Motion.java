package com.brirotro.sdk.model;

import java.util.Objects;

/**
 * One accelerometer reading: raw x, y, z counts and, for frames that carry one, the time offset
 * of the reading inside its frame (null when the frame has none).
 */
public class Motion {
    /**
     * x, y and z are raw counts and are not scaled here.
     */
    public int x;
    public int y;
    public int z;
    public Integer offset;

    public Motion(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Motion(int x, int y, int z, int offset) {
        this(x, y, z);
        this.offset = offset;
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

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof Motion)) return false;
        Motion m = (Motion) o;
        return x == m.x && y == m.y && z == m.z && Objects.equals(offset, m.offset);
    }

    @Override
    public int hashCode() {
        // offset is left out, which is still consistent with equals because equals only adds a
        // condition. Example: (1, 2, 3) gives (1*31+2)*31+3 = 1026.
        return (x * 31 + y) * 31 + z;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "," + z + "]";
    }
}
