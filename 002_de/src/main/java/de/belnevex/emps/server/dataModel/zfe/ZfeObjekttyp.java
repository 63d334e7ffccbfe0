package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ZfeObjekttypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZfeObjekttyp extends ZfeObjekttypBean {

	private static final Logger log = LoggerFactory.getLogger(ZfeObjekttyp.class);

	/**
	 * The lookup in ZfeManager uses name(), the constant's identifier, lowercased, not getName().
	 * Today both give "person" for PERSON, but they can diverge.
	 */
	public enum Objekttyp {
		PERSON("person");

		private final String name;

		private Objekttyp(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * liefert alle Gruppen des ausgewählten Objekttyp Objekts
	 *
	 * @return
	 */
	protected List<ZfeGruppe> getAllZfeGruppen() {
		// Groups are read through the zfe_objekttyp_id foreign key and sorted by name.
		return getLazyList(ZfeGruppe.class, getDependants(ZfeGruppe.class, "zfe_objekttyp_id", Collections.singletonList("name")));
	}

	/**
	 * lese die Gruppe des Objekttyps mit dem übergebenen Namen aus
	 *
	 * @param name
	 * @return gruppe, wenn es kein Objekt mit dem übergebenen Namen gibt wird null zurückgegeben
	 */
	protected ZfeGruppe getZfeGruppe(String name) {
		// Scans the groups in name order and returns the first exact, case-sensitive match. A null
		// name matches nothing.
		final List<ZfeGruppe> allZfeGruppen = getAllZfeGruppen();
		for (ZfeGruppe gruppe : allZfeGruppen) {
			if (gruppe.getName().equals(name)) {
				return gruppe;
			}
		}
		return null;
	}

	/**
	 * lese alle Registerkarten aus, die zum ausgewählte Objekttyp Objekt gehören
	 *
	 * @return
	 */
	protected List<ZfeRegisterkarte> getAllZfeRegisterkarten() {
		// Same dependant lookup as the groups, sorted by name.
		return getLazyList(ZfeRegisterkarte.class, getDependants(ZfeRegisterkarte.class, "zfe_objekttyp_id", Arrays.asList("name")));
	}

	/**
	 * lese die Registerkarte mit dem übergebenen Name in dem ausgewählten Objekttyp aus
	 *
	 * @param name
	 * @return die Registerkarte mit dem ausgewählten Namen, wenn nicht existiert wird null zurückgegeben
	 */
	protected ZfeRegisterkarte getZfeRegisterkarte(String name) {
		// Exact, case-sensitive match; the first Registerkarte in name order wins.
		final List<ZfeRegisterkarte> allZfeRegisterkarten = getAllZfeRegisterkarten();
		for (ZfeRegisterkarte registerkarte : allZfeRegisterkarten) {
			if (registerkarte.getName().equals(name)) {
				return registerkarte;
			}
		}
		return null;
	}

	/**
	 * lese alle Zfe-Module für den ausgewählten Objekttyp aus
	 *
	 * @return
	 */
	protected List<XZfeModulObjekttyp> getAllXZfeModulObjekttypen() {
		// The id is put into the condition as a quoted literal. Links are ordered by id, and that
		// order is kept by ZfeManager.getAllZfeModule.
		return getAll(XZfeModulObjekttyp.class, "zfe_objekttyp_id='" + getId() + "'", Collections.singletonList("id"));
	}

	/**
	 * erstelle eine neue Gruppe für den ausgewählten Objekttyp
	 *
	 * @param name
	 * @return die erstellte Gruppe oder null, wenn der Name fehlt oder das Erstellen fehlschlägt
	 */
	protected ZfeGruppe createZfeGruppe(String name) {
		// A null name returns null before anything is written, so no nameless group is ever
		// created here.
		if (name == null) {
			return null;
		}
		try {
			// The keys are the persistent column names. This object itself is stored as the
			// foreign key zfe_objekttyp_id.
			final Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_objekttyp_id", this);

			// The new object is created first; getObject then resolves it to an instance, which is
			// cast to ZfeGruppe.
			return (ZfeGruppe) getObject(createObject(ZfeGruppe.class, attributes));
		} catch (Exception e) {
			// Any failure is logged and swallowed, so the caller only sees null, the same as for a
			// null name.
			log.error("Caught Exception", e);
		}
		return null;
	}

	/**
	 * erstelle eine neue Registerkarte für den ausgewählten Objekttyp
	 *
	 * @param name
	 * @param nameOberflaechenvorlage
	 * @param oberflaechenvorlage
	 * @param nameIcon
	 * @param icon
	 * @return die erstellte Registerkarte oder null, wenn ein Wert fehlt oder das Erstellen fehlschlägt
	 */
	protected ZfeRegisterkarte createZfeRegisterkarte(String name, String nameOberflaechenvorlage, byte[] oberflaechenvorlage, String nameIcon, byte[] icon) {
		// Every value is required. A single null returns null without writing anything.
		if (name == null || nameOberflaechenvorlage == null || oberflaechenvorlage == null || nameIcon == null || icon == null) {
			return null;
		}
		try {
			// The keys are the persistent column names. Both byte arrays are put into the map as
			// they are.
			final Map<String, Object> attributes = new HashMap<>();
			attributes.put("name", name);
			attributes.put("zfe_objekttyp_id", this);
			attributes.put("name_oberflaechenvorlage", nameOberflaechenvorlage);
			attributes.put("oberflaechenvorlage", oberflaechenvorlage);
			attributes.put("name_icon", nameIcon);
			attributes.put("icon", icon);

			return (ZfeRegisterkarte) getObject(createObject(ZfeRegisterkarte.class, attributes));
		} catch (Exception e) {
			// Failures are logged and turned into a null return, which cannot be told apart from a
			// missing value.
			log.error("Caught Exception", e);
		}
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
