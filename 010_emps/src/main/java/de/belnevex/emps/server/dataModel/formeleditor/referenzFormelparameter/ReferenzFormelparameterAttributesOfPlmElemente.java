/*
 * Supplies the reference attributes offered for PLM elements in the formula editor: two fixed
 * attribute constants, both without a selection list, whose identifiers come from their method
 * names because their attribute is null. A lazily created singleton builds the attribute list
 * once, caches it, and checks it for duplicate identifiers, logging an error instead of rejecting
 * them.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.AttributeKeineAuswahlliste;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReferenzFormelparameterAttributesOfPlmElemente {

	private final static Logger log = LoggerFactory.getLogger(ReferenzFormelparameterAttributesOfPlmElemente.class);

	private static ReferenzFormelparameterAttributesOfPlmElemente instance = null;

	private ReferenzFormelparameterAttributesOfPlmElemente() {

	}

	public static ReferenzFormelparameterAttributesOfPlmElemente getInstance() {
		if (instance == null) {
			instance = new ReferenzFormelparameterAttributesOfPlmElemente();
		}
		return instance;
	}

	/**
	 * Identifier resolves to "getPaamElement", since getAttribute returns null and
	 * AbstractReferenzAttribute then falls back to the method name.
	 */
	public static final ReferenzFormelparameterAttributeInterface PAAM_ELEMENT = new AttributeKeineAuswahlliste() {

		@Override
		public String getName() {
			return StringUtils.translate("Elemente");
		}

		@Override
		public String getAttribute() {
			return null;
		}

		@Override
		public String getMethode() {
			return "getPaamElement";
		}

		@Override
		public String getDatentypIdentifier() {
			return "ADMILEO_OBJECT";
		}

		@Override
		public String getBeschreibung() {
			return StringUtils.translate("Gibt das Basis-Element zum im Naviagationsbereich markierten Elements zurück.");
		}

	};

	/**
	 * Identifier resolves to "getThis" by the same fallback, so it differs from PAAM_ELEMENT and
	 * the duplicate check stays silent.
	 */
	public static final ReferenzFormelparameterAttributeInterface PAAM_BAUMELEMENT = new AttributeKeineAuswahlliste() {
		@Override
		public String getName() {
			return StringUtils.translate("Kontextelement");
		}

		@Override
		public String getAttribute() {
			return null;
		}

		@Override
		public String getMethode() {
			return "getThis";
		}

		@Override
		public String getDatentypIdentifier() {
			return "ADMILEO_OBJECT";
		}

		@Override
		public String getBeschreibung() {
			return StringUtils.translate("Gibt das aktuell im Navigationsbereich markierte Element zurück.");
		}

	};

	/**
	 * Built on the first call to getAllReferenzParameterAttributes and then handed out as the same
	 * list to every later caller.
	 */
	private List<ReferenzFormelparameterAttributeInterface> attributes;

	public synchronized List<ReferenzFormelparameterAttributeInterface> getAllReferenzParameterAttributes() {
		if (attributes == null) {
			attributes = new ArrayList<ReferenzFormelparameterAttributeInterface>();
			attributes.add(PAAM_ELEMENT);
			attributes.add(PAAM_BAUMELEMENT);

			// Collects the identifiers seen so far; a duplicate is only logged, and both entries
			// stay in the returned list.
			List<String> tempList = new ArrayList<String>();
			for (ReferenzFormelparameterAttributeInterface object : attributes) {
				if (!tempList.contains(object.getIdentifier())) {
					tempList.add(object.getIdentifier());
				} else {
					log.error("Doppelte Identifier bei ReferenzParameterAttributesParameter. Das muss korrigiert werden.");
				}
			}

		}
		return attributes;
	}

}
