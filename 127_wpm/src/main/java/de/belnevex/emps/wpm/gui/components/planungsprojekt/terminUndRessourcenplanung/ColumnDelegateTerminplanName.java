/*
 * Read-only name column that shows each schedule row's indentation prefix, number and name.
 * getValue checks for a manufacturing process first, then a resource, then a tool project element.
 * Unlike the description column it adds no type label for elements. It wraps the text in a
 * FormattedString with the tinted background from the base class.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

public class ColumnDelegateTerminplanName extends AbstractColumnDelegateTerminplan {

	public ColumnDelegateTerminplanName() {
		super(FormattedString.class, TranslatorTexteMsm.NAME(true), false);
	}

	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce() {
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e) {
				String name = null;

				if (e.isFertigungsverfahren()) {
					name = TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true) + ": " + e.getFertigungsverfahren().getName();
				} else if (e.getRessource() != null) {
					// A resource row starts from "", so it shows an empty but non-null name. If it
					// is also a tool project element, it shows the element's indented number and
					// name instead.
					name = "";
					if (e.isWerkzeugProjektelement()) {
						switch (e.getWerkzeugProjektelementTyp()) {
						case PLANUNGSPROJEKT:

							// Every type builds the same text: indentation + number + " " + name.
							// Indentation "  ", number "1.2" and name "Platte" give "  1.2
							// Platte".
							name = e.getWerkzeugProjektelementEinreuckung() + e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
							break;

						case STRUKTURELEMENT:
							name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
							break;

						case EINZELTEIL:
							name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
							break;

						case FERTIGUNGSSCHRITT:
							name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
							break;

						case SERVICE:
							name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
							break;
						}
					}
				} else if(e.isWerkzeugProjektelement()) {
					// Element rows without a resource use the same text as resource rows that are
					// also elements.
					switch (e.getWerkzeugProjektelementTyp()) {
					case PLANUNGSPROJEKT:

						name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case STRUKTURELEMENT:
						name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case EINZELTEIL:
						name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case FERTIGUNGSSCHRITT:
						name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;

					case SERVICE:
						name = e.getWerkzeugProjektelementEinreuckung() +  e.getWerkzeugProjektelementNummer() + " " + e.getWerkzeugProjektelementName();
						break;
					}
				}

				// A row matching none of the branches yields a null name, even though
				// isNullValueAllowed returns false for this column.
				return new FormattedString(name, null, getBackgroundColor(isEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce() {
		return null;
	}

	@Override
	public boolean isFirstColumnsBackgroundColor() {
		// Returning true, together with the missing setter, makes the base class tint every cell
		// of this column.
		return true;
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
