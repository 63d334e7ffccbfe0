/*
 * Shows the translated completion status of tool project elements in a non-editable column. The
 * cell is tinted by the status colour and faded for rows that are not leading.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

import java.awt.Color;

/**
 * Spaltendelegate Status
 *
 *
 */
public class ColumnDelegateTerminplanStatus 	extends AbstractColumnDelegateTerminplan {


	public ColumnDelegateTerminplanStatus(){
		super(FormattedString.class, TranslatorTexteMsm.STATUS(true),  false);
	}


	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce(){
			return new ColumnValue<SimulationsPlanungsObject>() {
				@Override
				public Object getValue(SimulationsPlanungsObject e){
					String name = null;
					Color bgColor = getBackgroundColor(isEditable(), e);

					if (e.isWerkzeugProjektelement()){
						Fertigstellungsstatus werkzeugeinzelteilStatus = e.getFertigstellungsstatus();
						// The status name is passed through the translator; a null status leaves
						// the text empty, but the status colour is still applied.
						if (werkzeugeinzelteilStatus!=null) name =TranslatorTexteMsm.getTranslator().translate(werkzeugeinzelteilStatus.getName());
						bgColor =  e.getFertigstellungsstatusColor();
						// The status colour is made translucent with alpha 200 of 255; for example
						// opaque (0, 128, 0) becomes (0, 128, 0, 200). A row whose isFuehrend is
						// false drops to alpha 100, while a null isFuehrend keeps 200.
						bgColor = new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(),200);
						if (e.isFuehrend()!=null && !e.isFuehrend()){
							bgColor = new Color(bgColor.getRed(), bgColor.getGreen(), bgColor.getBlue(),100);
						}

						return new FormattedString(name, null, bgColor);
					}else{
						return new FormattedString(null, null, bgColor);
					}

				}
			};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce(){
		return null;
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}


	@Override
	public boolean isFirstColumnsBackgroundColor() {
		return true;
	}
}
