/*
 * Exposes stored formula parameters (Formelparameter) as an editable category: it names,
 * describes, reads, writes, lists choices for, validates, creates and deletes them, all through
 * string attribute keys. The keys returned by getAttributeList drive every other method, and each
 * method dispatches on those same strings. The three booleans constant, reference-to-itself and
 * reference-to-attribute are shown and edited as one enum choice under "is_constant", while the
 * raw flags stay read-only. Creation runs through isCreationAllowed and
 * getNotCreationAllowedReason before createObject, and objectCreated and objectDeleted forward
 * changes to the registered tree listeners.
 */
package de.belnevex.emps.mle.data.km;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.formeleditor.AdmileoDatatypPanelCreator;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.formeleditor.Formelparameter;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.ReferenzFormelparameterTypes;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

/**
 * Kategorie zum Verwalten von Formelparameter
 *
 */
public class MleFormelparameter extends
AbstractCategory<Formelparameter> {

	/**
	 * Attribute key for the raw constant flag; it differs from "is_constant", which carries the
	 * combined enum choice.
	 */
	private static final String KONSTANTE = "konstante";
	
	/**
	 * Single shared category, filled lazily by getInstance.
	 */
	private static MleFormelparameter instance;

	/**
	 * Combined type choice; each constant sets exactly one of the three flags, so choosing one
	 * value fixes all three booleans on a parameter at once.
	 */
	enum ReferenceToAttributObject {
		CONSTANT(StringUtils.translate("Konstante"), true, false, false), REFERENCE_TO_ITSELF(StringUtils.translate("Referenz auf sich selbst"), false, true, false), REFERENCE_TO_ATTRIBUTE(
				StringUtils.translate("Referenz auf ein Attribut"), false,
				false, true);

		/**
		 * Display name, passed through StringUtils.translate when the enum is loaded and
		 * translated again in the combo box model.
		 */
		private final String name;
		private final boolean isConstant;
		private final boolean isReferenceToItself;
		private final boolean isReferenceToAttribute;

		ReferenceToAttributObject(String name, boolean isKonstante,
				boolean isReferenceToItself, boolean isReferenceToAttribute) {
			this.name = name;
			this.isConstant = isKonstante;
			this.isReferenceToItself = isReferenceToItself;
			this.isReferenceToAttribute = isReferenceToAttribute;
		}

		public String getName() {
			return name;
		}

		public boolean isConstant() {
			return isConstant;
		}

		public boolean isReferenceToItself() {
			return isReferenceToItself;
		}

		public boolean isReferenceToAttribute() {
			return isReferenceToAttribute;
		}

	}
	
	/**
	 * Protected so callers go through getInstance and share one instance.
	 */
	protected  MleFormelparameter(Class<Formelparameter> type, LauncherInterface launcherInterface)
    {
        super(type, launcherInterface);
    }

	/**
	 * The arguments of the first call build the instance; later calls return that instance and
	 * ignore their arguments.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Formelparameter> type, LauncherInterface launcherInterface) {
		if(  MleFormelparameter.instance == null) {
			MleFormelparameter.instance = new MleFormelparameter(type, launcherInterface);
		}
		return MleFormelparameter.instance;
	}


	@Override
	public void initModulabbildId() {
		// Fixed module image id under which this category is registered.
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Formelparameter");
	}


	@Override
	public String getName() {
		return super.getTranslator().translate("Formelparameter");
	}


	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Formelparameter");
	}


	@Override
	public String getBereich() {
		return "SKM";
	}


	/**
	 * Gibt an ob es sich bei dieser Kategorie um eine benutzerdefinierte
	 * Kategorie handeln soll.
	 */
	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	
	
	@Override
	public List<String> getAttributeList() {
		// Order of this list is the order of the attribute keys every other method dispatches on;
		// a new key must also be handled in the getter, setter, name and component type methods.
		return Arrays.asList("name_unique", "is_constant", "datatype_string", "wert", "referenz_formelparameter_type_string", "referenz_formelparameter_attribute_string", "standard_wert", KONSTANTE, "is_reference_to_itself", "is_reference_to_attribute");
	}


	@Override
	public String getAttributeName(String attribute) {
		if ("name_unique".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if("is_constant".equals(attribute)) {
			return super.getTranslator().translate("Typ");
		} else if("datatype_string".equals(attribute)) {
			return super.getTranslator().translate("Datentyp");
		} else if("wert".equals(attribute)) {
			return super.getTranslator().translate("Wert");
		} else if("referenz_formelparameter_type_string".equals(attribute)) {
			return super.getTranslator().translate("Objekttyp");
		} else if("referenz_formelparameter_attribute_string".equals(attribute)) {
			return super.getTranslator().translate("Attribut");
		} else if("standard_wert".equals(attribute)) {
			return super.getTranslator().translate("Standard-Wert");
		} else if(KONSTANTE.equals(attribute)) {
			return super.getTranslator().translate("Konstante");
		}  else if("is_reference_to_itself".equals(attribute)) {
			return super.getTranslator().translate("Referenz auf sich selbst");
		} else if("is_reference_to_attribute".equals(attribute)) {
			return super.getTranslator().translate("Referenz auf ein Attribut");
		}

		return null;
	}


	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("name_unique".equals(attribute)) {
			return super.getTranslator().translate("Der Name des Formelparameters");
		} else if("is_constant".equals(attribute)) {
			return super.getTranslator().translate("Typ des Formelparameters");
		} else if("datatype_string".equals(attribute)) {
			return super.getTranslator().translate("Der Datentyp des Formelparameters");
		} else if("wert".equals(attribute)) {
			return super.getTranslator().translate("Der Wert des Formelparameters");
		} else if("referenz_formelparameter_type_string".equals(attribute)) {
			return super.getTranslator().translate("Der Objekttyp des Formelparameters");
		} else if("referenz_formelparameter_attribute_string".equals(attribute)) {
			return super.getTranslator().translate("Das Attribut des Formelparameters");
		} else if("standard_wert".equals(attribute)) {
			return super.getTranslator().translate("Der Standard-Wert des Formelparameters");
		} else if(KONSTANTE.equals(attribute)) {
			return super.getTranslator().translate("Ist der Formelparameter eine Konstante?");
		}  else if("is_reference_to_itself".equals(attribute)) {
			return super.getTranslator().translate("Ist es eine Referenz auf sich selbst?");
		} else if("is_reference_to_attribute".equals(attribute)) {
			return super.getTranslator().translate("Referenz auf ein Attribut");
		}
		return null;
	}


	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if(!(object instanceof Formelparameter)) {
			return null;
		}

		Formelparameter formelparameter = (Formelparameter)object;

		if ("name_unique".equals(attribute)) {
			return formelparameter.getNameUnique();
		} else if("is_constant".equals(attribute)) {
			if(formelparameter.getIsConstant()) {
				return ReferenceToAttributObject.CONSTANT;
			} else if(formelparameter.getIsReferenceToItself()) {
				return ReferenceToAttributObject.REFERENCE_TO_ITSELF;
			} else if(formelparameter.getIsReferenceToAttribute()) {
				return ReferenceToAttributObject.REFERENCE_TO_ATTRIBUTE;
			}
		} else if("datatype_string".equals(attribute)) {
			// The stored identifier string is turned back into a datatype object through the
			// formula editor controller, matching the DatatypeObjectInterface that the setter
			// expects.
			return AdmileoFormeleditorController.getInstance().getDatentyp(formelparameter.getDatatypeString());
		} else if("wert".equals(attribute)) {
			return formelparameter.getValue();
		} else if("referenz_formelparameter_type_string".equals(attribute)) {
			return formelparameter.getReferenzFormelparameterType();
		} else if("referenz_formelparameter_attribute_string".equals(attribute)) {
			return formelparameter.getReferenzFormelparameterAttribute();
		} else if("standard_wert".equals(attribute)) {
			return formelparameter.getValueDefault();
		} else if(KONSTANTE.equals(attribute)) {
			return formelparameter.getIsConstant();
		} else if("is_reference_to_itself".equals(attribute)) {
			return formelparameter.getIsReferenceToItself();
		} else if("is_reference_to_attribute".equals(attribute)) {
			return formelparameter.getIsReferenceToAttribute();
		}
		return null;
	}


	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof Formelparameter)) {
			return;
		}

		Formelparameter formelparameter = (Formelparameter) object;

		if ("name_unique".equals(attribute)) {
			formelparameter.setNameUnique((String) value);
		} else if ("is_constant".equals(attribute)) {
			ReferenceToAttributObject ref =  (ReferenceToAttributObject) value;
			// Each branch writes all three flags, so switching from CONSTANT to
			// REFERENCE_TO_ATTRIBUTE also clears the constant flag.
			if(ReferenceToAttributObject.CONSTANT.equals(ref)) {
				formelparameter.setIsConstant(true);
				formelparameter.setIsReferenceToItself(false);
				formelparameter.setIsReferenceToAttribute(false);
			} else if(ReferenceToAttributObject.REFERENCE_TO_ITSELF.equals(ref)) {
				formelparameter.setIsConstant(false);
				formelparameter.setIsReferenceToItself(true);
				formelparameter.setIsReferenceToAttribute(false);
			} else if(ReferenceToAttributObject.REFERENCE_TO_ATTRIBUTE.equals(ref)) {
				formelparameter.setIsConstant(false);
				formelparameter.setIsReferenceToItself(false);
				formelparameter.setIsReferenceToAttribute(true);
			}
		} else if ("datatype_string".equals(attribute)) {
			// After a datatype change all typed value fields are cleared, so a value of the old
			// type never survives under the new datatype.
			formelparameter.setDatatypeString(((DatatypeObjectInterface)value).getIdentifier());
			formelparameter.setWertDatum(null);
			formelparameter.setWertDezimal(null);
			formelparameter.setWertText(null);
			formelparameter.setWertWahrheit(null);
			formelparameter.setWertZahl(null);
		} else if ("wert".equals(attribute)) {
			formelparameter.setValue(value);
		} else if ("referenz_formelparameter_type_string".equals(attribute)) {

			// The datatype is re-read from the attribute still stored on the parameter, which at
			// this point belongs to the previous type; with no attribute the datatype becomes
			// null.
			formelparameter.setReferenzFormelparameterType((ReferenzFormelparameterTypeInterface)value);
			ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute = formelparameter.getReferenzFormelparameterAttribute();
			String datentypIdentifier = null;
			if(referenzFormelparameterAttribute != null) {
				datentypIdentifier = referenzFormelparameterAttribute.getDatentypIdentifier();
			}
			formelparameter.setDatatypeString(datentypIdentifier);
		} else if ("referenz_formelparameter_attribute_string".equals(attribute)) {
			// Choosing an attribute copies its datatype identifier onto the parameter; clearing
			// the attribute (null) also clears the datatype.
			ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute = (ReferenzFormelparameterAttributeInterface)value;
			formelparameter.setReferenzFormelparameterAttribute(referenzFormelparameterAttribute);
			String datentypIdentifier = null;
			if(referenzFormelparameterAttribute != null) {
				datentypIdentifier = referenzFormelparameterAttribute.getDatentypIdentifier();
			}
			formelparameter.setDatatypeString(datentypIdentifier);
		} else if ("standard_wert".equals(attribute)) {
			formelparameter.setValueDefault(value);
		} else if ( KONSTANTE.equals(attribute)) {
			formelparameter.setIsConstant((Boolean)value);
		} else if ("is_reference_to_itself".equals(attribute)) {
			formelparameter.setIsReferenceToItself((Boolean)value);
		} else if ("is_reference_to_attribute".equals(attribute)) {
			formelparameter.setIsReferenceToAttribute((Boolean)value);
		}
	}


	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if("datatype_string".equals(attribute)) {
			return AdmileoFormeleditorController.getInstance().getAllDatatypeDummies();
		} else if("referenz_formelparameter_type_string".equals(attribute)) {
			// Combo model that shows a type's name and uses its description as tooltip.
			ListComboBoxModel<ReferenzFormelparameterTypeInterface> model = new ListComboBoxModel<ReferenzFormelparameterTypeInterface>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(ReferenzFormelparameterTypeInterface item) {
					if(item != null) {
						return item.getName();
					} 
					return super.getDisplayStringForItem(item);
				}
				
				@Override
				protected String getTooltipForItem(ReferenzFormelparameterTypeInterface item) {
					if(item != null) {
						return item.getBeschreibung();
					} 
					return super.getDisplayStringForItem(item);
				}
			};
			// A leading null entry gives the user an empty choice before the real types.
			model.add(null);
			model.addAll(ReferenzFormelparameterTypes.getInstance().getAllReferenzParameterTypes());
			return model;
		} else if("referenz_formelparameter_attribute_string".equals(attribute)) {
			
			if(object instanceof Formelparameter) {
				Formelparameter formelparameter = (Formelparameter) object;
				// The attribute choices depend on the type already set on this parameter, so the
				// type has to be chosen before the attribute list has entries.
				ReferenzFormelparameterTypeInterface typeByIdentifier = formelparameter.getReferenzFormelparameterType();
				if(typeByIdentifier != null)  {
					ListComboBoxModel<ReferenzFormelparameterAttributeInterface> model = new ListComboBoxModel<ReferenzFormelparameterAttributeInterface>() {
						private static final long serialVersionUID = 1L;
						@Override
						protected String getDisplayStringForItem(ReferenzFormelparameterAttributeInterface item) {
							if(item != null) {
								return item.getName();
							} 
							return super.getDisplayStringForItem(item);
						}
						
						@Override
						protected String getTooltipForItem(ReferenzFormelparameterAttributeInterface item) {
							if(item != null) {
								return item.getBeschreibung();
							} 
							return super.getDisplayStringForItem(item);
						}
					};
					model.add(null);
					model.addAll(typeByIdentifier.getAttributes());
					return model;
				}
			}
			return Collections.emptyList();
		}  else if("is_constant".equals(attribute)) {
			// Enum names are passed through the category translator for both label and tooltip.
			ListComboBoxModel<ReferenceToAttributObject> model = new ListComboBoxModel<ReferenceToAttributObject>() {
				private static final long serialVersionUID = 1L;
				@Override
				protected String getDisplayStringForItem(ReferenceToAttributObject item) {
					if(item != null) {
						return MleFormelparameter.this.getTranslator().translate(item.getName());
					} 
					return super.getDisplayStringForItem(item);
				}
				
				@Override
				protected String getTooltipForItem(ReferenceToAttributObject item) {
					if(item != null) {
						return MleFormelparameter.this.getTranslator().translate(item.getName());
					} 
					return super.getDisplayStringForItem(item);
				}
			};
			model.add(null);
			// All three enum values follow the null entry, in declaration order.
			model.addAll(Arrays.asList(ReferenceToAttributObject.values()));
			return model;
		}
		return null;

	}


	@Override
	public boolean getAttributeValueIsEditable(String attribute, final IAbstractPersistentEMPSObject object) {
		if("is_reference_to_itself".equals(attribute))  {
			return false;
		}
		if("is_reference_to_attribute".equals(attribute))  {
			return false;
		}
		if(KONSTANTE.equals(attribute))  {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean isAttributeVisibleAtInformationArea(String attribute, IAbstractPersistentEMPSObject object) {
		if(object instanceof Formelparameter) {
			Formelparameter formelparameter = (Formelparameter)object;
			if(formelparameter.isConstant()) {
				if("referenz_formelparameter_type_string".equals(attribute)) {
					return false;
				}
				if("referenz_formelparameter_attribute_string".equals(attribute)) {
					return false;
				}
				if("standard_wert".equals(attribute)) {
					return false;
				}
			} else {
				if("datatype_string".equals(attribute)) {
					return false;
				}
				if("wert".equals(attribute)) {
					return false;
				}
				if("standard_wert".equals(attribute)) {
					return false;
				}
			}
			if("is_constant".equals(attribute)) {
				return false;
			}
		}
		return super.isAttributeVisibleAtInformationArea(attribute, object);
	}

	@Override
	public List<Formelparameter> getAllData() {
		List<Formelparameter> allKonstantenTemplates = super.getDataServer().getFormelManagement().getAllKonstantenTemplates(true);
		List<Formelparameter> allReferenzenAufSichSelbstTemplates = super.getDataServer().getFormelManagement().getAllReferenzenAufSichSelbstTemplates(true);
		List<Formelparameter> allReferenzenAufAttributTemplates = super.getDataServer().getFormelManagement().getAllReferenzenAufAttributTemplates(true);
		List<Formelparameter>  all = new ArrayList<Formelparameter>();
		all.addAll(allKonstantenTemplates);
		all.addAll(allReferenzenAufSichSelbstTemplates);
		all.addAll(allReferenzenAufAttributTemplates);
		return all;
	}


	@Override
	public int getAttributeComponentType(String attribute) {
		int i = (-1);
		if("name_unique".equals(attribute)) {
			i = 0;
		} else if("is_constant".equals(attribute)) {
			i = 3;
		}  else if("datatype_string".equals(attribute)) {
			i = 3;
		} else if("wert".equals(attribute)) {
			i = 15;
		} else if("referenz_formelparameter_type_string".equals(attribute)) {
			i = 3;
		} else if("referenz_formelparameter_attribute_string".equals(attribute)) {
			i = 3;
		} else if("standard_wert".equals(attribute)) {
			i = 15;
		} else if(KONSTANTE.equals(attribute)) {
			i = 2;
		}  else if("is_reference_to_itself".equals(attribute)) {
			i = 2;
		} else if("is_reference_to_attribute".equals(attribute)) {
			i = 2;
		}
		return i;
	}


	@Override
	protected boolean checkAttributeValueOfObjectIsUnique(Window window, String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(attribute.equals("name_unique") && value instanceof String) {
			String string = (String) value;
			// The class accepts letters, digits and underscore, so "Max_1" passes while "a-b"
			// fails on '-'; an empty string also matches here.
			if(!string.matches("[A-Za-z0-9[_]]*")) {
				JOptionPane.showMessageDialog(window,
						super.getTranslator().translate("Es sind ungültige Zeichen im Namen vorhanden.\nFolgende Zeichen sind erlaubt: 'A'-'Z', 'a'-'z', '0'-'9', '_'"),
						getTranslator().translate("Ungültige Zeichen"), JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		return super.checkAttributeValueOfObjectIsUnique(window, attribute, object, value);
	}
	
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof Formelparameter) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}
	
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if(!(attributeValueMap.get("name_unique") instanceof String)) {
			return false;
		} else {
			if(attributeValueMap.get("name_unique") instanceof String) {
				String string = (String) attributeValueMap.get("name_unique");
				if(string.isEmpty()) {
					return false;
				}
			}
		}
		
		if(attributeValueMap.get("name_unique") instanceof String) {
			String string = (String) attributeValueMap.get("name_unique");
			if(!string.matches("[A-Za-z0-9[_]]*")) {
				return false;
			}
		}
		
		if(!(attributeValueMap.get("is_constant") instanceof ReferenceToAttributObject)) {
			return false;
		}
		return true;
	}
	
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		
		if(!(attributeValueMap.get("name_unique") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else {
			if(attributeValueMap.get("name_unique") instanceof String) {
				String string = (String) attributeValueMap.get("name_unique");
				if(string.isEmpty()) {
					reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
				}
			} 
		}
		
		if(attributeValueMap.get("name_unique") instanceof String) {
			String string = (String) attributeValueMap.get("name_unique");
			if(!string.matches("[A-Za-z0-9[_]]*")) {
				reasonList.add(super.getTranslator().translate("Es sind ungültige Zeichen im Namen vorhanden.\nFolgende Zeichen sind erlaubt: 'A'-'Z', 'a'-'z', '0'-'9', '_'"));
			}
		}
		
		if(!(attributeValueMap.get("is_constant") instanceof ReferenceToAttributObject)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie an, um welchen Typ es sich handelt."));
		}
		
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		// Returns an empty string when every check passes, since the html wrapper is only added
		// for a non-empty reason list.
		return reason.toString();
	}
	
	@Override
	public Formelparameter createObject(Map<String, Object> attributeValueMap) {
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String name = (String) attributeValueMap.get("name_unique");
		ReferenceToAttributObject typ = (ReferenceToAttributObject) attributeValueMap.get("is_constant");
		// Every new parameter starts with the Text datatype, and its start value is the default
		// that the Text datatype panel supplies.
		DatatypeObjectInterface datentyp = new Text();
		Object wert = AdmileoDatatypPanelCreator.getInstance().getDatentypPanel(datentyp.getIdentifier(), getLauncherInterface(), getTranslator(), getLauncherInterface().getGraphic()).getDefaultValue();
		boolean isTemplate = true;
		// nur Konstanten erhalten einen Startwert
		if(!typ.isConstant()) {
			wert = null;
		}
		// The three enum flags are passed separately, so exactly one of them is true for the new
		// template.
		return super.getDataServer().getFormelManagement().createFormelparameter(name, datentyp, wert, null, null, null, null, typ.isReferenceToItself(), typ.isReferenceToAttribute(), typ.isConstant(), isTemplate);
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		
		if("wert".equals(attribute)) {
			return false;
		}
		if("datatype_string".equals(attribute)) {
			return false;
		}
		if("referenz_formelparameter_type_string".equals(attribute)) {
			return false;
		}
		if("referenz_formelparameter_attribute_string".equals(attribute)) {
			return false;
		}
		if("standard_wert".equals(attribute)) {
			return false;
		}
		if(KONSTANTE.equals(attribute)) {
			return false;
		}
		if("is_reference_to_itself".equals(attribute)) {
			return false;
		}
		if("is_reference_to_attribute".equals(attribute)) {
			return false;
		}
		return true;
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if("name_unique".equals(attribute)) {
			return true;
		}
		if("datatype_string".equals(attribute)) {
			return true;
		}
		if("is_constant".equals(attribute)) {
			return true;
		}
		if("wert".equals(attribute)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Notifies each registered tree listener, but only when the object is a Formelparameter.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if(theObject instanceof Formelparameter) {
            for(MleTreeStructureListener listener : super.getListenerList()) {
                listener.treeStructureElementCreated(theObject);
            }
        }
    }
    
    /**
     * Counterpart to objectCreated, forwarding deletions of Formelparameter objects to the same
     * listener list.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    	if(theObject instanceof Formelparameter) {
            for(MleTreeStructureListener listener : super.getListenerList()) {
                listener.treeStructureElementDeleted(theObject);
            }
        }
    }
    
    @Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if("name_unique".equals(attribute)) {
			return String.class;
		}
		if("datatype_string".equals(attribute)) {
			return DatatypeObjectInterface.class;
		}
		if("wert".equals(attribute)) {
			return Object.class;
		}
		return null;
	}
}
