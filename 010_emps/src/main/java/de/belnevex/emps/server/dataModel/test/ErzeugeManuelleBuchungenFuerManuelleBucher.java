/*
 * Creates a manual booking on one fixed date for every person who, on that date, books hours
 * manually or has working time set by target time. The booking type is looked up by name and is
 * created with a description if none of that name exists. A person gets a booking only if they
 * have no manual booking on that date and their balance day shows a positive target duration,
 * which becomes the booked amount.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class ErzeugeManuelleBuchungenFuerManuelleBucher implements TimeConstants
{
	public static void main(String[] args) throws IOException, MeisException
	{
		DataServer dataServer = DataServer.getClientInstance("dbhost.example", 1659, "sa", "");
		
		DateUtil datum = new DateUtil(2008,8,6);
		
		List<ManuelleBuchungTyp> theBuchungstypen = dataServer.getManuelleBuchungstypenByName("lt_Schichtplan");
		
		ManuelleBuchungTyp theBuchungstyp = null;
		// When several types share the name, the first one in the returned list is used.
		if(theBuchungstypen != null && theBuchungstypen.size() > 0)
		{
			theBuchungstyp = theBuchungstypen.get(0);
		}
		else
		{	HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "lt_Schichtplan");
			map.put("beschreibung", "Buchung durch Schichtplan angelegt");
			// The new type is built from the name and description map, then fetched back through
			// getObject so it can be used as a ManuelleBuchungTyp below.
			theBuchungstyp = (ManuelleBuchungTyp) dataServer.getObject(dataServer.createObject(ManuelleBuchungTyp.class, map));
			
		}
		
		
		Collection<Person> allPersons = dataServer.getAllPersons();
		
		int count = 1;
		for (Person person : allPersons)
		{
			// Each progress line begins with the current code location, taken from a fresh
			// Throwable's top stack frame, followed by the counter and the person.
			System.out.println(new Throwable().getStackTrace()[0] + " " + count + " " + person);
			doIt(person, dataServer, datum, theBuchungstyp);


			count++;
		}
		
		System.out.println(new Throwable().getStackTrace()[0] + " fertig");
		
		// Errors while closing are swallowed, so the run ends quietly after "fertig".
		try
		{
			dataServer.close();
		}
		catch (Exception e)
		{
		}
	}

	private static void doIt(Person person, DataServer dataServer, DateUtil datum, ManuelleBuchungTyp theBuchungstyp)
	{
		//nur man buchende erzeugen und es muss ein Speziallfall vorliegen
		if(person.getManuellBuchenStunden(datum) || person.getArbeitszeitLautSollzeit(datum))
		{
		//noch keine Buchung
		List<ManuelleBuchung> manuelleBuchungen = person.getManuelleBuchungen(datum);
		if(manuelleBuchungen.isEmpty())
		{
			IBalanceDay balanceDay = person.getBalanceDay(datum);
			// Only a positive target is booked: a target of zero creates nothing, while a target
			// of 8 hours creates an 8-hour booking.
			if(balanceDay != null && balanceDay.getSollAsDuration() != null && balanceDay.getSollAsDuration().greaterThan(Duration.ZERO_DURATION))
			{
				person.createManuelleBuchung(datum, balanceDay.getSollAsDuration(), null, theBuchungstyp, true);
			
			}
		}
		}
		
	}
}
