/*
 * Builds a Swing table model of attendance with one row per person and one column per day
 * (resolution 0) or per calendar week (resolution 1) between start and end. The constructor
 * registers the model as listener on every non-null person and creates the columns; fetchTableData
 * must then load bookings or week summaries before getValueAt can return cells. A null person row
 * serves as the header row, showing weekday abbreviations. Change events on a person or on one of
 * their Urlaub objects drop that person's cached week cells and repaint the row.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.BereichTage;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Anwesenheitstabelle.
 */

public class TableModelAnwesenheitstabelle extends JxTableModel implements EMPSObjectListener
{
	/**
	 * Reused by getValueAt only for the header row, where it is set to day-of-year columnIndex +
	 * 1.
	 */
	private final Calendar calendar = new GregorianCalendar();
	
	/**
	 * Lazily filled by getBereichTage and replaced for a person in update.
	 */
	private final Map<Person,BereichTage> jahre = new HashMap<Person, BereichTage>();
	private List<Person> list;
	private SimpleDateFormat sdf;
	private final DateUtil start, end;
	private DataServer dataserver;
	
	/**
	 * True only while fetchTableData reloads; getValueAt returns null meanwhile so no half-filled
	 * maps are read.
	 */
	private boolean loading;
	private final int aufloesung;	// 0 = Tage, 1 = Kalenderwochen
	private Map<Person, List<List>> listeSummariesKW;
	private LauncherInterface launcher;
	
	/**
	 * Rebuilt on each day-mode fetch from the absence type of every Urlaub on every fetched
	 * booking; getAbwesenheitsArten hands out this same set.
	 */
	private final HashSet<AbwesenheitsartAnTag> abwesenheitsArten = new HashSet<AbwesenheitsartAnTag>();
	
	/**
	 * Per person, caches the KwImJahr built for each week column; update removes a person's entry
	 * so it is rebuilt.
	 */
	Map<Person,Map<Integer, KwImJahr>> kwMap = new HashMap<Person, Map<Integer,KwImJahr>>();

	
	private final Map<Person, List<Tageszeitbuchung>> dataTageszeitbuchungen = 
			new HashMap<Person, List<Tageszeitbuchung>>();

	@SuppressWarnings("unchecked")
	public TableModelAnwesenheitstabelle( int _aufloesung, LauncherInterface _launcher, List<Person> _result, DateUtil start, DateUtil end) {
		super(_launcher.getTranslator());
		this.sdf = new SimpleDateFormat ("E");
		this.aufloesung = _aufloesung;
		this.launcher = _launcher;
		this.list = _result;
		this.start = start;
		this.end = end;
		this.dataserver = _launcher.getDataserver();
		
		for(Person person : list )
		{
			if(person != null)
				person.addEMPSObjectListener(this);
		}
		
		/*
		 * HINZUFÜGEN DER SPALTEN FÜR TAGESANSICHT
		 */
		if(_aufloesung == 0)
		{
			// Adding one gives the end day its own column as well as the start day, so a range
			// from the 1st to the 7th yields 7 columns.
			int differenz = start.differenzInTag(end) + 1;
			for ( int i = 0; i < differenz; i++ ){
				this.addSpalte(null, null, Tageszeitbuchung.class);
			}
		}
		/*
		 * HINZUFÜGEN DER SPALTEN FÜR KW-ANSICHT
		 */
		if ( _aufloesung == 1 ){

			// Counts weeks from the first day of the start's week to the last day of the end's
			// week, so partial weeks at either end still get a column.
			int differenz = start.getErsterTagInKW(Locale.getDefault()).differenzInKalenderWochen(end.getLetzterTagInKW(Locale.getDefault()));
			for ( int i = 0; i < differenz; i++ ){
				this.addSpalte(null, null, KwImJahr.class);
			}
		}
	}

	protected List getData() {
		return this.list;
	}

	private BereichTage getBereichTage(Person person) {
		BereichTage jahr = this.jahre.get(person);

		if (jahr == null) {
			jahr = new BereichTage(this.launcher, person, this.start, this.end, false);
			this.jahre.put(person, jahr);
		}

		return jahr;
	}

	public void fetchTableData(){
		/*
		 * TAG VERSION
		 */
		if(this.aufloesung == 0)
		{
			this.loading = true;
			
			this.dataTageszeitbuchungen.clear();
			// Fetches one day before start and one after end; getValueAt shifts the column index
			// by one to skip the leading extra day.
			Map<Person, List<Tageszeitbuchung>> tageszeitbuchungenMap =
					this.dataserver.getDataserverAnwesenheitsliste().getTageszeitbuchungen(
							this.list, start.addDay(-1), end.addDay(1));

			abwesenheitsArten.clear();
			for(Map.Entry<Person, List<Tageszeitbuchung>> entry : tageszeitbuchungenMap.entrySet()) {
				Person person = entry.getKey();
				dataTageszeitbuchungen.put(person, entry.getValue());

				List<Tageszeitbuchung> tageszeitbuchungen = entry.getValue();
				for(Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
					List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
					for(Urlaub urlaub : urlaube) {
						abwesenheitsArten.add((AbwesenheitsartAnTag) urlaub.getAbwesenheitsartAnTag());
					}
				}
			}

			this.loading = false;
		}
		/*
		 * KW VERSION
		 */
		if ( this.aufloesung == 1 )
		{
			this.loading = true;
			
			listeSummariesKW = this.dataserver.getAWListeSummariesKW(this.list, this.start, this.end, Locale.getDefault());
			
			this.loading = false;
		}
	}
	
	/**
	 * Cells are computed in getValueAt directly, so this hook is not consulted for them.
	 */
	@Override
	protected Object getValue(Object obj, int col) {
		//nie nutzen
		return null;
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// A null entry in the list marks a header row rather than a person.
		Person person = this.list.get(rowIndex);
		if ( this.loading )
		{
			return null;
		}

		
		if ( person != null )
		{
			// Die Tagesbuchungen beginnen einen Tag vor dem Startdatum
			int i = columnIndex + 1;
			/*
			 * TAG VERSION
			 */
			
			if( this.aufloesung == 0 )
			{
				
				
				List<Tageszeitbuchung> p = this.dataTageszeitbuchungen.get(person);
				if ( p == null )
					return null;

				// Index i = columnIndex + 1, so column 0 reads list entry 1, the booking for start
				// itself, since entry 0 belongs to the day before start.
				Tageszeitbuchung tzb = p.get(i);
				
				// A booking without a work contract yields only its date instead of the booking
				// object.
				if(tzb.getWorkcontract() != null)
				{
					return tzb;
				}
				return tzb.getDate();
			}
			/*
			 * KW VERSION
			 */
			else if ( this.aufloesung == 1 )
			{
				
				// Week column n is represented by the date start + 7·n; without a work contract on
				// that date the date itself is returned instead of a KwImJahr.
				if ( person.getWorkContract(this.start.addDay( 7 * columnIndex)) == null)
				{
					return this.start.addDay( 7 * columnIndex);
				}
				

				Map<Integer, KwImJahr> map = kwMap.get(person);
				if ( map == null )
				{
					map = new HashMap<Integer, KwImJahr>();
					
				}
				KwImJahr kw = map.get(columnIndex);
				// Builds the week object from the n-th entry of the person's summary list loaded
				// in fetchTableData; if no summary exists, null is cached.
				if (kw == null)
				{
					List<List> l = listeSummariesKW.get(person);
					if (l != null)
					{
						kw = new KwImJahr(l.get(columnIndex));
						
					}
				}

				map.put(columnIndex, kw);
				kwMap.put(person, map);
				return kw;
			}
		}
		else
		{
			// Header cells show the weekday abbreviation (pattern "E") of day-of-year columnIndex
			// + 1 in bold.
			this.calendar.set(Calendar.DAY_OF_YEAR, columnIndex + 1);
			return "<html><strong>" + sdf.format(calendar.getTime()) + "</strong></html>";
		}
		
		return null;
	}
	
	public void setData(List<Person> lis){
		// Old persons are detached before the list is replaced, otherwise they would keep sending
		// events to this model.
		removeListener();
		this.list = lis;
		for(Person person : list )
		{
			if(person != null)
				person.addEMPSObjectListener(this);
		}
	}
	
	/**
	 * Persons not in the current list are ignored; for listed ones the range object is rebuilt,
	 * the week cache is dropped and only that row is repainted.
	 */
	public void update( Person newPerson ){
		if( list.contains(newPerson)){
			BereichTage jahr = new BereichTage(this.launcher,newPerson, this.start, this.end, false);
			this.jahre.put(newPerson, jahr);
		}
		if ( kwMap.containsKey(newPerson) && list.contains(newPerson))
		{
			kwMap.remove(newPerson);
		}

		if(list.contains(newPerson)){
			int row = list.indexOf(newPerson);
			fireTableRowsUpdated(row, row);
		}
	}
	
	/**
	 * Urlaub changes are routed to the owning person so that person's row is refreshed.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if ( theObject instanceof Person ) 
		{
			update( (Person) theObject );
		}
		else if(theObject instanceof Urlaub){
			Urlaub urlaub = (Urlaub) theObject;
			update(urlaub.getPerson());
		}

		
		
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if ( theObject instanceof Person )
		{
			update( (Person) theObject );
		}
		else if(theObject instanceof Urlaub)
		{
			Urlaub urlaub = (Urlaub) theObject;
			update(urlaub.getPerson());
		}
		
	}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if ( theObject instanceof Person )
		{
			update( (Person) theObject );
		}
		else if(theObject instanceof Urlaub)
		{
			Urlaub urlaub = (Urlaub) theObject;
			update(urlaub.getPerson());
		}
	}
	/**
	 * Must be called before dropping the model or swapping lists, since the constructor and
	 * setData register on every non-null person.
	 */
	public void removeListener() {
		for(Person person : this.list)
		{
			if(person != null)
				person.removeEMPSObjectListener(this);
		}
	}

	public HashSet<AbwesenheitsartAnTag> getAbwesenheitsArten() {
		return abwesenheitsArten;
	}
}
