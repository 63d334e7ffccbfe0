/*
 * Holds one persistent formula parameter on top of FormelparameterBean. Most of its properties are
 * read from its own columns, unless a template parameter other than itself is set, in which case
 * the name, flags, datatype and reference settings are read from that template. A stored value
 * lives in five typed columns: number, boolean, text, decimal and date. getValue takes it from the
 * template, from an attribute or no-argument method of the object that getObject resolves, or from
 * the first non-null column. Removal runs on the server and cascades to parameters that use this
 * one as a template and to its FormelparameterFuerFormel links;
 * getAllUndoActionsForRemoveFromSystem collects undo actions along the same tree.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.beans.FormelparameterBean;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Formelparameter extends FormelparameterBean implements AdmileoFormelparameterInterface {
	
    private static final TranslatableString KLASSENNAME = new TranslatableString("Formelparameter");
    static private final Logger log = LoggerFactory.getLogger(Formelparameter.class);
    /**
     * Cache from a runtime class to method name to Method, used by getMethod. It is created lazily
     * by getMethodMap and shared by all instances.
     */
    private static Map<Class<?>, Map<String, Method>> methodMap;

    /**
     * Objekt, das bei einer Referenz auf sich selbst direkt gehalten wird.
     */
    private transient PersistentEMPSObject object;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
    	// Arrays.asList accepts nulls, so the entries for a missing template, Baumelement or
    	// container are passed on as null.
    	return Arrays.asList(getDataServer(),
    			getPaamBaumelement(),
    			getTemplateFormelparameter(),
    			getPaamParameterAuswahllistencontainer());
    }

    /**
     * Fuegt folgende Referenzen als Inline-Referenzen hinzu: FormelparameterFuerFormel
     */
    @Override
    public Collection<Dependency> getInlineDependencies() {
        // Copies the superclass result into a new list before adding the link dependency, so the
        // superclass collection itself is not changed.
        ArrayList<Dependency> ret = new ArrayList<Dependency>(super.getInlineDependencies());
        ret.add(getDependancy(FormelparameterFuerFormel.class));
        return ret;
    }

    /**
     * Fuegt folgende Objekte als Inline-Objekte hinzu: FormelparameterFuerFormel,
     * Template-Formelparameter
     */
    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
        ret.addAll(getAllFormelparameterFuerFormeln());

        if (getTemplateFormelparameter() != null) {
            ret.add(getTemplateFormelparameter());
        }
        return ret;
    }

    @Override
    public void fireObjectChange(String value, Object object) {
    	// Forwards the change to the template first, and only on the server. The equals check
    	// stops endless recursion when a parameter is its own template.
    	if (isServer() && hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		getTemplateFormelparameter().fireObjectChange(value, object);
    	}
    	super.fireObjectChange(value, object);
    }

    @Override
    public void removeFromSystem() {
    	// On a client nothing is removed locally; the removal is sent to the server through
    	// executeOnServer and the method returns.
    	if (!isServer()) {
    		super.executeOnServer();
    		return;
    	}
    	
		List<PersistentEMPSObject> removeList = new ArrayList<PersistentEMPSObject>();
		
		removeList.addAll(getAllFormelparameterMitDiesemFormelparameterAlsTemplateFormelparameter());
		// A parameter that is its own template shows up among its own dependants. Dropping it here
		// keeps removeFromSystem from calling itself again on this object.
		removeList.remove(this);
		
		// Dependent template users and formula links are removed before the superclass removes
		// this object.
		removeList.addAll(getAllFormelparameterFuerFormeln());

		for (PersistentEMPSObject persistentEMPSObject : removeList) {
			persistentEMPSObject.removeFromSystem();
		}
    	
		super.removeFromSystem();
    }

    /**
     * The delete action for this object comes first, then the actions of each template user, found
     * recursively, then those of each formula link. This is the same set of objects that
     * removeFromSystem removes.
     */
    public List<UndoAction> getAllUndoActionsForRemoveFromSystem() {
        List<UndoAction> removeList = new ArrayList<UndoAction>();
        removeList.add(new UndoActionDeleteObject(this));
        
		List<Formelparameter> allFormelparameterMitDiesemFormelparameterAlsTemplateFormelparameter = getAllFormelparameterMitDiesemFormelparameterAlsTemplateFormelparameter();
		for (Formelparameter formelparameter : allFormelparameterMitDiesemFormelparameterAlsTemplateFormelparameter) {
			// Skips this object when it is its own template; otherwise the recursion would never
			// end.
			if (!this.equals(formelparameter)) {
				removeList.addAll(formelparameter.getAllUndoActionsForRemoveFromSystem());
			}
		}
		
		List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = getAllFormelparameterFuerFormeln();
		for (FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
			removeList.addAll(formelparameterFuerFormel.getAllUndoActionsForRemoveFromSystem());
		}

        return removeList;
    }


    /**
     * Liefert das Templateobjekt oder <code>null</code>
     */
    @Override
    public Formelparameter getTemplateFormelparameter() {
    	// The stored reference is cast, so it is expected to be a Formelparameter or null.
    	return (Formelparameter) super.getTemplateFormelparameterId();        
    }
    
    public void setTemplateFormelparameter(Formelparameter formelparameter) {
    	super.setTemplateFormelparameterId(formelparameter);
    }

    @Override
    public boolean hasTemplateFormelparameter() {
    	return getTemplateFormelparameter() != null;
    }

    
    public List<Formelparameter> getAllFormelparameterMitDiesemFormelparameterAlsTemplateFormelparameter() {
        // Finds the parameters whose template_formelparameter_id column points at this object. The
        // result can include this object itself.
        return super.getGreedyList(Formelparameter.class, super.getDependants(Formelparameter.class, "template_formelparameter_id"));
    }

    @Override
    public String getIdentifier() {
    	// An attribute name wins over a method name. With neither, the result is an empty string,
    	// not null; for example, attribute "x" gives "x".
    	String id = "";
		if (getAttribute() != null) {
			id += getAttribute();
		} else if (getMethode() != null) {
			id += getMethode();
		}
		return id;
	}

    @Override
    public ReferenzFormelparameterTypeInterface getReferenzFormelparameterType() {
    	String referenzFormelparameterTypeString = getReferenzFormelparameterTypeString();
    	// A null or empty type string yields null without asking the ReferenzFormelparameterTypes
    	// registry.
    	if (referenzFormelparameterTypeString != null && !referenzFormelparameterTypeString.isEmpty()) {
	    	return ReferenzFormelparameterTypes.getInstance().getTypeByIdentifier(referenzFormelparameterTypeString);
    	} else {
    		return null;
    	}
    }
    
    public void setReferenzFormelparameterType(ReferenzFormelparameterTypeInterface referenzFormelparameterType) {
    	if (referenzFormelparameterType != null) {
    		setReferenzFormelparameterTypeString(referenzFormelparameterType.getIdentifier());
    	} else {
    		setReferenzFormelparameterTypeString(null);
    	}
    }

    @Override
    public String getReferenzFormelparameterTypeString() {
    	// With a template T other than this, T's string is returned. A value written through the
    	// setter below then goes to this object's own column but is not seen by this getter.
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getReferenzFormelparameterTypeString();
    	} else {
    		return super.getReferenzFormelparameterTypeString();
    	}
    }

    @Override
    public void setReferenzFormelparameterTypeString(String referenzFormelparameterTypeString) {
		super.setReferenzFormelparameterTypeString(referenzFormelparameterTypeString);
    }

    @Override
    public ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {
    	String referenzFormelparameterAttributeString = getReferenzFormelparameterAttributeString();
    	// Needs both a non-empty attribute string and a type that resolves. The type string passed
    	// to the registry comes from the template-aware getter, so a template's type is used when
    	// one is set.
    	if (referenzFormelparameterAttributeString != null && !referenzFormelparameterAttributeString.isEmpty()
    			&& getReferenzFormelparameterType() != null) {
	    	return ReferenzFormelparameterTypes.getInstance().getAttributeByIdentifier(getReferenzFormelparameterTypeString(), referenzFormelparameterAttributeString);
    	} else {
    		return null;
    	}
    }
    
    public void setReferenzFormelparameterAttribute(ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute) {
    	if (referenzFormelparameterAttribute != null) {
    		setReferenzFormelparameterAttributeString(referenzFormelparameterAttribute.getIdentifier());
    	} else {
    		setReferenzFormelparameterAttributeString(null);
    	}
    }

    @Override
    public String getReferenzFormelparameterAttributeString() {
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getReferenzFormelparameterAttributeString();
    	} else {
    		return super.getReferenzFormelparameterAttributeString();
    	}
    }

    @Override
    public void setReferenzFormelparameterAttributeString(String referenzFormelparameterAttributeString) {
		super.setReferenzFormelparameterAttributeString(referenzFormelparameterAttributeString);
    }
    
    public String getAttribute() {
    	// getAttribute and getMethode both return null when no reference attribute resolves, and
    	// getIdentifier then yields an empty string.
    	ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute = getReferenzFormelparameterAttribute();
    	if (referenzFormelparameterAttribute != null) {
    		return referenzFormelparameterAttribute.getAttribute();
    	} else {
    		return null;
    	}
    }
   
    public String getMethode() {
        ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute = getReferenzFormelparameterAttribute();
    	if (referenzFormelparameterAttribute != null) {
    		return referenzFormelparameterAttribute.getMethode();
    	} else {
    		return null;
    	}
    }

    @Override
    public String getName() {
    	// getName returns the unique name: the template's when one is set, otherwise this object's
    	// own.
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getNameUnique();
    	} else {
    		return super.getNameUnique();
    	}
    }
	
	@Override
	public String getNameUnique() {
		if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getNameUnique();
    	} else {
    		return super.getNameUnique();
    	}
	}

	@Override
	public void setNameUnique(String nameUnique) {
		super.setNameUnique(nameUnique);
	}

	/**
	 * Set by the caller. getObject uses it to pick the Baumelement that matches a system variant,
	 * and getKopie passes it on to the copy.
	 */
	private Object contextObject;
	
	public Object getContextObject() {
		return contextObject;
	}

	public void setContextObject(Object contextObject) {
		this.contextObject = contextObject;
	}
	
    /**
     * Immer wenn eine Referenz auf sich selbst existiert wird dieser Wert direkt in transient gespeichert.
     */
	@Override
    public PersistentEMPSObject getObject() {
    	// Resolution order: the transient object for a self-reference, then the Baumelement,
    	// possibly replaced by a variant counterpart, then the selection-list container, else
    	// null.
    	if (isReferenceToItself()) {
    		return object;
    	} else if (getPaamBaumelement() != null) {
    		// For a parameter-type Baumelement with a Baumelement context, searches all
    		// Baumelemente of the same PaamElement. It takes the first one whose non-original
    		// system variant equals the context's and that is not marked to be ignored as a parent
    		// of parameters in the context. With no match it falls back to the own Baumelement.
    		if (getPaamBaumelement().isParameter() && getContextObject() instanceof PaamBaumelement) {
    			PaamBaumelement contextBaumelement = (PaamBaumelement)getContextObject();
    			PaamBaumelement systemvarianteNichtOriginal = contextBaumelement.getSystemvarianteNichtOriginal();
    			if (systemvarianteNichtOriginal != null) {
    				List<PaamBaumelement> allPaamBaumelemente = getPaamBaumelement().getPaamElement().getAllPaamBaumelemente(); 
    				for (PaamBaumelement pendant : allPaamBaumelemente) {
						if (systemvarianteNichtOriginal.equals(pendant.getSystemvarianteNichtOriginal())) {
							if (!pendant.isParentOfParameterInDemKontextIgnorieren()) {
								return pendant;
							}
						}
					}
    			}
    		} 
			return getPaamBaumelement();    		
    	} else if (getPaamParameterAuswahllistencontainer() != null) {
    			return getPaamParameterAuswahllistencontainer();
    		} else {
    			return null;
    		}
  	}
    
    public void setObject(Object object) {
		// In the self-reference case any persistent object is kept in the transient field.
		// Otherwise only a Baumelement or a container is stored, and any other argument, including
		// null, changes nothing.
		if (isReferenceToItself() && object instanceof PersistentEMPSObject) {
	    	this.object = (PersistentEMPSObject) object;
    	} else if (object instanceof PaamBaumelement) {
    		setPaamBaumelement((PaamBaumelement) object);
    	} else if (object instanceof PaamParameterAuswahllistencontainer) {
    		setPaamParameterAuswahllistencontainer((PaamParameterAuswahllistencontainer) object);
    	}
	}
	
	public PaamBaumelement getPaamBaumelement() {
		return (PaamBaumelement) super.getPaamBaumelementId();
	}
	
	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		super.setPaamBaumelementId(paamBaumelement);
	}

	public PaamParameterAuswahllistencontainer getPaamParameterAuswahllistencontainer() {
		return (PaamParameterAuswahllistencontainer) super.getPaamParameterAuswahllistencontainerId();
	}

	public void setPaamParameterAuswahllistencontainer(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer) {
		super.setPaamParameterAuswahllistencontainerId(paamParameterAuswahllistencontainer);
	}
    
    @Override
    public boolean isConstant() {
    	// isConstant, isReferenceToItself and isReferenceToAttribute all go through the
    	// template-aware getters, so a template's flags override this object's own.
    	return getIsConstant();
    }

    @Override
	public boolean getIsConstant() {
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getIsConstant();
    	} else {
    		return super.getIsConstant();
    	}
    }

    @Override
    public boolean isReferenceToItself() {
    	return getIsReferenceToItself();
    }

    @Override
	public boolean getIsReferenceToItself() {
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getIsReferenceToItself();
    	} else {
    		return super.getIsReferenceToItself();
    	}
    }

    @Override
    public boolean isReferenceToAttribute() {
    	return getIsReferenceToAttribute();
    }

    @Override
	public boolean getIsReferenceToAttribute() {
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getIsReferenceToAttribute();
    	} else {
    		return super.getIsReferenceToAttribute();
    	}
    }

    @Override
	public boolean isTemplate() {
    	return getIsTemplate();
    }
    
	@Override
	public String getNameOfObject() {
		// Each getObject call repeats the full resolution, including the search for a variant
		// counterpart.
		if (getObject() != null) {
			if (getObject() instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) getObject();
				// Number and name are joined by a space; for example, number "1.2" and name "Foo"
				// give "1.2 Foo".
				return paamBaumelement.getNummer() + " " + paamBaumelement.getName();
				
			}
			if (getObject() instanceof PaamElement) {
				PaamElement paamElement = (PaamElement) getObject();
				return paamElement.getNummer() + " " + paamElement.getName();
				
			}
			return getObject().getName();
		} else {
			return null;
		}
	}
      
    public Object getValue() {
    	Object result = null;
    	// A constant or attribute reference with a different template takes the template's value.
    	// An attribute reference with no template returns the type and attribute identifiers
    	// joined by "|", such as "T|A".
    	if (isConstant() && hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		result = getTemplateFormelparameter().getValue();
    	} else if (isReferenceToAttribute() && hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		result = getTemplateFormelparameter().getValue();
    	} else if (isReferenceToAttribute() && !hasTemplateFormelparameter()) {
    		result = getReferenzFormelparameterTypeString() + "|" +  getReferenzFormelparameterAttributeString();
    	} else if (!isConstant() && getObject() != null) {
    		result = getValueOfReferenzobjekt(getObject(), getAttribute(), getMethode());
    	} else if (super.getWertZahl() != null) {
    		result = super.getWertZahl();
    	} else if (super.getWertWahrheit() != null) {
    		result = super.getWertWahrheit();
    	} else if (super.getWertText() != null) {
    		result = super.getWertText();
    	} else if (super.getWertDezimal() != null) {
    		result = super.getWertDezimal();
    	} else if (super.getWertDatum() != null) {
    		result = super.getWertDatum();
    	}
    	return result;
	}
	
    public void setValue(Object wert) {
		// The five columns are cleared only for a supported type, so null or an unsupported
		// argument leaves the stored value as it was. For example, setValue(5) clears all five and
		// stores 5L as the number.
		if (wert instanceof Long || wert instanceof Integer || wert instanceof Boolean
				|| wert instanceof String || wert instanceof Double || wert instanceof Date) {
			clearWerte();
		}
		if (wert instanceof Long) {
	    	super.setWertZahl((Long) wert);
	    } else if (wert instanceof Integer) {
	    	// An Integer is widened to long, because the number column holds a Long.
	    	super.setWertZahl(((Integer) wert).longValue());
	    } else if (wert instanceof Boolean) {
	    	super.setWertWahrheit((Boolean) wert);
	    } else if (wert instanceof String) {
	    	super.setWertText((String) wert);
	    } else if (wert instanceof Double) {
	    	super.setWertDezimal((Double) wert);
	    } else if (wert instanceof Date) {
	    	super.setWertDatum((Date) wert);
	    }
	}
    
    /**
     * Nulls all five value columns so that getValue's precedence order cannot return an older
     * value from an earlier column.
     */
    private void clearWerte() {
    	super.setWertZahl(null);
    	super.setWertWahrheit(null);
    	super.setWertText(null);
    	super.setWertDezimal(null);
    	super.setWertDatum(null);
    }

    @Override
    public Object getValueDefault() {
    	Object result = null;
    	// For a constant, the default is its current value, found through getValue. Otherwise the
    	// first non-null default column is used, in the same order as getValue.
    	if (isConstant()) {
    		result = getValue();
    	} else if (super.getStandardWertZahl() != null) {
    		result = super.getStandardWertZahl();
    	} else if (super.getStandardWertWahrheit() != null) {
    		result = super.getStandardWertWahrheit();
    	} else if (super.getStandardWertText() != null) {
    		result = super.getStandardWertText();
    	} else if (super.getStandardWertDezimal() != null) {
    		result = super.getStandardWertDezimal();
    	} else if (super.getStandardWertDatum() != null) {
    		result = super.getStandardWertDatum();
    	} 
    	return result;
    		
    }

    public void setValueDefault(Object wert) {
		// Unlike setValue, this does not clear the other default columns. getValueDefault returns
		// whichever non-null column comes first in its fixed order.
		if (wert instanceof Long) {
	    	super.setStandardWertZahl((Long) wert);
	    } else if (wert instanceof Integer) {
	    	super.setStandardWertZahl(((Integer) wert).longValue());
	    } else if (wert instanceof Boolean) {
	    	super.setStandardWertWahrheit((Boolean) wert);
	    } else if (wert instanceof String) {
	    	super.setStandardWertText((String) wert);
	    } else if (wert instanceof Double) {
	    	super.setStandardWertDezimal((Double) wert);
	    } else if (wert instanceof Date) {
	    	super.setStandardWertDatum((Date) wert);
	    }
	}

	public static Object getValueOfReferenzobjekt(PersistentEMPSObject object, String attribut, String methode) {
	    // An attribute name wins over a method name; with neither, the result is null.
	    if (attribut != null) {
	        return getValueByAttribute(object, attribut);
	    } else if (methode != null) {
	        return getValueByMethode(object, methode);
	    } else {
	        return null;
	    }
	}

	public static Object getValueByAttribute(PersistentEMPSObject object, String attribut) {
		if (object == null) {
			return null;
		}
		// Reads the named data element of the object; only a null object is handled here.
		return object.getDataElement(attribut);
	}

	public static Object getValueByMethode(PersistentEMPSObject object, String methode) {
		// Reflection failures during the call are logged and turned into null, as are a method
		// that cannot be found and a null object or method name.
		if (object != null && methode != null) {
			try {
				Method method = getMethod(object, methode);
				if (method != null) {
					return method.invoke(object);
				}
			} catch (IllegalArgumentException e) {
				log.error("Caught Exception", e);
			} catch (SecurityException e) {
				log.error("Caught Exception", e);
			} catch (IllegalAccessException e) {
				log.error("Caught Exception", e);
			} catch (InvocationTargetException e) {
				log.error("Caught Exception", e);
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Sucht die parameterlose Methode per Reflection und speichert sie je Klasse zwischen.
	 */
	private static Method getMethod(PersistentEMPSObject object, String methode) {
		// The cache is keyed by runtime class, so each subclass gets its own entries. A new class
		// map is created when none exists and is stored after the lookup.
		Map<String, Method> map = getMethodMap().get(object.getClass());
		if (map == null) {
			map = new HashMap<String, Method>();
		}
		Method method = map.get(methode);
		if (method == null) {
			try {
				// Class.getMethod finds only public methods, including inherited ones, and no
				// parameters are given here. On failure the method is logged and null is cached
				// and returned.
				method = object.getClass().getMethod(methode);
			} catch (SecurityException e) {
				log.error("Caught Exception", e);
			} catch (NoSuchMethodException e) {
				log.error("Caught Exception", e);
			}
			map.put(methode, method);
			getMethodMap().put(object.getClass(), map);
		}
		return method;
	}

	private static Map<Class<?>, Map<String, Method>> getMethodMap() {
		// The map is created on first access.
		if (methodMap == null) {
			methodMap = new HashMap<Class<?>, Map<String,Method>>();
		}
		return methodMap;
	}

    public DatatypeObjectInterface getDatatypeObject() {

        DatatypeObjectInterface datentyp = null;
        // The datatype string goes through getDatatypeString, so it comes from the template or the
        // reference attribute when present.
        String typ = getDatatypeString();

        if (FormelManagement.FORMELEDITOR_CONTROLLER != null) {
        	
        	// For "DATENTYP_OFFEN" the datatype is derived from the current value; any other
        	// string is looked up by identifier. In both cases the current value is then set on
        	// the datatype object.
        	if (typ.equals("DATENTYP_OFFEN")) {
        		datentyp = FormelManagement.FORMELEDITOR_CONTROLLER.createDatatypeByValue(getValue());
        	} else {
        		datentyp = FormelManagement.FORMELEDITOR_CONTROLLER.getDatentyp(typ);
        	}

        	datentyp.setValue(getValue());
            
            return datentyp;
        } else {
            // Without a formula editor controller no datatype can be built, so a
            // NullPointerException with a message is thrown.
            throw new NullPointerException("FORMELEDITOR_CONTROLLER ist NULL.");
        }
    }

    @Override
    public String getDatatypeString() {
    	// Precedence: a different template first, then the datentyp identifier of the reference
    	// attribute, then this object's own column.
    	if (hasTemplateFormelparameter() && !this.equals(getTemplateFormelparameter())) {
    		return getTemplateFormelparameter().getDatatypeString();
    	} else if (getReferenzFormelparameterAttribute() != null) {
    		return getReferenzFormelparameterAttribute().getDatentypIdentifier();
    	} else {
    		return super.getDatatypeString();
    	}
    }
    
    public List<FormelparameterFuerFormel> getAllFormelparameterFuerFormeln() {
    	// All FormelparameterFuerFormel links that depend on this parameter, loaded fully.
    	return super.getGreedyList(FormelparameterFuerFormel.class, super.getDependants(FormelparameterFuerFormel.class));
    }
    
    public List<Formel> getAllFormeln() {
        // Returns one formula per link, in link order, so a formula linked twice appears twice.
        List<Formel> list = new ArrayList<Formel>();
        List<FormelparameterFuerFormel> allFormelparameterFuerFormeln = getAllFormelparameterFuerFormeln();
        for (FormelparameterFuerFormel formelparameterFuerFormel : allFormelparameterFuerFormeln) {
            list.add(formelparameterFuerFormel.getFormel());
        }
        return list;
    }

	public Formelparameter getKopie() {
		// Reads this object's own columns through super, bypassing the template and reference
		// logic, with the same precedence as getValue.
		Object value = null;
		if (super.getWertZahl() != null) {
			value = super.getWertZahl();
		} else if (super.getWertWahrheit() != null) {
			value = super.getWertWahrheit();
		} else if (super.getWertText() != null) {
			value = super.getWertText();
		} else if (super.getWertDezimal() != null) {
			value = super.getWertDezimal();
		} else if (super.getWertDatum() != null) {
			value = super.getWertDatum();
		}

		Object valueDefault = null;
		if (super.getStandardWertZahl() != null) {
			valueDefault = super.getStandardWertZahl();
		} else if (super.getStandardWertWahrheit() != null) {
			valueDefault = super.getStandardWertWahrheit();
		} else if (super.getStandardWertText() != null) {
			valueDefault = super.getStandardWertText();
		} else if (super.getStandardWertDezimal() != null) {
			valueDefault = super.getStandardWertDezimal();
		} else if (super.getStandardWertDatum() != null) {
			valueDefault = super.getStandardWertDatum();
		}

		String referenzFormelparameterTypeString = null;
		String referenzFormelparameterAttributeString = null;
		boolean isReferenceToItself = false;
		boolean isReferenceToAttribute = false;
		boolean isConstant = false;
		// Reference settings and flags are copied only when there is no template. With a template
		// they stay null or false, because the copy receives the same template and its getters
		// read from it.
		if (!hasTemplateFormelparameter()) {
			referenzFormelparameterTypeString = getReferenzFormelparameterTypeString();
			referenzFormelparameterAttributeString = getReferenzFormelparameterAttributeString();
			isReferenceToItself = getIsReferenceToItself();
			isReferenceToAttribute = getIsReferenceToAttribute();
			isConstant = getIsConstant();
		}

		// Uses this object's own unique name but the template-aware datatype. It needs
		// FORMELEDITOR_CONTROLLER to be set, since getDatentyp is called on it directly.
		Formelparameter createdFormelparameter =
				getDataServer().getFormelManagement().createFormelparameter(super.getNameUnique(), FormelManagement.FORMELEDITOR_CONTROLLER.getDatentyp(getDatatypeString()),
						value, valueDefault, getContextObject(),
						referenzFormelparameterTypeString, referenzFormelparameterAttributeString,
						isReferenceToItself, isReferenceToAttribute,
						isConstant, isTemplate());
		// Template, Baumelement and container are set on the copy after creation, as
		// createFormelparameter does not receive them.
		createdFormelparameter.setTemplateFormelparameter(getTemplateFormelparameter());
		createdFormelparameter.setPaamBaumelement(getPaamBaumelement());
		createdFormelparameter.setPaamParameterAuswahllistencontainer(getPaamParameterAuswahllistencontainer());
		return createdFormelparameter;
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(
			DeletionCheckResultEntry parent) {
		// Deleting the referenced container, or the template further down, produces an in-use
		// warning for this parameter, while deleting the referenced Baumelement is reported as OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTemplateFormelparameterId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so this parameter names no logging targets.
		return Arrays.asList();
	}
   	

}
