/*
 * Computes a fixed six-row, two-column summary for one bookable item seen by one person. The rows
 * are plan, actual, remaining, progress, booking limit and done status. Column 0 covers the
 * assignment or virtual work package itself, and column 1 covers the work package or virtual group
 * above it. setPerson and setBuchbar swap the observed objects and move this model's listener
 * registrations to them. Each swap, and every listener callback, rebuilds the data array in
 * berechneWerte and fires a full refresh. The only write path is the done checkbox, which asks the
 * user before setting the assignment's status.
 */
package de.belnevex.emps.ogm.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ErledigtSetzenDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Window;
import java.util.List;

public class TableModelWerte
	extends JxTableModel<Object>
	implements EMPSObjectListener
{
	/**
	 * Row indices into data; they must match the order in which berechneWerte fills rows 4 and 5.
	 */
	public static final int ROW_BUCHUNGSLIMIT = 4;
	public static final int ROW_ERLEDIGT = 5;

	private static final int TableModelWerteZeilen = 6;	

	private final ModuleInterface moduleInterface;
	private final MeisGraphic graphic;
	/**
	 * Looked up once in the constructor and compared against assignment and work package status
	 * for row 5 and for editability.
	 */
	private final APStatus apStatusErledigt;
	private final DataServer dataserver;

	private Person person;
	/**
	 * Rows by columns, rebuilt wholesale by berechneWerte; null while person or item is missing,
	 * in which case getValueAt answers null.
	 */
	private Object[][] data;
	/**
	 * Holds only assignments, virtual work packages or PaamAufgabe objects; setBuchbar stores null
	 * for any other type.
	 */
	private IAbstractBuchbar abstractBuchbar;
	private boolean writeable;
	private final Window parentWindow;

	public TableModelWerte(final ModuleInterface moduleInterface,
			final LauncherInterface launcher,
			final Window parentWindow) {
		super(launcher.getTranslator());
		this.writeable = false;
		this.moduleInterface = moduleInterface;
		this.parentWindow = parentWindow;

		this.graphic = launcher.getGraphic();
		this.dataserver = launcher.getDataserver();
		this.apStatusErledigt = dataserver.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);

		addSpalte(dict.translate("Einzeln"), dict.translate("<html>Die Werte in dieser Spalte beziehen sich auf<br>die <b>Zuordnung</b> bzw. das <b>virtuelle Arbeitspaket</b></html>"), Object.class);
		addSpalte(dict.translate("Gesamt"), dict.translate("<html>Die Werte in dieser Spalte beziehen sich auf <br>das <b>Arbeitspaket</b> bzw. die <b>virtuelle Arbeitspaketgruppe</b></html>"), Object.class);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		// Only a tick (true) on the done cell of column 0 acts; other edits are ignored. Nothing
		// is written to data here, so the shown value changes only when berechneWerte runs again.
		if (aValue instanceof Boolean && (Boolean) aValue) {
			if (rowIndex == ROW_ERLEDIGT && columnIndex == 0) {

				final boolean bestaetigt = ErledigtSetzenDialog.askUser(parentWindow, dict, graphic);

				// A cancelled dialog changes nothing; team assignments are excluded earlier, in
				// isCellEditable.
				if (bestaetigt) {
					// Nur IAbstractBuchbareAPZuordnung kann einen Status haben
					if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
						((IAbstractBuchbareAPZuordnung) abstractBuchbar).setStatus(apStatusErledigt);
					}
				}
			}
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// The done box is editable only when the model is writeable, the item is a non-team
		// assignment and its status is not already done, so a finished assignment cannot be ticked
		// again.
		if (writeable && rowIndex == ROW_ERLEDIGT && columnIndex == 0
				&& abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
				&& !(abstractBuchbar instanceof APZuordnungTeam)) {
			return !apStatusErledigt.equals(((IAbstractBuchbareAPZuordnung) abstractBuchbar).getAPStatus());
		}
		// The actual-hours cell of column 0 is editable regardless of writeable or item type.
		if(columnIndex == 0 && rowIndex == 1) {
			return true;
		}
		return super.isCellEditable(rowIndex, columnIndex);

	}

	@Override
	public int getRowCount() {
		// Zero rows keeps the table empty until both setPerson and setBuchbar have supplied
		// values.
		if ((person == null) || (abstractBuchbar == null)) {
			return 0;
		}
		return TableModelWerteZeilen;
	}

	@Override
	protected List<Object> getData() {
		return null;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (data != null) {
			return data[rowIndex][columnIndex];
		}
		return null;
	}

	public void setPerson(final Person newPerson) {
		// Compared by reference, so setting the same person again does nothing. Moving the
		// listener ensures only the current person's changes trigger recalculation.
		if (person != newPerson) {
			if (person != null) {
				person.removeEMPSObjectListener(this);
			}

			person = newPerson;

			if (person != null) {
				person.addEMPSObjectListener(this);
			}
			berechneWerte();
			fireTableDataChanged();
		}
	}

	/**
	 * Shares the monitor with setBuchbar, so a rebuild from a listener callback cannot interleave
	 * with swapping the item.
	 */
	private synchronized void berechneWerte() {
		if ((person == null) || (abstractBuchbar == null)) {
			data = null;
		}
		else {
			Arbeitspaket arbeitspaket = null;			
			if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
				arbeitspaket = ((IAbstractBuchbareAPZuordnung)abstractBuchbar).getArbeitspaket();
			}			

			if (abstractBuchbar != null) {
				// A fresh array each time; cells not assigned below stay null, for example the
				// total actual hours of an assignment without a work package.
				data = new Object[TableModelWerteZeilen][2];

				// Plan hours show only for assignments whose work package is plannable; a
				// PaamAufgabe shows its own plan with no total.
				if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
						&& arbeitspaket != null && arbeitspaket.isPlanbar()) {
					// Plan
					data[0][0] = ((IAbstractBuchbareAPZuordnung)abstractBuchbar).getPlanStunden();
					data[0][1] = arbeitspaket.getPlanStunden();
				}
				else if(abstractBuchbar instanceof PaamAufgabe) {
					data[0][0] = ((PaamAufgabe)abstractBuchbar).getPlanStunden();
					data[0][1] = null;
				}
				else {
					data[0][0] = null;
					data[0][1] = null;
				}
				// Ist
				data[1][0] = abstractBuchbar.getIstStunden();
				
				if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
						&& arbeitspaket != null) {
					data[1][1] = arbeitspaket.getIstStunden();
				}
				else if(abstractBuchbar instanceof VirtuellesArbeitspaket) {
					data[1][1] = ((VirtuellesArbeitspaket)abstractBuchbar).getVirtuellesArbeitspaketGruppe().getGeleistet();
				}
				else if(abstractBuchbar instanceof PaamAufgabe) {
					data[1][1] = null;
				}				

				// Restaufwand
				if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
						&& arbeitspaket != null
						&& arbeitspaket.isPlanbar()) {
					// Remaining is plan minus actual: 10 planned and 4 booked hours give 6 in
					// column 0, and the work package total is computed the same way in column 1.
					data[2][0] = ((IAbstractBuchbareAPZuordnung)abstractBuchbar).getPlanStunden().minus(abstractBuchbar.getIstStunden());
					data[2][1] = arbeitspaket.getPlanStunden().minus(arbeitspaket.getIstStunden());
				}
				else if(abstractBuchbar instanceof PaamAufgabe
						&& ((PaamAufgabe)abstractBuchbar).getPlanStunden() != null
						&& ((PaamAufgabe)abstractBuchbar).getPlanStunden().greaterThan(Duration.ZERO_DURATION)) {
					// A PaamAufgabe shows remaining hours and progress only when its plan is
					// non-null and greater than zero.
					data[2][0] = ((PaamAufgabe)abstractBuchbar).getPlanStunden().minus(abstractBuchbar.getIstStunden());
					data[2][1] = null;
				}
				else {
					data[2][0] = null;
					data[2][1] = null;
				}

				// Fortschritt

				if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
						&& arbeitspaket != null
						&& arbeitspaket.isPlanbar()) {
					// Progress becomes text with a percent sign, so 40 shows as "40%".
					data[3][0] = "" + ((IAbstractBuchbareAPZuordnung) abstractBuchbar).getFortschrittStunden() + "%";
					data[3][1] = "" + arbeitspaket.getFortschrittStunden() + "%";
				}
				else if(abstractBuchbar instanceof PaamAufgabe
						&& ((PaamAufgabe)abstractBuchbar).getPlanStunden() != null
						&& ((PaamAufgabe)abstractBuchbar).getPlanStunden().greaterThan(Duration.ZERO_DURATION)) {
					data[3][0] = "" + ((PaamAufgabe)abstractBuchbar).getFertigstellung() + "%";
					data[3][1] = null;
				}
				else {
					data[3][0] = null;
					data[3][1] = null;
				}
							
				//Buchungslimit

				if(abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
						&& arbeitspaket != null
						&& arbeitspaket.isPlanbar()) {
					data[4][0] = new Boolean(((IAbstractBuchbareAPZuordnung) abstractBuchbar).isBuchungsBeschraenkungStunden());
					data[4][1] = new Boolean(arbeitspaket.isBuchungsBeschraenkungStunden());
				}
				else {
					data[4][0] = null;
					data[4][1] = null;
				}
					
			
				// AP Status
				data[5][0] = new Boolean((abstractBuchbar instanceof IAbstractBuchbareAPZuordnung && apStatusErledigt.equals(((IAbstractBuchbareAPZuordnung) abstractBuchbar).getAPStatus())));
				// Row 5 is false for virtual packages and PaamAufgabe. Column 1 is true only when
				// the work package status is the done status.
				data[5][1] = new Boolean((abstractBuchbar instanceof IAbstractBuchbareAPZuordnung
						&& arbeitspaket != null
						&& arbeitspaket.getStatus() == apStatusErledigt));
			}
			else {
				data = null;
			}
		}
	}

	public synchronized void setBuchbar(final IAbstractBuchbar buchbar) {
		// Compared by reference, so passing the current item again skips deregistering,
		// recalculation and refresh.
		if (abstractBuchbar != buchbar) {
			if (abstractBuchbar != null) {

				// The old item is deregistered, along with its settings, work package and work
				// package settings for assignments, or its group for virtual packages, so their
				// changes stop triggering recalculation.
				abstractBuchbar.removeEMPSObjectListener(this);

				if (abstractBuchbar instanceof IAbstractBuchbareAPZuordnung) {
					((IAbstractBuchbareAPZuordnung) abstractBuchbar).getSettings().removeEMPSObjectListener(this);
					final Arbeitspaket arbeitspaket = ((IAbstractBuchbareAPZuordnung) abstractBuchbar).getArbeitspaket();
					if (arbeitspaket != null) {
						arbeitspaket.removeEMPSObjectListener(this);
						arbeitspaket.getSettings().removeEMPSObjectListener(this);
					}
				}
				else if (abstractBuchbar instanceof VirtuellesArbeitspaket) {
					final VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket) abstractBuchbar;
					final VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe();

					if (virtuellesArbeitspaketGruppe != null) {
						virtuellesArbeitspaketGruppe.removeEMPSObjectListener(this);
					}
				}
			}

			abstractBuchbar = buchbar;

			if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
				final IAbstractBuchbareAPZuordnung newBuchbareAPZuodnung = (IAbstractBuchbareAPZuordnung)buchbar;
				newBuchbareAPZuodnung.addEMPSObjectListener(this);
				newBuchbareAPZuodnung.getSettings().addEMPSObjectListener(this);
				final Arbeitspaket arbeitspaket = newBuchbareAPZuodnung.getArbeitspaket();
				if(arbeitspaket != null) {
					arbeitspaket.addEMPSObjectListener(this);
					arbeitspaket.getSettings().addEMPSObjectListener(this);
				}
			}
			else if(buchbar instanceof VirtuellesArbeitspaket) {
				final VirtuellesArbeitspaket virtuellesArbeitspaket = (VirtuellesArbeitspaket)buchbar;
				virtuellesArbeitspaket.addEMPSObjectListener(this);
				final VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe = virtuellesArbeitspaket.getVirtuellesArbeitspaketGruppe();
				if(virtuellesArbeitspaketGruppe != null) {
					virtuellesArbeitspaketGruppe.addEMPSObjectListener(this);
				}
			}
			else if( buchbar instanceof PaamAufgabe) {
				((PaamAufgabe)buchbar).addEMPSObjectListener(this);
			}
			else {
				// Any other type is dropped, so data becomes null and getRowCount returns 0.
				abstractBuchbar = null;
			}

			berechneWerte();
			fireTableDataChanged();
		}
	}

	/**
	 * A change to any observed object, whatever the attribute, rebuilds every cell and refreshes
	 * the whole table.
	 */
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object obj) {
		berechneWerte();
		fireTableDataChanged();
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		berechneWerte();
		fireTableDataChanged();
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		berechneWerte();
		fireTableDataChanged();
	}

	@Override
	protected Object getValue(Object obj, int col) {
		//	Nicht benötigt
		return null;
	}

	public IAbstractBuchbar getBuchbar() {
		return abstractBuchbar;
	}

	/**
	 * Only affects the done checkbox in isCellEditable and does not refresh the table.
	 */
	public void setWriteable(final boolean writeable) {
		this.writeable  = writeable;
	}

	public Person getPerson() {
		return person;
	}
}
