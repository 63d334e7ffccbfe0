/*
 * Defines the vocabulary for additional contact fields: selection modes, comparison operators with
 * their symbols, UI component kinds with display names, and data types. Each DATENTYP lists the
 * components it can be shown with, the operators it can be compared with, and the Java class that
 * holds its values.
 */
package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;

import java.util.Arrays;
import java.util.List;

public interface KontaktZusatzfelderVerwaltung {

	enum SELECTION {
		FREI, EINFACH, MEHRFACH, BESCHREIBUNG
	}

	enum OPERATOR {
		GROESSER_ALS(">"),
		GROESSER_ODER_GLEICH(">="),
		KLEINER_ALS("<"),
		KLEICHER_ODER_GLECIH("<="),
		GLEICH("=="),
		UNGLEICH("!=");

		private final String strValue;

		OPERATOR(String obj) {
			this.strValue = obj;
		}

		public String getStrValue() {
			return strValue;
		}

		/**
		 * Prints the symbol, so GROESSER_ODER_GLEICH appears as ">=" in text.
		 */
		@Override
		public String toString() {
			return getStrValue();
		}
	};

	enum COMPONENT {
		TEXTFELD("Textfeld"),
		BESCHREIBUNG("Beschreibungsfeld"),
		SPINNER("Spinner"),
		SLIDER("Slider"),
		DATUM("Datumsfeld"),
		CHECKBOX("Checkbox"),
		COMBOBOX("Combobox"),
		LISTE("Liste"),
		TABELLE_MIT_CHECKBOX("Tabellencheckbox");
		
		private final String strValue;
		
		COMPONENT(String obj) {
			this.strValue = obj;
		}

		/**
		 * Only this getter yields the display name; toString is not overridden, so
		 * TABELLE_MIT_CHECKBOX prints as its constant name, not "Tabellencheckbox".
		 */
		public String getStrValue() {
			return strValue;
		}
	}
		
	public enum DATENTYP {
		DATUM("Datum", Arrays.asList(COMPONENT.DATUM), Arrays.asList(OPERATOR.GLEICH, OPERATOR.GROESSER_ALS, OPERATOR.GROESSER_ODER_GLEICH, OPERATOR.KLEICHER_ODER_GLECIH, OPERATOR.KLEINER_ALS, OPERATOR.UNGLEICH), DateUtil.class),
		GANZE_ZAHL("Ganze Zahl", Arrays.asList(COMPONENT.TEXTFELD, COMPONENT.SPINNER, COMPONENT.SLIDER, COMPONENT.COMBOBOX, COMPONENT.LISTE, COMPONENT.TABELLE_MIT_CHECKBOX), Arrays.asList(OPERATOR.GLEICH, OPERATOR.GROESSER_ALS, OPERATOR.GROESSER_ODER_GLEICH, OPERATOR.KLEICHER_ODER_GLECIH, OPERATOR.KLEINER_ALS, OPERATOR.UNGLEICH), Long.class),
		KOMMA_ZAHL("Komma Zahl", Arrays.asList(COMPONENT.TEXTFELD, COMPONENT.COMBOBOX, COMPONENT.LISTE, COMPONENT.TABELLE_MIT_CHECKBOX), Arrays.asList(OPERATOR.GLEICH, OPERATOR.GROESSER_ALS, OPERATOR.GROESSER_ODER_GLEICH, OPERATOR.KLEICHER_ODER_GLECIH, OPERATOR.KLEINER_ALS, OPERATOR.UNGLEICH), Double.class),
		/**
		 * Strings and booleans allow only equality and inequality, whereas dates and numbers allow
		 * all six operators.
		 */
		ZEICHENKETTE("Zeichenkette", Arrays.asList(COMPONENT.TEXTFELD, COMPONENT.BESCHREIBUNG, COMPONENT.COMBOBOX, COMPONENT.LISTE, COMPONENT.TABELLE_MIT_CHECKBOX), Arrays.asList(OPERATOR.GLEICH, OPERATOR.UNGLEICH), String.class),
		WAHR_ODER_FALSCH("Wahr oder Falsch", Arrays.asList(COMPONENT.CHECKBOX), Arrays.asList(OPERATOR.GLEICH, OPERATOR.UNGLEICH), Boolean.class),
		/**
		 * FARBE has an empty operator list, so it offers no comparisons.
		 */
		FARBE("Farbe", Arrays.asList(COMPONENT.TEXTFELD), Arrays.asList(), String.class);

		private final String strValue;
		/**
		 * Arrays.asList gives fixed-size lists shared by every caller, so add or remove on what
		 * the getters return throws UnsupportedOperationException.
		 */
		private final List<COMPONENT> componets;
		private final List<OPERATOR> operators;
		private final Class clazz;

		DATENTYP(String obj, List<COMPONENT> componets, List<OPERATOR> operators, Class clazz) {
			this.strValue = obj;
			this.componets = componets;
			this.operators = operators;
			this.clazz = clazz;
		}

		public String getStrValue() {
			return strValue;
		}

		public List<COMPONENT> getComponets() {
			return componets;
		}

		public List<OPERATOR> getOperators() {
			return operators;
		}

		public Class getClazz() {
			return clazz;
		}

		@Override
		public String toString() {
			// Labels such as "Komma Zahl" are what appear when a type is printed.
			return getStrValue();
		}
	}

}
