/*
 * Holds one typed value in separate columns for integer, float, percentage, text, boolean and a
 * Beleg reference. The type is never stored; getDatentyp infers it from which column is non-null,
 * and the generic getters and setters dispatch on it.
 */
package de.belnevex.emps.server.dataModel.fakturierung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.WertBean;

import java.util.Collection;

public class Wert extends WertBean {

    @Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	private static final TranslatableString KLASSENNAME = new TranslatableString("Wert");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public void setBeleg(Beleg newObj){
		super.setBelegId(newObj);
	}

	public Beleg getBeleg(){
		return (Beleg) super.getBelegId();
	}

	/**
	 * Casts the input to the column's Java type, so a mismatch such as an Integer for
	 * GLEITKOMMAZAHL throws ClassCastException.
	 */
	public void setObjectValueByDatentyp(Datentyp dt, Object inputObject){
		switch(dt){
			case GANZZAHL : {
				setIntWert((Integer)inputObject);
				}break;
			case GLEITKOMMAZAHL : {
				setFloatWert((Double)inputObject);
				}break;
			case PROZENT : {
				setProzentWert((Double)inputObject);
				}break;
			case TEXT : {
				setTextWert((String)inputObject);
				}break;
			case WAHRHEITSWERT : {
				setBoolWert((Boolean)inputObject);
				}break;
			case BELEG : {
				setBeleg((Beleg)inputObject);
				}break;
			default : {
				throw new IllegalArgumentException("Der Datentyp "+dt.name()+" kann nicht abgerufen werden," +
						" da er in dieser DB-Tabelle nicht gespeichert wird!");
			}
		}
	}

	/**
	 * Uses the type inferred from the current columns, so on a Wert with all columns null the type
	 * is WAHRHEITSWERT and the input must be a Boolean.
	 */
	@Deprecated
	public void setWert(Object inputObject){
		Datentyp dt = this.getDatentyp();
		this.setObjectValueByDatentyp(dt, inputObject);
	}

	/**
	 * A null value renders as an empty string rather than "null".
	 */
	public String getStringValue(){
		Object k = getObjectValue();
		if(k == null){return "";}
		else{return String.valueOf(k);}
	}

	public String getStringValueByDatentyp(Datentyp dt){
		Object k = getObjectValueByDatentyp(dt);
		if(k == null){return "";}
		else{return String.valueOf(k);}
	}

	public Object getObjectValue(){
		return getObjectValueByDatentyp(this.getDatentyp());
	}

	/**
	 * BELEG has no case here, so asking for it falls to default and throws, even though
	 * setObjectValueByDatentyp accepts it.
	 */
	public Object getObjectValueByDatentyp(Datentyp dt){
		switch(dt){
			case GANZZAHL : {
				return getIntWert();
			}
			case GLEITKOMMAZAHL : {
				return getFloatWert();
			}
			case PROZENT : {
				return getProzentWert();
			}
			case TEXT : {
				return getTextWert();
			}
			case WAHRHEITSWERT : {
				return getBoolWert();
			}
			default : {
				throw new IllegalArgumentException("Der Datentyp "+dt.name()+" kann nicht abgerufen werden," +
						" da er in dieser DB-Tabelle nicht gespeichert wird!");
			}
		}
	}

	/**
	 * Columns are checked in a fixed order, so the first non-null one wins. A Wert whose only set
	 * column is the Beleg, or which is entirely empty, reports WAHRHEITSWERT.
	 */
	public Datentyp getDatentyp(){
		if(getIntWert() != null){
			return Datentyp.GANZZAHL;
		}
		if(getFloatWert() != null){
			return Datentyp.GLEITKOMMAZAHL;
		}
		if(getProzentWert() != null){
			return Datentyp.PROZENT;
		}
		if(getTextWert() != null){
			return Datentyp.TEXT;
		}
		return Datentyp.WAHRHEITSWERT;
	}

	/**
	 * Name and toString both resolve to the string value, so an empty value gives an empty name.
	 */
	@Override
	public String getName() {
		return this.toString();
	}

	@Override
	public String toString(){
		return this.getStringValue();
	}

	/**
	 * The copy gets every column, including the Beleg reference, so the copy points at the same
	 * Beleg.
	 */
	public Wert copy(){
		if (!isServer()) {
			return (Wert) executeOnServer();
		} else {
			return getDataServer().getFakturierungsmanagement().createWert(getIntWert(), getFloatWert(), getProzentWert(), getTextWert(), getBoolWert(), getBeleg());
		}
	}



	/**
	 * Reports OK for this Wert itself rather than for the referenced Beleg.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
}
