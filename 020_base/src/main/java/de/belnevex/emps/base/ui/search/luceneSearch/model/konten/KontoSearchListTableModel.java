/*
 * Builds the result table for account searches with five columns over KontoSearchResultEntry rows:
 * a type icon, the number, the name, the type label and the account class name. Each column pairs
 * a header and a renderer type with an anonymous ColumnValue, which maps one entry to a formatted
 * cell value whenever a cell is asked for. The launcher supplies both the translator for the
 * headers and the graphic lookup for the icons, so it has to be in place before the columns are
 * built.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model.konten;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.search.result.konto.KontoSearchResultEntry;

public class KontoSearchListTableModel extends ListTableModel<KontoSearchResultEntry> {
	private static final long serialVersionUID = 135492091530361397L;

	private final LauncherInterface launcher;

	public KontoSearchListTableModel(final LauncherInterface launcher) {
		// Must be assigned before initTableLayout runs, because each column builder except the
		// icon one calls tr(), which reads launcher; with the two lines swapped, launcher would
		// still be null there and the constructor would throw a NullPointerException.
		this.launcher = launcher;

		initTableLayout();
	}

	public void initTableLayout() {
		addColumn(getColumnIcon());
		addColumn(getColumnNummer());
		addColumn(getColumnName());
		addColumn(getColumnTyp());
		addColumn(getColumnKontoKlasseName());
	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnIcon() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			@Override
			public Object getValue(final KontoSearchResultEntry e) {
				// The icon is looked up on each value request, by the icon key of the entry's
				// element type, so all entries of one type resolve the same key.
				final JxImageIcon icon = launcher.getGraphic().getIconByName(e.getKontoElementTyp().getIconKey());

				return new FormattedIcon(icon);
			}
		};
		// The icon column gets an empty header that is not passed through the translator.
		return new ColumnDelegate<KontoSearchResultEntry>(FormattedIcon.class, "", result);

	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnNummer() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			@Override
			public Object getValue(final KontoSearchResultEntry e) {
				// Both extra FormattedString arguments are null here, whereas the project table
				// passes a foreground colour in the second one for entries the user may not
				// access.
				return new FormattedString(e.getKontoElementNummer(), null, null);
			}
		};
		return new ColumnDelegate<KontoSearchResultEntry>(FormattedString.class, tr("Nummer"), result);

	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnName() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			@Override
			public Object getValue(final KontoSearchResultEntry e) {
				return new FormattedString(e.getKontoElementName(), null, null);
			}
		};
		return new ColumnDelegate<KontoSearchResultEntry>(FormattedString.class, tr("Name"), result);

	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnTyp() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			@Override
			public Object getValue(final KontoSearchResultEntry e) {
				// Shows the type's Bezeichnung text rather than its enum name, which is the same
				// text the type toggles of the account search use in their labels.
				return new FormattedString(e.getKontoElementTyp().getBezeichnung(), null, null);
			}
		};
		return new ColumnDelegate<KontoSearchResultEntry>(FormattedString.class, tr("Typ"), result);

	}

	private ColumnDelegate<KontoSearchResultEntry> getColumnKontoKlasseName() {
		final ColumnValue<KontoSearchResultEntry> result = new ColumnValue<KontoSearchResultEntry>() {
			@Override
			public Object getValue(final KontoSearchResultEntry e) {
				return new FormattedString(e.getKontoKlasseName(), null, null);
			}
		};
		return new ColumnDelegate<KontoSearchResultEntry>(FormattedString.class, tr("Konto-Klasse"), result);

	}

	/**
	 * Headers are translated once, while the constructor builds the columns, so a later change of
	 * language does not update them.
	 */
	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}

}
