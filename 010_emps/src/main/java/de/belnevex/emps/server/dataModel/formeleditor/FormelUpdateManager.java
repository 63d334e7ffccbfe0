/*
 * Reacts to changes on parameter tree elements (PaamBaumelement) and on formula parameters by
 * finding the dependent formulas and triggering the follow-up updates they need.
 * doFormelparameterChangedUpdate walks from a changed Formelparameter to each Formel it returns
 * and to each object referencing that formula, and passes every pair to recalculateFormel.
 * recalculateFormel works out which formula slot of the element the formula fills, announces a
 * change on the matching virtual column, and then asks the DataServer's formula management to
 * update the auto-projection reference attributes tied to that slot. Attribute and formula changes
 * on a PaamBaumelement lead to resetFormelparameter, which scans all formula parameters for ones
 * matching the update's reference type, attribute and element number. A single shared manager is
 * handed out by getInstance, and it keeps no state between calls.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterAttributesOfParameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormelUpdateManager {

	/**
	 * Shared by the single instance; the manager logs at info level when it skips an update and
	 * when resetFormelparameter finds a match.
	 */
	private final static Logger log = LoggerFactory.getLogger(FormelUpdateManager.class);

	/**
	 * Created lazily on the first getInstance call and returned unchanged on every later call; the
	 * private constructor leaves this as the only way to obtain a manager.
	 */
	private static FormelUpdateManager instance;

	private FormelUpdateManager() {

	}

	public static FormelUpdateManager getInstance() {
		if(instance == null) {
			instance = new FormelUpdateManager();
		}

		return instance;
	}

	public void update(FormelUpdateObject formelUpdateObject) {
	}

	/**
	 * Handles a plain attribute change: if the value really changed and the changed object is a
	 * PaamBaumelement, a change to one of six listed attributes leads to resetFormelparameter.
	 */
	private void doAttributeChangedUpdate(FormelUpdateObject formelUpdateObject) {
		// Old and new values are compared through ObjectUtils.equals; when they compare equal the
		// method logs and returns, so no reset runs for a write that left the value as it was.
		if(ObjectUtils.equals(formelUpdateObject.getOldValue(), formelUpdateObject.getNewValue())) {
			log.info("FormelUpdateManager.doAttributeChangedUpdate(FormelUpdateObject): Kein Update erforderlich!");
			return;
		}

		// Changes on any other kind of persistent object are ignored here.
		if( formelUpdateObject.getChangedObject() instanceof PaamBaumelement ) {
			//Update automatisch projektierter Parameter
			// - is_kundenparameter
			// - parameter_wert_extern_dezimal
			// - parameter_wert_extern_text
			// - parameter_wert_extern_wahrheit
			// - parameter_wert_extern_zahl
			// - VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID
			if ("is_kundenparameter".equals(formelUpdateObject.getChangedAttribute())) {
				// All six attribute names lead to the same reset call; any other attribute name on
				// a PaamBaumelement falls through and does nothing.
				resetFormelparameter(formelUpdateObject);
			} else if ("parameter_wert_extern_dezimal".equals(formelUpdateObject.getChangedAttribute())) {
				resetFormelparameter(formelUpdateObject);
			} else if ("parameter_wert_extern_text".equals(formelUpdateObject.getChangedAttribute())) {
				resetFormelparameter(formelUpdateObject);
			} else if ("parameter_wert_extern_wahrheit".equals(formelUpdateObject.getChangedAttribute())) {
				resetFormelparameter(formelUpdateObject);
			} else if ("parameter_wert_extern_zahl".equals(formelUpdateObject.getChangedAttribute())) {
				resetFormelparameter(formelUpdateObject);
			} else if ("VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID".equals(formelUpdateObject.getChangedAttribute())) {
				resetFormelparameter(formelUpdateObject);
			}
		}

	}

	/**
	 * Handles a change to a formula parameter by recalculating every formula that uses it, once
	 * for each object that references that formula; objects of other types than Formelparameter
	 * are ignored.
	 */
	private void doFormelparameterChangedUpdate(FormelUpdateObject formelUpdateObject) {
		//Alle Referenzen auf das geänderte Objekt ermitteln und im Callback die entsprechende Formel berechnen lassen
		if( formelUpdateObject.getChangedObject() instanceof Formelparameter ) {
			Formelparameter formelparameter = (Formelparameter) formelUpdateObject.getChangedObject();

			List<Formel> allFormeln = formelparameter.getAllFormeln();
			// The nested loops make one recalculateFormel call per formula/reference pair, e.g.
			// two formulas with three and one references give four calls.
			for(Formel formel: allFormeln) {
				List<PersistentEMPSObject> allReferenzen = formel.getAllReferenzen();
				for(PersistentEMPSObject contextObject: allReferenzen) {
					recalculateFormel(contextObject, formelUpdateObject, formel);
				}
			}
		}
	}

	/**
	 * Finds which formula slot of the context element the given formula fills, fires a virtual
	 * object change for that slot's virtual column, then asks formula management to update the
	 * reference attributes that depend on that slot.
	 */
	private void recalculateFormel(PersistentEMPSObject contextObject, FormelUpdateObject formelUpdateObject, Formel formel) {
		DataServer dataServer = formelUpdateObject.getDataServer();
		// Set by the first matching branch below; it becomes both the virtual column name for the
		// change event and the changed attribute of every follow-up update object.
		String formelIdentifier = null;
		// Every follow-up update object built here is marked as FORMEL_OF_ATTRIBUTE_CHANGED, so
		// formula management sees it as a consequence of a formula change rather than as a direct
		// edit.
		FormelUpdateObject.FormelUpdateType formelOfAttributeChanged = FormelUpdateObject.FormelUpdateType.FORMEL_OF_ATTRIBUTE_CHANGED;

		ReferenzFormelparameterTypeInterface refType = null;
		ReferenzFormelparameterAttributeInterface refAttribute = null;

		// Only PaamBaumelement context objects are handled; for any other referencing object the
		// method does nothing.
		if( contextObject instanceof PaamBaumelement ) {
			PaamBaumelement paamBaumelement = (PaamBaumelement) contextObject;
			// The branches are an else-if chain checked in a fixed order, so if the same formula
			// fills more than one slot, only the first matching slot is handled.
			if(formel.equals(paamBaumelement.getParameterFormelExternNachIntern())) {
				//Die erweiterte Logik zur Parameterbestimmung bei Projektierung prüfen und ggf. Neuberechnung nach Änderung der beeinflussenden Parameter ermöglichen
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID";
				// The virtual column change is fired before the dependent attributes are updated.
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				// For the extern-to-intern formula, all twelve extern and intern value attributes
				// (minimum, maximum, local default, default, value and imported value) are
				// updated; the two colour attributes are not.
				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_EXTERN;
				// Each follow-up object carries null old and new values; only the context object,
				// the virtual column name and the reference type and attribute pair identify what
				// to update.
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

			} else if(formel.equals(paamBaumelement.getParameterFormelInternNachExtern())) {
				// For the intern-to-extern formula only the virtual column change is fired; no
				// reference attributes are updated.
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);
			} else if(formel.equals(paamBaumelement.getParameterFormelMinimum())) {
				// Example: a formula stored as the element's minimum formula fires
				// VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM_ID and then updates MINIMUM_EXTERN
				// followed by MINIMUM_INTERN.
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_MINIMUM_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MINIMUM_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			} else if(formel.equals(paamBaumelement.getParameterFormelMaximum())) {
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_MAXIMUM_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.MAXIMUM_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			} else if(formel.equals(paamBaumelement.getParameterFormelLokalerStandard())) {
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.LOKALER_STANDARD_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			} else if(formel.equals(paamBaumelement.getParameterFormelDefault())) {
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_DEFAULT_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.DEFAULT_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			} else if(formel.equals(paamBaumelement.getParameterFormelWert())) {
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID";
				// The value formula's column is also the one that doFormelChangedUpdate reacts to.
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.WERT_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			} else if(formel.equals(paamBaumelement.getParameterFormelImportierterWert())) {
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_EXTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.IMPORTIERTER_WERT_INTERN;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));

			} else if(formel.equals(paamBaumelement.getParameterFormelVordergrundfarbe())) {
				// Each colour formula has a single reference attribute, so each of the two colour
				// branches sends only one follow-up update.
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.VORDERGRUNDFARBE;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			} else if(formel.equals(paamBaumelement.getParameterFormelHintergrundfarbe())) {
				formelIdentifier = "VIRTUAL_SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE_ID";
				dataServer.getObjectStore().fireVirtualObjectChange(contextObject.getId(), formelIdentifier, null);

				refType = ReferenzFormelparameterTypes.PARAMETER_AUTO_PROJEKTIERUNG;
				refAttribute = ReferenzFormelparameterAttributesOfParameter.HINTERGRUNDFARBE;
				dataServer.getFormelManagement().updateFormelIfNeccessary(new FormelUpdateObject(dataServer, contextObject, formelIdentifier, null, null, formelOfAttributeChanged, refType, refAttribute));
			}
		}
	}

	/**
	 * Handles a change to a formula column of a PaamBaumelement; only the value formula column,
	 * VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID, leads to resetFormelparameter.
	 */
	private void doFormelChangedUpdate(FormelUpdateObject formelUpdateObject) {
		if( formelUpdateObject.getChangedObject() instanceof PaamBaumelement ) {
			if("VIRTUAL_SPALTE_PARAMETER_FORMEL_WERT_ID".equals(formelUpdateObject.getChangedAttribute())) {
				resetFormelparameter(formelUpdateObject);
			}
		}
	}

	/**
	 * Scans every formula parameter for one whose reference attribute and type equal those carried
	 * by the update and whose tree element has the same number as the changed element, and logs
	 * each match.
	 */
	private void resetFormelparameter(FormelUpdateObject formelUpdateObject) {
		// The full parameter list is loaded on each call, so the cost grows with the total number
		// of formula parameters, not with the number of matches.
		List<Formelparameter> allFormelparameter = formelUpdateObject.getDataServer().getFormelManagement().getAllFormelparameter(false);
		for(Formelparameter formelparameter: allFormelparameter) {
			// Parameters without a reference attribute are skipped before any comparison; a match
			// needs both the attribute and the type to be equal to the update's values.
			if(formelparameter.getReferenzFormelparameterAttribute() != null
	    	  && formelparameter.getReferenzFormelparameterAttribute().equals(formelUpdateObject.getReferenzFormelparameterAttributeInterface())
			  && formelparameter.getReferenzFormelparameterType().equals(formelUpdateObject.getReferenzFormelparameterTypeInterface())
			) {
				PaamBaumelement paamBaumelement = formelparameter.getPaamBaumelement();
				PersistentEMPSObject changedObject = formelUpdateObject.getChangedObject();
				if(paamBaumelement != null
				   && changedObject instanceof PaamBaumelement) {
					PaamBaumelement element = (PaamBaumelement) changedObject;
					// Elements are matched by getNummer, not by object identity, e.g. a parameter
					// bound to a different instance that also has the changed element's number
					// still counts as a match.
					if(paamBaumelement.getNummer().equals(element.getNummer())) {
						// Logs the changed object and its id at info level for each matching
						// parameter.
						log.info("hghghghg: {}; id: {}", formelUpdateObject.getChangedObject(), formelUpdateObject.getChangedObject().getId());
					}
				}
			}
		}
	}
}
