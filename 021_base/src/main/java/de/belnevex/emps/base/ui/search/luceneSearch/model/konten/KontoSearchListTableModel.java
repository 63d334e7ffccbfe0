/*
 * Table model that shows account search result entries in five columns: icon, number, name, type
 * and account class. The constructor calls initTableLayout, which adds one ColumnDelegate per
 * column in display order. Each delegate wraps an anonymous ColumnValue that reads one property of
 * an entry when a cell is asked for its value, and wraps it in a FormattedIcon or FormattedString.
 * Headers and icons both come from the launcher, so it must be set before the layout is built.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model.konten;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.KontoSearchResultEntry;
import de.belnevex.images.ui.JxImageIcon;

public class KontoSearchListTableModel
extends ListTableModel<KontoSearchResultEntry> {
	private static final long serialVersionUID = 135492091530361397L;

	private final LauncherInterface launcher;
	
	public KontoSearchListTableModel(LauncherInterface launcher) {
		// Must be assigned before initTableLayout runs, because the column builders call tr and
		// the launcher's graphic lookup.
		this.launcher = launcher;
		
		initTableLayout();
	}

	/**
	 * The order of the addColumn calls fixes the column order in the table.
	 */
	public void initTableLayout() {
		addColumn(getColumnIcon());
		addColumn(getColumnNummer());
		addColumn(getColumnName());
		addColumn(getColumnTyp());
		addColumn(getColumnKontoKlasseName());
	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnIcon() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			public Object getValue(KontoSearchResultEntry e) {
				// The icon is looked up per row by the icon key of the entry's element type, using
				// the launcher's graphic service.
				final JxImageIcon icon = launcher.getGraphic().getIconByName(e.getKontoElementTyp().getIconKey());
				return new FormattedIcon(icon);
			}
		};
		// The icon column gets an empty header, so it is not passed through tr.
		return new ColumnDelegate<>(FormattedIcon.class, "", result);
	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnNummer() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			public Object getValue(KontoSearchResultEntry e) {
				return new FormattedString(e.getKontoElementNummer(), null, null);
			}
		};
		return new ColumnDelegate<>(FormattedString.class, tr("Nummer"), result);
	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnName() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			public Object getValue(KontoSearchResultEntry e) {
				return new FormattedString(e.getKontoElementName(), null, null);
			}
		};
		return new ColumnDelegate<>(FormattedString.class, tr("Name"), result);
	}
	
	private ColumnDelegate<KontoSearchResultEntry> getColumnTyp() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			public Object getValue(KontoSearchResultEntry e) {
				// Shows the type's label, not the enum constant name.
				return new FormattedString(e.getKontoElementTyp().getBezeichnung(), null, null);
			}
		};
		return new ColumnDelegate<>(FormattedString.class, tr("Typ"), result);
	}
	
	private ColumnDelegate<KontoSearchResultEntry> getColumnKontoKlasseName() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			public Object getValue(KontoSearchResultEntry e) {
				return new FormattedString(e.getKontoKlasseName(), null, null);
			}
		};
		return new ColumnDelegate<>(FormattedString.class, tr("Konto-Klasse"), result);
	}

	/**
	 * Every header text goes through the launcher's translator.
	 */
	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
