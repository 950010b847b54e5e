// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves. Written from the app's calls only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title sits in the strip, and where its text sits inside it (pixels). */
public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int contentLeft;
    public int contentRight;
}
