/*
 * Counts, for JMX, the external services that are activated but not online. Each call of
 * getNumberOfFaultyServices rebuilds the list from the data server: document servers from the data
 * model, plus ZEI, groupware and CTI connectors. It then keeps those whose activated flag is set
 * and whose online flag is not. Nothing is cached, so the count reflects the state at query time.
 */
package de.belnevex.emps.server.jmx;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.jmx.general.AbstractMBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Auf den ExternalServices-MBean kann via JMX zugegriffen werden.
 *
 */
public class ExternalServices extends AbstractMBean implements ExternalServicesMBean {
	/**
	 * Der zugehörige DataServer
	 */
	private final DataServer dataServer;

	/**
	 * @param dataServer der anzuzeigende DataServer
	 */
	public ExternalServices(final DataServer dataServer) {
		this.dataServer = dataServer;
	}

    @Override
    public int getNumberOfFaultyServices() {
        // Only the size is used, so the order in which the service lists were combined does not
        // matter.
        return getFaultyServices().size();
    }

    private List<PersistentEMPSObject> getAllServices(DataServer dataServer) {
        List<PersistentEMPSObject> externalServices = new ArrayList<PersistentEMPSObject>();
        externalServices.addAll(dataServer.getDM().getAllDokumentenServer());
        externalServices.addAll(dataServer.getAllZeiKonnektor());
        externalServices.addAll(dataServer.getAllGroupwareKonnektor());
        externalServices.addAll(dataServer.getAllCtiKonnektor());

        return externalServices;
    }

    private List<PersistentEMPSObject> getFaultyServices() {
        List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();


        // The two instanceof checks are independent. An object matching both types and the rule is
        // added once per check, and objects of neither type are skipped.
        for (PersistentEMPSObject object : getAllServices(dataServer)) {
            if (object instanceof DokumentenServer) {
                DokumentenServer dokumentenServer = (DokumentenServer) object;
                if (dokumentenServer.getIsAktiviert() && !dokumentenServer.getIsOnline()) {
                    ret.add(object);
                }
            }
            if (object instanceof KonnektorInterface) {
                KonnektorInterface konnektor = (KonnektorInterface) object;
                if (konnektor.getIsAktiviert() && !konnektor.getIsOnline()) {
                    ret.add(object);
                }
            }
        }

        return ret;
    }
}
