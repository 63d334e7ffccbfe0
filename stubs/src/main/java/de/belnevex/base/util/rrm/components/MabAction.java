// Replacement for the maker's utility library interface de.belnevex.base.util.rrm.components.MabAction (not available): a Swing action whose use follows the rights of its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import javax.swing.Action;

public interface MabAction extends Action, MabInterface {

	void addMabIdChangedListener(MabIdChangedListener listener);

	void removeMabIdChangedListener(MabIdChangedListener listener);
}
