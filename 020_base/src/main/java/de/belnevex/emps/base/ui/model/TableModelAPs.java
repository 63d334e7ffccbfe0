/*
 * Builds a table of the work-package assignments a person may book on, leaving out the given
 * buchbar, limited to those whose real run time overlaps the buchbar's booking days. getDaten
 * collects the person's and the team's assignments. berechneProjektStrukturen then precomputes a
 * project path and a dotted number for each row into two maps, which getValue reads for the
 * Projekt and Nummer columns. The model listens on the person, and each create, delete or
 * attribute change of a booking-related object rebuilds the rows and both maps.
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
import java.util.Iterator;
import java.util.List;

/**
 * Tabellen-Model zur Darstellung aller in einem übergebenen <code>Buchbar</code> buchbaren <code>APZuordnung</code>s
 * inkl. Angabe der Projektstruktur.
 */
public class TableModelAPs extends JxEmpsTableModelCached<PersistentEMPSObject> {
	/**
	 * Column indexes used by getValue; they must match the order of the addSpalte calls in the
	 * constructor.
	 */
	public final static int SPALTE_ARBEITSPAKET = 0;
	public final static int SPALTE_PROJEKTNAME = 1;
	public final static int SPALTE_PROJEKTNUMMER = 2;
	public final static int SPALTE_LAUFZEIT_START = 3;
	public final static int SPALTE_LAUFZEIT_ENDE = 4;

	private final static boolean showVAPs = false;

	/**
	 * Keyed by row objects and filled only for IAbstractBuchbareAPZuordnung rows; both maps are
	 * cleared before each rebuild so entries for removed rows do not linger.
	 */
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektStrukturen = new HashMap<IAbstractBuchbareAPZuordnung, String>();
	private final HashMap<IAbstractBuchbareAPZuordnung, String> projektNummern = new HashMap<IAbstractBuchbareAPZuordnung, String>();

	private final LauncherInterface launcher;
	private final Person person;
	private final IAbstractBuchbar buchbar;

	/**
	 * Booking window copied once from buchbar; if either end is null, getDaten returns null and
	 * there are no rows.
	 */
	private final Date firstBuchungstag;
	private final Date lastBuchungstag;

	public TableModelAPs(LauncherInterface launcher, Person person, IAbstractBuchbar buchbar) {
		super(PersistentEMPSObject.class, null, launcher);
		this.launcher = launcher;
		this.person = person;
		this.buchbar = buchbar;

		this.firstBuchungstag = buchbar.getFirstBuchungstag();
		this.lastBuchungstag = buchbar.getLastBuchungstag();

        addSpalte(dict.translate("Arbeitspaket"), dict.translate("Arbeitspaketname"), PersistentEMPSObject.class);
		addSpalte(dict.translate("Projekt / Gruppe"), dict.translate("Projektbezeichnung oder virtuelle Arbeitspaketgruppe"), String.class);
		addSpalte(dict.translate("Nummer"),dict.translate("Projektnummer"), String.class);
		addSpalte(dict.translate("Start"), null, Date.class);//(tats.Datum Ist)
		addSpalte(dict.translate("Ende"), null, Date.class); //(tats.Datum Ist)

		// berechneProjektStrukturen runs last because getDaten reads person and both booking days,
		// which must already be set.
		if (person != null) {person.addEMPSObjectListener(this);}
		berechneProjektStrukturen();
	}

	@SuppressWarnings("unchecked")
	protected List<PersistentEMPSObject> getDaten() {
		// Without a person or a complete booking window, null is returned instead of an empty
		// list, and berechneProjektStrukturen checks for that.
		if (person == null || lastBuchungstag == null || firstBuchungstag == null) {
			return null;
		}

		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		// Alle Personenzuordnungen (auch f. VAPs)
		List<APZuordnungPerson> alleMitarbeiterArbeitspakete = person.getAPZuordnungen();
		for(APZuordnungPerson buchbareAPZuordnung : alleMitarbeiterArbeitspakete) {
			// The buchbar itself is excluded by reference comparison, and assignments that do not
			// allow booking are skipped.
			if (buchbareAPZuordnung.isBuchungErlaubt() && buchbareAPZuordnung != buchbar) {
				Date realDatumStart = buchbareAPZuordnung.getRealDatumStart();
				Date realDatumEnde = buchbareAPZuordnung.getRealDatumEnde();

				// Keeps a run that overlaps the window, ends included: with window days 15 to 25,
				// a run from day 10 to 20 is kept, one ending on day 14 or starting on day 26 is
				// not. Both real dates must be non-null.
				if (!realDatumStart.after(lastBuchungstag) && !realDatumEnde.before(firstBuchungstag))	{
					((List) ret).add(buchbareAPZuordnung);
				}
			}
		}

		// Alle Teamzuordnungen des Teams der Person (auch f. VAPs)
		if (person.getTeam() != null) {
			// Team assignments pass the same permission, identity and overlap checks, so a package
			// reachable both ways yields two separate rows.
			List<APZuordnungTeam> alleTeamArbeitspakete = person.getTeam().getAPZuordnungen();
			for(APZuordnungTeam buchbareAPZuordnung : alleTeamArbeitspakete) {
				if (buchbareAPZuordnung.isBuchungErlaubt() && buchbareAPZuordnung != buchbar) {
					Date realDatumStart = buchbareAPZuordnung.getRealDatumStart();
					Date realDatumEnde = buchbareAPZuordnung.getRealDatumEnde();

					if (!realDatumStart.after(lastBuchungstag) && !realDatumEnde.before(firstBuchungstag)) {
						((List) ret).add(buchbareAPZuordnung);
					}
				}
			}
		}

		return ret;
	}

	@Override
	protected Object getValue(PersistentEMPSObject object, int col)	{
		switch(col) {
		case SPALTE_ARBEITSPAKET:		return object;

		// Assignment rows read the precomputed path; virtual work packages show their group and
		// PaamAufgabe rows their tree element.
		case SPALTE_PROJEKTNAME:		if (object instanceof IAbstractBuchbareAPZuordnung) {
			return projektStrukturen.get(object);
		} else if ((Object) object instanceof VirtuellesArbeitspaket){return ((VirtuellesArbeitspaket) (Object) object).getVirtuellesArbeitspaketGruppe();
		}else if (object instanceof PaamAufgabe){ return ((PaamAufgabe) object).getPaamBaumelement();
		} else {
				return null;}

		case SPALTE_PROJEKTNUMMER:		if (object instanceof IAbstractBuchbareAPZuordnung) {
			return projektNummern.get(object);
		} else if(object instanceof PaamAufgabe){return ((PaamAufgabe)object).getNummer(); }
		else {
			return null;}

									//tats.datum
		case SPALTE_LAUFZEIT_START:		if (object instanceof IAbstractBuchbareAPZuordnung) {
			return ((IAbstractBuchbareAPZuordnung) object).getRealDatumStart();
		} else {
			return null;
		}

		case SPALTE_LAUFZEIT_ENDE:	if (object instanceof IAbstractBuchbareAPZuordnung) { //tats.datum
			return ((IAbstractBuchbareAPZuordnung) object).getRealDatumEnde();
		} else {
			return null;
		}

		default:						return "???";
		}
	}

	@SuppressWarnings("unchecked")
	private void berechneProjektStrukturen() {
	    projektStrukturen.clear();
        projektNummern.clear();

        // Rows are invalidated before reading, so the maps are built from current data rather than
        // rows cached before the change.
        invalidateData();

        if (getData() != null) {
            for(Iterator i = getData().iterator(); i.hasNext(); ) {
                PersistentEMPSObject object = (PersistentEMPSObject)i.next();
                if (object instanceof IAbstractBuchbareAPZuordnung) {
                    IAbstractBuchbareAPZuordnung mitarbeiterArbeitspaket = (IAbstractBuchbareAPZuordnung)object;
                    ArrayList<String> list = berechneProjektStruktur(mitarbeiterArbeitspaket);
                    // berechneProjektStruktur returns the path at index 0 and the number at index
                    // 1.
                    projektStrukturen.put(mitarbeiterArbeitspaket, list.get(0));
                    projektNummern.put(mitarbeiterArbeitspaket, list.get(1));
                }
            }
        }
    }

    private ArrayList<String> berechneProjektStruktur(IAbstractBuchbareAPZuordnung buchbareAPZuordnung) {
        Arbeitspaket arbeitspaket = buchbareAPZuordnung.getArbeitspaket();
        String nummer = "";
        String struktur = "";
        ProjektElement aktuellesElement;
        ProjektElement projektElement = arbeitspaket.getProjektElement();

        List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);

        // The chain is walked from its last entry to its first; each element adds its name plus "
        // /  " to the path and its project number plus a dot to the number.
        for (int i = projektElemente.size() -1;  i >= 0; i--)
        {
        	aktuellesElement = projektElemente.get(i);

            // An archived root element resets the path to "(A) ", discarding anything appended
            // earlier in this loop.
            if (aktuellesElement.getParent() == null && aktuellesElement.getIsarchiv())	{
                struktur = "(A) ";
            }

            struktur += aktuellesElement + "  /  ";
            nummer += aktuellesElement.getProjektnummer() + ".";
        }

        struktur += projektElement;
        nummer += projektElement.getProjektnummer() + "." + arbeitspaket.getNummer();

        ArrayList<String> ret = new ArrayList<String>(2);

        // An archived projektElement gets "(A) " placed in front of the whole path.
        if (projektElement.getIsarchiv()) struktur = "(A) " + struktur;
        ret.add(0,struktur);
        ret.add(1,nummer);

        return ret;
    }

	@Override public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Only assignment, virtual package, group, manual booking and hour booking objects trigger
		// a rebuild; other objects are handled only by the superclass.
		if (!(
				theObject instanceof IAbstractBuchbareAPZuordnung ||
				theObject instanceof VirtuellesArbeitspaket ||
				theObject instanceof VirtuellesArbeitspaketGruppe ||
				theObject instanceof ManuelleBuchung ||
				theObject instanceof Stundenbuchung ||
				theObject instanceof APZuordnungPerson
		)) {return;}

		berechneProjektStrukturen();
	}

	@Override public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (!(
				theObject instanceof IAbstractBuchbareAPZuordnung ||
				theObject instanceof VirtuellesArbeitspaket ||
				theObject instanceof VirtuellesArbeitspaketGruppe ||
				theObject instanceof ManuelleBuchung ||
				theObject instanceof Stundenbuchung ||
				theObject instanceof APZuordnungPerson
		)) {return;}

		berechneProjektStrukturen();
	}

	@Override public void attributeChanged(
			IAbstractPersistentEMPSObject theObject,
			String attribute,
			Object obj)
	{
		// The rebuild runs after the superclass has processed the change, and only for the same
		// filtered types.
		super.attributeChanged(theObject, attribute, obj);
		if (!(
				theObject instanceof IAbstractBuchbareAPZuordnung ||
				theObject instanceof VirtuellesArbeitspaket ||
				theObject instanceof VirtuellesArbeitspaketGruppe ||
				theObject instanceof ManuelleBuchung ||
				theObject instanceof Stundenbuchung ||
				theObject instanceof APZuordnungPerson
		)) {return;}
		berechneProjektStrukturen();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<PersistentEMPSObject> refreshData() {
		return getDaten();
	}
}
