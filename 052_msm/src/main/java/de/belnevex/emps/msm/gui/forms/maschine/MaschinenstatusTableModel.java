/*
 * Table model that lists the Maschinenstatus entries of one Werkzeugmaschine, one row per entry,
 * in eight columns that are each computed by a ColumnValue callback from the row object. Rows come
 * from getData, which reads the machine's list. setObject clears the model, registers it as a
 * listener on the new machine and calls update; removeAllMPSObjectListener detaches it again. The
 * launcher is used only to pick the status icons.
 */
package de.belnevex.emps.msm.gui.forms.maschine;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.images.ui.JxImageIcon;

import java.util.Collections;
import java.util.List;

public class MaschinenstatusTableModel extends
		PersistentEMPSObjectListTableModel<Maschinenstatus> {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setObject receives a Werkzeugmaschine, and set back to null by any other
	 * argument.
	 */
	private Werkzeugmaschine werkzeugmaschine;

	public MaschinenstatusTableModel(final LauncherInterface launcherInterface) {
		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTexteMsm
				.STATUS(true), new ColumnValue<Maschinenstatus>() {
		
			@Override
			public Object getValue(Maschinenstatus e) {
				JxImageIcon newIcon = null;
				// The future check comes first, so an entry that reports both future and active
				// shows gray; an entry that is neither shows red.
				if (e.isFutureStatus()) {
					newIcon = launcherInterface.getGraphic().getIconsForAnything().getStatusGray();
				} else if (e.isActiveStatus()) {
					newIcon = launcherInterface.getGraphic().getIconsForAnything().getStatusGreen();
				} else {
					newIcon = launcherInterface.getGraphic().getIconsForAnything().getStatusRed();
				}
				
				return new FormattedIcon(newIcon);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteMsm
				.GUELTIG_AB(true), new ColumnValue<Maschinenstatus>() {
		
			@Override
			public Object getValue(Maschinenstatus e) {
				return new FormattedDate(e.getGueltigkeitBeginn(), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteMsm
				.GUELTIG_BIS(true), new ColumnValue<Maschinenstatus>() {
		
			@Override
			public Object getValue(Maschinenstatus e) {
				DateUtil gueltigkeitEnde = e.getGueltigkeitEnde();
				// An open-ended entry yields a null cell instead of a FormattedDate.
				if (gueltigkeitEnde != null) {
					return new FormattedDate(gueltigkeitEnde, null, null);
				}
				
				return null;
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm
				.KOSTENSTELLE(true), new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				Costcentre kostenstelle = e.getKostenstelle();
				// A missing cost centre gives an empty string, so the column always holds a
				// FormattedString; the Schichtplan and Standort columns follow the same rule.
				if (kostenstelle != null) {
					return new FormattedString(kostenstelle.getName());
				}
				return new FormattedString("");
			}
		}));
		addColumn(new ColumnDelegate(FormattedDouble.class, TranslatorTexteMsm
				.STUNDENSATZ(true), new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				Double stundensatz = e.getStundensatz();
				// The rate is passed on unchecked, so a null Stundensatz reaches FormattedDouble
				// as null.
				return new FormattedDouble(stundensatz, null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm
				.SCHICHTPLAN(true), new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				Schichtplan schichtplan = e.getSchichtplan();
				if (schichtplan != null) {
					return new FormattedString(schichtplan.getName());
				}
				return new FormattedString("");
			}
		}));
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm
				.STANDORT(true), new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				Location location = e.getLocation();
				if (location != null) {
					return new FormattedString(location.getName());
				}
				return new FormattedString("");
			}
		}));
		addColumn(new ColumnDelegate(HTMLString.class, TranslatorTexteMsm
				.BESCHREIBUNG(true), new ColumnValue<Maschinenstatus>() {
			@Override
			public Object getValue(Maschinenstatus e) {
				String kommentar = e.getKommentar();
				// A null comment becomes an empty HTMLString.
				if (kommentar != null) {
					return new HTMLString(kommentar);
				}
				return new HTMLString("");
			}
		}));

		// Runs after all columns exist, so the model starts with no machine and no rows.
		setObject(null);
	}

	protected List<Maschinenstatus> getData() {
		// Returns the list the machine hands out, so rows reflect the machine's current
		// Maschinenstatus list whenever the model reads its data.
		if (werkzeugmaschine != null) {
			return werkzeugmaschine.getMaschinenstatus();
		}
		return Collections.EMPTY_LIST;
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Clearing first drops the previous rows before the new machine or the empty state is
		// loaded.
		clear();

		if (!(object instanceof Werkzeugmaschine)) {
			this.werkzeugmaschine = null;
			update();
			return;
		}

		this.werkzeugmaschine = (Werkzeugmaschine) object;
		// Registers this model on the new machine so that the machine's changes reach the table.
		this.werkzeugmaschine.addEMPSObjectListener(this);

		update();
	}

	public void removeAllMPSObjectListener() {
		// Only the machine currently held is detached.
		if (werkzeugmaschine != null) {
			werkzeugmaschine.removeEMPSObjectListener(this);
		}
	}

}
