/*
 * Creates and looks up the persistent objects of simple orders: Auftraege (AuftragImpl),
 * Taetigkeiten (AuftragTaetigkeit) and Bearbeiter (BearbeiterImpl), all held in the object store
 * inherited from PersistentAdmileoObject. Each create method puts attribute values into a map
 * keyed by column name and passes it to createObject. It then loads the new object with getObject
 * using the returned value and wraps it through EinfacheAuftraegeObjektWrapperFactory. Lookups
 * either read every object of a class with getAll or filter Bearbeiter with a where-string built
 * from a foreign-key column and an id. Hierarchy lookups rely on the wrapper's
 * getAllChildrenRecursively.
 */
package de.belnevex.emps.server.dataModel.auftraege.einfach;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Verwaltungsklasse fuer "einfache Auftraege" (EAV).
 */
public class EinfacheAuftraegeManagement extends PersistentAdmileoObject implements Serializable {
	@SuppressWarnings("unused")
	private static final Logger log = LoggerFactory.getLogger(EinfacheAuftraegeManagement.class);
    private static final long serialVersionUID = -4292430221924197935L; // NO_UCD

	public EinfacheAuftraegeManagement(DataServer dataServer) {
		// All reads and writes of this manager go through the data server's object store.
		super(dataServer.getObjectStore());
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	/**
	 * Liefert das Auftrags-, Taetigkeits- oder Bearbeiterobjekt zur ID als Wrapper.
	 * 
	 * @param id
	 * @return {@link EinfacheAuftraegeObjektWrapper} oder null, wenn das Objekt keinen dieser Typen hat
	 */
	public EinfacheAuftraegeObjektWrapper getAuftraegeObjekt(Long id) {
		// Each instanceof test picks the matching factory overload. A null object fails all three
		// tests and also ends in null.
		PersistentEMPSObject object = getObject(id);

		if (object instanceof AuftragImpl) {
			return EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragImpl) object);
		}
		else if (object instanceof AuftragTaetigkeit) {
			return EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragTaetigkeit) object);
		}
		else if (object instanceof BearbeiterImpl) {
			return EinfacheAuftraegeObjektWrapperFactory.createWrapper((BearbeiterImpl) object);
		}

		return null;
	}

	/**
	 * The flat result has no hierarchy. Auftraege come first, then Taetigkeiten, then Bearbeiter,
	 * in getAll order within each group.
	 */
	public List<EinfacheAuftraegeObjektWrapper> getAllAuftraegeTaetigkeitenUndBearbeiter() {
		final List<EinfacheAuftraegeObjektWrapper> objekte = new ArrayList<>();

		List<AuftragTaetigkeit> taetigkeiten = getAll(AuftragTaetigkeit.class);
		objekte.addAll(getAllAuftraege());

		List<EinfacheAuftraegeObjektWrapper> taetigkeitenWrapper = taetigkeiten.stream()
				.map(t -> EinfacheAuftraegeObjektWrapperFactory.createWrapper(t))
				.collect(Collectors.toList());
		objekte.addAll(taetigkeitenWrapper);

		List<BearbeiterImpl> allBearbeiter = getAll(BearbeiterImpl.class);
		List<EinfacheAuftraegeObjektWrapper> bearbeiterWrapper = allBearbeiter.stream()
				.map(t -> EinfacheAuftraegeObjektWrapperFactory.createWrapper(t))
				.collect(Collectors.toList());
		objekte.addAll(bearbeiterWrapper);
		
		return objekte;
	}

	public List<AuftragWrapper> getAllAuftraege() {
		List<AuftragWrapper> objekte = new ArrayList<>();
		List<AuftragImpl> auftraege = getAll(AuftragImpl.class);

		// The factory rejects null entries, so getAll must not return null elements.
		objekte.addAll(auftraege.stream().map(t -> EinfacheAuftraegeObjektWrapperFactory.createWrapper(t)).collect(Collectors.toList()));

		return objekte;
	}
	
	public List<AuftragImpl> getAllAuftraegeAsEMPSObject(boolean archiviert) {
		// Tests AuftragImpl.isArchiviert directly, without the wrapper's fallback to the parent's
		// status.
		return getAll(AuftragImpl.class).stream().filter(a -> a.isArchiviert() == archiviert).collect(Collectors.toList());
	}
	
	/**
	 * Filtert aus getAllAuftraege() die Auftraege ohne Parent mit dem angegebenen Archiviert-Status.
	 */
	public List<AuftragWrapper> getAuftraegeWithoutParents(boolean archiviert) {
		List<AuftragWrapper> auftraege = getAllAuftraege();
		// Uses the wrapper's isArchiviert. For a top-level Auftrag without its own archiviert
		// value, that method returns false, so such an Auftrag is kept only when archiviert is
		// false.
		return auftraege.stream().filter(auftrag -> auftrag.getParent() == null && auftrag.isArchiviert() == archiviert).collect(Collectors.toList());
	}

	/**
	 * Der Parameter parent ist nicht in Benutzung.
	 */
	public AuftragWrapper createAuftrag(String auftragsnummer, DateUtil fertigstellungstermin, String beschreibung, EinfacheAuftraegeObjektWrapper parent, Duration plan) {
		Map<String, Object> map = new HashMap<>();
		// The map keys are the attribute names the store writes onto the new object.
		map.put("name", auftragsnummer);
		map.put("fertigstellung", fertigstellungstermin);
		map.put("beschreibung", beschreibung);
		if (plan != null) {
			// The plan is stored as whole minutes narrowed to int, for example a 90-minute
			// duration is stored as 90. Without a plan the attribute is not set at all.
			map.put("plan", (int) plan.getMinutenAbsolut());
		}
		// Only Auftraege get an archiviert value here. Taetigkeiten and Bearbeiter are created
		// without one.
		map.put("archiviert", false);
		map.put("erledigt", false);

		// createObject returns the key that getObject uses to load the new object, which is then
		// cast and wrapped.
		return EinfacheAuftraegeObjektWrapperFactory.createWrapper((AuftragImpl) getObject(createObject(AuftragImpl.class, map)));
	}
	
	public AuftragTaetigkeitWrapper createTaetigkeit(String name, DateUtil fertigstellungstermin, String beschreibung, EinfacheAuftraegeObjektWrapper parent, Duration plan) {
		Map<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("fertigstellung", fertigstellungstermin);
		map.put("beschreibung", beschreibung);
		if (plan != null) {
			map.put("plan", (int) plan.getMinutenAbsolut());
		}
		map.put("erledigt", false);
		// Only an AuftragWrapper parent is linked through eav_auftrag_id. Any other parent,
		// including null, leaves the Taetigkeit without a parent link.
		if (parent instanceof AuftragWrapper) {
			map.put("eav_auftrag_id", parent.getId());
		}
		
		AuftragTaetigkeit result = (AuftragTaetigkeit) getObject(createObject(AuftragTaetigkeit.class, map));
		return EinfacheAuftraegeObjektWrapperFactory.createWrapper(result);
	}

	public BearbeiterWrapper createBearbeiter(EinfacheAuftraegeObjektWrapper parent, Person person, Duration plan, String beschreibung) {
		Map<String, Object> map = new HashMap<>();
		// Both parent and person must be non-null, since getId is called on each. Any parent that
		// is not an AuftragWrapper is linked as a Taetigkeit through eav_taetigkeit_id.
		if (parent instanceof AuftragWrapper) {
			map.put("eav_auftrag_id", parent.getId());
		}
		else {
			map.put("eav_taetigkeit_id", parent.getId());
		}
		map.put("person_id", person.getId());
		map.put("erledigt", false);
		if (plan != null) {
			map.put("plan", (int) plan.getMinutenAbsolut());
		}
		map.put("beschreibung", beschreibung);
		
		return EinfacheAuftraegeObjektWrapperFactory.createWrapper((BearbeiterImpl) getObject(createObject(BearbeiterImpl.class, map)));
	}
	
	public List<BearbeiterImpl> getAllBearbeiterForPerson(Person person) {
		// Builds the where-string "person_id = <id>", for example "person_id = 42" for person id
		// 42, and passes null as the third getAll argument.
		return getAll(
				BearbeiterImpl.class,
				new StringBuilder()
						.append("person_id").append(" = ").append(person.getId())
						.toString(), null);
	}
	
	public List<BearbeiterImpl> getAllBearbeiterForEinfacheAuftraegeObjekt(EinfacheAuftraegeObjektWrapper objekt) {
		String equalsString;
		// A Taetigkeit wrapper is matched on eav_taetigkeit_id and any other wrapper on
		// eav_auftrag_id. For example, an Auftrag with id 7 gives "eav_auftrag_id = 7".
		if (objekt instanceof AuftragTaetigkeitWrapper) {
			equalsString = "eav_taetigkeit_id = ";
		}
		else {
			equalsString = "eav_auftrag_id = ";
		}
		
		return getAll(
				BearbeiterImpl.class,
				new StringBuilder()
						.append(equalsString).append(objekt.getId())
						.toString(), null);
	}
	
	public List<BearbeiterImpl> getAllBearbeiterForEinfacheAuftraegeObjektInHierarchie(EinfacheAuftraegeObjektWrapper objekt) {
		if (objekt == null) {
			// A null objekt yields an immutable empty list.
			return Collections.emptyList();
		}
		
		// The list contains objekt itself after all of its descendants.
		List<EinfacheAuftraegeObjektWrapper> objekte = objekt.getAllChildrenRecursively();
		
		List<BearbeiterImpl> allBearbeiter = new ArrayList<>();
		for (EinfacheAuftraegeObjektWrapper w : objekte) {
			// Bearbeiter entries in the hierarchy are skipped, so only Auftraege and Taetigkeiten
			// are queried. The per-node results are appended in hierarchy order.
			if (w instanceof AuftragTaetigkeitWrapper || w instanceof AuftragWrapper) {
				allBearbeiter.addAll(getAllBearbeiterForEinfacheAuftraegeObjekt(w));
			}
		}
		
		return allBearbeiter;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty fixed-size list, so this manager has no logging targets.
		return Arrays.asList();
	}
}
