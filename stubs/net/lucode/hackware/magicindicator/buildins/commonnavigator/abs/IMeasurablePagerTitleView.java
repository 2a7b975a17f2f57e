// Stands in for MagicIndicator 1.7.0's IMeasurablePagerTitleView: a title that reports the bounds
// of its content, so indicators and badges can follow the text.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
