/*
 * Shows a read-only icon for each project element, looked up by the element's icon key.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.Icon;

public class ColumnDelegateProjektplanIcon extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	
	public ColumnDelegateProjektplanIcon() {
		this(false);
	}
	
	public ColumnDelegateProjektplanIcon(boolean editable) {
		super(FormattedIcon.class, TranslatorTexteMsm.ICON(true), editable);
	}

	
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// The enabled flag is passed as false, so the cell never takes an editable colour:
				// it is white, or the Einzelteil colour for Einzelteil rows. The icon comes from
				// the map returned by MeisGraphic.getIcons.
				return new FormattedIcon(getBackgroundColor(false, e), (Icon) MeisGraphic.getIcons().get(e.getIconKey()));
			}
		};
	}


	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		// No setter is provided. Because null is cached as "not yet built", each
		// getColumnValueSetter call runs this again and gets null.
		return null;
	}
	
	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
