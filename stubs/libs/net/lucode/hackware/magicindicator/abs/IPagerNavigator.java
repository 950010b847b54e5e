// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves. Written from the app's calls only.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it is attached once, then follows the pager's events. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
