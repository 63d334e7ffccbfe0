// Replacement for the maker's utility library interface de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface (not available): gives the split pane whose divider a SplitPaneLimiter keeps in bounds.
package de.belnevex.base.util.splitPaneLimiter;

import javax.swing.JSplitPane;

public interface SplitPaneInterface {

	JSplitPane getSplitPane();
}
