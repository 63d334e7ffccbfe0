/*
 * Models one selectable value in a parameter selection list. It belongs to a
 * PaamParameterAuswahllistencontainer and to a PaamBaumelement. It stores its value in one of
 * several typed columns, chosen by its datatype string. It keeps its list type and parameter
 * attribute as enum names in string columns. getWert and setWert both route through the datatype
 * string, so that string must be set before a value can be read or written. On the server, changes
 * to the value columns of a free selection element are passed on to dependant tree elements that
 * implement AuswahlelementValueChanged.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.PaamParameterAuswahlelementBean;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 
 * P-A-A-M
 * 
 */
public class PaamParameterAuswahlelement extends PaamParameterAuswahlelementBean implements ParameterAuswahlelementInterface {

	public PaamParameterAuswahlelement() {
	}
	
	/**
	 * Callback for dependants that must react when the value of a free selection element changes;
	 * fireObjectChange invokes it.
	 */
	public interface AuswahlelementValueChanged {
		void freiesAuswahlelementValueChanged(PaamParameterAuswahlelement paamParameterAuswahlelement);
	}

	private static final TranslatableString KLASSENNAME = new TranslatableString("Auswahlelement (Parameter)");

	public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}
	
	/**
	 * Each identifier is computed once from a fresh datatype instance; getWert and setWert compare
	 * the stored datatype string against these constants.
	 */
	private static final String DEZIMALZAHL = new Dezimalzahl().getIdentifier();
	private static final String FARBE = new Farbe().getIdentifier();
	private static final String GANZE_ZAHL = new Ganzzahl().getIdentifier();
	private static final String TEXT = new Text().getIdentifier();
	private static final String WAHRHEITSWERT = new Wahrheitswert().getIdentifier();
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the owning tree element and the owning container are notified when an element is
		// created.
		return Arrays.asList(new PersistentAdmileoObject[]{getPaamBaumelementParameter(), getPaamParameterAuswahllistencontainer()});
	}

	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		// The base notification always runs first. The extra fan-out runs only on the server, only
		// for free elements, and only for the five value columns listed, so edits to other columns
		// never reach the callback.
		super.fireObjectChange(attribute, newValue);
		if ((isServer())
				&& isFreiesAuswahlelement()
				&& ("wert_datum".equals(attribute) //$NON-NLS-1$
						|| "wert_dezimal".equals(attribute) //$NON-NLS-1$
						|| "wert_text".equals(attribute) //$NON-NLS-1$
						|| "wert_wahrheit".equals(attribute) //$NON-NLS-1$
						|| "wert_zahl".equals(attribute))) //$NON-NLS-1$
		{
			List<PersistentEMPSObject> allReferenzen = getAllReferenzen();
			for (PersistentEMPSObject persistentEMPSObject : allReferenzen) {
				// Dependants that do not implement the callback are skipped without error.
				if (persistentEMPSObject instanceof AuswahlelementValueChanged) {
					((AuswahlelementValueChanged)persistentEMPSObject).freiesAuswahlelementValueChanged(this);
				}
			}
		}
	}

	private List<PersistentEMPSObject> getAllReferenzen() {
		// Builds a new list from the tree-element dependants.
		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();
		list.addAll(getAllPaamBaumelementReferenzen());
		return list;
	}

	private Collection<? extends PersistentEMPSObject> getAllPaamBaumelementReferenzen() {
		// No column name is passed here, unlike getAllPaamBaumelemente in the other parameter
		// classes.
		return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class));
	}
	
	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	@Override
	public String getKurzzeichen() {
		return super.getKuerzelOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	@Override
	public String getName() {
		return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	@Override
	public String getBeschreibung() {
		return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
	}
	
	public PaamBaumelement getPaamBaumelementParameter()
	{
		return (PaamBaumelement) super.getPaamBaumelementParameterId();
	}

	@Override
	public PaamBaumelement getPaamBaumelement() 
	{
		// Always null; this class exposes its tree-element link through
		// getPaamBaumelementParameter instead.
		return null;
	}
	
	@Override
	public boolean isFreiesAuswahlelement()
	{
		// A missing or empty container type gives a null enum, which counts as not free.
		return getParameterAuswahllistentypEnum() != null && getParameterAuswahllistentypEnum().equals(ParameterAuswahllistentyp.FREIES_AUSWAHLELEMENT);
	}

	public void setPaamBaumelementParameter(PaamBaumelement paamBaumelementParameter)
	{
		super.setPaamBaumelementParameterId(paamBaumelementParameter);
	}

	public PaamParameterAuswahllistencontainer getPaamParameterAuswahllistencontainer()
	{
		return (PaamParameterAuswahllistencontainer) super.getPaamParameterAuswahllistencontainerId();
	}

	public void setPaamParameterAuswahllistencontainer(PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer)
	{
		super.setPaamParameterAuswahllistencontainerId(paamParameterAuswahllistencontainer);
	}

	@Override
	public void setIsDefaultValue(boolean isDefaultValue)
	{
		// The sweep runs only when the flag goes from false to true, and it needs a non-null
		// container. The nested calls pass false, so they skip the sweep and do not recurse.
		if(isDefaultValue && !super.getIsDefaultValue())
		{
			 List<PaamParameterAuswahlelement> allPaamParameterAuswahllisten = getPaamParameterAuswahllistencontainer().getAllPaamParameterAuswahllistenelemente();
			 for(PaamParameterAuswahlelement paamParameterAuswahlliste : allPaamParameterAuswahllisten)
			 {
				 paamParameterAuswahlliste.setIsDefaultValue(false);
			 }
		}
		// Written last, so this element stays default even if the container's list held it and the
		// loop reset it.
		super.setIsDefaultValue(isDefaultValue);
	}
	
	public ParameterAuswahllistentyp getParameterAuswahllistentypEnum()
	{
		String containerType = super.getContainerType();
		if(containerType != null && !containerType.isEmpty())
		{
			// valueOf throws IllegalArgumentException when the stored name matches no constant; a
			// null or empty string returns null instead.
			return ParameterAuswahllistentyp.valueOf(containerType);
		}
		else
		{
			return null;
		}
	}
	
	public void setParameterAuswahllistentypEnum(ParameterAuswahllistentyp parameterAuswahllistencontainertyp)
	{
		if(parameterAuswahllistencontainertyp != null)
		{
			// Stored as the constant's name, so the getter can read it back with valueOf.
			super.setContainerType(parameterAuswahllistencontainertyp.name());
		}
		else
		{
			super.setContainerType(null);
		}
	}

	public ParameterAuswahllistenAttribut getAttributeOfParameterEnum()
	{
		String attribute = super.getAttributeOfParameter();
		if(attribute != null && !attribute.isEmpty())
		{
			// Same scheme as the list type: an unknown stored name makes valueOf throw, and a null
			// or empty string gives null.
			return ParameterAuswahllistenAttribut.valueOf(attribute);
		}
		else
		{
			return null;
		}
	}
	
	public void setAttributeOfParameterEnum(ParameterAuswahllistenAttribut parameterAuswahllistenAttribut)
	{
		if(parameterAuswahllistenAttribut != null)
		{
			super.setAttributeOfParameter(parameterAuswahllistenAttribut.name());
		}
		else
		{
			super.setAttributeOfParameter(null);
		}
	}
	
	@Override
	public Object getWert() {
		// Without a datatype there is no value. For example, with the Ganzzahl identifier stored,
		// the value comes from wert_zahl; an identifier that matches none of the five constants
		// also returns null.
		if (getDatatypeString() == null) {
			return null;
		}
		if (getDatatypeString().equals(DEZIMALZAHL)) {
			return super.getWertDezimal();
		} else if (getDatatypeString().equals(FARBE)) {
			// Colours share the text column with plain text.
			return super.getWertText();
		} else if (getDatatypeString().equals(GANZE_ZAHL)) {
			return super.getWertZahl();
		} else if (getDatatypeString().equals(TEXT)) {
			return super.getWertText();
		} else if (getDatatypeString().equals(WAHRHEITSWERT)) {
			return super.getWertWahrheit();
		}
		return null;
	}

	/**
	 * A call made before a datatype is set changes nothing. A value whose type does not fit the
	 * datatype is also dropped without error. For example, under Ganzzahl an Integer 7 is stored
	 * as 7L, but a Double 7.0 leaves wert_zahl unchanged.
	 */
	public void setWert(Object value) {
		if (getDatatypeString() == null) {
			return;
		}
		if (getDatatypeString().equals(DEZIMALZAHL)) {
			if (value instanceof Double) {
				super.setWertDezimal((Double) value);
			} else if (value instanceof Float) {
				// A Float is widened to double before it is stored.
				super.setWertDezimal(((Float)value).doubleValue());
			}
		} else if (getDatatypeString().equals(GANZE_ZAHL)) {
			if (value instanceof Long) {
				super.setWertZahl((Long) value);
			} else if (value instanceof Integer) {
				super.setWertZahl(((Integer)value).longValue());
			}
		} else if (getDatatypeString().equals(FARBE)) {
			if (value instanceof String) {
				super.setWertText((String) value);
			}
		} else if (getDatatypeString().equals(TEXT)) {
			if (value instanceof String) {
				super.setWertText((String) value);
			}
		} else if (getDatatypeString().equals(WAHRHEITSWERT)) {
			if (value instanceof Boolean) {
				super.setWertWahrheit((Boolean) value);
			}
		}
	}

	@Override
	public String getDatatypeString() {
		return super.getDatatypeString();
	}
	
	@Override
	public void setDatatypeString(String datatypeString) {
		super.setDatatypeString(datatypeString);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementParameterId(
			DeletionCheckResultEntry parent) {
		// Unlike the container check below, this OK entry also names the
		// paam_baumelement_parameter_id column.
		return new DeletionCheckResultEntryOK(this, "paam_baumelement_parameter_id");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so there are no logging targets.
		return Arrays.asList();
	}

}
