package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen;

import de.belnevex.emps.base.util.comparatoren.ComparatorProjektelementProjektnummerFull;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Finds the projects an export template called on an Ordnungsknoten or a personal
 * Ordnungsknoten (portfolio node) works on.
 */
public class XmlVorlageObjectsOfInteresstGetter {

	/**
	 * The class holds no state, so one instance serves all callers.
	 */
	private static final XmlVorlageObjectsOfInteresstGetter INSTANCE = new XmlVorlageObjectsOfInteresstGetter();

	private XmlVorlageObjectsOfInteresstGetter() {
	}

	public static XmlVorlageObjectsOfInteresstGetter getInstance() {
		return INSTANCE;
	}

	/**
	 * @param aufrufObjekt the Ordnungsknoten or PersoenlicherOrdnungsknoten the export was called on
	 * @param rekursiv for an Ordnungsknoten also the projects of all nodes below it; null counts as false
	 * @param sortiert sort the result by full project number
	 * @param xmlExport the running export, null outside an export
	 * @return every project once, in the order found unless sorted; empty for any other object
	 */
	public List<ProjektElement> getObjectOfInteresst(Object aufrufObjekt, Boolean rekursiv, boolean sortiert, XmlExport xmlExport) {
		LinkedHashSet<ProjektElement> projekte = new LinkedHashSet<ProjektElement>();
		if (aufrufObjekt instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) aufrufObjekt;
			// Boolean.TRUE.equals treats null as false without an unboxing exception.
			if (Boolean.TRUE.equals(rekursiv)) {
				projekte.addAll(ordnungsknoten.getProjekteRekursiv());
			} else {
				projekte.addAll(ordnungsknoten.getProjekte());
			}
		} else if (aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
			// The projects of a portfolio node already cover the whole subtree of its Ordnungsknoten.
			projekte.addAll(((PersoenlicherOrdnungsknoten) aufrufObjekt).getProjekte());
		}
		// Null is removed so that neither the comparator nor the callers ever see it.
		projekte.remove(null);

		// The copy keeps the insertion order, which is the result when sortiert is false.
		List<ProjektElement> ret = new ArrayList<ProjektElement>(projekte);
		if (sortiert) {
			Collections.sort(ret, new ComparatorProjektelementProjektnummerFull());
		}
		return ret;
	}
}
