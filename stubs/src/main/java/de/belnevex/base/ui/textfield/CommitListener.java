// Replacement for the maker's UI library interface de.belnevex.base.ui.textfield.CommitListener (not available): told when the user has committed a new value in a text field.
package de.belnevex.base.ui.textfield;

public interface CommitListener<T> {
	void valueCommited(AscTextField<T> textField);
}
