/*
 * Turns an integer-keyed launch parameter map into a map keyed by ParamObject, resolving the
 * object under key 1 to the project element, booking, document, activity or SD voucher it stands
 * for. A null input yields an empty map; otherwise all seven ParamObject keys are present, with
 * null where nothing was found.
 */
package de.belnevex.emps.base.util;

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
	 * Keys of the map built by convertParamMap.
	 */
	public enum ParamObject {
		PERSISTENTEMPSOBJECT, PROJEKTELEMENT, SDBELEG, DOKUMENT, KOSTENBUCHUNG, AKTIVITAET, JUMP_TO_TAB,
	}
	
	public static HashMap<ParamObject, Object> convertParamMap(Map<Integer, Object> paramMap) {
		PersistentEMPSObject persistentEMPSObject = null;
		ProjektElement projektElement = null;
		KostenBuchung kostenBuchung = null;
		SDBeleg sdBeleg = null;
		Dokument dokument = null;
		Aktivitaet aktivitaet = null;
		HashMap<ParamObject, Object> retMap = new HashMap<ParamObject, Object>();
		if(paramMap != null){
			// Schlüssel 1: Standardobjekt, Schlüssel 7: Sprungziel-Tab
			if(paramMap.containsKey(1)){
				Object obj = paramMap.get(1);
				// Checked separately from the chain below, so a PersistentEMPSObject is recorded
				// here even when it is also one of the types the chain handles.
				if(obj instanceof PersistentEMPSObject){
					PersistentEMPSObject tmp = (PersistentEMPSObject) obj;
					persistentEMPSObject = tmp;
				}
				if(obj instanceof ProjektElement){
					ProjektElement tmp = (ProjektElement) obj;
					projektElement = tmp;
				}else if(obj instanceof Arbeitspaket){
					Arbeitspaket arbeitspaket = (Arbeitspaket) obj;
					ProjektElement tmp = arbeitspaket.getProjektElement();
					projektElement = tmp;
				}else if(obj instanceof KostenBuchung){
					KostenBuchung tmp = (KostenBuchung) obj;
					kostenBuchung = tmp;
					ProjektElement tmpProjektElement = kostenBuchung.getXProjektKonto().getProjektElement();
					projektElement = tmpProjektElement;
				}else if(obj instanceof SDBeleg){
					SDBeleg tmp = (SDBeleg) obj;
					sdBeleg = tmp;
					ProjektElement tmpProjektElement = sdBeleg.getProjektElement();
					projektElement = tmpProjektElement;
				}else if(obj instanceof Aktivitaet){
					Aktivitaet tmp = (Aktivitaet) obj;
					aktivitaet = tmp;
					// Replaces whatever key 1 set as the persistent object with the object the
					// activity refers to; if that is neither a ProjektElement nor an SDBeleg,
					// PROJEKTELEMENT stays null.
					PersistentEMPSObject tmpPersistentEMPSObject = aktivitaet.getObject();
					persistentEMPSObject = tmpPersistentEMPSObject;
					if(tmpPersistentEMPSObject instanceof ProjektElement){
						ProjektElement tmpProjektElement = (ProjektElement) tmpPersistentEMPSObject;
						projektElement = tmpProjektElement;
					}else if(tmpPersistentEMPSObject instanceof SDBeleg){							
						SDBeleg tmpSdBeleg = (SDBeleg) tmpPersistentEMPSObject;
						sdBeleg = tmpSdBeleg;
						ProjektElement tmpProjektElement = sdBeleg.getProjektElement();
						projektElement = tmpProjektElement;
					}
				}else if(obj instanceof Dokument){
					Dokument tmp = (Dokument) obj;
					dokument = tmp;
					// Same resolution as for Aktivitaet: a Dokument referring to an SDBeleg fills
					// DOKUMENT, fills SDBELEG and PERSISTENTEMPSOBJECT with the voucher, and fills
					// PROJEKTELEMENT with the voucher's element.
					PersistentEMPSObject tmpPersistentEMPSObject = dokument.getReferenzobjekt();
					persistentEMPSObject = tmpPersistentEMPSObject;
					if(tmpPersistentEMPSObject instanceof ProjektElement){
						ProjektElement tmpProjektElement = (ProjektElement) tmpPersistentEMPSObject;
						projektElement = tmpProjektElement;
					}else if(tmpPersistentEMPSObject instanceof SDBeleg){
						SDBeleg tmpSdBeleg = (SDBeleg) tmpPersistentEMPSObject;
						sdBeleg = tmpSdBeleg;
						ProjektElement tmpProjektElement = sdBeleg.getProjektElement();
						projektElement = tmpProjektElement;
					}
				}
			}
			// Key 7 is copied even when key 1 is absent; a missing key 7 gives null.
			retMap.put(ParamObject.JUMP_TO_TAB, paramMap.get(7));
			retMap.put(ParamObject.PERSISTENTEMPSOBJECT, persistentEMPSObject);
			retMap.put(ParamObject.PROJEKTELEMENT, projektElement);
			retMap.put(ParamObject.KOSTENBUCHUNG, kostenBuchung);
			retMap.put(ParamObject.SDBELEG, sdBeleg);
			retMap.put(ParamObject.DOKUMENT, dokument);
			retMap.put(ParamObject.AKTIVITAET, aktivitaet);
		}
		return retMap;
	}
}
