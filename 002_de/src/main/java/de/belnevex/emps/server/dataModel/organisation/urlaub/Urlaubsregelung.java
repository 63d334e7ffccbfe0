/*
 * Models a vacation-day scheme attached to a location, made of Urlaubstagregelung age bands that
 * each give a number of vacation days. getUrlaubstage takes the age difference in calendar years
 * from the server date and finds the band for that age and for the age before it. It then blends
 * the two day counts by where the birthday falls in the year, by day or by month, or it takes the
 * current band as it is. Removal runs on the server and removes every band before the scheme row.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.UrlaubsregelungBean;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class Urlaubsregelung extends UrlaubsregelungBean
{

	/**
	 * Values of getBerechnungsTyp: TAG blends by day of year, MONAT by month, and JAHR uses the
	 * current band without blending. Any other value is treated like TAG.
	 */
	public static final int TAG = 0;
	public static final int MONAT = 1;
	public static final int JAHR = 2;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Urlaubstagemodell", new Object[0]);
	}

	public static final HashSet<String> TRANSLATABLES = null;

	@Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[]{getLocation()});
	}

	private Location getLocation() {
		return (Location) super.getLocationId();
	}

	@Override
	public void removeFromSystem()
	{
		if (!this.isServer())
		{
			this.executeOnServer();
		}
		else
		{
			// Bands are selected by urlaubsregelung_id and copied into a Vector, which the loop
			// then walks while each band is removed.
			Vector vector = new Vector<Urlaubstagregelung>(getAll(Urlaubstagregelung.class, "urlaubsregelung_id = " +this.getId(), null));

			for (int i = 0; i < vector.size(); i++)
			{
				Urlaubstagregelung regelung = (Urlaubstagregelung) vector.elementAt(i);
				regelung.removeFromSystem();
			}

			this.deleteObject();
		}
	}

	public List<Urlaubstagregelung> getRegelungen() {
		return getLazyList(Urlaubstagregelung.class, getDependants(Urlaubstagregelung.class));
	}

	public Urlaubstagregelung createAndGetUrlaubstagregelung() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("urlaubsregelung_id", this.getId());
		return (Urlaubstagregelung) getObject(createObject(Urlaubstagregelung.class, map));
	}

	public Collection checkDependants()
	{
		// Returns the persons whose urlaubsregelung_id points to this scheme.
		return new Vector<Person>(this.getAll(Person.class, "urlaubsregelung_id = " +this.getId(), null));
	}

	@Override
	public String getToolTipText()
	{
		String text = this.getName();
		text = text + "<hr>";

		Collection<Urlaubstagregelung> collection = this.getRegelungen();
		Iterator iter = collection.iterator();
		while(iter.hasNext())
		{
			Urlaubstagregelung element = (Urlaubstagregelung)iter.next();
			// Each band is listed as "alterVon - alterBis: days" on its own HTML line below a rule
			// under the name.
			text = text + element.getAlterVon() + " - " +element.getAlterBis() + ": " + element.getUrlaubstage() + "<br>";
		}
		return "<html>" + text + "</html>";
	}

	public double getUrlaubstage(Date geburtstag) {
		Calendar aktuellesJahr = new GregorianCalendar();
		aktuellesJahr.setTime(this.getServerDate());

		Calendar geburtstagPerson = new GregorianCalendar();
		geburtstagPerson.setTime(geburtstag);

		// Only calendar years are subtracted, so a person born 34 calendar years before the server
		// date's year gets 34 whatever the birthday.
		int jahrgang = aktuellesJahr.get(Calendar.YEAR) - geburtstagPerson.get(Calendar.YEAR);

		Double regel1 = null;
		Double regel2 = null;

		for(int i = 0; i < getRegelungen().size(); i++)
		{
			Urlaubstagregelung tagRegelung = getRegelungen().get(i);

			// The bands are half-open: an age matches when it is at least alterVon and below
			// alterBis. The first matching band in list order wins.
			if(jahrgang >= tagRegelung.getAlterVon().intValue() && jahrgang < tagRegelung.getAlterBis().intValue()){
				regel1 = tagRegelung.getUrlaubstage();
				break;
			}
		}

		for(int i = 0; i < getRegelungen().size(); i++)
		{
			Urlaubstagregelung tagRegelung = getRegelungen().get(i);

			// Second band must cover the previous age, jahrgang-1.
			if(jahrgang-1 >= tagRegelung.getAlterVon().intValue() && jahrgang-1 < tagRegelung.getAlterBis().intValue()){
				regel2 = tagRegelung.getUrlaubstage();
				break;
			}
		}

		//Für die Berechnung wird eine Regelung zwingend benötigt
		if(regel1 == null && regel2 == null)
			return 0.0;


		switch (getBerechnungsTyp()) {
			case TAG: return getBerechnung(geburtstagPerson.get(Calendar.DAY_OF_YEAR), 365, regel1, regel2);
			case MONAT: return getBerechnung(geburtstagPerson.get(Calendar.MONTH) + 1, 12, regel1, regel2);
			case JAHR: return regel1;
			default: return getBerechnung(geburtstagPerson.get(Calendar.DAY_OF_YEAR), 365, regel1, regel2);
		}
	}

	/**
	 * Weights regel1 by dividerTop/dividerButtom and regel2 by the remainder, then rounds to the
	 * nearest whole number.
	 */
	private double getBerechnung(int dividerTop, int dividerButtom, Double regel1, Double regel2) {
		double value = 0.0;

		// When only one band matched, it stands in for the other, so the result is just that
		// band's days rounded.
		if(regel1 == null)
			regel1 = regel2;
		if(regel2 == null)
			regel2 = regel1;

		// Example: birthday in month 4 of 12 with 30 and 28 days gives 30*4/12 + 28*8/12 = 28.67,
		// rounded to 29.
		double faktor1 = (double) dividerTop / (double) dividerButtom;
		double faktor2 = (double) (dividerButtom - dividerTop) / (double) dividerButtom;

		// Each band contributes its days weighted by its factor.
		value = (regel1 * faktor1) + regel2 * faktor2;


		long rounded  = Math.round(value);

		return (int) rounded;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// The location column never blocks deletion of a scheme.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
