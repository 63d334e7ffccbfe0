/*
 * Shows and edits an element's actual offset on the start day as a duration. The getter returns an
 * empty duration when the element has no such offset. It returns zero when the element has one but
 * the stored value is null, and otherwise the stored number. The setter stores the edited Duration
 * converted by getMinutenAbsolut. A cell is editable only when the column flag and
 * hasOffsetAmStarttagIst are both true.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanOffsetAmStarttagIst extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanOffsetAmStarttagIst() {
		this(false);
	}

	public ColumnDelegateProjektplanOffsetAmStarttagIst(boolean editable) {
		super(FormattedDuration.class, TranslatorTexteMsm.OFFSET_AM_STARTTAG(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement element) {
				if (element.hasOffsetAmStarttagIst()) {
					Long offsetAmStarttagIst = element.getOffsetAmStarttagIst();
					if (offsetAmStarttagIst != null)
						return new FormattedDuration(new Duration(offsetAmStarttagIst), null, getBackgroundColor(element.hasOffsetAmStarttagIst(), element));
					else
						return new FormattedDuration(Duration.ZERO_DURATION, null, getBackgroundColor(element.hasOffsetAmStarttagIst(), element));
				} else
					return new FormattedDuration(null, null, getBackgroundColor(element.hasOffsetAmStarttagIst(), element));
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			@Override
			public void setValue(IWerkzeugProjektelement element, Object value) {
				// A cleared cell arrives as null and is stored as 0L, not null, so this editor
				// cannot return the offset to null even though null input is allowed.
				Duration duration = (Duration) value;
				if (duration == null) {
					element.setOffsetAmStarttagIst(0L);
				} else {
					element.setOffsetAmStarttagIst(duration.getMinutenAbsolut());
				}
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement admileProLinieTreeTableNode) {
				// If the column is not editable this returns false; otherwise the element's
				// hasOffsetAmStarttagIst decides, so elements without the offset stay read-only.
				if (ColumnDelegateProjektplanOffsetAmStarttagIst.this.isEditable()) {
					return admileProLinieTreeTableNode.hasOffsetAmStarttagIst();
				}
				return ColumnDelegateProjektplanOffsetAmStarttagIst.this.isEditable();
			}
		};
	}

	@Override
    public boolean isNullValueAllowed() {
	    return true;
    }

}
