/*
 * Adds three boolean flags to PaamBaumelementDataCollection for an assignment view: structuring
 * element, already contained, and assign. The flags live in the same map as the parent's values.
 * getOrdinal moves their keys past all of the parent's key ordinals so they do not collide.
 * Missing flags read as false, and tooltip text and foreground and background colors are derived
 * from them.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.Color;
import java.util.Map;

public class ElementeZuweisenDataCollection extends PaamBaumelementDataCollection {

	public ElementeZuweisenDataCollection(ProduktverwaltungsInterface object) {
		// Casts the object to PaamBaumelement or PaamAnlage; any other implementation is passed on
		// as null.
		super(object instanceof PaamBaumelement ? (PaamBaumelement) object : object instanceof PaamAnlage ? (PaamAnlage) object : null);
	}

	public ElementeZuweisenDataCollection(IAbstractPersistentEMPSObject object) {
		super(object);
	}

	public ElementeZuweisenDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	 enum keys2 {
		IS_STRUKTURIERENDES_ELEMENT, IS_BEREITS_ENTHALTEN, ZUWEISEN;
	}

	/**
	 * Example: if the parent's keys enum has 10 constants, IS_STRUKTURIERENDES_ELEMENT maps to key
	 * 10 and ZUWEISEN to key 12.
	 */
	private int getOrdinal(ElementeZuweisenDataCollection.keys2 key) {
		int length = PaamBaumelementDataCollection.keys.values().length;
		return key.ordinal() + length;
	}

	//Get/Set
	public boolean getStrukturierendesElement(){
		// The flag is absent until the setter runs, so null is read as false.
		Boolean isStrukturierendesElement = getBool(getOrdinal(keys2.IS_STRUKTURIERENDES_ELEMENT));
		if (isStrukturierendesElement == null) {
			return false;
		} else {
			return isStrukturierendesElement;
		}
	}

	public void setStrukturierendesElement(boolean isStrukturierendesElement) {
		getDataMap().put(getOrdinal(keys2.IS_STRUKTURIERENDES_ELEMENT), isStrukturierendesElement);
	}


	public boolean getBereitsEnthalten(){
		Boolean isBereitsEnthalten = getBool(getOrdinal(keys2.IS_BEREITS_ENTHALTEN));
		if (isBereitsEnthalten == null) {
			return false;
		} else {
			return isBereitsEnthalten;
		}
	}

	public void setBereitsEnthalten(boolean isBereitsEnthalten) {
		getDataMap().put(getOrdinal(keys2.IS_BEREITS_ENTHALTEN), isBereitsEnthalten);
	}

	public boolean getZuweisen(){
		Boolean zuweisen = getBool(getOrdinal(keys2.ZUWEISEN));
		if(zuweisen == null) {
			return false;
		} else {
			return zuweisen;
		}
	}

	/**
	 * Takes a boxed value, so null can be stored; getZuweisen reads it as false.
	 */
	public void setZuweisen(Boolean newValue) {
		getDataMap().put(getOrdinal(keys2.ZUWEISEN), newValue);
	}

	/**
	 * The already-contained case takes precedence over the structuring case. The result is HTML
	 * with the bold name followed by two translated lines, or null when neither flag is set.
	 */
	public String getTooltipText(Translator translator) {
		String toolTipText = null;
		if(getBereitsEnthalten()) {
			toolTipText = "<html><b>" + getName() + "</b><br>";
			toolTipText += translator.translate("Das Element ist bereits zugewiesen.") + "<br>";
			toolTipText += translator.translate("Das Element kann kein zweites Mal zugewiesen werden.") + "</html>";
		} else if(getStrukturierendesElement()) {
			toolTipText = "<html><b>" + getName() + "</b><br>";
			toolTipText += translator.translate("Dieses Element dient nur der Strukturierung.") + "<br>";
			toolTipText += translator.translate("Diesem Element kann das ausgewählte Element nicht zugewiesen werden.") + "</html>";
		}
		return toolTipText;
	}

	/**
	 * Already contained elements are drawn in gray; null leaves the default color.
	 */
	public Color getForegroundColor() {
		return getBereitsEnthalten() ? Color.GRAY : null;
	}

	/**
	 * Structuring elements get a light gray background; null leaves the default.
	 */
	public Color getBackgroundColor() {
		return getStrukturierendesElement() ? Color.LIGHT_GRAY : null;
	}

}
