/*
 * Displays the hour bookings of one bookable item as table rows, optionally narrowed to one
 * person. The constructor adds the columns, records each column's index, registers the model as a
 * listener on the bookable and loads the first data. getDaten builds the rows. It can schedule the
 * owning window to close once no bookings remain. attributeChanged invalidates the cached rows
 * whenever a booking or bookable reports a change.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.JxImageIcon;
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

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * TableModel für Stundenbuchungen
 **/
public class TableModelBuchungen extends JxEmpsTableModelCached<Stundenbuchung>
{

	/**
	 * Set by the first close() call and never reset, so the message and dispose run at most once
	 * per model.
	 */
	private boolean allReadyClosing = false;
	private IAbstractBuchbar buchbar;
	private final Person person;
	private final LauncherInterface launcher;
	private final Window window;
	private boolean schliessenWennKeineBuchungen = true;
	private boolean showPersonColumn;
	/**
	 * Column indexes are assigned in handleSpalten and must follow the order of the addSpalte
	 * calls there.
	 */
	private	int SPALTE_ICON;
	private	int SPALTE_DATUM;
	private	int SPALTE_STUNDEN;
	private	int SPALTE_KOMMENTAR;
	private	int SPALTE_BUCHUNGSDATUM;
	private	int SPALTE_PERSON;
	private ProjektElement projektElement;
	private final DateUtil firstBookingDate;

	
	/**
	 * Passing a null person shows every booking; a non-null person limits the rows to that
	 * person's bookings.
	 */
	public TableModelBuchungen(LauncherInterface launcher, IAbstractBuchbar buchbar, Person person, Window window, boolean showPersonColumn, DateUtil firstBookingDate)
	{
		super( Stundenbuchung.class, null, launcher );

		this.launcher = launcher;
		this.buchbar = buchbar;
		this.person = person;
		this.window = window;
		this.firstBookingDate = firstBookingDate;

		handleSpalten(showPersonColumn);		

		// The listener registration makes this model receive attributeChanged calls from the
		// bookable. setBuchbar does not register on a newly set bookable.
		buchbar.addEMPSObjectListener( this );
		if(buchbar instanceof IAbstractBuchbareAPZuordnung)
		{
			// Only assignment-type bookables get a root project element. A non-null projektElement
			// is what enables the second filtering step in getDaten.
			this.projektElement = ((IAbstractBuchbareAPZuordnung)buchbar).getArbeitspaket().getProjektElement().getRootElement();
		}
		
		// Invalidating and then firing makes the table load its rows right after construction.
		invalidateData();
		fireTableDataChanged();
	}

	private void handleSpalten(boolean showPersonColumn) {
		addSpalte( dict.translate( "Art" ), dict.translate( "Art der Ressource" ), JxImageIcon.class );
		addSpalte( dict.translate( "Datum" ), dict.translate( "<html><b>Datum</b></html>" ), Date.class );
		if (showPersonColumn) { addSpalte( dict.translate( "Person" ), dict.translate( "<html><b>Person</b></html>" ), Person.class ); }
		addSpalte( dict.translate( "Geleistet" ), dict.translate( "<html><b>Dauer</b></html>" ), Duration.class );
		addSpalte( dict.translate( "Kommentar" ), dict.translate( "<html><b>Kommentar</b></html>" ), String.class );
		addSpalte( dict.translate( "Buchungsdatum" ), dict.translate( "<html><b>Datum an dem die Buchung durchgeführt wurde</b></html>" ), Date.class );


		SPALTE_ICON = 0;
		SPALTE_DATUM = 1;

		// Without the person column, later columns move left by one. For example, the duration
		// column is 2 instead of 3.
		if (!showPersonColumn) {
			SPALTE_STUNDEN = 2;
			SPALTE_KOMMENTAR = 3;
			SPALTE_BUCHUNGSDATUM = 4;
			// No real column index equals -99, so the person branch in getValue can never match
			// when that column is hidden.
			SPALTE_PERSON = -99;
		}
		else {
		SPALTE_PERSON = 2;
		SPALTE_STUNDEN = 3;
		SPALTE_KOMMENTAR = 4;
		SPALTE_BUCHUNGSDATUM = 5;
		}
	}
	

	@Override
	protected List<Stundenbuchung> refreshData() {
		return getDaten();
	}
	
	public List<Stundenbuchung> getDaten()
	{
		// A null bookable yields null rather than an empty list.
		if( buchbar != null )
		{
			List<Stundenbuchung> retList = new ArrayList<Stundenbuchung>(); 
			List<Stundenbuchung> buchungen = buchbar.getBuchungen();
			if( buchungen.size() > 0 )
			{
				for( Stundenbuchung stundenbuchung : buchungen )
				{
					// With a person set, each booking's getPerson() is compared by equals.
					if (person == null || stundenbuchung.getPerson().equals(person)) {						
						retList.add( stundenbuchung );
					}
					
				}
			}
			else if( schliessenWennKeineBuchungen )
			{
				this.close();
			}
			
			if(projektElement != null)
			{
				// The data server's project manager narrows the list further, using
				// firstBookingDate.
				retList = launcher.getDataserver().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(retList, firstBookingDate);	
			}
			
			return retList;
		}

		return null;
	}
	
	

	private synchronized void close() {
		if(!allReadyClosing)
		{
			allReadyClosing = true;
			// The message dialog and window.dispose() are deferred to the Swing event dispatch
			// thread through invokeLater.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					JOptionPane.showMessageDialog(window, dict.translate("Es sind keine Stundenbuchungen zum Umbuchen mehr vorhanden.\nDer Dialog wird automatisch geschlossen."));
					window.dispose();
				}			
			});
		}
	}


	@Override
	protected Object getValue( Stundenbuchung stundenbuchung, int col ) 
	{			
		if( col == SPALTE_ICON )
		{
			return IconRenderer.getIcon( stundenbuchung, launcher.getGraphic(), false );
		}
		else if( col == SPALTE_DATUM )
		{
			return stundenbuchung.getBuchungszeit();				
		}
		else if( col == SPALTE_STUNDEN )
		{
			// Minutes are wrapped in a Duration and rendered as its string form.
			return new Duration(stundenbuchung.getMinuten()).toString();
		}
		else if( col == SPALTE_KOMMENTAR )
		{
			return stundenbuchung.getKommentar();		
		}
		else if( col == SPALTE_BUCHUNGSDATUM )
		{
			return stundenbuchung.getStandGeleistet();
		} 		
		else if ( col == SPALTE_PERSON) {
			return stundenbuchung.getPerson();
		}
		
		// Returned for any column index that matches none of the assigned ones.
		return "???"; //$NON-NLS-1$
	}
	
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
      
		// Changes from other object types reach only the superclass handler.
		if( theObject instanceof Stundenbuchung || theObject instanceof IAbstractBuchbar ) {
			invalidateData();
		}
	}
	
	public void setSchliessenWennKeineBuchungen(boolean schliessenWennKeineBuchungen){
		this.schliessenWennKeineBuchungen = schliessenWennKeineBuchungen;
	}
	
	public void setBuchbar(IAbstractBuchbar buchbar){
		this.buchbar = buchbar;
	}
	
	
	public IAbstractBuchbar getBuchbar(){
		return buchbar;
	}
	
}
