/*
 * Registers the three kinds of reference formula parameter and resolves types and their attributes
 * by identifier. getAllReferenzParameterTypes builds the type list once, in a fixed order, and on
 * that pass checks type identifiers and each type's attribute identifiers for duplicates, only
 * logging them. Two further lazily built maps, one from type identifier to type and one from type
 * identifier to an attribute map, are derived from that list and back the lookup methods. Each
 * cache is filled under the singleton's lock and never rebuilt.
 */
package de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterAttributeInterface;
import de.belnevex.emps.server.dataModel.formeleditor.referenzFormelparameter.basics.ReferenzFormelparameterTypeInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReferenzFormelparameterTypes {

	private final static Logger log = LoggerFactory.getLogger(ReferenzFormelparameterTypes.class);

	private static ReferenzFormelparameterTypes instance = null;

	private ReferenzFormelparameterTypes() {

	}

	public static ReferenzFormelparameterTypes getInstance() {
		if (instance == null) {
			instance = new ReferenzFormelparameterTypes();
		}
		return instance;
	}

	/**
	 * Its attributes come from ReferenzFormelparameterAttributesOfParameter, fetched on each
	 * getAttributes call.
	 */
	public static final ReferenzFormelparameterTypeInterface PARAMETER_AUTO_PROJEKTIERUNG = new ReferenzFormelparameterTypeInterface() {

		@Override
		public String getIdentifier() {
			return "PARAMETER_AUTO_PROJEKTIERUNG";
		}

		@Override
		public String getName() {
			return StringUtils.translate("Parameter");
		}

		@Override
		public String getBeschreibung() {
			return StringUtils.translate("Parameter für die automatisierte Projektierung.");
		}

		@Override
		public List<ReferenzFormelparameterAttributeInterface> getAttributes() {
			return ReferenzFormelparameterAttributesOfParameter.getInstance().getAllReferenzParameterAttributes();
		}

	};

	/**
	 * getAttributes returns the cached list of ReferenzFormelparameterAttributesOfPlmElemente, so
	 * its attribute identifiers are getPaamElement and getThis.
	 */
	public static final ReferenzFormelparameterTypeInterface PLM_ELEMENT = new ReferenzFormelparameterTypeInterface() {

		@Override
		public String getIdentifier() {
			return "PLM_ELEMENT";
		}

		@Override
		public String getName() {
			return StringUtils.translate("PLM-Element");
		}

		@Override
		public String getBeschreibung() {
			return StringUtils.translate("Elemente aus dem PLM (z.B. Funktionen, Hardware, Systeme usw.).");
		}

		@Override
		public List<ReferenzFormelparameterAttributeInterface> getAttributes() {
			return ReferenzFormelparameterAttributesOfPlmElemente.getInstance().getAllReferenzParameterAttributes();
		}

	};

	public static final ReferenzFormelparameterTypeInterface AUSWAHLLISTEN_FUER_PARAMETER = new ReferenzFormelparameterTypeInterface() {

		@Override
		public String getIdentifier() {
			return "AUSWAHLLISTEN_FUER_PARAMETER";
		}

		@Override
		public String getName() {
			return StringUtils.translate("Auswahllisten für Parameter");
		}

		@Override
		public String getBeschreibung() {
			return StringUtils.translate("Auswahllisten die im Multi-Listen-Editor für die Parameter definiert werden.");
		}

		@Override
		public List<ReferenzFormelparameterAttributeInterface> getAttributes() {
			return ReferenzFormelparameterAttributesOfAuswahllistenFuerParameter.getInstance().getAllReferenzParameterAttributes();
		}

	};

	/**
	 * Holds the types in registration order; both identifier maps below are built from this list.
	 */
	private List<ReferenzFormelparameterTypeInterface> referenzParameterTypes;

	public synchronized List<ReferenzFormelparameterTypeInterface> getAllReferenzParameterTypes() {
		if (referenzParameterTypes == null) {
			referenzParameterTypes = new ArrayList<ReferenzFormelparameterTypeInterface>();

			referenzParameterTypes.add(PARAMETER_AUTO_PROJEKTIERUNG);

			referenzParameterTypes.add(PLM_ELEMENT);

			referenzParameterTypes.add(AUSWAHLLISTEN_FUER_PARAMETER);

			List<String> tempTypeIdentifierList = new ArrayList<String>();

			// Checks run per type: a repeated type identifier is logged but kept, and attribute
			// identifiers are compared only within that one type, so two different types may use
			// the same attribute identifier.
			for (ReferenzFormelparameterTypeInterface object : referenzParameterTypes) {
				if (!tempTypeIdentifierList.contains(object.getIdentifier())) {
					tempTypeIdentifierList.add(object.getIdentifier());
				} else {
					log.error(" ********************************************************* \n " + "* \n "
							+ "* Doppelte Identifier bei ReferenzParameterTypes. Das muss korrigiert werden.\n * \n "
							+ "********************************************************* ");
				}

				List<String> tempAttributeIdentifierList = new ArrayList<String>();
				// For PLM_ELEMENT this call builds its attribute list if nothing has requested it
				// yet.
				for (ReferenzFormelparameterAttributeInterface attribute : object.getAttributes()) {
					if (!tempAttributeIdentifierList.contains(attribute.getIdentifier())) {
						tempAttributeIdentifierList.add(attribute.getIdentifier());
					} else {
						log.error(" ********************************************************* \n " + "* \n "
								+ "* Doppelte Identifier bei ReferenzParameterAttribute..... Das muss korrigiert werden.\n * \n "
								+ "********************************************************* ");
					}
				}

			}
		}
		return referenzParameterTypes;
	}

	private Map<String, Map<String, ReferenzFormelparameterAttributeInterface>> attributeByIdentifierMap;
	private Map<String, ReferenzFormelparameterTypeInterface> typeByIdentifierMap;

	/**
	 * Private and synchronized on the singleton; with duplicate type identifiers the type
	 * registered later replaces the earlier one.
	 */
	private synchronized Map<String, ReferenzFormelparameterTypeInterface> getTypeByIdentifierMap() {
		if (typeByIdentifierMap == null) {
			typeByIdentifierMap = new HashMap<String, ReferenzFormelparameterTypeInterface>();
			for (ReferenzFormelparameterTypeInterface type : getAllReferenzParameterTypes()) {
				typeByIdentifierMap.put(type.getIdentifier(), type);
			}
		}

		return typeByIdentifierMap;
	}

	/**
	 * Returns null for an unknown identifier or for null, since HashMap accepts a null key and
	 * simply finds no entry.
	 */
	public ReferenzFormelparameterTypeInterface getTypeByIdentifier(String identifier) {
		return getTypeByIdentifierMap().get(identifier);
	}

	/**
	 * One inner map per type identifier; if two types shared an identifier, the lookup at the
	 * start of the loop makes their attributes merge into one map rather than replace it.
	 */
	private synchronized Map<String, Map<String, ReferenzFormelparameterAttributeInterface>> getAttributeByIdentifierMap() {
		if (attributeByIdentifierMap == null) {
			attributeByIdentifierMap = new HashMap<String, Map<String, ReferenzFormelparameterAttributeInterface>>();

			for (ReferenzFormelparameterTypeInterface type : getAllReferenzParameterTypes()) {
				Map<String, ReferenzFormelparameterAttributeInterface> map = attributeByIdentifierMap.get(type.getIdentifier());
				if (map == null) {
					map = new HashMap<String, ReferenzFormelparameterAttributeInterface>();
				}

				List<ReferenzFormelparameterAttributeInterface> attributes = type.getAttributes();
				for (ReferenzFormelparameterAttributeInterface attribute : attributes) {
					// An attribute with a repeated identifier overwrites the earlier one, so only
					// the last survives in lookups even though the type's list holds both.
					map.put(attribute.getIdentifier(), attribute);
				}
				attributeByIdentifierMap.put(type.getIdentifier(), map);
			}
		}

		return attributeByIdentifierMap;
	}

	/**
	 * Two-step lookup, type first and then attribute within it. Example: (PLM_ELEMENT, getThis)
	 * gives PAAM_BAUMELEMENT; an unknown type or attribute gives null.
	 */
	public ReferenzFormelparameterAttributeInterface getAttributeByIdentifier(String typeIdentifier, String attributeIdentifier) {
		Map<String, ReferenzFormelparameterAttributeInterface> map = getAttributeByIdentifierMap().get(typeIdentifier);
		if (map != null) {
			return map.get(attributeIdentifier);
		}
		return null;
	}
}
