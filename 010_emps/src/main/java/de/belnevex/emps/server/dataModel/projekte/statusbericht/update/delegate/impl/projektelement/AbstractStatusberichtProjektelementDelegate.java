/*
 * Copies a project element's name, number, dates, costs and hours into a map keyed by column name,
 * for subclasses to write into a status-report element record. The map is filled once in the
 * constructor, so later changes to the project element are not seen by persist. Subclasses read
 * and extend the map through getObjectDataExceptParentObject. The status-report element reference
 * can be set after construction, which lets a create subclass store the record it has just made.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.impl.projektelement;

import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.delegate.StatusberichtDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractStatusberichtProjektelementDelegate  implements StatusberichtDelegate {

	/**
	 * Not final, because create subclasses start with null here and set the created record after
	 * persisting.
	 */
	private StatusberichtProjektElement statusberichtProjektElement;
	private final ProjektElement projektElement;
	/**
	 * Values are plain values or persistent objects: projektelement_id holds the ProjektElement
	 * itself, not its id.
	 */
	private final Map<String, Object> objectDataExceptParentObject;

	public AbstractStatusberichtProjektelementDelegate(StatusberichtProjektElement statusberichtProjektElement, ProjektElement projektElement) {
		this.statusberichtProjektElement = statusberichtProjektElement;
		this.projektElement = projektElement;

		objectDataExceptParentObject = new HashMap<>();

		// With a null project element the map stays empty, and persist then writes only what a
		// subclass adds.
		if(projektElement != null) {
			objectDataExceptParentObject.put("projektelement_id", 	projektElement);
			objectDataExceptParentObject.put("nummer", 				projektElement.getProjektnummer());
			objectDataExceptParentObject.put("nummer_full", 		projektElement.getProjektNummerFull());
			objectDataExceptParentObject.put("name",				projektElement.getName());
			objectDataExceptParentObject.put("icon_key",			projektElement.getIconKey());
			objectDataExceptParentObject.put("laufzeit_start", 		projektElement.getRealDatumStart());
			objectDataExceptParentObject.put("laufzeit_ende", 		projektElement.getRealDatumEnde());
			objectDataExceptParentObject.put("eigene_dl_plankosten", 	projektElement.getPlanKostenDL());
			objectDataExceptParentObject.put("eigene_dl_istkosten", 	projektElement.getIstKostenDL());
			// Obligo is not taken from the project element; it is always written as 0.0.
			objectDataExceptParentObject.put("eigene_dl_obligo", 		0.0);

			objectDataExceptParentObject.put("eigene_dl_progn_gesamtkosten", 	projektElement.getPrognostizierterGesamtaufwandDLKosten());

			// Hours are stored as absolute minutes, so 2 h 30 min becomes 150.
			objectDataExceptParentObject.put("eigene_dl_planstunden", 			projektElement.getPlanStunden().getMinutenAbsolut());
			objectDataExceptParentObject.put("eigene_dl_iststunden", 			projektElement.getIstStunden().getMinutenAbsolut());
			objectDataExceptParentObject.put("eigene_dl_progn_gesamtstunden", 	projektElement.getPrognostizierterGesamtaufwand().getMinutenAbsolut());
			// Inverted flag: true when the forecast does not follow the plan.
			objectDataExceptParentObject.put("eigene_dl_manuelle_prognose", 	!projektElement.isPrognoseLautPlan());
			objectDataExceptParentObject.put("kv_plankosten_verteilung", 		projektElement.isPlankostenVerteilungKAP());
		}
	}

	public StatusberichtProjektElement getStatusberichtProjektElement() {
		return statusberichtProjektElement;
	}

	protected void setStatusberichtProjektElement(StatusberichtProjektElement statusberichtProjektElement) {
		this.statusberichtProjektElement = statusberichtProjektElement;
	}

	public ProjektElement getProjektElement() {
		return projektElement;
	}

	/**
	 * Returns the live map, not a copy, so puts by callers change what a later persist writes.
	 */
	protected Map<String, Object> getObjectDataExceptParentObject() {
		return objectDataExceptParentObject;
	}
}
