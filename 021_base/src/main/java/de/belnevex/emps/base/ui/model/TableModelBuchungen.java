/*
 * Lists the hour bookings (Stundenbuchung) of one bookable item, optionally narrowed to one
 * person. Rows come through the cached base class: refreshData calls getDaten, and
 * attributeChanged marks the cache invalid when a booking or a bookable item changes.
 * handleSpalten fixes the column indices once, because an optional person column shifts the later
 * columns. When the bookable item has no bookings and closing is enabled, the owning window is
 * closed once, after a message, on the Swing event thread.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.IconRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class TableModelBuchungen extends JxEmpsTableModelCached<Stundenbuchung>{
	
	/**
	 * Guards close so that the message and the dispose are queued only once.
	 */
	private boolean allReadyClosing = false;
	private IAbstractBuchbar buchbar;
	private final Person person;
	private final LauncherInterface launcher;
	private final Window window;
	/**
	 * True by default, so an empty bookable item closes the window unless a caller switches this
	 * off.
	 */
	private boolean schliessenWennKeineBuchungen = true;
	private boolean showPersonColumn = false;
	/**
	 * Column indices set by handleSpalten. SPALTE_PERSON is -99 when the person column is hidden,
	 * so it never matches a real column.
	 */
	private int SPALTE_ICON;
	private int SPALTE_DATUM;
	private int SPALTE_STUNDEN;
	private int SPALTE_KOMMENTAR;
	private int SPALTE_BUCHUNGSDATUM;
	private int SPALTE_PERSON;
	/**
	 * Root project element. It is set only for IAbstractBuchbareAPZuordnung items and switches on
	 * the extra filtering in getDaten.
	 */
	private ProjektElement projektElement;
	private final DateUtil firstBookingDate;
	
	public TableModelBuchungen(LauncherInterface launcher, IAbstractBuchbar buchbar, Person person, Window window, boolean showPersonColumn, DateUtil firstBookingDate) {
		super(Stundenbuchung.class, null, launcher);
		this.launcher = launcher;
		this.buchbar = buchbar;
		this.person = person;
		this.window = window;
	
		this.firstBookingDate = firstBookingDate;
		
		// Must run before any cell is read, because getValue compares column numbers against the
		// indices set here.
		handleSpalten(showPersonColumn);
		

		// Registers for change events so that attributeChanged can invalidate the cached rows.
		buchbar.addEMPSObjectListener(this);
		
		if(buchbar instanceof IAbstractBuchbareAPZuordnung) {
			projektElement = ((IAbstractBuchbareAPZuordnung)buchbar).getArbeitspaket().getProjektElement().getRootElement();
		}
		
		// Marks the cache stale and notifies the table, so the first display loads its rows via
		// refreshData.
		invalidateData();
		fireTableDataChanged();
	}
	
	private void handleSpalten(boolean showPersonColumn){
		addSpalte(dict.translate("Art"), dict
				.translate("Art der Ressource"), JxImageIcon.class);
		addSpalte(dict.translate("Datum"), dict.translate("<html><b>Datum</b></html>"), Date.class);
		if(showPersonColumn){
		addSpalte(dict.translate("Person"), dict.translate("<html><b>Person</b></html>"), Person.class);
		}
		addSpalte(dict.translate("Geleistet"), dict.translate(
				"<html><b>Dauer</b></html>"), Duration.class);
		addSpalte(dict.translate("Kommentar"), dict
				.translate("<html><b>Kommentar</b></html>"), String.class);
		addSpalte(dict.translate("Buchungsdatum"), dict
				.translate("<html><b>Datum an dem die Buchung durchgeführt wurde</b></html>"), Date.class);
		
		this.SPALTE_ICON = 0;
		this.SPALTE_DATUM = 1;
		
		// Indices follow the addSpalte order above. With the person column shown, duration,
		// comment and booking date each move one place right; for example, the comment moves from
		// 3 to 4.
		if(!showPersonColumn){
			this.SPALTE_STUNDEN = 2;
			this.SPALTE_KOMMENTAR = 3;
			this.SPALTE_BUCHUNGSDATUM = 4;
			this.SPALTE_PERSON = -99;
		}
		else {
			this.SPALTE_PERSON = 2;
			this.SPALTE_STUNDEN = 3;
			this.SPALTE_KOMMENTAR = 4;
			this.SPALTE_BUCHUNGSDATUM = 5;
		}
	}

	@Override
	protected List<Stundenbuchung> refreshData() {
		return this.getDaten();
	}

	public List<Stundenbuchung> getDaten() {
		if (this.buchbar != null) {
			List<Stundenbuchung> retList = new ArrayList<Stundenbuchung>();
			List<Stundenbuchung> buchungen = buchbar.getBuchungen();
			if (buchungen.size() > 0) {
				for (Stundenbuchung stundenbuchung : buchungen) {
					// A null person keeps every booking; otherwise only bookings whose person
					// equals it are kept.
					if (person == null || stundenbuchung.getPerson().equals(person)) {
						retList.add(stundenbuchung);
					}
				}
			} else if (schliessenWennKeineBuchungen) {
				close();				
			}
			
			if(projektElement != null){
				// The list is passed, with firstBookingDate, through
				// retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate, and the result
				// replaces it.
				retList = launcher.getDataserver().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(retList, firstBookingDate);
			}
			return retList;
		}
		// Without a bookable item there are no rows, and null is returned.
		return null;
	}
	
	/**
	 * Synchronized together with the flag, so concurrent refreshes cannot queue two dialogs. The
	 * dialog and the dispose run later on the event thread through invokeLater.
	 */
	private synchronized void close() {
		if (!allReadyClosing) {
			allReadyClosing = true;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(window, dict.translate("Es sind keine Stundenbuchungen zum Umbuchen mehr vorhanden.\nDer Dialog wird automatisch geschlossen."));
					window.dispose();
				}
			});
		}
	}

	@Override
	protected Object getValue(Stundenbuchung stundenbuchung, int col) {
		if (col ==SPALTE_ICON) {
			return IconRenderer.getIcon(stundenbuchung, launcher
					.getGraphic(), false);
		}
		else if (col == SPALTE_DATUM) 
		{
			return stundenbuchung.getBuchungszeit();
		}
		else if (col == SPALTE_STUNDEN) 
		{
			// The stored minutes are wrapped in a Duration and shown as its string.
			return new Duration(stundenbuchung.getMinuten()).toString();
		}
		else if (col == SPALTE_KOMMENTAR) 
		{
			return stundenbuchung.getKommentar();
		}
		else if (col == SPALTE_BUCHUNGSDATUM) 
		{
			return stundenbuchung.getStandGeleistet();
		}
		else if (col == SPALTE_PERSON) 
		{
			return stundenbuchung.getPerson();
		}
		// Returned for any index not assigned above.
		return "???";
	}
	
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The base handling runs first; the cache is then invalidated only for booking or bookable
		// changes.
		super.attributeChanged(theObject, attribute, obj);
		if (theObject instanceof Stundenbuchung || theObject instanceof IAbstractBuchbar) {
			invalidateData();
		}
	}

	public void setSchliessenWennKeineBuchungen(boolean schliessenWennKeineBuchungen) {
		this.schliessenWennKeineBuchungen = schliessenWennKeineBuchungen;
	}

	public void setBuchbar(IAbstractBuchbar buchbar) {
		// Replaces the item that getDaten reads; the listener registration is left unchanged.
		this.buchbar = buchbar;
	}
	
	public IAbstractBuchbar getBuchbar() {
		return this.buchbar;
	}
}
