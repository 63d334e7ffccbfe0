/*
 * Caches month and year choices derived from a DataServer in static fields shared by all callers.
 * Each public getter runs init on its first call. After a successful init the values are never
 * recomputed, so the current month and year stay at the server date of that first call.
 * ueberlapptMindEineBP does not touch that state and checks whether two month ranges share at
 * least one month.
 */
package de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonateJahreHelper
{
	private static final Logger log = LoggerFactory.getLogger(MonateJahreHelper.class);


	private static LinkedList<Integer> monate;
	private static LinkedList<Integer> jahre;
	private static int startJahr;
	private static int startMonat;
	private static boolean initialized;
	private static int currentYear;
	private static int currentMonth;

	/**
	 * With a null server only an error is logged and initialized stays false, so getters return
	 * null lists or 0 and the next call tries again. Months are stored 1-based by adding one to
	 * what DateUtil reports.
	 */
	private static void init(DataServer server)
	{
		if(server!=null)
		{
			DateUtil systemStartZeit = server.getSystemStartZeit();
			// Without a system start time the start defaults to January 2000.
			startJahr = 2000;
			startMonat = 1;
			if(systemStartZeit!=null)
			{
				startJahr = systemStartZeit.getYear();
				startMonat = systemStartZeit.getMonth() + 1;
			}
			currentYear = server.getServerDate().getYear();
			currentMonth = server.getServerDate().getMonth()+1;

			monate = new LinkedList<Integer>(Arrays.asList(new Integer[] {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16}));
			// Years run inclusive from startJahr to ten years past the current one, e.g. start
			// 2015 and current 2024 give 2015 to 2034, 20 entries.
			int endJahr = currentYear + 10;
			jahre = new LinkedList<Integer>();

			for(int i = startJahr; i <= endJahr; i++)
			{
				jahre.add(i);
			}
			initialized = true;
		}
		else
		{
			log.error("Server null!");
		}
	}

	public static List<Integer> getJahre(DataServer server)
	{
		if(!initialized) {init(server);}
		// Returns the cached list itself, not a copy.
		return jahre;
	}

	public static List<Integer> getMonate(DataServer server)
	{
		if(!initialized) {init(server);}
		return monate;
	}

	public static int getStartMonat(DataServer server)
	{
		if(!initialized) {init(server);}
		return startMonat;
	}

	public static int getStartJahr(DataServer server)
	{
		if(!initialized) {init(server);}
		return startJahr;
	}

	public static int getCurrentMonat(DataServer server)
	{
		if(!initialized) {init(server);}
		return currentMonth;
	}

	public static int getCurrentJahr(DataServer server)
	{
		if(!initialized) {init(server);}
		return currentYear;
	}

	/**
	 * Steps month by month through range 1 to 2, both ends included, and returns true at the first
	 * month that also lies in range A to B, both ends included. E.g. 11/2023 to 02/2024 against
	 * 01/2024 to 06/2024: 11 and 12 miss, 01/2024 hits, so true. A start after the end returns
	 * false without looping.
	 */
	public static boolean ueberlapptMindEineBP( Integer monat1, Integer jahr1, Integer monat2, Integer jahr2, Integer monatA, Integer jahrA, Integer monatB, Integer jahrB)
	{
		// A null end month makes range 1 run to January 2099, whatever jahr2 held.
		if(monat2 == null)
		{
			monat2 = 1;
			jahr2 = 2099;
		}

		while((jahr1 < jahr2) || ( (monat1 <= monat2) && jahr1.equals(jahr2)) )
		{
			if ((jahr1 > jahrA) || (jahr1.equals(jahrA) && monat1 >= monatA))	//min. bei gleichem Jahr bei Monatanfang > EMPSEndet monat
			{
				if ((jahr1 < jahrB) || (jahr1.equals(jahrB) && monat1 <= monatB)) //max. bei gleichem Jahr bei Monatendeende < EMPS Monats start
				{
					return true;
				}
			}
			if(monat1.equals(12)){monat1 = 1; jahr1 = jahr1+1;}
			else {monat1 = monat1+1;}
		}

		return false;
	}

}
