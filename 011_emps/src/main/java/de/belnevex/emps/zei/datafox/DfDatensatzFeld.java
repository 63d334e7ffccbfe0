package de.belnevex.emps.zei.datafox;

import de.belnevex.base.util.DateUtil;

/**
 * Dieses Objekt wird im DataFox Paket verwendet um Daten die durch das DataFox2 SDK ausgelesen
 * worden sind zu kapseln.
 */
public class DfDatensatzFeld {
	final private int feldTyp;
	final private String feldName;
	final private Object feldValue;
	
	/**
	 * Erstellt neues DatensatzFeld zum aktuellen Typ
	 * 
	 * @param feldtyp Typ des DatensatzFeldes
	 * @param feldValue der Wert zum DatenSatzFeldes
	 * @param feldName der Name des Feldes
	 */
	public DfDatensatzFeld(int feldtyp, Object feldValue, String feldName) {
		this.feldTyp = feldtyp;
		this.feldValue = feldValue;
		this.feldName = feldName;
	}
	
	/**
	 * <p>Falls der Object-Werte des Feldes vom Typ String gibt es diesen. </p>
	 * <p>Ansonsten wird eine Exception geworfen.</p>
	 * 
	 * @return Objekt als String
	 */
	public String getValueAsString() {
		// Only an exact String passes; a null value also fails the instanceof check and ends in
		// the ClassCastException below.
		if(feldValue instanceof String) {
			return (String) feldValue;
		}
		throw new ClassCastException("FeldValue ist kein String.");
	}

	/**
	 * <p>Falls der Object-Werte des Feldes vom Typ DateUtil gibt es diesen. </p>
	 * <p>Ansonsten wird eine Exception geworfen.</p>
	 * 
	 * @return Objekt als DateUtil
	 */
	public DateUtil getValueAsDateUtil() {
		// Null or any other type throws ClassCastException, so callers must know the field type
		// before calling.
		if(feldValue instanceof DateUtil) {
			return (DateUtil) feldValue;
		}
		throw new ClassCastException("FeldValue ist kein DateUtil.");
	}
	
	public int getFeldTyp() {
		return feldTyp;
	}

	public String getFeldName() {
		return feldName;
	}
	
	public Object getFeldValue() {
		return feldValue;
	}
	
	/**
	 * Erstellt String-Repräsentation des DatensatzFeldes 
	 */
	@Override
	public String toString() {
		switch (feldTyp) {
		case DfFeldBeschreibung.DF_LONG:
			// TODO Erstelle toString Methode für Long Objekte
			return "DF_LONG wird nicht unterst\u00fctzt.";
		case DfFeldBeschreibung.DF_DATETIME:
			return feldName + ": " + getValueAsDateUtil().toString(); 
		case DfFeldBeschreibung.DF_ZIFFER:
			return feldName + ": " +  getValueAsString();
		case DfFeldBeschreibung.DF_ALPHANUM:
			return feldName + ": " +  getValueAsString();
		case DfFeldBeschreibung.DF_DATE:
			// TODO Erstelle toString Methode für Date Object 
			return "DF_DATE wird nicht unterst\u00fctzt.";
		case DfFeldBeschreibung.DF_TIME:
			// TODO erstelle toString Methode für Time Object
			return "DF_TIME wird nicht unterst\u00fctz.";
		default:
			// kein Typ gesetzt
			return "Nicht unterst\u00fctzter Feld Typ angegeben.";
		}	

	}
		
	
}
