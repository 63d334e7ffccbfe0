/*
 * Holds one formula parameter bound to an arbitrary object, optionally backed by a template
 * Formelparameter. When a template is set, most getters answer from the template instead of the
 * local fields. These are the unique name, reference type and attribute, datatype object, and the
 * constant and recursion flags. The object, default value and template flag are always local. The
 * value lives in a local field and is mirrored into the datatype object when one is present, and
 * getValue reads that datatype object first. equals and hashCode are built from the getters, so
 * they see template-derived values.
 */
package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

/**
 * Klasse fuer einen Formelparameter, der ein Object hat.
 */
public class AdmileoFormelparameterObject implements AdmileoFormelparameterInterface {


	public AdmileoFormelparameterObject() {
	}

	/**
	 * Starts as a placeholder text rather than null; it is returned only while no template is set.
	 */
	private String nameUnique = "Der Name ist nicht gesetzt";

	/**
	 * Local copy of the value, read only when no datatype object is available.
	 */
	private Object value = null;
	private Object object = null;
	private Object valueDefault = null;
	/**
	 * When non-null, this template answers most property queries instead of this object's own
	 * fields.
	 */
	private Formelparameter templateFormelparameter = null;

	private DatatypeObjectInterface datatypeObject = null;

	private boolean isReferenceToItself = false;
	private boolean isReferenceToAttribute = false;

    private ReferenzFormelparameterTypeInterface referenzFormelparameterType = null;
    private ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute = null;

	/**
	 * Konstante
	 */
	private boolean isConstant = false;

	/**
	 * Handelt es sich um ein Template?
	 */
	private boolean isTemplate = false;

	/**
	 * Methode, die den Identifier des Formelparameters zurueckgibt.
	 * Dazu greift diese Methode auf {@link ReferenzFormelparameterAttributeInterface} zu und holt sich
	 * von diesem den Identifier mit der Methode {@link ReferenzFormelparameterAttributeInterface#getIdentifier()}
	 */
	@Override
    final public String getIdentifier() {
		// Goes through the getter, so with a template the identifier comes from the template's
		// reference attribute; null when no attribute is found.
		if(getReferenzFormelparameterAttribute() != null) {
			return getReferenzFormelparameterAttribute().getIdentifier();
		}
		return null;
	}

	/**
	 * Liefert den eindeutigen Namen
	 */
    public String getNameUnique() {

		// A template takes precedence: a locally set name is kept but not returned while a
		// template is present.
		if(getTemplateFormelparameter() != null) {

			return getTemplateFormelparameter().getNameUnique();

		} else {
			return nameUnique;
		}
	}

	/**
	 * Setzt den eindeutigen Namen
	 * @param nameUnique
	 */
	@Override
	public void setNameUnique(final String nameUnique) {
		this.nameUnique = nameUnique;
	}

	@Override
    public ReferenzFormelparameterTypeInterface getReferenzFormelparameterType() {
		// Same rule as the name: the locally set type only counts while no template is set.
		if(getTemplateFormelparameter() != null) {
			return getTemplateFormelparameter().getReferenzFormelparameterType();
		}

		return referenzFormelparameterType;
	}

	public void setReferenzFormelparameterType(final ReferenzFormelparameterTypeInterface referenzFormelparameterType) {
		this.referenzFormelparameterType = referenzFormelparameterType;
	}

	@Override
    public ReferenzFormelparameterAttributeInterface getReferenzFormelparameterAttribute() {

		if(getTemplateFormelparameter() != null) {
			return getTemplateFormelparameter().getReferenzFormelparameterAttribute();
		}

		return referenzFormelparameterAttribute;
	}

    public void setReferenzFormelparameterAttribute(final ReferenzFormelparameterAttributeInterface referenzFormelparameterAttribute) {
		this.referenzFormelparameterAttribute = referenzFormelparameterAttribute;
	}

	/**
	 * Methode, um einen Wert zu erhalten.
	 */
	public Object getValue() {

		if(getTemplateFormelparameter() != null) {
			getTemplateFormelparameter().getValue();
		}

		Object value = null;

		// getDatatypeObject may return the template's datatype object, so with a template the
		// value is read from there; otherwise the local field answers.
		if(getDatatypeObject() != null) {
			value = getDatatypeObject().getValue();
		} else {
			value = this.value;
		}

		return value;
	}

	/**
	 * Methode, um einen Wert zu setzen.
	 */
	public void setValue(final Object value) {


		// The local field is updated even when a datatype object exists, so a datatype object
		// attached later can still receive this value through setDatatypeObject.
		this.value = value;

		// With a template, this writes into the datatype object the template returns rather than
		// into the local one.
		if(getDatatypeObject() != null) {
			getDatatypeObject().setValue(value);
		}
	}

	/**
	 * Methode, die das Object zurueckgibt.
	 */
	@Override
	public Object getObject() {
		return object;
	}

	/**
	 * Methode zum Setzen eines Objektes
	 */
	public void setObject(final Object object) {
		this.object = object;
	}

	/**
	 * Gibt einen aus dem Object heuristisch ermittelten Namen zurueck
	 */
	@Override
	public String getNameOfObject() {
		// Only persistent objects yield a name; anything else, including null, gives null.
		// PaamBaumelement is tested before PaamElement, and for either the result is number, a
		// space, then name, e.g. number 12 and name Pumpe give "12 Pumpe".
		if(getObject() instanceof PersistentEMPSObject) {

			if(getObject() instanceof PaamBaumelement) {

				final PaamBaumelement paamBaumelement = (PaamBaumelement) getObject();

				return paamBaumelement.getNummer() + " " + paamBaumelement.getName();

			} else if(getObject() instanceof PaamElement) {

				final PaamElement paamElement = (PaamElement) getObject();

				return paamElement.getNummer() + " " + paamElement.getName();

			} else {
				// Other persistent objects contribute only their plain name.
				return ((PersistentEMPSObject) getObject()).getName();
			}

		} else {
			return null;
		}
	}

	/**
	 * Methode, um sich zu vergewissern, ob es sich um eine Konstante handelt.
	 */
	@Override
    public boolean isConstant() {

		if(getTemplateFormelparameter() != null) {
			// The template's flag is read through getIsConstant; the local flag set with
			// setConatant only counts without a template.
			return getTemplateFormelparameter().getIsConstant();
		}

		return isConstant;
	}

	/**
	 * Methode, um zu bestimmen, ob es sich um eine Konstante handelt.
	 */
	public void setConatant(final boolean isConatant) {
		this.isConstant = isConatant;
	}

	/**
	 * Methode, die den Default-Wert zurueckgibt
	 */
	@Override
	public Object getValueDefault() {
		// Not delegated to the template; the default value is always the local one.
		return valueDefault;
	}

	/**
	 * Methode, um den Default-Wert zu setzen
	 */
	public void setValueDefault(final Object valueDefault) {
		this.valueDefault = valueDefault;
	}

	/**
	 * Liefert ein {@link DatatypeObjectInterface}
	 */
	public DatatypeObjectInterface getDatatypeObject() {
		if(getTemplateFormelparameter() != null) {
			return getTemplateFormelparameter().getDatatypeObject();
		}

		return datatypeObject;
	}

	/**
	 * Methode, die ein {@link DatatypeObjectInterface} setzt
	 */
	public void setDatatypeObject(final DatatypeObjectInterface datatypeObject) {
		this.datatypeObject = datatypeObject;

		// Pushes a value set earlier into the newly attached datatype object, so setValue and
		// setDatatypeObject can be called in either order. A null value is not pushed, leaving
		// whatever the datatype object already holds.
		if(value != null && this.datatypeObject != null) {
			this.datatypeObject.setValue(value);
		}
	}

	/**
	 * Liefert das Formelparameter Objekt
	 */
	@Override
	public Formelparameter getTemplateFormelparameter() {
		return templateFormelparameter;
	}

	/**
	 * Methode, die den Formelparameter setzt
	 */
	public void setTemplateFormelparameter(final Formelparameter templateFormelparameter) {
		this.templateFormelparameter = templateFormelparameter;
	}

	/**
	 * Methode, um zu bestimmen, ob es sich um einen rekursiven Parameter handelt.
	 */
	@Override
	public boolean isReferenceToItself() {

		if(getTemplateFormelparameter() != null) {
			return getTemplateFormelparameter().isReferenceToItself();
		}

		return isReferenceToItself;
	}

	/**
	 * Methode, die den rekursiv Parameter setzt.
	 */
	public void setReferenceToItself(final boolean isReferenceToItself) {
		this.isReferenceToItself = isReferenceToItself;
	}

	/**
	 * Ist eine Referenz zum Attribut
	 */
	@Override
	public boolean isReferenceToAttribute() {

		if(getTemplateFormelparameter() != null) {
			return getTemplateFormelparameter().isReferenceToAttribute();
		}

		return isReferenceToAttribute;
	}

	/**
	 * Methode, die eine Referenz zum Attribut setzt
	 */
	public void setReferenceToAttribute(final boolean referenceToTask) {
		this.isReferenceToAttribute = referenceToTask;
	}

	/**
	 * Hat es einen Formelparameter
	 */
	@Override
    public boolean hasTemplateFormelparameter() {
		return getTemplateFormelparameter() != null;
	}

	/**
	 * Ist es ein Template?
	 */
    @Override
    public boolean isTemplate() {
		// Unlike the other flags, this one is never taken from the template.
		return isTemplate;
	}

	 /**
     * Methode, die bestimmt, ob es sich bei diesem um ein Template handelt.
     */
    public void setTemplate(final boolean isTemplate) {
		this.isTemplate = isTemplate;
	}

    @Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Every component goes through the getters, so delegated parts come from the template;
		// 1231 and 1237 follow the Boolean.hashCode convention. The reference-to-attribute flag
		// takes part neither here nor in equals.
		result = prime * result + ((getDatatypeObject() == null) ? 0 : getDatatypeObject().hashCode());
		result = prime * result + (isConstant() ? 1231 : 1237);
		result = prime * result + (isReferenceToItself() ? 1231 : 1237);
		result = prime * result + (isTemplate() ? 1231 : 1237);
		result = prime * result + ((getNameUnique() == null) ? 0 : getNameUnique().hashCode());
		result = prime * result + ((getObject() == null) ? 0 : getObject().hashCode());
		result = prime * result + ((getReferenzFormelparameterAttribute() == null) ? 0 : getReferenzFormelparameterAttribute().hashCode());
		result = prime * result + ((getReferenzFormelparameterType() == null) ? 0 : getReferenzFormelparameterType().hashCode());
		result = prime * result + ((getTemplateFormelparameter() == null) ? 0 : getTemplateFormelparameter().hashCode());
		result = prime * result + ((getValue() == null) ? 0 : getValue().hashCode());
		result = prime * result + ((getValueDefault() == null) ? 0 : getValueDefault().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Compares the same components with the same getters as hashCode, keeping the two
		// consistent; since getValue may read a datatype object, equality can change when that
		// object's value changes.
		final AdmileoFormelparameterObject other = (AdmileoFormelparameterObject) obj;
		if (getDatatypeObject() == null) {
			if (other.getDatatypeObject() != null)
				return false;
		} else if (!getDatatypeObject().equals(other.getDatatypeObject()))
			return false;
		if (isConstant() != other.isConstant())
			return false;
		if (isReferenceToItself() != other.isReferenceToItself())
			return false;
		if (isTemplate() != other.isTemplate())
			return false;
		if (getNameUnique() == null) {
			if (other.getNameUnique() != null)
				return false;
		} else if (!getNameUnique().equals(other.getNameUnique()))
			return false;
		if (getObject() == null) {
			if (other.getObject() != null)
				return false;
		} else if (!getObject().equals(other.getObject()))
			return false;
		if (getReferenzFormelparameterAttribute() == null) {
			if (other.getReferenzFormelparameterAttribute() != null)
				return false;
		} else if (!getReferenzFormelparameterAttribute().equals(other.getReferenzFormelparameterAttribute()))
			return false;
		if (getReferenzFormelparameterType() == null) {
			if (other.getReferenzFormelparameterType() != null)
				return false;
		} else if (!getReferenzFormelparameterType().equals(other.getReferenzFormelparameterType()))
			return false;
		if (getTemplateFormelparameter() == null) {
			if (other.getTemplateFormelparameter() != null)
				return false;
		} else if (!getTemplateFormelparameter().equals(other.getTemplateFormelparameter()))
			return false;
		if (getValue() == null) {
			if (other.getValue() != null)
				return false;
		} else if (!getValue().equals(other.getValue()))
			return false;
		if (getValueDefault() == null) {
			if (other.getValueDefault() != null)
				return false;
		} else if (!getValueDefault().equals(other.getValueDefault()))
			return false;
		return true;
	}

}
