package de.belnevex.emps.server.dataModel.organisation.suche;

/**
 * Told when a setting of a search configuration (SuchePersonKonfig, SucheTeamKonfig,
 * SucheFirmaKonfig) changes.
 */
public interface KonfigChangedListener {

	/**
	 * Called after the new value is stored, so a listener reads the changed configuration.
	 */
	void changed();
}
