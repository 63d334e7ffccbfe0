/*
 * Turns the parameter map of a jump action into a map keyed by ParamObject. From the object passed
 * under ModuleInterface.OBJECT it derives the project element and the related records that object
 * points to. The object is tested by type, and for activities and documents the object they
 * reference is unwrapped one level further.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.HashMap;
import java.util.Map;

public class LaunchModuleUtils {

	/**
	 * Keys of the map that convertParamMap returns.
	 */
	public static enum ParamObject {
		PERSISTENTEMPSOBJECT, PROJEKTELEMENT, SDBELEG, DOKUMENT, KOSTENBUCHUNG, AKTIVITAET, JUMP_TO_TAB
	};

	/**
	 * @param paramMap
	 *            : Parameter vom JumpAction
	 * @return <ParamObject, Object> fuer verschiedene Parameter
	 *
	 */
	public static HashMap<LaunchModuleUtils.ParamObject, Object> convertParamMap(Map<Integer, Object> paramMap) {
		PersistentEMPSObject persistentEMPSObject = null;
		ProjektElement element = null;
		KostenBuchung kostenBuchung = null;
		SDBeleg sdBeleg = null;
		Dokument dokument = null;
		Aktivitaet aktivitaet = null;
		HashMap<LaunchModuleUtils.ParamObject, Object> retMap = new HashMap<>();

		// A null input map yields an empty map; otherwise all seven keys are put, with null for
		// anything that could not be derived.
		if (paramMap != null) {
			if (paramMap.containsKey(ModuleInterface.OBJECT)) {
				Object obj = paramMap.get(ModuleInterface.OBJECT);
				// This is set first for any persistent object; the Aktivitaet and Dokument
				// branches below overwrite it with the object they reference.
				if (obj instanceof PersistentEMPSObject) {
					persistentEMPSObject = (PersistentEMPSObject) obj;
				}

				// ProjektElement is tested before the other types, so an object that matches
				// several types takes this branch.
				if (obj instanceof ProjektElement) {
					element = (ProjektElement) obj;
				} else if (obj instanceof Arbeitspaket) {
					Arbeitspaket arbeitspaket = (Arbeitspaket) obj;
					element = arbeitspaket.getProjektElement();
				} else if (obj instanceof KostenBuchung) {
					kostenBuchung = (KostenBuchung) obj;
					// Because of orElseThrow, a booking whose account has no project element makes
					// the whole conversion throw instead of leaving the element null.
					element = kostenBuchung.getXProjektKonto().getProjektElement().orElseThrow();
				} else if (obj instanceof SDBeleg) {
					sdBeleg = (SDBeleg) obj;
					element = sdBeleg.getProjektElement();
				} else if (obj instanceof Aktivitaet) {
					aktivitaet = (Aktivitaet) obj;
					// An activity or document that refers to an SDBeleg yields both the beleg and
					// its project element; any other referenced type leaves the element null.
					persistentEMPSObject = aktivitaet.getObject();
					if (persistentEMPSObject instanceof ProjektElement) {
						element = (ProjektElement) persistentEMPSObject;
					} else if (persistentEMPSObject instanceof SDBeleg) {
						sdBeleg = (SDBeleg) persistentEMPSObject;
						element = sdBeleg.getProjektElement();
					}
				} else if (obj instanceof Dokument) {
					dokument = (Dokument) obj;
					persistentEMPSObject = dokument.getReferenzobjekt();
					if (persistentEMPSObject instanceof ProjektElement) {
						element = (ProjektElement) persistentEMPSObject;
					} else if (persistentEMPSObject instanceof SDBeleg) {
						sdBeleg = (SDBeleg) persistentEMPSObject;
						element = sdBeleg.getProjektElement();
					}
				}
			}

			// JUMP_TO_TAB is copied even when no object was passed.
			retMap.put(ParamObject.JUMP_TO_TAB, paramMap.get(ModuleInterface.JUMP_TO_TAB));
			retMap.put(ParamObject.PERSISTENTEMPSOBJECT, persistentEMPSObject);
			retMap.put(ParamObject.PROJEKTELEMENT, element);
			retMap.put(ParamObject.KOSTENBUCHUNG, kostenBuchung);
			retMap.put(ParamObject.SDBELEG, sdBeleg);
			retMap.put(ParamObject.DOKUMENT, dokument);
			retMap.put(ParamObject.AKTIVITAET, aktivitaet);
		}
		return retMap;
	}

}
