/*
 * Holds a single value spread over typed columns (integer, float, percent, text, boolean), plus an
 * optional Beleg reference. The data type is not stored but inferred by getDatentyp from the first
 * non-null column, and getObjectValue and getStringValue read through that inferred type.
 * setObjectValueByDatentyp writes the column that belongs to a given type.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.WertBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Wert extends WertBean {

	private static final TranslatableString 
		KLASSENNAME = new TranslatableString("Wert");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public void setBeleg(Beleg newObj) {
		super.setBelegId(newObj);
	}

	public Beleg getBeleg() {
		return (Beleg) super.getBelegId();
	}
	
	
	/**
	 * The input is cast to the column's Java type, so a mismatched object throws
	 * ClassCastException. Any type without a case here throws IllegalArgumentException.
	 */
	public void setObjectValueByDatentyp(Datentyp dt, Object inputObject) {
		switch (dt) {
			case GANZZAHL: setIntWert((Integer)inputObject); break;
			case GLEITKOMMAZAHL: setFloatWert((Double)inputObject); break;
			case PROZENT: setProzentWert((Double)inputObject); break;
			case TEXT: setTextWert((String)inputObject); break;
			case WAHRHEITSWERT: setBoolWert((Boolean)inputObject); break;
			case BELEG: setBeleg((Beleg)inputObject); break;
			default: throw new IllegalArgumentException(
					"Der Datentyp " + dt.name() + " kann nicht abgerufen werden, da er in dieser DB-Tabelle nicht gespeichert wird!");
		}
	}
	
	@Deprecated
	public void setWert(Object inputObject) {
		Datentyp datentypEnum = getDatentyp();
		setObjectValueByDatentyp(datentypEnum, inputObject);		
	}
	
	public String getStringValue ()
	{
		Object value = getObjectValue();
		// A missing value becomes the empty string rather than "null".
		if (value==null) {
			return "";
		} else {
			return value.toString();
		}
	}

	public String getStringValueByDatentyp(Datentyp dt) {
        Object valueByDatentyp = getObjectValueByDatentyp(dt);
        if (valueByDatentyp == null)
        {
            return "";
        }
        else
        {
            return valueByDatentyp.toString();
        }
    }
	

	public Object getObjectValue()
	 {
         return getObjectValueByDatentyp(getDatentyp());
     }

	
	/**
	 * BELEG has no case here and throws, so getStringValueByDatentyp(BELEG) throws as well.
	 */
	public Object getObjectValueByDatentyp(Datentyp dt) {
		switch (dt) {
			case GANZZAHL: return getIntWert();
			case GLEITKOMMAZAHL: return getFloatWert();
			case PROZENT: return getProzentWert();
			case TEXT: return getTextWert();
			case WAHRHEITSWERT: return getBoolWert();
			default: throw new IllegalArgumentException(
					"Der Datentyp " + dt.name() + " kann nicht abgerufen werden, da er in dieser DB-Tabelle nicht gespeichert wird!");
		}
	}

	public Datentyp getDatentyp() {
		// Checks the columns in a fixed order. Example: integer null and float 2.5 gives
		// GLEITKOMMAZAHL. If none of the first four is set, the result is WAHRHEITSWERT even when
		// the boolean column is null too.
		if (getIntWert() != null) {
			return Datentyp.GANZZAHL;
		} else if (getFloatWert() != null) {
			return Datentyp.GLEITKOMMAZAHL;
		} else if (getProzentWert() != null) {
			return Datentyp.PROZENT;
		} else if (getTextWert() != null) {
			return Datentyp.TEXT;
		} else {
			return Datentyp.WAHRHEITSWERT;
		}
	}

	@Override
	public String getName() {
		// The name shown for a Wert is its value text.
		return toString();
	}

	
	@Override
	public String toString() {
		return getStringValue();
	}
	
	public Wert copy() {
		if (!isServer()) {
			return (Wert)executeOnServer();
		}
		// Runs on the server and builds a new Wert from the same column values and the same Beleg
		// reference.
		return getDataServer().getFakturierungsmanagement().createWert(getIntWert(), getFloatWert(), getProzentWert(), getTextWert(), 
				getBoolWert(), getBeleg());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry parent) {
		// Reports OK with this Wert itself as the entry's object.
		return new DeletionCheckResultEntryOK(this);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
