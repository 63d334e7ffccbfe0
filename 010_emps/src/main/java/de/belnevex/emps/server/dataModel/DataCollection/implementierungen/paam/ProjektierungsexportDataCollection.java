/*
 * Flattens a PaamBaumelement into an integer-keyed map for a projection export, and reads the
 * values back through typed getters. provideDataMap writes one entry per keys constant, keyed by
 * that constant's ordinal, and the getters read the same ordinals through the inherited getString,
 * getBool, getNumber and getObject. Linked objects such as file, sequence, assign-with,
 * deactivate-with and VBA macro type are stored only by name, or as null when absent.
 * getPaamBaumelement turns the stored ID back into the live element through a DataServer. The map
 * constructor lets a collection be rebuilt from a map built earlier.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.HashMap;
import java.util.Map;

public class ProjektierungsexportDataCollection extends DataCollectionJan<PaamBaumelement> {

	public ProjektierungsexportDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	public ProjektierungsexportDataCollection(final PaamBaumelement parameter) {
		super(parameter);
	}

	/**
	 * The ordinals of these constants are the map keys. Reordering or inserting constants changes
	 * the integer keys, so a map built before such a change would be read under the wrong names.
	 */
	enum keys {
		NUMMER,
		NAME,
		I_D_R_NICHT_ZU_VERAENDERN,
		FILE,
		SEQUENCE,
		KEY,
		ASSIGN_WITH,
		DEACTIVATE_WITH,
		VBA_MACRO_TYPE,
		SEQUENCE_PREFIX,
		SEQUENCE_POSTFIX,
		TARGET_KEY,
		SECTION_START,
		SECTION_END,
		POSTFIX,
		EXPORTED_VALUE,
		IGNORE_VALUE,
		ID
	}

	@Override
	public Map<Integer, Object> provideDataMap(final PaamBaumelement parameter) {
		final Map<Integer, Object> map = new HashMap<>();
		map.put(keys.ID.ordinal(), parameter.getId());
		map.put(keys.NUMMER.ordinal(), parameter.getNummer());
		// The name is resolved in the element's own real language, not in a language passed in by
		// the caller.
		map.put(keys.NAME.ordinal(), getNameOfElement(parameter, parameter.getRealSprache()));
		map.put(keys.I_D_R_NICHT_ZU_VERAENDERN.ordinal(), parameter.getIsParameterManuellNichtVeraendern());
		map.put(keys.EXPORTED_VALUE.ordinal(), getExportedValue(parameter));
		// Only the linked object's name is exported. A missing link is stored as an explicit null
		// entry.
		map.put(keys.FILE.ordinal(), parameter.getPaamParameterFile() == null ? null : parameter.getPaamParameterFile().getName());
		map.put(keys.SEQUENCE.ordinal(), parameter.getPaamParameterSequence() == null ? null : parameter.getPaamParameterSequence().getName());
		map.put(keys.KEY.ordinal(), parameter.getParameterKey());
		map.put(keys.ASSIGN_WITH.ordinal(), parameter.getPaamParameterAssignWith() == null ? null : parameter.getPaamParameterAssignWith().getName());
		map.put(keys.DEACTIVATE_WITH.ordinal(), parameter.getPaamParameterDeactivateWith() == null ? null : parameter.getPaamParameterDeactivateWith().getName());
		map.put(keys.VBA_MACRO_TYPE.ordinal(), parameter.getPaamParameterVbaMacroType() == null ? null : parameter.getPaamParameterVbaMacroType().getName());
		map.put(keys.SEQUENCE_PREFIX.ordinal(), parameter.getParameterSequencePrefix());
		map.put(keys.SEQUENCE_POSTFIX.ordinal(), parameter.getParameterSequencePostfix());
		map.put(keys.TARGET_KEY.ordinal(), parameter.getParameterTargetKey());
		map.put(keys.SECTION_START.ordinal(), parameter.getParameterSectionStart());
		map.put(keys.SECTION_END.ordinal(), parameter.getParameterSectionEnd());
		map.put(keys.POSTFIX.ordinal(), parameter.getParameterPostfix());
		map.put(keys.IGNORE_VALUE.ordinal(), parameter.getIsParameterklaerungAbb());
		return map;
	}

	@Override
	public String toString() {
		// map is the inherited data map. Without it, there are no entries to print.
		if (map == null) {
			return super.toString();
		}

		String string = "";
		// For each stored key, the constants are scanned for the one whose ordinal matches, and
		// keys with no constant are skipped. The output looks like "ID: 42; NAME: Pumpe; " with a
		// trailing separator, and its order follows HashMap iteration.
		for (Integer key : map.keySet()) {
			for (keys e : keys.values()) {
				if (e.ordinal() == key) {
					string += e.name() + ": " + super.getObject(key) + "; ";
				}
			}
		}

		return string;
	}

	/**
	 * Starts from the element's NAME_BESCHREIBUNG_KUERZEL free text in the given language. For
	 * parameters, a non-null customer-specific name replaces it, but a null one leaves the free
	 * text in place.
	 */
	private String getNameOfElement(PaamBaumelement element, ISprachen sprache) {
		String name = element.getPaamElement().getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if (element.isParameter()) {
			String kundenspezifischerName = element.getParameterKundenspezifischerName(sprache);
			if (kundenspezifischerName != null) {
				name = kundenspezifischerName;
			}
		}
		return name;
	}

	public PaamBaumelement getPaamBaumelement(final DataServer dataServer) {
		// The ID entry must be present and must be a Long, because it is cast and unboxed before
		// the lookup.
		return (PaamBaumelement) dataServer.getObject(((Long) map.get(keys.ID.ordinal())).longValue());
	}
	public Long getNummer() {
		// Any Number type is accepted. -1 is returned when the entry is absent.
		Number number = super.getNumber(keys.NUMMER.ordinal());
		if (number != null) {
			return number.longValue();
		}
		return -1L;
	}
	public String getName() {
		return super.getString(keys.NAME.ordinal());
	}
	public boolean getIdrNichtZuVeraendern() {
		return super.getBool(keys.I_D_R_NICHT_ZU_VERAENDERN.ordinal());
	}
	public String getFile() {
		return super.getString(keys.FILE.ordinal());
	}
	public String getSequence() {
		return super.getString(keys.SEQUENCE.ordinal());
	}
	public String getKey() {
		return super.getString(keys.KEY.ordinal());
	}
	public String getAssignWith() {
		return super.getString(keys.ASSIGN_WITH.ordinal());
	}
	public String getDeactivateWith() {
		return super.getString(keys.DEACTIVATE_WITH.ordinal());
	}
	/**
	 * Numeric text comes back as an Integer and any other text unchanged, for example "3" gives 3
	 * and "Makro" gives "Makro". Null and the empty string are returned as they are.
	 */
	public Object getVBAMacroType() {
		String string = super.getString(keys.VBA_MACRO_TYPE.ordinal());
		if (string == null || string.isEmpty()) {
			return string;
		} else {
			try {
				int number = Integer.parseInt(string);

				return number;
			} catch (Exception e) {
				return string;
			}
		}
	}
	public String getSequencePrefix() {
		return super.getString(keys.SEQUENCE_PREFIX.ordinal());
	}
	public String getSequencePostfix() {
		return super.getString(keys.SEQUENCE_POSTFIX.ordinal());
	}
	public String getTargetKey() {
		return super.getString(keys.TARGET_KEY.ordinal());
	}
	public String getSectionStart() {
		return super.getString(keys.SECTION_START.ordinal());
	}
	public String getSectionEnd() {
		return super.getString(keys.SECTION_END.ordinal());
	}
	public String getPostfix() {
		return super.getString(keys.POSTFIX.ordinal());
	}
	public Object getExportedValue() {
		return super.getObject(keys.EXPORTED_VALUE.ordinal());
	}
	public Boolean getIgnoreValue() {
		return super.getBool(keys.IGNORE_VALUE.ordinal());
	}

	/**
	 * The internal parameter value is exported as is.
	 */
	private Object getExportedValue(PaamBaumelement parameter) {
		Object object = null;
		if (parameter.getIsExklusivParameter()) {
			object = parameter.getParameterWertIntern();
		} else if (parameter.getIsAnlagenPaamBaumelement()) {
			object = parameter.getParameterWertIntern();
		} else {
			object = parameter.getParameterWertIntern();
		}

		// A null value or an empty string becomes "?", so an export cell is never blank. For
		// example, "" gives "?", while 0 stays 0.
		if ((object == null) || ((object instanceof String) && ((String) object).isEmpty())) {
			object = "?";
		}
		return object;
	}
}
