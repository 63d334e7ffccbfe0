/*
 * Builds the column set for a table of notes, which are activities. Date, author, subject and type
 * columns are added in that order. A completion column follows only in the PSM or OGM module, and
 * only when the configuration flag for completion of own notes is true.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.Konfiguration;

public class TableModelNotizen extends AbstractTableModelAktivitaeten {

	public TableModelNotizen(LauncherInterface launcher, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit, ModuleInterface moduleInterface) {
		super(moduleInterface, launcher, null, zugehoerigkeit);

		final Translator dict = launcher.getTranslator();

		// Column order here defines the indices that subclasses insert in front of.
		addColumn(getColumnDelegateDatum());
		addColumn(new ColumnDelegate<Aktivitaet>(FormattedString.class,
				dict.translate("Autor"),
				StringUtils.createToolTip(dict.translate("Autor"),
						dict.translate("Verfasser der Notiz")),
						getColumnValueMitarbeiter()));
		addColumn(getColumnDelegateBetreff());
		addColumn(getColumnDelegateTyp());

		// The module name is compared ignoring case, so "psm" or "Ogm" also enable the check.
		if (moduleInterface.getModuleName().equalsIgnoreCase("PSM") ||moduleInterface.getModuleName().equalsIgnoreCase("OGM")) {
			// The array holding false is passed with the key, so the flag is read with false as
			// its given value.
			Konfiguration konfi_fertigstellung = launcher.getDataserver().getKonfig("orga.eigene_notizen.fertigstellung", new Object[] { false });
			if (konfi_fertigstellung.getBool()) {
				addColumn(getColumnDelegateFertigstellung());
			}
		}

	}

}
