// Replacement for the maker's utility library interface de.belnevex.base.util.rrm.components.MabIdChangedListener (not available): told when the Modulabbild id of a MabAction changes; the event source is the action.
package de.belnevex.base.util.rrm.components;

import javax.swing.event.ChangeListener;

public interface MabIdChangedListener extends ChangeListener {
}
