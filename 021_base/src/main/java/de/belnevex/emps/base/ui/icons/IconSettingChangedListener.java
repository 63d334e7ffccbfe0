/*
 * Callback for a change in the icon size step, the icon dimensions and the font decrease step.
 */
package de.belnevex.emps.base.ui.icons;

public interface IconSettingChangedListener
{
    public void iconSettingChanged(int iconIncrementStep, int iconDimensionHeight, int iconDimensionWidth, int decreaseFontStep);
}
