/*
 * A phone line bound to a CTI connector. Typed accessors wrap the bean's connector column, which
 * holds the connector object itself. Creation notifies both the data server and the connector.
 * Whether the line is monitored is decided by the CTIServer's session registry.
 */
package de.belnevex.emps.server.dataModel.cti;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.TelefonLinieBean;
import de.belnevex.emps.server.dataModel.zei.CtiKonnektor;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TelefonLinie extends TelefonLinieBean {
	public CtiKonnektor getCtiKonnektor() {
		return (CtiKonnektor) super.getCtiKonnektorId();
	}

	public void setCtiKonnektor(final CtiKonnektor konnektor) {
		super.setCtiKonnektorId(konnektor);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the data server and the owning connector are told when a line is created.
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getCtiKonnektor());
	}

	public boolean toBeMonitored() {
		// Delegates to CTIServer, so the answer depends on live session registrations rather than
		// on a stored attribute.
		return getDataServer().getCTI().telefonLinieToBeMonitored(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCtiKonnektorId(final DeletionCheckResultEntry parent) {
		// Deleting the referenced connector is never blocked by a line.
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * Logging ist vorerst nicht notwendig und wird deshalb erstmal nicht
	 * untersttezt
	 *
	 * @return leere Liste - kein Logging
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
