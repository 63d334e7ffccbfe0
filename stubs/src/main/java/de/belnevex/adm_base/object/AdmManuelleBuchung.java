// Replacement for the maker's library class de.belnevex.adm_base.object.AdmManuelleBuchung (not available): a manual booking of the offline time recording, which has no stored object on the server.
package de.belnevex.adm_base.object;

import de.belnevex.adm_base.bean.IManuelleBuchung;

public class AdmManuelleBuchung extends ManuelleBuchung {

	@Override
	public IManuelleBuchung updatePersistentAdmileoObject() {
		return this;
	}

	@Override
	public IManuelleBuchung getPersistentAdmileoObject() {
		return this;
	}
}
