/*
 * Table model that lists the ServiceTermin entries of one Werkzeugmaschine, one row per entry, in
 * nine columns that are each computed by a ColumnValue callback. getData reads the machine's
 * service appointment list. setObject clears the model, registers it as a listener on a new
 * machine and refreshes it with update; removeAllMPSObjectListener removes that registration. Two
 * columns combine each appointment's available time with the machine's shift time at that
 * appointment's start or end.
 */
package de.belnevex.emps.msm.gui.forms.maschine;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTerminTyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;
import de.belnevex.images.ui.JxImageIcon;

import java.util.Collections;
import java.util.List;

//Klasse zum erstellen eines TabellenModels für das Wartungs und Störungspanel einer Maschine.
public class WartungUndStoerungTableModel extends PersistentEMPSObjectListTableModel<ServiceTermin> {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setObject receives a Werkzeugmaschine, and reset to null by any other argument.
	 */
	private Werkzeugmaschine werkzeugmaschine;
	
	

	public WartungUndStoerungTableModel(final LauncherInterface launcherInterface) {
		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTexteMsm.ICON(true), new ColumnValue<ServiceTermin>() {

			@Override
			public Object getValue(ServiceTermin e) {
				// Gray is the default; WARTUNG switches to blue and STOERUNG to brown, so any
				// other type, or a null type, stays gray.
				JxImageIcon newIcon = launcherInterface.getGraphic().getIconsForAnything().getStatusGray();
				if (e.getServiceTerminTypEnum() == ServiceTerminTyp.WARTUNG) {
					newIcon = launcherInterface.getGraphic().getIconsForAnything().getStatusBlue();
				} else if (e.getServiceTerminTypEnum() == ServiceTerminTyp.STOERUNG) {
					newIcon = launcherInterface.getGraphic().getIconsForAnything().getStatusBraun();
				} 
				return new FormattedIcon(newIcon);
			}
		}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm.BEZEICHNUNG(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						return new FormattedString(e.getBezeichnung(), null, null);
					}
				}));

		addColumn(new ColumnDelegate(HTMLString.class, TranslatorTexteMsm.KOMMENTAR(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						return new HTMLString(e.getKommentar());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm.TYP(true),
				new ColumnValue<ServiceTermin>() {
			
					@Override
					public Object getValue(ServiceTermin e) {
						// The type's display text comes from the enum's getName.
						return new FormattedString(e.getServiceTerminTypEnum().getName(), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteMsm.STARTET_AM(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						return new FormattedDate(e.getStart(), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteMsm.ENDET_AM(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						return new FormattedDate(e.getEnde(), null, null);
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm.VORHER_VERFUEGBARE_ZEIT(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						// The cell reads "<duration> / <shift time>": the appointment's available
						// time before it, wrapped in Duration, next to the machine's Schichtzeit
						// for the interval from start to start.
						return new FormattedString(new Duration(e.getVorherVerfuegbareZeit()) + " / " + e.getWerkzeugmaschine().getSchichtzeit(e.getStart(), e.getStart()),4,null, null);
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteMsm.NACHHER_VERFUEGBARE_ZEIT(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						// Same layout as the column before, but it uses the available time after
						// the appointment and the shift time from end to end.
						return new FormattedString(new Duration(e.getNachherVerfuegbareZeit()) + " / " + e.getWerkzeugmaschine().getSchichtzeit(e.getEnde(), e.getEnde()),4,null, null);
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTexteMsm.ERLEDIGT_GROSS(true),
				new ColumnValue<ServiceTermin>() {

					@Override
					public Object getValue(ServiceTermin e) {
						return new FormattedBoolean(e.isErledigt(), null,null);
					}
				}));


		// Called after every column is added, so the model starts with no machine and an empty row
		// list.
		setObject(null);
	}

		
	protected List<ServiceTermin> getData() {
		// With no machine set, the typed empty list gives update no rows.
		if (werkzeugmaschine != null) {
			return werkzeugmaschine.getServiceTermine();
		}
		return Collections.emptyList();
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Old rows are dropped before the new machine or the empty state is loaded.
		clear();

		if (!(object  instanceof Werkzeugmaschine)) {
			werkzeugmaschine = null;
			update();
			return;
		}

		this.werkzeugmaschine = (Werkzeugmaschine) object;
		// Registration lets changes on the machine reach this model; removeAllMPSObjectListener
		// undoes it.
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
