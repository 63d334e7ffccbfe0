/*
 * Shows and edits an element's actual offset on the end day as a duration. The getter returns an
 * empty duration when the element has no such offset. It returns zero when the element has one but
 * the stored value is null, and otherwise the stored number. The setter stores the edited Duration
 * converted by getMinutenAbsolut. A cell is editable only when the column flag and
 * hasOffsetAmEndtagIst are both true.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanOffsetAmEndtagIst extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanOffsetAmEndtagIst() {
		this(false);
	}

	public ColumnDelegateProjektplanOffsetAmEndtagIst(boolean editable) {
		super(FormattedDuration.class, TranslatorTexteMsm.OFFSET_AM_ENDTAG(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement element) {
				if (element.hasOffsetAmEndtagIst()) {
					Long offsetAmEndtagIst = element.getOffsetAmEndtagIst();
					if (offsetAmEndtagIst != null)
						return new FormattedDuration(new Duration(offsetAmEndtagIst), null, getBackgroundColor(element.hasOffsetAmEndtagIst(), element));
					else
						return new FormattedDuration(Duration.ZERO_DURATION, null, getBackgroundColor(element.hasOffsetAmEndtagIst(), element));
				} else
					return new FormattedDuration(null, null, getBackgroundColor(element.hasOffsetAmEndtagIst(), element));
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			@Override
			public void setValue(IWerkzeugProjektelement element, Object value) {
				// Unlike the tool-hours column, clearing the cell stores 0L rather than null, so
				// this editor cannot return the offset to null even though null input is allowed.
				Duration duration = (Duration) value;
				if (duration == null) {
					element.setOffsetAmEndtagIst(0L);
				} else {
					element.setOffsetAmEndtagIst(duration.getMinutenAbsolut());
				}
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement admileProLinieTreeTableNode) {
				// If the column is not editable this returns false; otherwise the element's
				// hasOffsetAmEndtagIst decides, so elements without the offset stay read-only.
				if (ColumnDelegateProjektplanOffsetAmEndtagIst.this.isEditable()) {
					return admileProLinieTreeTableNode.hasOffsetAmEndtagIst();
				}
				return ColumnDelegateProjektplanOffsetAmEndtagIst.this.isEditable();
			}
		};
	}

	@Override
    public boolean isNullValueAllowed() {
	    return true;
    }

}
