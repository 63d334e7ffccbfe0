/*
 * Table model listing the document-category releases of one module, with one column for the
 * category's unique name and one for its name in the document panel. Rows are fetched from the
 * data model on every getData call and sorted by a comparator built from the bound module, so the
 * module's sort mode decides the order. setDokumentenkategorieModul binds a module and calls
 * update() to reload.
 */
package de.belnevex.emps.dke.module;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

import java.util.Collections;
import java.util.List;

public class ModulSortierungTableModel extends PersistentEMPSObjectListTableModel<DokumentenkategorieModulfreigabe> {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private Translator translator;

	private DokumentenkategorieModul dokumentenkategorieModul;

	public ModulSortierungTableModel(final LauncherInterface launcher) {
		super();

		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		addColumn(new ColumnDelegate(String.class, translator.translate("Eindeutiger Name"), new ColumnValue<DokumentenkategorieModulfreigabe>() {
			@Override
			public Object getValue(final DokumentenkategorieModulfreigabe e) {
				// Both columns read through the release's category, not through the release
				// itself.
				return e.getDokumentenkategorie().getEindeutigerName();
			}
		}));
		addColumn(new ColumnDelegate(String.class, translator.translate("Name im Dokumentenpanel"), new ColumnValue<DokumentenkategorieModulfreigabe>() {
			@Override
			public Object getValue(final DokumentenkategorieModulfreigabe e) {
				return e.getDokumentenkategorie().getName();
			}
		}));
	}

	@Override
	protected List<? extends DokumentenkategorieModulfreigabe> getData() {
		// Until a module is bound the table is empty.
		if (dokumentenkategorieModul == null) {
			return Collections.emptyList();
		}

		final List<DokumentenkategorieModulfreigabe> freigaben = launcher.getDataserver().getDM().getAllDokumentenkategorieModulfreigabenForModul(dokumentenkategorieModul.getModulKuerzel());

		// Sorts the list from the data model in place before returning it.
		Collections.sort(freigaben, new ComparatorDokumentenkategorieModulfreigabe(dokumentenkategorieModul));

		return freigaben;
	}

	public void setDokumentenkategorieModul(final DokumentenkategorieModul dokumentenkategorieModul) {
		this.dokumentenkategorieModul = dokumentenkategorieModul;
		// Reloads the rows immediately, so callers need no separate update().
		update();
	}
}
