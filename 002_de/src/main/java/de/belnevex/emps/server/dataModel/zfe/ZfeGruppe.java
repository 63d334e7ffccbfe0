/*
 * Represents a group of ZfeZusatzfeld rows under one ZfeObjekttyp, and creates, finds and deletes
 * those fields. Each create method builds an attribute map that links the new field to this group
 * and to the group's object type, sets its data type by enum name, and adds only the optional
 * values that are non-null. It then persists the field through createObject and resolves the
 * result with getObject. Lookup and deletion both use getAllZfeZusatzfelder, which loads fields by
 * their zfe_gruppe_id column. Groups compare by name.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZfeGruppeBean;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeGruppe extends ZfeGruppeBean {
	private static final Logger log = LoggerFactory.getLogger(ZfeGruppe.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the owning object type is told about a new group.
		return Collections.singletonList(getZfeObjekttyp());
	}

	protected ZfeObjekttyp getZfeObjekttyp() {
		return (ZfeObjekttyp) super.getZfeObjekttypId();
	}



	/**
	 * Returns all additional fields of this group, ordered by name.
	 */
	protected List<ZfeZusatzfeld> getAllZfeZusatzfelder() {
		// Fields whose zfe_gruppe_id points at this group, sorted by the name column and passed
		// through getLazyList.
		return getLazyList(ZfeZusatzfeld.class, getDependants(ZfeZusatzfeld.class, "zfe_gruppe_id", Arrays.asList("name")));
	}

	protected ZfeZusatzfeld getZfeZusatzfeld(String name) {
		List<ZfeZusatzfeld> allZfeZusatzfelder = null;
		// A null list yields null rather than an empty search.
		if ((allZfeZusatzfelder = getAllZfeZusatzfelder()) == null) return null;
		for (ZfeZusatzfeld zusatzfeld : allZfeZusatzfelder) {
			// Exact, case-sensitive match. With duplicate names the first in name order is
			// returned, and a null argument never matches, so the result is null.
			if (zusatzfeld.getName().equals(name)) return zusatzfeld;
		}
		return null;
	}

	protected ZfeZusatzfeld createZfeZusatzfeldText(String name, String standardwert, Boolean pflichtvorgabe) {
		// Without a name nothing is created and null is returned.
		if (name == null) return null;
		try {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_gruppe_id", this);
			attributes.put("zfe_objekttyp_id", getZfeObjekttyp());
			// The type is stored as the constant's name string, here "Text".
			attributes.put("aktueller_datentyp", ZfeDatentyp.Text.name());
			// Unset optional arguments add no key at all, so those attributes are simply absent
			// from the map passed to createObject.
			if (standardwert != null) attributes.put("standardwert_text", standardwert);
			if (pflichtvorgabe != null) attributes.put("pflichtvorgabe", pflichtvorgabe);
			// The result of createObject is resolved through getObject and cast, which assumes the
			// created object is a ZfeZusatzfeld.
			return (ZfeZusatzfeld) getObject(createObject(ZfeZusatzfeld.class, attributes));
		} catch (Exception e) {
			// Any exception is logged and turned into a null return, so callers learn of a failure
			// only through null.
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * Boolean fields take no bounds and no pflichtvorgabe; the default is their only optional
	 * value.
	 */
	protected ZfeZusatzfeld createZfeZusatzfeldWahrOderFalsch(String name, Boolean standardwert) {
		if (name == null) return null;
		try {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_gruppe_id", this);
			attributes.put("zfe_objekttyp_id", getZfeObjekttyp());
			attributes.put("aktueller_datentyp", ZfeDatentyp.WahrOderFalsch.name());
			if (standardwert != null) attributes.put("standardwert_wahr_oder_falsch", standardwert);
			return (ZfeZusatzfeld) getObject(createObject(ZfeZusatzfeld.class, attributes));
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	protected ZfeZusatzfeld createZfeZusatzfeldDatum(String name, DateUtil standardwert, DateUtil untereGrenze, DateUtil obereGrenze, Boolean pflichtvorgabe) {
		if (name == null) return null;
		try {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_gruppe_id", this);
			attributes.put("zfe_objekttyp_id", getZfeObjekttyp());
			attributes.put("aktueller_datentyp", ZfeDatentyp.Datum.name());
			if (standardwert != null) attributes.put("standardwert_datum", standardwert);
			// Each bound is stored on its own; neither is compared with the other or with the
			// default here.
			if (untereGrenze != null) attributes.put("datum_untere_grenze", untereGrenze);
			if (obereGrenze != null) attributes.put("datum_obere_grenze", obereGrenze);
			if (pflichtvorgabe != null) attributes.put("pflichtvorgabe", pflichtvorgabe);
			return (ZfeZusatzfeld) getObject(createObject(ZfeZusatzfeld.class, attributes));
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	/**
	 * Like the integer variant, but it also stores anzahl_nachkommastellen when given.
	 */
	protected ZfeZusatzfeld createZfeZusatzfeldKommaZahl(String name, Double standardwert, Double untereGrenze, Double obereGrenze, Integer anzahlNachkommastellen, Boolean pflichtvorgabe) {
		if (name == null) return null;
		try {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_gruppe_id", this);
			attributes.put("zfe_objekttyp_id", getZfeObjekttyp());
			attributes.put("aktueller_datentyp", ZfeDatentyp.KommaZahl.name());
			if (standardwert != null) attributes.put("standardwert_komma_zahl", standardwert);
			if (untereGrenze != null) attributes.put("komma_zahl_untere_grenze", untereGrenze);
			if (obereGrenze != null) attributes.put("komma_zahl_obere_grenze", obereGrenze);
			if (anzahlNachkommastellen != null) attributes.put("anzahl_nachkommastellen", anzahlNachkommastellen);
			if (pflichtvorgabe != null) attributes.put("pflichtvorgabe", pflichtvorgabe);
			return (ZfeZusatzfeld) getObject(createObject(ZfeZusatzfeld.class, attributes));
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}

	protected ZfeZusatzfeld createZfeZusatzfeldGanzeZahl(String name, Integer standardwert, Integer untereGrenze, Integer obereGrenze, Boolean pflichtvorgabe) {
		if (name == null) return null;
		try {
			Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_gruppe_id", this);
			attributes.put("zfe_objekttyp_id", getZfeObjekttyp());
			attributes.put("aktueller_datentyp", ZfeDatentyp.GanzeZahl.name());
			if (standardwert != null) attributes.put("standardwert_ganze_zahl", standardwert);
			if (untereGrenze != null) attributes.put("ganze_zahl_untere_grenze", untereGrenze);
			if (obereGrenze != null) attributes.put("ganze_zahl_obere_grenze", obereGrenze);
			if (pflichtvorgabe != null) attributes.put("pflichtvorgabe", pflichtvorgabe);
			return (ZfeZusatzfeld) getObject(createObject(ZfeZusatzfeld.class, attributes));
		} catch (Exception e) {
			log.error("Caught Exception", e);
			return null;
		}
	}



	@Override
	public int compareTo(Object o) {
		// Casts the argument to ZfeGruppe and orders by String.compareTo on the names, which
		// compares character codes. For example, "Zeta" sorts before "alpha" because 'Z' (90) is
		// below 'a' (97).
		return getName().compareTo(((ZfeGruppe) o).getName());
	}

	@Override
	public void removeFromSystem() {
		// Deletion is only carried out on the server; the group's fields are removed first
		if (!isServer()) {
			executeOnServer();
		} else {
			// Every field of the group is removed through its own removeFromSystem before the
			// group row itself is deleted.
			List<ZfeZusatzfeld> allZfeZusatzfelder = getAllZfeZusatzfelder();
			for (ZfeZusatzfeld zfeZusatzfeld : allZfeZusatzfelder) {
				zfeZusatzfeld.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}






	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZfeObjekttypId(DeletionCheckResultEntry parent) {
		// Deleting the object type raises no objection from this group.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
