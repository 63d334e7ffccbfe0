/*
 * Creates and queries ZksZutrittspunkt, ZksZutrittsgruppe, ZksZutrittszeitplan, ZksZutrittsbuchung
 * and the link objects between them. Each create method builds a column map, hands it to
 * createObject and resolves the result through getObject. The creators return null instead of
 * creating when a required argument is empty or null, or when a link already exists. checkZutritt
 * walks from a point's group links to the person's group link and, through checkIntervall, on to
 * the plan's time intervals. The generate methods give each unmapped group, point or plan the
 * lowest free numeric id.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZksManagement extends PersistentAdmileoObject implements Serializable {
	private static final long serialVersionUID = -5243305634930128520L;
	private static final Logger log = LoggerFactory.getLogger(ZksManagement.class);
	/**
	 * Taken from the DataServer in the constructor and returned by getObjectStore; it is
	 * transient, so serialization leaves it out.
	 */
	private final transient ObjectStore objectStore;

	public ZksManagement(DataServer dataServer) {
		objectStore = dataServer.getObjectStore();
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList();
	}

	public ZksZutrittspunkt createZksZutrittspunkt(String bezeichnung) {
		// A null bezeichnung throws NullPointerException here; only the empty string gets the null
		// return.
		if (bezeichnung.isEmpty()) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("bezeichnung", bezeichnung);
		// The column map goes to createObject, and its result is resolved by getObject and then
		// cast to the requested type.
		return  (ZksZutrittspunkt) getObject(createObject(ZksZutrittspunkt.class, map));
	}

	public ZksZutrittsgruppe createZksZutrittsgruppe(String bezeichnung, Date erstelltAm, boolean aktiv) {
		// Both bezeichnung and erstelltAm are required; aktiv is a primitive, so it is always put
		// into the map.
		if (bezeichnung.isEmpty() || erstelltAm == null) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("bezeichnung", bezeichnung);
		map.put("erstellt_am", erstelltAm);
		map.put("aktiv", aktiv);
		return  (ZksZutrittsgruppe) getObject(createObject(ZksZutrittsgruppe.class, map));
	}

	public ZksZutrittszeitplan createZksZutrittsplan(String bezeichnung) {
		if (bezeichnung.isEmpty()) {
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("bezeichnung", bezeichnung);
		return  (ZksZutrittszeitplan) getObject(createObject(ZksZutrittszeitplan.class, map));
	}

	public ZksXZutrittsgruppeZutrittszeitplanPerson createXZksZutrittsgruppeZutrittszeitplanPerson(ZksZutrittsgruppe zksZutrittsgruppe, Person person, Date hinzugefuegtAm) {
		// All three arguments are required, and a person may be linked to a group only once,
		// matched with equals on getPerson_2; a repeat is logged at debug level and yields null.
		if (zksZutrittsgruppe == null || person == null || hinzugefuegtAm == null) {
			return null;
		} else if (zksZutrittsgruppe.getAllZksXZutrittsgruppeZutrittszeitplanPersonProGruppe().stream()
				.anyMatch(zksGruppePlanPerson -> zksGruppePlanPerson.getPerson_2().equals(person))) {
			final StringJoiner sj = new StringJoiner(" ");
			sj.add("Die Person:");
			sj.add(person.getFirstname());
			sj.add(person.getSurname());
			sj.add("existiert bereits in der Zutrittsgruppe");
			sj.add(zksZutrittsgruppe.getBezeichnung());
			log.debug(sj.toString());
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("zks_zutrittsgruppe_id", zksZutrittsgruppe);
		map.put("person_id", person);
		map.put("hinzugefuegt_am", hinzugefuegtAm);
		return (ZksXZutrittsgruppeZutrittszeitplanPerson) getObject(createObject(ZksXZutrittsgruppeZutrittszeitplanPerson.class, map));
	}

	public ZksXZutrittspunktZutrittsgruppe createXZksZutrittspunktZutrittsgruppe(ZksZutrittspunkt zksZutrittspunkt, ZksZutrittsgruppe zksZutrittsgruppe, Date hinzugefuegtAm) {
		// Only the point and the group are checked here; if the point is already linked to the
		// group, matched with equals, this is logged at debug level and null is returned.
		if (zksZutrittspunkt == null || zksZutrittsgruppe == null) {
			return null;
		} else if (zksZutrittsgruppe.getAllZksXZutrittspunktZutrittsgruppeProGruppe().stream()
				.anyMatch(zksPunktGruppe -> zksPunktGruppe.getZksZutrittspunkt().equals(zksZutrittspunkt))) {
			final StringJoiner sj = new StringJoiner(" ");
			sj.add("Der Zutrittspunkt:");
			sj.add(zksZutrittspunkt.getBezeichnung());
			sj.add("existiert bereits in der Zutrittsgruppe");
			sj.add(zksZutrittsgruppe.getBezeichnung());
			log.debug(sj.toString());
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("zks_zutrittspunkt_id", zksZutrittspunkt);
		map.put("zks_zutrittsgruppe_id", zksZutrittsgruppe);
		map.put("hinzugefuegt_am", hinzugefuegtAm);
		return  (ZksXZutrittspunktZutrittsgruppe) getObject(createObject(ZksXZutrittspunktZutrittsgruppe.class, map));
	}

	public ZksZutrittsbuchung createZksZutrittsbuchung(ZksZutrittspunkt zksZutrittspunkt, Person person, Date zeitpunkt) {
		// All three arguments are required, and the debug message does not say which one was null.
		if (zksZutrittspunkt == null || person == null || zeitpunkt == null) {
			log.debug("createZksZutrittsbuchung(): Ein Parameter war null!");
			return null;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("zks_zutrittspunkt_id", zksZutrittspunkt);
		map.put("person_id", person);
		map.put("zeitpunkt", zeitpunkt);
		return  (ZksZutrittsbuchung) getObject(createObject(ZksZutrittsbuchung.class, map));
	}

	public List<ZksZutrittspunkt> getAllZksZutrittspunkte() {
		// Each getAll accessor below asks the DataServer for the objects of one class, passing
		// null as the second argument.
		return getDataServer().getAllEMPSObjects(ZksZutrittspunkt.class, null);
	}

	public List<Terminal> getAllTerminals() {
		return getDataServer().getAllEMPSObjects(Terminal.class, null);
	}

	public List<Steuereinheit> getAllSteuereinheiten() {
		return getDataServer().getAllEMPSObjects(Steuereinheit.class, null);
	}

	public List<Person> getAllPersonen() {
		return getDataServer().getAllEMPSObjects(Person.class, null);
	}

	public List<ZksXZutrittsgruppeZutrittszeitplanPerson> getAllXZksZutrittsgruppeZutrittszeitplanPerson() {
		return getDataServer().getAllEMPSObjects(ZksXZutrittsgruppeZutrittszeitplanPerson.class, null);
	}

	public List<ZksZutrittsgruppe> getAllZksZutrittsgruppen() {
		return getDataServer().getAllEMPSObjects(ZksZutrittsgruppe.class, null);
	}

	public List<ZksZutrittsbuchung> getAllZksZutrittsbuchungen() {
		return getDataServer().getAllEMPSObjects(ZksZutrittsbuchung.class, null);
	}

	public List<ZksXZutrittspunktZutrittsgruppe> getAllZksXZutrittspunktZutrittsgruppe() {
		return getDataServer().getAllEMPSObjects(ZksXZutrittspunktZutrittsgruppe.class, null);
	}

	public List<ZksZutrittszeitplan> getAllZksZutrittszeitplan() {
		return getDataServer().getAllEMPSObjects(ZksZutrittszeitplan.class, null);
	}

	public List<ZksUhrzeitintervall> getAllZksUhrzeitintervall() {
		return getDataServer().getAllEMPSObjects(ZksUhrzeitintervall.class, null);
	}

	public List<ZksDfgroupZutrittsgruppe> getAllZksDfgroupZutrittsgruppe() {
		return getDataServer().getAllEMPSObjects(ZksDfgroupZutrittsgruppe.class, null);
	}

	public List<ZksDflocationZutrittspunkt> getAllZksDflocationZutrittspunkt() {
		return getDataServer().getAllEMPSObjects(ZksDflocationZutrittspunkt.class, null);
	}

	public List<ZksDftimeZutrittszeitplan> getAllZksDftimeZutrittszeitplan() {
		return getDataServer().getAllEMPSObjects(ZksDftimeZutrittszeitplan.class, null);
	}

	public List<ZksZutrittspunkt> getZksZutrittspunktForTerminal(Long terminalId) {
		// The filter is built by string concatenation, so terminalId 42 gives "terminal_id = 42".
		return getAll(ZksZutrittspunkt.class, "terminal_id = " + terminalId, null);
	}

	/**
	 * Grants access only if the point has this terminal and the person is in an active group
	 * linked to the point; any matching group whose time plan allows it grants access.
	 */
	public boolean checkZutritt(Person person, ZksZutrittspunkt zksZutrittspunkt, Long terminalId) {
		if (person == null || zksZutrittspunkt == null) {
			log.debug("checkZutritt(): Ein Parameter war null!");
			return false;
		}

		// The point must carry a terminal whose id matches terminalId before any group is looked
		// at.
		if (zksZutrittspunkt.getTerminal() == null) {
			log.debug("checkZutritt(): Kein Terminal am Zutrittspunkt hinterlegt.");
			return false;
		} else if (zksZutrittspunkt.getTerminal().getId() != terminalId) {
			log.debug("checkZutritt(): Falsches Terminal am Zutrittspunkt hinterlegt.");
			return false;
		}

		// Loads the point's group links with a filter such as "zks_zutrittspunkt_id = 7".
		List<ZksXZutrittspunktZutrittsgruppe> berechtigteGruppenKopplungen = getAll(ZksXZutrittspunktZutrittsgruppe.class, "zks_zutrittspunkt_id = " + zksZutrittspunkt.getId(), null);

		for (ZksXZutrittspunktZutrittsgruppe punktGruppe : berechtigteGruppenKopplungen) {
			// Inactive groups are skipped without loading their person links.
			if (punktGruppe.getZksZutrittsgruppe().getAktiv()) {
				List<ZksXZutrittsgruppeZutrittszeitplanPerson> personenProGruppeKopplungen = getAll(ZksXZutrittsgruppeZutrittszeitplanPerson.class, "zks_zutrittsgruppe_id = " + punktGruppe.getZksZutrittsgruppe().getId(), null);

				// Only the first link of this person in the group is used, and the creator in this
				// class refuses to add the same person to a group twice.
				Optional<ZksXZutrittsgruppeZutrittszeitplanPerson> personGruppeKopplung = personenProGruppeKopplungen.stream()
						.filter(p -> p.getPerson_2().getId() == person.getId())
						.findFirst();

				if (personGruppeKopplung.isPresent()) {

					boolean hatZutritt = true;

					// Without a group or time plan the person is let in with no time check.
					if (personGruppeKopplung.get().getZksZutrittsgruppe() != null
							&& personGruppeKopplung.get().getZksZutrittsgruppe().getZksZutrittszeitplan() != null) {
						// If checkIntervall finds no matching interval, hatZutritt stays false and
						// the loop moves to the next group link; if no link grants access, the
						// method ends with false.
						hatZutritt = checkIntervall(personGruppeKopplung.get());
					}

					// Returns only on access, so a later group with a wider time plan is still
					// checked.
					if (hatZutritt) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean checkIntervall(ZksXZutrittsgruppeZutrittszeitplanPerson gruppePlanPerson) {
		TimeUtil now = new TimeUtil();
		List<ZksUhrzeitintervall> intervallList = gruppePlanPerson.getZksZutrittsgruppe().getZksZutrittszeitplan().getAllZksUhrzeitintervallProZeitplan();
		// The first interval whose von lies before now and whose bis lies after it grants access;
		// a plan without intervals denies it.
		for (ZksUhrzeitintervall intervall : intervallList) {
			TimeUtil von = intervall.getVon();
			TimeUtil bis = intervall.getBis();
			if (now.after(von) && now.before(bis)) {
				return true;
			}
		}
		return false;
	}

	public void generateDfgroupMappingIfNotExist(List<ZksZutrittsgruppe> gruppen) {
		// Indexes the existing mappings by DfGroup id; Collectors.toMap throws
		// IllegalStateException if two mappings share an id.
		final Map<Integer, ZksDfgroupZutrittsgruppe> perfMap = getAllZksDfgroupZutrittsgruppe().stream().collect(
				Collectors.toMap(ZksDfgroupZutrittsgruppe::getDfGroupId, dfGroup -> dfGroup)
		);
		gruppen.forEach(grp -> {
			final List<ZksDfgroupZutrittsgruppe> mapping = grp.getZksDfgroupZutrittsgruppeProGruppe();
			// Groups that already have a mapping keep it, and only unmapped ones get a new id.
			if (mapping.isEmpty()) {
				// Takes the lowest id from 1 to 9999 that is not in perfMap: with 1, 2 and 4
				// taken, the first unmapped group gets 3 and the next gets 5. If every id is
				// taken, the group is left without a mapping and nothing is logged.
				for (int id = 1; id <= 9999; id++) {
					if (!perfMap.containsKey(id)) {
						final ZksDfgroupZutrittsgruppe newMapping = grp.createZksDflocationZutrittspunkt(id);
						// Recording the new id stops a later group in the same call from getting
						// it.
						perfMap.put(id, newMapping);
						// Leaves only this lambda call, so it acts like continue for the forEach.
						return;
					}
				}
			}
		});
	}

	public void generateDflocationMappingIfNotExist(List<ZksZutrittspunkt> punkte) {
		// Same scheme for points, keyed by DfLocation id; duplicate ids make toMap throw.
		final Map<Integer, ZksDflocationZutrittspunkt> perfMap = getAllZksDflocationZutrittspunkt().stream().collect(
				Collectors.toMap(ZksDflocationZutrittspunkt::getDfLocationId, dfLocation -> dfLocation)
		);
		punkte.forEach(punkt -> {
			final List<ZksDflocationZutrittspunkt> mapping = punkt.getZksDflocationZutrittspunktProPunkt();
			if (mapping.isEmpty()) {
				for (int id = 1; id <= 9999; id++) {
					if (!perfMap.containsKey(id)) {
						// With no existing mappings, three unmapped points get 1, 2 and 3 in list
						// order.
						final ZksDflocationZutrittspunkt newMapping = punkt.createZksDflocationZutrittspunkt(id);
						perfMap.put(id, newMapping);
						return;
					}
				}
			}
		});
	}

	public void generateDftimeMappingIfNotExist(List<ZksZutrittszeitplan> plaene) {
		final Map<Integer, ZksDftimeZutrittszeitplan> perfMap = getAllZksDftimeZutrittszeitplan().stream().collect(
				Collectors.toMap(ZksDftimeZutrittszeitplan::getDfTimeId, dfTime -> dfTime)
		);
		plaene.forEach(plan -> {
			final List<ZksDftimeZutrittszeitplan> mapping = plan.getZksDftimeZutrittszeitplanProPlan();
			if (mapping.isEmpty()) {
				// Unlike the other two generators, the search starts at 2, so this method never
				// hands out id 1.
				for (int id = 2; id <= 9999; id++) {
					if (!perfMap.containsKey(id)) {
						final ZksDftimeZutrittszeitplan newMapping = plan.createZksDflocationZutrittspunkt(id);
						perfMap.put(id, newMapping);
						return;
					}
				}
			}
		});
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, as getToBeNotifiedOfCreation does, so no logging targets are
		// named.
		return Arrays.asList();
	}
}
