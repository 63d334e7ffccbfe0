/*
 * A small value object implementing ITimeBooking, built from a booking-type constant, a timestamp
 * and the aussendienst flag, all fixed in the constructor and read back unchanged.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

public class TimeBooking implements ITimeBooking
{
	private final int buchungsartConstante;
	private final DateUtil date;
	private final boolean aussendienst;

	public TimeBooking(int buchungsartConstante, DateUtil date, boolean aussendienst)
	{
		super();
		this.buchungsartConstante = buchungsartConstante;
		this.date = date;
		this.aussendienst = aussendienst;
	}

	public Integer getABuchungsartConstante()
	{
		return buchungsartConstante;
	}

	@Override
	public boolean getAussendiensttool()
	{
		return aussendienst;
	}

	public DateUtil getStempelzeit()
	{
		return this.date;
	}

	public ITaetigkeit getTaetigkeit()
	{
		return null;
	}

	/**
	 * Returns the time of day taken from the timestamp, or null when no timestamp was given.
	 */
	public TimeUtil getUhrzeit()
	{
		if (date != null)
		{
			return date.getTimeUtil();
		}

		return null;
	}

	public void setStempelzeit(DateUtil duBeginn)
	{
	}

	public void setTaetigkeit(ITaetigkeit taetigkeit)
	{
	}

	public long getId()
	{
		return 0;
	}

	public String getName()
	{
		// String concatenation gives the text "null" when the timestamp is null.
		return "" + getStempelzeit();
	}

	@Override
	public String toString()
	{
		return getName();
	}

}
