package de.belnevex.emps.base.ui;

import de.belnevex.emps.server.dataModel.BankVerbindung;

/**
 * Told when a bank connection was changed in a bank panel.
 */
public interface BankListener {

	/**
	 * Receives the connection as changed.
	 */
	void bankChange(BankVerbindung bankVerbindung);

}
