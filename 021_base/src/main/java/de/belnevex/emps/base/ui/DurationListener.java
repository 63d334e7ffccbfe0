/*
 * Callback that receives a Duration when an item is selected.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.util.Duration;

public interface DurationListener {
    void itemGotSelected(Duration duration);
}
