/*
 * Narrows the queries overview to query types that are external but not internal, and adds a price
 * column once the base constructor has run.
 */
package de.belnevex.emps.base.ui.aam.queriesuebersicht;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

/**
 * Overview of the external queries (types that are external only).
 */
public class TableModelQueriesUebersichtExtern extends TableModelQueriesUebersicht {

	public TableModelQueriesUebersichtExtern(final LauncherInterface launcher, final UebersichtsEbene uebersichtsEbene) {
		super(launcher, uebersichtsEbene);
		addPreisColumn();
	}

	@Override
	protected boolean isVorgangstypAngezeigt(final ProjectQueryType typ) {
		// A type flagged both internal and external is left out here.
		return typ.isExtern() && !typ.isIntern();
	}
}
