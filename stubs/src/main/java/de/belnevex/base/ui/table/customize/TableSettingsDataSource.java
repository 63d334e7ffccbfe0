// Replacement for the maker's Swing library interface de.belnevex.base.ui.table.customize.TableSettingsDataSource (not available): where an AscTable keeps its settings.
package de.belnevex.base.ui.table.customize;

public interface TableSettingsDataSource {

	TableSettings load();

	void save(TableSettings settings);
}
