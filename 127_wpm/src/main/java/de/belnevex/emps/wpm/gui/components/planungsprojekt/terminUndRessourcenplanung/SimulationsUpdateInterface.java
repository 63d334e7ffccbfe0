/*
 * Default methods for a view that owns a simulation table; the implementing class supplies the
 * table, the data server and the launcher. Both methods work on the table's ListTableModel of
 * SimulationsPlanungsObject rows. anwenden writes the planned start, offset, resource and
 * completion status of each element row back to the WerkzeugProjektelement found by its number.
 * update runs after a row has changed. It copies the row's dates to its counterpart row,
 * redistributes the row's duration over its daily capacity objects, recalculates the aggregate
 * rows, adjusts the planned status, and then synchronizes the model.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject;
import de.belnevex.emps.server.dataModel.msm.wpm.RessourcenTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.server.dataModel.msm.wpm.VerfuegbareArbeitsminutenProTag;

import java.util.Locale;

public interface SimulationsUpdateInterface {

	/**
	 * Both default methods cast this table's model to ListTableModel<SimulationsPlanungsObject>
	 * without a check, so implementations must return a table built on such a model.
	 */
	public AscTable<?> getTable();

	public DataServer getDataServer();

	public LauncherInterface getLauncherInterface();

	public default void anwenden() {
		ListTableModel<SimulationsPlanungsObject> model = (ListTableModel<SimulationsPlanungsObject>) getTable()
				.getModel();
		// Rows are processed in parallel, and rows whose number finds no element on the server are
		// skipped.
		model.parallelStream().forEach(object -> {
			if (object.isWerkzeugProjektelement()) {
				WerkzeugProjektelement werkzeugeinezteilByNummer = getDataServer().getWerkzeugplanungsManagement()
						.getWerkzeugeinezteilByNummer(object.getWerkzeugProjektelementNummer());
				if (werkzeugeinezteilByNummer != null) {
					werkzeugeinezteilByNummer.setStartdatumPlan(object.getStartdatum());
					werkzeugeinezteilByNummer.setOffsetAmStarttagPlan(object.getOffsetAmStarttag());
					// The resource goes into the machine slot or the person slot according to the
					// row's type; any other type leaves both slots unchanged.
					if (RessourcenTyp.MASCHINE.equals(object.getRessourcenTyp())) {
						werkzeugeinezteilByNummer.setRessourceMaschine(object.getRessourceOfWerkzeugProjektelement());
					}
					else if (RessourcenTyp.MITARBEITER.equals(object.getRessourcenTyp())) {
						werkzeugeinezteilByNummer.setRessourcePerson(object.getRessourceOfWerkzeugProjektelement());
					}
					werkzeugeinezteilByNummer.setFertigstellungsstatusEnum(object.getFertigstellungsstatus());
				}
			}

		});
	}

	public default void update(SimulationsPlanungsObject e, String attribute) {
		// Only element rows trigger recalculation; for any other row update does nothing, not even
		// synchronize.
		if (e.isWerkzeugProjektelement()) {
			SimulationsPlanungsObject pendant = null;
			ListTableModel<SimulationsPlanungsObject> model = (ListTableModel<SimulationsPlanungsObject>) getTable()
					.getModel();
			// Finds the counterpart: another element row with the same process and element id but
			// a different resource type, for example the machine row for a worker row. The loop
			// stops at the first match.
			for (SimulationsPlanungsObject object : model) {
				if (object.getFertigungsverfahren() != null
						&& object.getFertigungsverfahren().equals(e.getFertigungsverfahren())
						&& !object.getRessourcenTyp().equals(e.getRessourcenTyp())
						&& object.isWerkzeugProjektelement() && !object.equals(e) && object
						.getWerkzeugProjektelementId() == e.getWerkzeugProjektelementId()) {
					// The counterpart takes over start, end and offset, so both rows of the
					// element are scheduled on the same dates.
					object.setStartdatum(e.getStartdatum());
					object.setEnddatum(e.getEnddatum());
					object.setOffsetAmStarttag(e.getOffsetAmStarttag());
					pendant = object;
					break;
				}
			}

			// The login person's locale decides where a scaled period begins, for example the
			// first day of a week.
			Locale locale = ((Person) getLauncherInterface().getLoginPerson()).getLocale();
			DateUtil startdatum = e.getStartdatum();

			// Loads are reset to zero first, because the loop below adds to them and would
			// otherwise stack on the previous distribution.
			e.getKapazitaetenProTagProElementObjectList().parallelStream().forEach(object -> object.setAuslastung(0L));
			if (pendant != null) {
				pendant.getKapazitaetenProTagProElementObjectList().parallelStream()
						.forEach(object -> object.setAuslastung(0L));
			}

			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum = e.getSkalierungEnum();
			// The helper spreads the duration over working days from the start date onward, after
			// the offset on the start day, using the process's location and shift plan and the
			// assigned resource.
			VerfuegbareArbeitsminutenProTag tag = new VerfuegbareArbeitsminutenProTag();
			tag.setInitialDay(startdatum);
			tag.setLocation(e.getFertigungsverfahren().getLocation());
			tag.setSchichtplan(e.getFertigungsverfahren().getSchichtplan());
			tag.setFertigungsverfahren(e.getFertigungsverfahren());
			tag.setRessource(e.getRessourceOfWerkzeugProjektelement());
			tag.addMinuten(e.getDauer(), e.getOffsetAmStarttag(), e.getDauer());

			// The lead row gets getDauer for each day and the counterpart gets
			// getDauerNichtFuehrend. A day whose period has no capacity object on the lead row is
			// skipped for both rows. For example, 240 and 180 minutes on two days of the same week
			// leave that week's object at 420.
			for (VerfuegbareArbeitsminutenProTag.DauerAmTag dauerAmTag : tag) {
				KapazitaetenProTagProElementObject object = e
						.getKapazitaetenProTagProElementObject(
								skalierungEnum.getFirstDay(dauerAmTag.getTag(), locale));
				if (object != null) {
					// Several days can fall into the same scaled period, such as a week, so the
					// lead row accumulates them. The counterpart accumulates them in the same way.
					object.setAuslastung(object.getAuslastung() + dauerAmTag.getDauer());
					if (pendant != null) {
						KapazitaetenProTagProElementObject pendantObject = pendant
								.getKapazitaetenProTagProElementObject(
										skalierungEnum.getFirstDay(dauerAmTag.getTag(), locale));
						if (pendantObject != null) {
							pendantObject.setAuslastung(pendantObject.getAuslastung() + dauerAmTag.getDauerNichtFuehrend());
						}
					}
				}
			}

			// Process rows and resource rows that share e's process and resource type recompute
			// their load from the updated element rows.
			model.parallelStream().forEach(object -> {
				if (object.getFertigungsverfahren() != null
						&& object.getFertigungsverfahren().equals(e.getFertigungsverfahren())
						&& object.getRessourcenTyp().equals(e.getRessourcenTyp())) {
					if (object.isFertigungsverfahren()) {
						object.calculateAuslastung();
					}
					if (object.isRessource()) {
						object.calculateAuslastung();
					}

				}
			});

			// Only rows already in one of the two planned states change. With both a resource and
			// a start date the row becomes GEPLANT_MIT_TERMIN, otherwise GEPLANT_OHNE_TERMIN, and
			// the counterpart mirrors this.
			if (Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN.equals(e.getFertigstellungsstatus())
					|| Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN.equals(e.getFertigstellungsstatus())) {
				if (e.getRessourceOfWerkzeugProjektelement() != null && e.getStartdatum() != null) {
					e.setFertigstellungsstatus(Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN);
					if (pendant != null) {
						pendant.setFertigstellungsstatus(Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_MIT_TERMIN);
					}
				}
				else {
					e.setFertigstellungsstatus(Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN);
					if (pendant != null) {
						pendant.setFertigstellungsstatus(Fertigstellungsstatus.FERTIGUNGSSCHRITT_GEPLANT_OHNE_TERMIN);
					}
				}
			}

			model.synchronize(model, true);
		}
	}
}
