/*
 * Deletes duplicate full-day absences for every person. An absence counts as full-day when its
 * factor times its rating divided by 100 is exactly 1.0. Each such absence adds its id to an
 * ascending set for every day it covers. On any day with more than one id, all but the highest id
 * are fetched again and removed from the system.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ABBDoppelteUrlaubeLoeschen
{
	private final static Logger log = LoggerFactory
			.getLogger(ABBDoppelteUrlaubeLoeschen.class);

	private DataServer aDataServer = null;

	/**
	 * Any failure while opening the client connection is rethrown wrapped in a new Exception.
	 */
	public ABBDoppelteUrlaubeLoeschen(String server, int PORT, String benuzername, String passwort) throws Exception {
	
		try 
		{
			this.aDataServer = DataServer.getClientInstance( server, PORT, benuzername, passwort);
		} 
		catch ( Exception e1) 
		{
			throw new Exception (e1);
		}
		
		
	}

	public void testen() 
	{
		// Ids that have already been removed, kept across all persons so that an absence spanning
		// several crowded days is removed only once.
		Set<Long> geloescht = new HashSet<Long>();
		List<Person> allPersons = new LinkedList<Person>();
		allPersons.addAll(aDataServer.getAllPersons());
	
		
		for (Person person : allPersons) 
		{
			List<Urlaub> urlaube = person.getUrlaube();
			Map<DateUtil, SortedSet<Long>> map = new HashMap<>();
			
			for (Urlaub urlaub : urlaube) 
			{
				if (  urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0  == 1.0  )
				{
				
					// The range includes the end date, because the loop stops only once the day is
					// after it; a three-day absence therefore adds its id to three map entries.
					for(DateUtil current =  urlaub.getDatumVon();!current.afterDate(urlaub.getDatumBis()); current = current.addDay(1))
					{
						SortedSet<Long> list = map.get(current);
						if(list == null)
						{
							list = new TreeSet<>();
						}
						list.add(urlaub.getId());
						map.put(current, list);
					}
				}
			}
			
			Collection<SortedSet<Long>> values = map.values();
			for (SortedSet<Long> sortedSet : values) 
			{
				Long[]array = sortedSet.toArray(new Long[0]);
				
				if(sortedSet.size() > 1)
				{
					// The set is ascending, so stopping one element short keeps the highest id;
					// for {5, 9, 12}, ids 5 and 9 are removed and 12 stays.
					for(int i=0;i<array.length-1;i++)
					{
						Long id = array[i];
						Urlaub urlaub = (Urlaub) aDataServer.getObject(id);
						// Ids the server no longer resolves, or that were already removed on an
						// earlier day, are skipped.
						if(urlaub != null && ! geloescht.contains(id))
						{
							log.info("{} {}", urlaub.getPerson_2().getName(), urlaub.getName());
							urlaub.removeFromSystem();
							geloescht.add(id);
						}
					}
				}
			}
		
		}
	} 
		
	
	
	public static void main(String [] args)
	{	
	try {		
					
		ABBDoppelteUrlaubeLoeschen urlaubeLoeschen = new ABBDoppelteUrlaubeLoeschen( args[0], Integer.parseInt(args[1]), args[2], args[3]);
		
		urlaubeLoeschen.testen();
		System.exit(0);
				
		}
	catch(Exception e)
	{
		log.error("Caught Exception", e);
	}
}

}
