// Replacement for the maker's UI library interface de.belnevex.base.ui.PflichtfeldValueChangeListener (not available): told when the value of a required input changes.
package de.belnevex.base.ui;

public interface PflichtfeldValueChangeListener {
	void changed();
}
