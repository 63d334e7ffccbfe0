/*
 * Persistent module record, built on its generated bean, with an enum that pairs each short module
 * code with the display name used to look up the stored module.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ZfeModulBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZfeModul extends ZfeModulBean {

	public enum Modul {

		/**
		 * ZfeManager.getZfeModul lowercases both sides before comparing, so KTM matches a stored
		 * name of "kontakt-manager".
		 */
		OGM("Organisations-Manager"), KTM("Kontakt-Manager"), MPM("Multiprojekt-Manager"), PJP("Projekt-Planer");

		private final String name;

		private Modul(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this module names no logging targets.
		return Arrays.asList();
	}
}
