/*
 * Lists the work-package assignments that a person may book on, taken from the person's own and
 * the team's assignments, which overlap the booking days of one bookable, leaving that bookable
 * out. refreshData delegates to getDaten for the rows. berechneProjektStrukturen fills two
 * per-assignment caches, path text and dotted number, which getValue reads for columns 1 and 2.
 * Both caches are rebuilt in the constructor and after each create, delete or attribute event on
 * the listed types, so they follow the rows.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TableModelAPs extends JxEmpsTableModelCached<PersistentEMPSObject>
{
	/**
	 * Column indexes; they must match the order of the addSpalte calls in the constructor.
	 */
	public static final int SPALTE_ARBEITSPAKET = 0;
	public static final int SPALTE_PROJEKTNAME = 1;
	public static final int SPALTE_PROJEKTNUMMER = 2;
	public static final int SPALTE_LAUFZEIT_START = 3;
	public static final int SPALTE_LAUFZEIT_ENDE = 4;

	private static final boolean showVAPs = false;


	/**
	 * Maps each listed assignment to its project path text; written only by
	 * berechneProjektStrukturen and read for column 1.
	 */
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektStrukturen = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	/**
	 * Maps each listed assignment to its dotted project number, read for column 2.
	 */
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektNummern = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	private final LauncherInterface launcher;
	private final Person person;
	private final IAbstractBuchbar buchbar;

	/**
	 * Booking window read once from buchbar in the constructor; later changes to the bookable's
	 * days do not move it.
	 */
	private final Date firstBuchungstag;
	private final Date lastBuchungstag;


	public TableModelAPs(LauncherInterface launcher, Person person, IAbstractBuchbar buchbar)
	{
		super(PersistentEMPSObject.class, null, launcher);
		this.launcher = launcher;
		this.person = person;
		this.buchbar = buchbar;

		// buchbar is dereferenced here, so it must not be null; a null person leaves the table
		// without rows.
		firstBuchungstag = buchbar.getFirstBuchungstag();
		lastBuchungstag = buchbar.getLastBuchungstag();

		addSpalte(dict.translate("Arbeitspaket"), dict.translate("Arbeitspaketname"), PersistentEMPSObject.class);
		addSpalte(dict.translate("Projekt / Gruppe"), dict.translate("Projektbezeichnung oder virtuelle Arbeitspaketgruppe"), String.class);
		addSpalte(dict.translate("Nummer"), dict.translate("Projektnummer"), String.class);
		addSpalte(dict.translate("Start"), null, Date.class);
		addSpalte(dict.translate("Ende"), null, Date.class);

		if (person != null) {
			// Registers this model as a listener on the person, whose events reach the overrides
			// below.
			person.addEMPSObjectListener(this);
		}

		// Runs last, because getDaten needs person, buchbar and both dates already set.
		berechneProjektStrukturen();
	}

	protected List<PersistentEMPSObject> getDaten()
	{
		// Returns null rather than an empty list when an input is missing;
		// berechneProjektStrukturen checks for this.
		if (person == null || lastBuchungstag == null || firstBuchungstag == null) {
			return null;
		}
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();


		List<APZuordnungPerson> alleMitarbeiterArbeitspakete = person.getAPZuordnungen();
		for (APZuordnungPerson buchbareAPZuordnung : alleMitarbeiterArbeitspakete) {
			// Identity comparison: the bookable this model was built for is not offered as its own
			// target.
			if (buchbareAPZuordnung.isBuchungErlaubt() && (buchbareAPZuordnung != buchbar))
			{
				Date realDatumStart = buchbareAPZuordnung.getRealDatumStart();
				Date realDatumEnde = buchbareAPZuordnung.getRealDatumEnde();

				// Kept unless it starts after the last booking day or ends before the first, so
				// touching ends count: with a window of 1 to 31 March, an assignment from 15
				// February to 1 March passes, since 1 March is not before 1 March. Both real dates
				// must be non-null.
				if (!(realDatumStart.after(lastBuchungstag) || realDatumEnde.before(firstBuchungstag))) {
					((List) ret).add(buchbareAPZuordnung);
				}
			}
		}


		// Team assignments follow the person's own, under the same permission, exclusion and
		// overlap rules.
		if (person.getTeam() != null) {
			List<APZuordnungTeam> alleTeamArbeitspakete = person.getTeam().getAPZuordnungen();
			for (APZuordnungTeam buchbareAPZuordnung : alleTeamArbeitspakete)
			{
				if (buchbareAPZuordnung.isBuchungErlaubt() && buchbareAPZuordnung != buchbar)
				{
					Date realDatumStart = buchbareAPZuordnung.getRealDatumStart();
					Date realDatumEnde = buchbareAPZuordnung.getRealDatumEnde();

					if (!(realDatumStart.after(lastBuchungstag) || realDatumEnde.before(firstBuchungstag))) {
						((List) ret).add(buchbareAPZuordnung);
					}
				}
			}
		}

		return ret;
	}


	@Override
	protected Object getValue( PersistentEMPSObject object, int col)
	{
		// A type not handled in column 1 or 2 falls through the following cases to the start-date
		// case, which yields null for anything that is not an assignment.
		switch (col) {
			case SPALTE_ARBEITSPAKET:
				return object;
			case SPALTE_PROJEKTNAME:
				if (object instanceof IAbstractBuchbareAPZuordnung) {
					// Null when the assignment was not among the rows at the last cache rebuild.
					return projektStrukturen.get(object);
				}
				else if (((Object) object) instanceof VirtuellesArbeitspaket) {
					return ((VirtuellesArbeitspaket) (Object) object).getVirtuellesArbeitspaketGruppe();
				}
				else if (object instanceof PaamAufgabe) {
					return ((PaamAufgabe) object).getPaamBaumelement();
				}
			case SPALTE_PROJEKTNUMMER:
				if (object instanceof IAbstractBuchbareAPZuordnung) {
					return projektNummern.get(object);
				}
				else if (object instanceof PaamAufgabe) {
					PaamAufgabe paamAufgabe = (PaamAufgabe) object;
					return paamAufgabe.getNummer();
				}
			case SPALTE_LAUFZEIT_START:
				return (object instanceof IAbstractBuchbareAPZuordnung) ? ((IAbstractBuchbareAPZuordnung) object).getRealDatumStart() : null;
			case SPALTE_LAUFZEIT_ENDE:
				return (object instanceof IAbstractBuchbareAPZuordnung) ? ((IAbstractBuchbareAPZuordnung) object).getRealDatumEnde() : null;
			default:
		}
		// Reached only for column indexes outside 0 to 4.
		return "???";
	}


	/*
	 * Baut die Projektstrukturen auf (String, der z.B. so aussieht:
	 * Projekt 1 / Projekt 2 / Projekt 2.3 /
	 */

	private void berechneProjektStrukturen()
	{
		// Both caches are emptied first so that assignments which left the rows keep no stale
		// entries; invalidateData runs before getData is read.
		projektStrukturen.clear();
		projektNummern.clear();
		invalidateData();
		if (getData() != null) {
			for (PersistentEMPSObject object : getData()) {
				if (object instanceof IAbstractBuchbareAPZuordnung) {
					IAbstractBuchbareAPZuordnung mitarbeiterArbeitspaket = (IAbstractBuchbareAPZuordnung) object;
					ArrayList<String> list = berechneProjektStruktur(mitarbeiterArbeitspaket);
					// Index 0 of the result is the path text, index 1 the number.
					projektStrukturen.put(mitarbeiterArbeitspaket, list.get(0));
					projektNummern.put(mitarbeiterArbeitspaket, list.get(1));
				}
			}
		}
	}

	private ArrayList<String> berechneProjektStruktur(IAbstractBuchbareAPZuordnung buchbareAPZuordnung)
	{

		Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
		String nummer = "";
		String struktur = "";
		ProjektElement projektElement = arbeitspaket.getProjektElement();
		// The loop walks this list from its last index to its first and then appends the element
		// itself. For a list [B, A], element C and package number 7, struktur becomes "A  /  B  /
		// C" and nummer becomes "a.b.c.7" for project numbers a, b, c.
		List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);

		for (int i = projektElemente.size() - 1; i >= 0 ; i--) {
			ProjektElement curElement = projektElemente.get(i);

			// A parentless archived element overwrites the text built so far with the "(A) "
			// marker before its own name is added.
			if (curElement.getParent() == null && curElement.getIsarchiv())
			{
				struktur = "(A) ";
			}

			struktur = struktur + curElement + "  /  " ;
			nummer = nummer + curElement.getProjektnummer() + ".";
		}

		struktur = struktur + projektElement ;
		nummer = nummer + projektElement.getProjektnummer() + "." + arbeitspaket.getNummer();

		ArrayList<String> ret = new ArrayList<String>(2);
		// If the package's own element is archived, the marker is also placed in front of the
		// whole path.
		if (projektElement.getIsarchiv()) {
			struktur = "(A) " + struktur ;
		}

		ret.add(0, struktur);
		ret.add(1, nummer);

		return ret;
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// A create of any of these types fully rebuilds the rows and both caches after the
		// inherited handling; other types get only the inherited handling.
		if (theObject instanceof IAbstractBuchbareAPZuordnung ||
			theObject instanceof VirtuellesArbeitspaket ||
			theObject instanceof VirtuellesArbeitspaketGruppe ||
			theObject instanceof ManuelleBuchung ||
			theObject instanceof Stundenbuchung ||
			theObject instanceof APZuordnungPerson)
		{
			berechneProjektStrukturen();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		// Same rebuild rule as objectCreated, applied after a delete.
		if (theObject instanceof IAbstractBuchbareAPZuordnung ||
			theObject instanceof VirtuellesArbeitspaket ||
			theObject instanceof VirtuellesArbeitspaketGruppe ||
			theObject instanceof ManuelleBuchung ||
			theObject instanceof Stundenbuchung ||
			theObject instanceof APZuordnungPerson)
		{
			berechneProjektStrukturen();
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		super.attributeChanged(theObject, attribute, value);
		// Same rebuild rule, applied after an attribute change.
		if (theObject instanceof IAbstractBuchbareAPZuordnung ||
			theObject instanceof VirtuellesArbeitspaket ||
			theObject instanceof VirtuellesArbeitspaketGruppe ||
			theObject instanceof ManuelleBuchung ||
			theObject instanceof Stundenbuchung ||
			theObject instanceof APZuordnungPerson)
		{
			berechneProjektStrukturen();
		}
	}

	@Override
	protected List<PersistentEMPSObject> refreshData() {
		return getDaten();
	}

}
