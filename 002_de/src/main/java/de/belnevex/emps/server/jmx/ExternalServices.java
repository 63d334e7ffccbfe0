/*
 * Reports, for monitoring, how many external services are switched on but currently unreachable.
 * getNumberOfFaultyServices rebuilds the full service list from the DataServer on every call and
 * then filters it by each object's activated and online flags, so each read reflects the state at
 * that moment. Document servers and all connector kinds that implement KonnektorInterface share
 * the same test.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.util.ArrayList;
import java.util.List;

public class ExternalServices extends AbstractMBean implements ExternalServicesMBean
{

	private final DataServer dataServer;

	public ExternalServices(DataServer dataServer) {
		this.dataServer = dataServer;
	}

	@Override
	public int getNumberOfFaultyServices()
	{
		return getFaultyServices().size();
	}

	/**
	 * Gibt alle externen Dienste (CTI,ZeI,Dokumentenserver ...) zurück
	 *
	 */
	private List<PersistentEMPSObject> getAllServices(DataServer dataServer)
	{
		ArrayList<PersistentEMPSObject> externalServices = new ArrayList<PersistentEMPSObject>();

		// Document servers come through getDM(), while the ZeI, groupware and CTI connectors are
		// read straight from the DataServer; all end up in one flat list.
		externalServices.addAll(dataServer.getDM().getAllDokumentenServer());
		externalServices.addAll(dataServer.getAllZeiKonnektor());
		externalServices.addAll(dataServer.getAllGroupwareKonnektor());
		externalServices.addAll(dataServer.getAllCtiKonnektor());

		return externalServices;
	}

	/**
	 * Gibt eine Liste der aktivierten, aber nicht-erreichbaren Dienste zurück
	 */
	private List<PersistentEMPSObject> getFaultyServices()
	{
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		for (PersistentEMPSObject object : getAllServices(dataServer))
		{
			// Only objects that are enabled and offline count; a disabled service is ignored even
			// when it is offline.
			if (object instanceof DokumentenServer
					&& (((DokumentenServer) object).getIsAktiviert() && !((DokumentenServer) object).getIsOnline()))
			{
				ret.add(object);
			}

			if (object instanceof KonnektorInterface
					&& (((KonnektorInterface) object).getIsAktiviert() && !((KonnektorInterface) object).getIsOnline()))
			{
				ret.add(object);
			}
		}
		return ret;
	}

}
