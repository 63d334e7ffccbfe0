/*
 * Carries P2P values through a shared Konfiguration object: setValue publishes a value as a
 * virtual change on that object, and because the adapter is registered as its listener, changes to
 * that object come back through attributeChanged and are passed to fireChange. The server id is
 * read once from the admileo.server.id property at construction.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.p2p.AbstractP2PAdapter;

import java.util.Objects;

public class AdmileoP2PAdapter extends AbstractP2PAdapter implements EMPSObjectListener {
   
	private static final String CONFIG_OBJECT_NAME = "P2P_CONFIGURATION_OBJECT";
	private final String serverId;
	private final Konfiguration konfigObject;
	
	public AdmileoP2PAdapter(DataServer dataServer) {
		this.serverId = dataServer.getObjectStore().getAdmileoProperty("admileo.server.id");
		
		konfigObject = dataServer.getOrCreateKonfig(CONFIG_OBJECT_NAME);
		konfigObject.addEMPSObjectListener(this);
	}

	@Override
	public String getServerId() {
		return serverId;
	}

	@Override
	public void setValue(String value) {
		konfigObject.getObjectStore().fireVirtualObjectChange(konfigObject.getId(), value, null);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (Objects.equals(theObject, konfigObject)) {
			// Without a value, the attribute name itself is forwarded.
			fireChange(obj == null ? attribute : obj.toString());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// not in use
	}

	@Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// not in use
    }
}
