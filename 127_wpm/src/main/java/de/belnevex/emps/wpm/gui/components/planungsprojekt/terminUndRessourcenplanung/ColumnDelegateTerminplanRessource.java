/*
 * Displays and edits the resource assigned to tool project elements, wrapped in
 * FormattedIFertigungsverfahrenBeinhalter. getValue reads getRessourceOfWerkzeugProjektelement for
 * those rows and passes null for all others. The setter stores the chosen resource and notifies
 * the optional SimulationsUpdateInterface under a key that depends on the row's resource type. The
 * no-argument constructor gives a non-editable column with no update callback.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.msm.wpm.RessourcenTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedIFertigungsverfahrenBeinhalter;

import java.awt.Color;

/**
 * Spaltendelegate Ressource
 *
 *
 */
public class ColumnDelegateTerminplanRessource 	extends AbstractColumnDelegateTerminplan {


	public ColumnDelegateTerminplanRessource(){
		this(false, null);
	}

	public ColumnDelegateTerminplanRessource(boolean editable, SimulationsUpdateInterface simulationsUpdateInterface){
		super(FormattedIFertigungsverfahrenBeinhalter.class, TranslatorTexteMsm.RESSOURCE(true), editable);
		super.setSimulationsUpdateInterface(simulationsUpdateInterface);
	}


	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce(){
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e){
				IFertigungsverfahrenBeinhalter ressource = null;
				Color bgColor = getBackgroundColor(isEditable(), e);

				// Rows that are not tool project elements keep ressource null, giving an empty
				// cell with the usual background.
				if (e.isWerkzeugProjektelement()){
					ressource = e.getRessourceOfWerkzeugProjektelement();
				}

				return new FormattedIFertigungsverfahrenBeinhalter(ressource, null, bgColor);
			}
		};
	}


	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce(){
		return new ColumnValueSetter<SimulationsPlanungsObject>() {
			@Override
			public void setValue(SimulationsPlanungsObject e, Object newValue) {
				if (e.isWerkzeugProjektelement()){
					// Any value that is not an IFertigungsverfahrenBeinhalter, null included,
					// clears the resource instead of being ignored.
					if(newValue instanceof IFertigungsverfahrenBeinhalter) {
						e.setRessourceOfWerkzeugProjektelement((IFertigungsverfahrenBeinhalter)newValue);
					} else {
						e.setRessourceOfWerkzeugProjektelement(null);
					}
					if(getSimulationsUpdateInterface()!= null) {
						// The resource type is read after the assignment, so the update key
						// follows the row's type as it stands now: MITARBEITER reports
						// "ressource_person_id", MASCHINE reports "ressource_maschine_id", and any
						// other type, or null, sends no update.
						if(RessourcenTyp.MITARBEITER.equals(e.getRessourcenTyp())) {
							getSimulationsUpdateInterface().update(e, "ressource_person_id");
						} else if (RessourcenTyp.MASCHINE.equals(e.getRessourcenTyp())) {
							getSimulationsUpdateInterface().update(e, "ressource_maschine_id");
						}
					}
				}
			}

			@Override
			public boolean isEditable(SimulationsPlanungsObject e) {
				// Unlike the start-day and offset columns, editing here does not require the row
				// to be leading; only the column flag, a tool project element and the type
				// FERTIGUNGSSCHRITT are checked.
				if (ColumnDelegateTerminplanRessource.this.isEditable() && e.isWerkzeugProjektelement() && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTyp())) return true;
				return false;
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}


	@Override
	public boolean isFirstColumnsBackgroundColor() {
		return true;
	}
}
