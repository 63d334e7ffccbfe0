// Replacement for the maker's Swing library interface de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModel (not available): the views (named settings) a DynamicTabbedPane shows as tabs over one component.
package de.belnevex.base.ui.dynamicTabbedPane.model;

import javax.swing.JComponent;

public interface DynamicTabbedPaneModel {

	/** The component shown under every tab. */
	JComponent getComponent();

	int getSettingsCount();

	String getSettingsName(int index);

	Object getSettingsData(int index);

	/** Takes the settings of a view over; -1 means the view without settings. */
	void applySettings(int index);

	/** Keeps the component's current settings as a new view. */
	void addSettings(String name);

	void renameSettings(int index, String name);

	void removeSettings(int index);
}
