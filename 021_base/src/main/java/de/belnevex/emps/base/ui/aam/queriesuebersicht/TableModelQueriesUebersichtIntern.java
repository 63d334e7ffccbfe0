/*
 * Narrows the queries overview to query types that are internal but not external; unlike the
 * external-only variant, it adds no price column.
 */
package de.belnevex.emps.base.ui.aam.queriesuebersicht;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

/**
 * Overview of the internal queries (types that are internal only).
 */
public class TableModelQueriesUebersichtIntern extends TableModelQueriesUebersicht {

	public TableModelQueriesUebersichtIntern(final LauncherInterface launcher, final UebersichtsEbene uebersichtsEbene) {
		super(launcher, uebersichtsEbene);
	}

	@Override
	protected boolean isVorgangstypAngezeigt(final ProjectQueryType typ) {
		// A type flagged both ways is left out here.
		return typ.isIntern() && !typ.isExtern();
	}
}
