/*
 * Wraps BlMaterialBean with an in-memory visibility flag. isAvailableFor ignores the context it is
 * given and answers only with that flag, which starts false and changes only through
 * setAvailableForClient. Creating a material notifies no other object, and it has no logging
 * targets.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.beans.BlMaterialBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Material extends BlMaterialBean {
	
	/**
	 * A new instance reports unavailable for every context until setAvailableForClient(true) is
	 * called on it.
	 */
	private boolean isAvailableForClient = false;
	
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return isAvailableForClient;
	}
	
	public void setAvailableForClient(boolean isAvailableForClient) {
		this.isAvailableForClient = isAvailableForClient;
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Material");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	
}
