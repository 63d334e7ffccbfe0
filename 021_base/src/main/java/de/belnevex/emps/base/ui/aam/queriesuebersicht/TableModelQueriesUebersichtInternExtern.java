package de.belnevex.emps.base.ui.aam.queriesuebersicht;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

/**
 * Overview of the queries whose type is both internal and external (Anfrage, Chance, Risiko).
 */
public class TableModelQueriesUebersichtInternExtern extends TableModelQueriesUebersicht {

	public TableModelQueriesUebersichtInternExtern(final LauncherInterface launcher, final UebersichtsEbene uebersichtsEbene) {
		super(launcher, uebersichtsEbene);
		// Same price column as the external overview.
		addPreisColumn();
	}

	@Override
	protected boolean isVorgangstypAngezeigt(final ProjectQueryType typ) {
		// Shows only mixed types, which both single-sided overviews exclude.
		return typ.isInternUndExtern();
	}
}
