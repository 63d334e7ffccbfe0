/*
 * Threadable bound to a TabPersonAZV; neither thread hook changes any state, the repeating one
 * only reads whether the tab is showing.
 */
package de.belnevex.emps.ogm.tab.azv;

import de.belnevex.base.util.Threadable;
import de.belnevex.emps.ogm.tab.TabPersonAZV;

public class SelectionChecker implements Threadable {
    private final TabPersonAZV tabPersonAZV;

    public SelectionChecker(TabPersonAZV tabPersonAZV) {
        this.tabPersonAZV = tabPersonAZV;
    }

    public void doInThread() {
    }

    public void doInThreadUntilStop() {
        if(tabPersonAZV.isShowing()) {
        }
    }
}
