/*
 * Looks up special system roles by their SystemrollenTyp through the server's roles-and-rights
 * management. Each getter maps to one fixed type, and the personal role uses a separate type when
 * isFLM is true.
 */
package de.belnevex.emps.server.dataModel.rrm.util;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.util.List;

public class DefaultSpezialRollenAdapter implements SpezialRollenAdapter {
	
	private final DataServer server;
	
	public DefaultSpezialRollenAdapter(DataServer server) {
		this.server = server;
	}

	@Override
	public ISystemrolle getSystemRollePersoenlich(boolean isFLM) {
		if(isFLM) {
			return getSystemrolleOfTyp(SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT);
		}else {
			return getSystemrolleOfTyp(SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT);
		}
	}

	private ISystemrolle getSystemrolleOfTyp(SystemrollenTyp typ) {
		List<Systemrolle> systemrollen = server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null, typ);
		// Only a unique match is returned; no role of the type, or several, gives null to the
		// caller.
		if(systemrollen.size() == 1) {
			return systemrollen.get(0);
		}
		return null;
	}

	@Override
	public ISystemrolle getSystemRolleAPV() {
		return getSystemrolleOfTyp(SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER);
	}

	@Override
	public ISystemrolle getSystemRolleAemVerantwortlicher() {
		return getSystemrolleOfTyp(SystemrollenTyp.AAM_VORGANGSVERANTWORTLICHER);
	}
}
