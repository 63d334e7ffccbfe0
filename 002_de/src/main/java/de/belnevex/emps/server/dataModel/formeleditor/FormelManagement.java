/*
 * FormelManagement is a per-DataServer manager that creates and looks up Formel and
 * Formelparameter objects. It takes its object store from the DataServer when it is constructed.
 * It also installs one static formula-editor controller that all instances share. Objects are
 * created by passing an attribute map to createObject and fetching the result with getObject. The
 * template queries filter the complete Formelparameter list by flags. deleteUnusedFormeln and
 * updateFormelIfNeccessary act only on the server.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormelManagement extends PersistentAdmileoObject implements Serializable {

	private static final long serialVersionUID = -2034706748668093651L;

	/**
	 * This static field is shared by all instances. The first constructor fills it only if it is
	 * still null, so a value assigned earlier is kept.
	 */
	public static FormeleditorControllerInterface FORMELEDITOR_CONTROLLER;

	private final static Logger log = LoggerFactory.getLogger(FormelManagement.class);

    /**
     * Both fields are transient, so a serialized instance carries neither the server nor the
     * store.
     */
    private transient DataServer dataServer;

    private final transient ObjectStore objectStore;

    public FormelManagement(DataServer dataServer) {
		this.dataServer = dataServer;
        // The store is read once here and returned by getObjectStore from then on.
        this.objectStore = this.dataServer.getObjectStore();

        if(FORMELEDITOR_CONTROLLER == null) {
        	FORMELEDITOR_CONTROLLER = AdmileoFormeleditorController.getInstance();
        }
    }

    @Override
    public ObjectStore getObjectStore() {
        return this.objectStore;
    }

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null, so no object is told when this manager is created. Formel, by contrast,
		// names the data server.
		return null;
	}

	/**
	 * The body is empty, so the deletion check adds no entries for this object.
	 */
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry parent)
    {
    }

	/**
	 * Löscht alle Formeln, auf die kein Parameter direkt verweist.
	 */
	public void deleteUnusedFormeln() {
		//Führt deleteUnusedFormeln auf dem Server aus
		if(!isServer()) {
			// On a client the work is forwarded to the server, and nothing is deleted locally.
			super.executeOnServer();
			return;
		}   //Der Aufruf auf einer anderen Maschine wir erkannt und auch hier ausgeführt

		log.info("START: deleteUnusedFormeln wird ausgef\u00fchrt");

		List<Formel> allEMPSObjects = getAll(Formel.class);
		for(Formel formel : allEMPSObjects) {
			// Only direct PaamBaumelement references keep a formula. Links to parameters do not
			// count, so a formula with parameters but no referencing element is removed.
			if(formel.getAllReferenzen() == null || formel.getAllReferenzen().isEmpty()) {
				formel.removeFromSystem();
			}
		}

		log.info("END: deleteUnusedFormeln wird ausgef\u00fchrt");
	}


	/**
	 * Erstellt eine neue Formel.
	 */
	public Formel createFormel(String name) {
		// Only null is rejected; an empty name still creates a formula.
		if(name == null) { return null; }
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", name);
		return (Formel) dataServer.getObject(dataServer.createObject(Formel.class, map));
	}

	public List<Formelparameter> getAllFormelparameter(boolean sortierenNachNamen) {
		if(sortierenNachNamen) {
			// With sorting on, the list is ordered by the "name_unique" attribute.
			return super.getAll(Formelparameter.class, null, Arrays.asList("name_unique"));
		}
		return super.getAll(Formelparameter.class);
	}

	/**
	 * Gibt alle Templates zurück, die sich auf Attribute beziehen.
	 */
	public List<Formelparameter> getAllReferenzenAufAttributTemplates(boolean sortierenNachNamen) {
		List<Formelparameter> returnList = new ArrayList<Formelparameter>();
		List<Formelparameter> allFormelparameter = getAllFormelparameter(sortierenNachNamen);
		for(Formelparameter formelparameter : allFormelparameter) {
			// The result keeps the order of getAllFormelparameter, so sorting carries over to all
			// four template filters.
			if(formelparameter.isReferenceToAttribute() && formelparameter.getIsTemplate()) {
				returnList.add(formelparameter);
			}
		}
		return returnList;
	}

	/**
	 * Gibt alle Templates zurück, die sich auf sich selbst beziehen.
	 */
	public List<Formelparameter> getAllReferenzenAufSichSelbstTemplates(boolean sortierenNachNamen) {
		List<Formelparameter> returnList = new ArrayList<Formelparameter>();
		List<Formelparameter> allFormelparameter = getAllFormelparameter(sortierenNachNamen);
		for(Formelparameter formelparameter : allFormelparameter) {
			if(formelparameter.isReferenceToItself() && formelparameter.getIsTemplate()) {
				returnList.add(formelparameter);
			}
		}
		return returnList;
	}

	/**
	 * Gibt alle Templates zurück, bei denen gilt das es Konstanten sind.
	 */
	public List<Formelparameter> getAllKonstantenTemplates(boolean sortierenNachNamen) {
		List<Formelparameter> returnList = new ArrayList<Formelparameter>();
		List<Formelparameter> allFormelparameter = getAllFormelparameter(sortierenNachNamen);
		for(Formelparameter formelparameter : allFormelparameter) {
			if(formelparameter.isConstant() && formelparameter.getIsTemplate()) {
				returnList.add(formelparameter);
			}
		}
		return returnList;
	}

	/**
	 * Gibt alle Templates zurück, bei denen gilt das es keine Konstanten sind.
	 */
	public List<Formelparameter> getAllNichtKonstantenTemplates(boolean sortierenNachNamen) {
		List<Formelparameter> returnList = new ArrayList<Formelparameter>();
		List<Formelparameter> allFormelparameter = getAllFormelparameter(sortierenNachNamen);
		for(Formelparameter formelparameter : allFormelparameter) {
			// Every template satisfies exactly one of the constant and non-constant filters, so
			// the two lists together cover all templates.
			if(!formelparameter.isConstant() && formelparameter.getIsTemplate()) {
				returnList.add(formelparameter);
			}
		}
		return returnList;
	}

	/**
	 * Legt einen neuen Formelparameter auf Basis eines Templates an. Ist der eindeutige Name, das Template
	 * oder dessen Datentyp null, wird null zurückgegeben.
	 * @param object optionaler Wert welcher mit in den Formelparameter gesetzt werden soll
	 */
	public Formelparameter createFormelparameter(String eindeutigerName, Formelparameter templateFormelparameter, Object object) {
		if(eindeutigerName == null || templateFormelparameter == null || templateFormelparameter.getDatatypeString() == null) {
			return null; }
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name_unique", eindeutigerName);
		// The new instance copies the template's datatype, is marked as not a template, and is
		// linked back to the template through its id.
		map.put("datatype_string", templateFormelparameter.getDatatypeString());
		map.put("is_template", false);
		if(templateFormelparameter != null) {
			map.put("template_formelparameter_id", templateFormelparameter.getId());
		}

		Formelparameter formelparameter = (Formelparameter) super.getObject(super.createObject(Formelparameter.class, map));

		//Objekt setzen
		if(object != null) {
			// The optional object is set only after the parameter has been created.
			formelparameter.setObject(object);
        }

		return formelparameter;
	}

	/**
	 * Creates a parameter from individual settings. It returns null when the unique name or the
	 * datatype is missing, and the datatype is stored by its identifier.
	 */
	public Formelparameter createFormelparameter(String eindeutigerName, DatatypeObjectInterface datentyp, Object wert, Object standardWert, Object object, String referenzFormelparameterType, String referenzFormelparameterAttribute, boolean isReferenceToItself, boolean isReferenceToAttribute, boolean isConstant, boolean isTemplate) {
		if(eindeutigerName == null || datentyp == null) {
			return null; }
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name_unique", eindeutigerName);
		map.put("datatype_string", datentyp.getIdentifier());
		map.put("referenz_formelparameter_type_string", referenzFormelparameterType);
		map.put("referenz_formelparameter_attribute_string", referenzFormelparameterAttribute);
		map.put("is_reference_to_itself", isReferenceToItself);
		map.put("is_reference_to_attribute", isReferenceToAttribute);
		map.put("is_constant", isConstant);
		map.put("is_template", isTemplate);

		//Wert setzen
		if(wert instanceof Date) {
			map.put("wert_datum", wert); }
		else if(wert instanceof Long) {
			map.put("wert_zahl", wert); }
		else if(wert instanceof Double) {
			map.put("wert_dezimal", wert); }
		else if(wert instanceof Boolean) {
			map.put("wert_wahrheit", wert); }
		else if(wert instanceof String) {
			map.put("wert_text", wert); }

		//StandardWert setzen
		if(standardWert instanceof Date) {
			// The default value follows the same type rules, using the standard_wert columns.
			map.put("standard_wert_datum", standardWert); }
		else if(standardWert instanceof Long) {
			map.put("standard_wert_zahl", standardWert); }
		else if(standardWert instanceof Double) {
			map.put("standard_wert_dezimal", standardWert); }
		else if(standardWert instanceof Boolean) {
			map.put("standard_wert_wahrheit", standardWert); }
		else if(standardWert instanceof String) {
			map.put("standard_wert_text", standardWert); }

		Formelparameter formelparameter = (Formelparameter) super.getObject(super.createObject(Formelparameter.class, map));

		//Objekt setzen
		if(object != null && !formelparameter.isReferenceToItself()) {
			formelparameter.setObject(object);
        }

		return formelparameter;
	}

	/**
	 * Gibt das Template Objekt zurück nach Formelparametername.<br>
	 * Gibt null zurück, wenn kein Objekt gefunden wurde.<br>
	 * Gibt null zurück, wenn eindeutigerName == null.<br>
	 * Gibt null zurück, wenn eindeutigerName == "". <br>
	 */
	public Formelparameter getFormelparameterTemplateByName(String eindeutigerName) {
		if(eindeutigerName == null || eindeutigerName.isEmpty()) {
			return null; }
		// Only templates that refer to themselves are searched. The first one whose unique name
		// matches is returned, in unsorted order.
		List<Formelparameter> allReferenzenAufSichSelbstTemplates = getAllReferenzenAufSichSelbstTemplates(false);
		for(Formelparameter formelparameter : allReferenzenAufSichSelbstTemplates) {
			if(eindeutigerName.equals(formelparameter.getNameUnique())) {
				return formelparameter;
			}
		}
		return null;
	}

	public List<Formel> getAllFormeln() {
		return super.getAll(Formel.class);
	}

	public List<Formel> getFormelByFormel(String formelString) {
		if(formelString == null || formelString.isEmpty()) {
			// A null or empty text gives null rather than an empty list.
			return null;
		}
		
		List<Formel> allFormeln = getAllFormeln();
		List<Formel> list = new ArrayList<>();

		for(Formel formel : allFormeln) {
			// The stored text is compared after line breaks and tabs are stripped, so a formula
			// stored across two lines matches the same text written on one line.
			if(formel.getFormel() != null && formel.getFormel().equals(formelString)) {
				list.add(formel);
			}
		}
		
		return list;
	}
	
	/**
	 * Übergibt die Änderung an einer Formel auf dem Server an den FormelUpdateManager
	 */
	public void updateFormelIfNeccessary(FormelUpdateObject formelUpdateObject) {
		if(isServer()) {
			// On a client this call does nothing. On the server the change is handed to the
			// FormelUpdateManager singleton.
			FormelUpdateManager.getInstance().update(formelUpdateObject);
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The manager has no logging targets.
		return Arrays.asList();
	}

}
