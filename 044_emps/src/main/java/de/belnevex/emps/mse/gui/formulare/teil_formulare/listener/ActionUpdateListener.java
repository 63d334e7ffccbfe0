/*
 * Callback interface with one argumentless method, updateActions, for implementers to override.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare.listener;

public interface ActionUpdateListener {

	void updateActions();
}
