/*
 * A persistent phone line tied to a CTI connector. getCtiKonnektor casts the bean's stored
 * connector reference. toBeMonitored asks the server's CTIServer whether the line is registered.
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

public class TelefonLinie extends TelefonLinieBean
{
	public TelefonLinie() {
		super();
	}

	/**
	 * @see de.belnevex.emps.server.dataModel.beans.TelefonLinieBean#getCtiKonnektorId()
	 */
	public CtiKonnektor getCtiKonnektor()
	{
		return (CtiKonnektor)getCtiKonnektorId();
	}

	public void setCtiKonnektor(CtiKonnektor konnektor) {
		setCtiKonnektorId(konnektor);
	}

    @Override
	protected  Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
     	// Creation is reported to the DataServer of this object's store and to the line's
     	// connector.
     	return Arrays.asList(DataServer.getInstance(getObjectStore()), getCtiKonnektor());
    }

	public boolean toBeMonitored() {
		return getDataServer().getCTI().telefonLinieToBeMonitored(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCtiKonnektorId(DeletionCheckResultEntry parent) {
		// The connector reference never blocks deletion of the line.
		return new DeletionCheckResultEntryOK(this);
	}
}
