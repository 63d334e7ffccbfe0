/*
 * Read-only description column that labels each schedule row with its kind and identity. getValue
 * checks for a manufacturing process first, then a resource, then a tool project element, so a row
 * with a process never shows its resource. The text goes into a FormattedString together with the
 * per-row background computed by the base class.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

public class ColumnDelegateTerminplanBeschreibung extends AbstractColumnDelegateTerminplan {

	public ColumnDelegateTerminplanBeschreibung() {
		super(FormattedString.class, TranslatorTexteMsm.BESCHREIBUNG(true), false);
	}

	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce() {
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e) {
				String name = null;

				if (e.isFertigungsverfahren()) {
					// The translated process label, then ": ", then the process name.
					name = TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true) + ": " + e.getFertigungsverfahren().getName();
				} else if (e.getRessource() != null) {
					name = TranslatorTexteMsm.RESSOURCE(true) + ": " + e.getRessource().getName();
				} else if(e.isWerkzeugProjektelement()) {
					// Each element type puts its translated type name before number and name: type
					// EINZELTEIL, number "1.2" and name "Platte" give the translated type name +
					// ": 1.2 Platte". FERTIGUNGSSCHRITT uses its own fixed text instead of
					// translating the enum name.
					switch (e.getWerkzeugProjektelementTyp()) {
					case PLANUNGSPROJEKT:

						name = TranslatorTexteMsm.getTranslator().translate(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.getName()) + ": " + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case STRUKTURELEMENT:
						name = TranslatorTexteMsm.getTranslator().translate(WerkzeugProjektelementTyp.STRUKTURELEMENT.getName()) + ": " + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case EINZELTEIL:
						name = TranslatorTexteMsm.getTranslator().translate(WerkzeugProjektelementTyp.EINZELTEIL.getName()) + ": " + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case FERTIGUNGSSCHRITT:
						name = TranslatorTexteMsm.FERTIGUNGSSCHRITT(true) + ": " + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case SERVICE:
						name = TranslatorTexteMsm.getTranslator().translate(WerkzeugProjektelementTyp.SERVICE.getName()) + ": " + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;
					}
				}

				// A row that matches no branch yields null text, which isNullValueAllowed permits;
				// the background is computed per row, so resource and element rows get different
				// tints.
				return new FormattedString(name, null, getBackgroundColor(isEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce() {
		// Without a setter, the base class colour check counts this column as non-editable.
		return null;
	}

	@Override
	public boolean isFirstColumnsBackgroundColor() {
		return true;
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
