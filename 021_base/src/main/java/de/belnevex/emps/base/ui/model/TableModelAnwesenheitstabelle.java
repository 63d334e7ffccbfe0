/*
 * Feeds an attendance grid with one row per person and one column per day (aufloesung 0) or per
 * calendar week (aufloesung 1), from start to end. fetchTableData loads the data server's results
 * into per-person maps, and getValueAt answers from those maps instead of the inherited getValue.
 * The model listens on every non-null listed person; Person and Urlaub events go to update, which
 * drops cached values and repaints that row. Null list entries serve as header rows.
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TableModelAnwesenheitstabelle extends JxTableModel implements EMPSObjectListener
{
	private final Map<Person, BereichTage>	jahre		= new HashMap<Person, BereichTage>();
	private List<Person>			list;
	/**
	 * Pattern E yields the short weekday name in the default locale, used for the header cells.
	 */
	private final SimpleDateFormat	sdf				= new SimpleDateFormat("E");
	private final DateUtil						start;
	private final DateUtil						end;
	private final DataServer			dataserver;
	private boolean loading;
	/**
	 * 0 is the day view and 1 the week view; any other value adds no columns and makes getValueAt
	 * return null for person rows.
	 */
	private final int aufloesung;
	/**
	 * Per person, one summary list per week column; null until fetchTableData runs in the week
	 * view.
	 */
	private  Map<Person, List<List>> listeSummariesKW;
	private final LauncherInterface launcher;

	/**
	 * Distinct absence kinds found in the last day-view fetch.
	 */
	private final HashSet<AbwesenheitsartAnTag> abwesenheitsArten = new HashSet<AbwesenheitsartAnTag>();

	/**
	 * Week cells built lazily per person and column index; update removes a person's entry.
	 */
	Map<Person, Map<Integer, KwImJahr>>kwMap = new HashMap<Person, Map<Integer, KwImJahr>>();

	private final Map<Person, List<Tageszeitbuchung>> dataTageszeitbuchungen         = new HashMap<Person, List<Tageszeitbuchung>>();

	public TableModelAnwesenheitstabelle(int aufloesung, LauncherInterface launcher, List<Person> list, DateUtil start, DateUtil end)
	{
		super(launcher.getTranslator());
		this.aufloesung = aufloesung;
		this.launcher = launcher;
		this.list = list;
		this.start = start;
		this.end = end;

        dataserver = launcher.getDataserver();

        for(Person person : list)
        {
            if(person!=null)
                person.addEMPSObjectListener(this);
        }

        if(aufloesung == 0)
        {
        	// Tagesansicht
        	int differenz = start.differenzInTag(end)+1;
        	for(int i = 0; i < differenz; i++)
        	{
        		addSpalte(null, null, Tageszeitbuchung.class);
        	}
        }

        if(aufloesung == 1)
        {
            // Wochenansicht
            int differenz = start.getErsterTagInKW(Locale.getDefault()).differenzInKalenderWochen(end.getLetzterTagInKW(Locale.getDefault()));
            for(int i = 0; i < differenz; i++)
            {
                addSpalte(null, null, KwImJahr.class);
            }
        }
	}

	@Override
	protected List getData() { return this.list; }

	private BereichTage getBereichTage(Person person)
	{
		BereichTage jahr = this.jahre.get(person);
		if (jahr == null)
		{
			jahr = new BereichTage(this.launcher, person, this.start, this.end, false);
			this.jahre.put(person, jahr);
		}
		return jahr;
	}

	public void fetchTableData()
	{
		if(aufloesung == 0)
		{
			// Tagesansicht
			loading = true;
			// loading is already true while the maps are refilled, so getValueAt returns null
			// meanwhile.
			dataTageszeitbuchungen.clear();
			// One extra day is fetched on each side; getValueAt offsets by one, so list index 1
			// holds start and index 0 the day before.
			Map<Person, List<Tageszeitbuchung>> tageszeitbuchungenMap = dataserver.getDataserverAnwesenheitsliste().getTageszeitbuchungen(list, start.addDay(-1), end.addDay(1));
			abwesenheitsArten.clear();
			for (Map.Entry<Person, List<Tageszeitbuchung>> entry: tageszeitbuchungenMap.entrySet())
			{
				dataTageszeitbuchungen.put(entry.getKey(), entry.getValue());
				List<Tageszeitbuchung> tageszeitbuchungen = entry.getValue();
				// Every Urlaub of every fetched day adds its absence kind; the set drops repeats.
				for (Tageszeitbuchung tageszeitbuchung : tageszeitbuchungen) {
					List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();
					for (Urlaub urlaub : urlaube) {
						abwesenheitsArten.add(urlaub.getAbwesenheitsartAnTag());
					}
				}
			}
			loading=false;
		}

		if(aufloesung == 1)
		{
			// Wochenansicht
			loading = true;
			listeSummariesKW = dataserver.getAWListeSummariesKW(list,start,end, Locale.getDefault());
			loading = false;
		}
	}

	@Override
	protected Object getValue(Object object, int col) {
		return null;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {

		Person person = this.list.get(rowIndex);
		// The row is read before the loading check, so rowIndex must be in range even while
		// loading.
		if(loading) return null;

		if(person != null)
		{
			if(aufloesung == 0)
			{
				// Tagesansicht
				List<Tageszeitbuchung> tageszeitbuchungen = dataTageszeitbuchungen.get(person);
				if(tageszeitbuchungen == null) return null;
				// With a work contract the booking itself is shown, otherwise only its date.
				Tageszeitbuchung tzb = tageszeitbuchungen.get(columnIndex+1);
				if(tzb.getWorkcontract() != null)
				{
					return tzb;
				}
				else
				{
					return tzb.getDate();
				}
			}
			// Column i stands for start plus 7·i days, so column 2 is start plus 14 days; a person
			// with no work contract on that date gets the date itself.
			if(aufloesung == 1)
			{
				// Wochenansicht
				if(person.getWorkContract(start.addDay(7*columnIndex)) == null)
				{
					return start.addDay(7*columnIndex);
				}
				Map<Integer, KwImJahr> map = kwMap.get(person);
				if(map == null)
				{
					map = new HashMap<Integer, KwImJahr>();
				}
				KwImJahr kw = map.get(columnIndex);
				if(kw == null)
				{
					// fetchTableData must have run in the week view first, since listeSummariesKW
					// is read on a cache miss.
					List<List> summaries = listeSummariesKW.get(person);
					if(summaries != null)
					{
						kw = new KwImJahr(summaries.get(columnIndex));
					}
				}
				// A null result is stored as well, so the next call for that cell tries the
				// summaries again.
				map.put(columnIndex, kw);
				kwMap.put(person, map);

				return kw;
			}
		}
		else
		{
			// A row without a person is a header row. The column number is counted in days from
			// start, so column 0 shows the weekday of start.
			return "<html><strong>" + this.sdf.format(this.start.addDay(columnIndex)) + "</strong></html>";
		}

		return null;
	}

	public void setData(List<Person> neueListe)
	{
		// Listeners move from the old list to the new one; the loaded maps stay as they are until
		// fetchTableData runs again.
		removeListener();
		this.list = neueListe;
		for(Person person : list)
		{
			if(person!=null)
				person.addEMPSObjectListener(this);
		}
	}

	public void update(Person newPerson)
	{
		if(this.list.contains(newPerson))
		{
			BereichTage jahr = new BereichTage(this.launcher, newPerson, this.start, this.end, false);
			this.jahre.put(newPerson, jahr);
		}

		// Dropping the week cells makes getValueAt rebuild them from the summaries already loaded.
		if(kwMap.containsKey(newPerson) && this.list.contains(newPerson))	kwMap.remove(newPerson);

		if(this.list.contains(newPerson))
		{
			int row = this.list.indexOf(newPerson);
			fireTableRowsUpdated(row, row);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only Person and Urlaub events matter; an Urlaub is routed to the row of the person
		// returned by getPerson_2.
		if(theObject instanceof Person)
			update((Person)theObject);
		else if(theObject instanceof Urlaub)
			update(((Urlaub)theObject).getPerson_2());
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

		if(theObject instanceof Person)
			update((Person)theObject);
		else if(theObject instanceof Urlaub)
			update(((Urlaub)theObject).getPerson_2());

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

		if(theObject instanceof Person)
			update((Person)theObject);
		else if(theObject instanceof Urlaub)
			update(((Urlaub)theObject).getPerson_2());

	}

	public void removeListener()
	{
		// Undoes the registrations made by the constructor and setData for the current list.
		for(Person person : list)
		{
			if(person!=null)
				person.removeEMPSObjectListener(this);
		}
	}

	public HashSet<AbwesenheitsartAnTag> getAbwesenheitsArten()
	{
		// The live set is returned, so a later day-view fetch clears and refills what the caller
		// holds.
		return abwesenheitsArten;
	}
}
