/*
 * Names every report object collector and creates it on demand. Each constant holds a collector
 * class that getObjectCollector instantiates by reflection through its constructor taking a
 * BerichtDatencontainerEnum. getFilterTypes asks a cached instance, built without a container,
 * which filter types it supports, and getChildren exposes those as child nodes of the
 * DatenknotenInterface tree. Static helpers group the person and project constants and map a
 * project element's Projekttyp to its project constant.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.context.shared.berichtswesen.DatenknotenInterface;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorTeam;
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
	AUFGABE(CollectorAufgaben.class);

	private final Class<?> collectorClass;
	/**
	 * Created lazily with a null data container and kept per constant, only to answer
	 * getFilterTypes. Since constants are singletons, this instance is shared by all callers.
	 */
	private ObjectCollectorInterface<?> dummyObjectCollector;

	private ObjectCollectorType(Class<?> collectorClass) {
		this.collectorClass = collectorClass;
	}
	public Class<?> getCollectorClass() {
		return collectorClass;
	}
	/**
	 * Each call builds a new collector and tags it with this constant. The class must have a
	 * public constructor taking BerichtDatencontainerEnum. If that constructor is missing, throws,
	 * or cannot be accessed, the exception is logged and null is returned.
	 */
	public ObjectCollectorInterface<?> getObjectCollector(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		 ObjectCollectorInterface<?> objectCollectorInterface = null;
		try {
			if (getCollectorClass() != null) {
				Constructor<?> constructor = getCollectorClass().getConstructor(BerichtDatencontainerEnum.class);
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
	 * Works on a collector made without a data container, so a collector's getPossibleFilterTypes
	 * must not depend on one.
	 */
	public Set<BerichtFilterType> getFilterTypes() {
		if (dummyObjectCollector == null) {
			// If creation failed, the field stays null and creation is retried on the next call.
			dummyObjectCollector = getObjectCollector(null);
		}
		// This is false only when creation failed and the field is null, which yields an empty set
		// instead of an exception.
		if (dummyObjectCollector instanceof ObjectCollectorInterface) {
			ObjectCollectorInterface<?> objectCollectorInterface = dummyObjectCollector;
			return objectCollectorInterface.getPossibleFilterTypes();
		} else {
			return Collections.emptySet();
		}
	}

	public static List<ObjectCollectorType> getAllPersonTypes() {
		return Arrays.asList(EIGENE_MITARBEITER, FREMDLEISTUNGSMITARBEITER);
	}
	public static List<ObjectCollectorType> getAllProjectTypes() {
		return Arrays.asList(
				EXTERNE_PROJEKTE,
				INTERNE_PROJEKTE,
				EXTERNE_ZUKUNFTSPROJEKTE,
				INTERNE_ZUKUNFTSPROJEKTE,
				KOSTENSTELLENPROJEKT,
				PROJEKTIDEE,
				PERSONAL_VERMITTLUNGS_PROJEKTE
				);
	}
	/**
	 * Maps the element's Projekttyp to the matching project constant, for example Projekttyp.KST
	 * to KOSTENSTELLENPROJEKT. A null element, or a type outside the seven handled ones, yields
	 * null.
	 */
	public static ObjectCollectorType getObjectCollectorType(ProjektElement projektElement) {
		if (projektElement == null) {
			return null;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.EXT)) {
			return ObjectCollectorType.EXTERNE_PROJEKTE;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.EXT_ZUK)) {
			return ObjectCollectorType.EXTERNE_ZUKUNFTSPROJEKTE;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.INT)) {
			return ObjectCollectorType.INTERNE_PROJEKTE;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.INT_ZUK)) {
			return ObjectCollectorType.INTERNE_ZUKUNFTSPROJEKTE;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.KST)) {
			return ObjectCollectorType.KOSTENSTELLENPROJEKT;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.IDEE)) {
			return ObjectCollectorType.PROJEKTIDEE;
		} else if (projektElement.getProjektTyp().equals(Projekttyp.PV)) {
			return ObjectCollectorType.PERSONAL_VERMITTLUNGS_PROJEKTE;
		} else {
			return null;
		}
	}

	/** DatenknotenInterface **/
	@Override
	public String getModuleId() {
		// No module is attached to these nodes.
		return null;
	}
	@Override
	public String getName() {
		return name();
	}

	private ArrayList<DatenknotenInterface> children;

	/**
	 * Built once from getFilterTypes and cached on the constant. Every caller shares this one
	 * list, and later changes to the collector's filter types are not reflected in it.
	 */
	@Override
	public List<DatenknotenInterface> getChildren() {
		if (children == null) {
			children = new ArrayList<>();

			Set<BerichtFilterType> filterTypes = getFilterTypes();
			for (BerichtFilterType filterType : filterTypes) {
				children.add(filterType);
			}
		}
		return children;
	}

	@Override
	public boolean isDatencontainerEnum() {
		return false;
	}
	@Override
	public boolean isObjectCollectorType() {
		// Of the three node kinds this interface distinguishes, these constants are collector
		// types.
		return true;
	}
	@Override
	public boolean isFilterType() {
		return false;
	}
}
