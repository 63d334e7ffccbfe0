// Replacement for the maker's Swing library class de.belnevex.base.ui.table.TableBuilder (not available): the GenericTableBuilder for tables whose row type is not named.
package de.belnevex.base.ui.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class TableBuilder<T> extends GenericTableBuilder<T> {

	public TableBuilder(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
	}
}
