/*
 * Enumerates the report collector kinds, each tied to a collector class that is created by
 * reflection on demand. Each constant is also a node of the report data tree: its children are the
 * filter types its collector supports. To learn those types, a collector is built once with a null
 * container enum and kept per constant. Static helpers group the person and project kinds and map
 * a project element's type to its project collector kind.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.DatenknotenInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorTeam;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.slf4j.LoggerFactory;

public enum ObjectCollectorType implements DatenknotenInterface {

	TEAM(CollectorTeam.class),
	EIGENE_MITARBEITER(CollectorEigeneMitarbeiter.class),
	FREMDLEISTUNGSMITARBEITER(CollectorFremdleistungsmitarbeiter.class),
	EXTERNE_PROJEKTE(CollectorExterneProjekte.class),
	INTERNE_PROJEKTE(CollectorInterneProjekte.class),
	EXTERNE_ZUKUNFTSPROJEKTE(CollectorExterneZukunftsprojekte.class),
	INTERNE_ZUKUNFTSPROJEKTE(CollectorInterneZukunftsprojekte.class),
	KOSTENSTELLENPROJEKT(CollectorKostenstellenprojekte.class),
	PROJEKTIDEE(CollectorProjektIdee.class),
	PERSONAL_VERMITTLUNGS_PROJEKTE(CollectorPersonalvermittlungsprojekte.class),
	ARBEITSPAKETE(CollectorArbeitspakete.class),
	LIEFER_UND_LEISTUNGSART(CollectorLieferUndLeistungsart.class),
	MITARBEITER_RESSOURCEN(CollectorMitarbeiterRessourcen.class),
	MITARBEITER_RESSOURCEN_ZUKUNFT(CollectorMitarbeiterRessourcenZukunft.class),
	TEAM_RESSOURCEN(CollectorTeamRessourcen.class),
	TEAM_RESSOURCEN_ZUNKUNFT(CollectorTeamRessourcenZukunft.class),
	QUALIFIKATIONS_RESSOURCEN(CollectorQualifikationsRessourcen.class),
	VORGAENGE(CollectorVorgaenge.class),
	DOKUMENTE(CollectorDokumente.class),
	SD_BELEGE(CollectorSDBelege.class),
	WERKZEUG_PROJEKTELEMENTE(CollectorWerkzeugProjektelemente.class),
	AUFGABE(CollectorAufgaben.class),
	;

	/**
	 * Must have a public constructor taking a single BerichtDatencontainerEnum, because
	 * getObjectCollector looks for exactly that.
	 */
	private final Class<?> collectorClass;

	private ObjectCollectorType(Class<?> collectorClass) {
		this.collectorClass = collectorClass;
	}

	public Class<?> getCollectorClass() {
		return collectorClass;
	}

	/**
	 * Creates a new collector for each call and stamps it with this constant. Any reflection
	 * failure, including an exception thrown by the constructor, is logged and returned as null
	 * instead of being thrown.
	 */
	public ObjectCollectorInterface<?> getObjectCollector(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		ObjectCollectorInterface<?> objectCollectorInterface = null;
		try {
			if (getCollectorClass() != null) {

				Constructor<?> constructor;
				constructor = getCollectorClass().getConstructor(BerichtDatencontainerEnum.class);
				objectCollectorInterface = (ObjectCollectorInterface<?>) constructor.newInstance(berichtDatencontainerEnum);
				objectCollectorInterface.setObjectCollectorType(this);
			}
		} catch (InstantiationException e) {
			LoggerFactory.getLogger(ObjectCollectorType.class).error("Caught Exception", e);
		} catch (IllegalAccessException e) {
			LoggerFactory.getLogger(ObjectCollectorType.class).error("Caught Exception", e);
		} catch (SecurityException e) {
			LoggerFactory.getLogger(ObjectCollectorType.class).error("Caught Exception", e);
		} catch (NoSuchMethodException e) {
			LoggerFactory.getLogger(ObjectCollectorType.class).error("Caught Exception", e);
		} catch (IllegalArgumentException e) {
			LoggerFactory.getLogger(ObjectCollectorType.class).error("Caught Exception", e);
		} catch (InvocationTargetException e) {
			LoggerFactory.getLogger(ObjectCollectorType.class).error("Caught Exception", e);
		}

		return objectCollectorInterface;
	}

	/**
	 * Enum constants exist once per class loader, so these cached fields are shared by every user
	 * of the constant.
	 */
	private ObjectCollectorInterface<?> dummyObjectCollector;
	private ArrayList<DatenknotenInterface> children;

	public Set<FilterType> getFilterTypes() {
		if (dummyObjectCollector == null) {
			// Built with a null container enum only to ask for its filter types. If creation
			// fails, the null stays and creation is tried again on the next call.
			dummyObjectCollector = getObjectCollector(null);
		}
		// False when creation failed and the field is still null, which leads to an empty set.
		if (dummyObjectCollector instanceof ObjectCollectorInterface<?>) {
			return ((ObjectCollectorInterface<?>) dummyObjectCollector).getPossibleFilterTypes();
		}
		else {
			return Collections.emptySet();
		}
	}

	public static List<ObjectCollectorType> getAllPersonTypes() {
		return Arrays.asList(EIGENE_MITARBEITER, FREMDLEISTUNGSMITARBEITER);
	}

	public static List<ObjectCollectorType> getAllProjectTypes() {
		return Arrays.asList(EXTERNE_PROJEKTE, INTERNE_PROJEKTE, EXTERNE_ZUKUNFTSPROJEKTE, INTERNE_ZUKUNFTSPROJEKTE, KOSTENSTELLENPROJEKT, PROJEKTIDEE, PERSONAL_VERMITTLUNGS_PROJEKTE);
	}

	/**
	 * Maps a project element's type to its project collector kind. A null element or an unmapped
	 * type gives null. For example, an element of type Projekttyp.KST maps to
	 * KOSTENSTELLENPROJEKT.
	 */
	public static ObjectCollectorType getObjectCollectorType(ProjektElement projektElement) {
		if (projektElement == null) {
			return null;
		}

		if (projektElement.getProjektTyp().equals(Projekttyp.EXT)) {
			return ObjectCollectorType.EXTERNE_PROJEKTE;
		}
		else if (projektElement.getProjektTyp().equals(Projekttyp.EXT_ZUK)) {
			return ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE;
		}
		else if (projektElement.getProjektTyp().equals(Projekttyp.INT)) {
			return ObjectCollectorType.INTERNE_PROJEKTE;
		}
		else if (projektElement.getProjektTyp().equals(Projekttyp.INT_ZUK)) {
			return ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE;
		}
		else if (projektElement.getProjektTyp().equals(Projekttyp.KST)) {
			return ObjectCollectorType.KOSTENSTELLENPROJEKT;
		}
		else if (projektElement.getProjektTyp().equals(Projekttyp.IDEE)) {
			return ObjectCollectorType.PROJEKTIDEE;
		}
		else if (projektElement.getProjektTyp().equals(Projekttyp.PV)) {
			return ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE;
		}
		else {
			return null;
		}
	}


	@Override
	public boolean isDatencontainerEnum() {
		return false;
	}

	@Override
	public boolean isObjectCollectorType() {
		return true;
	}

	@Override
	public boolean isFilterType() {
		return false;
	}

	@Override
	public String getModuleId() {
		// Collector types carry no module id of their own.
		return null;
	}

	@Override
	public String getName() {
		return this.name();
	}

	@Override
	public List<DatenknotenInterface> getChildren() {
		// Filled once from the filter types and then cached, in the iteration order of that set;
		// later changes to the set are not reflected.
		if (children == null) {
			children = new ArrayList<DatenknotenInterface>();
			Set<FilterType> filterTypes = getFilterTypes();
			for (FilterType filterType : filterTypes) {
				children.add(filterType);
			}
		}
		
		return children;

	}


}
