/*
 * Builds, for one person and one day, a tree of project elements holding the person and team
 * work-package assignments that may be booked on that day. buildTree fills treeMapChilds from that
 * day's Tageszeitbuchung, and getChildren only reads that map, so a change to the person, the date
 * or a watched object shows in the tree only after buildTree has run again. setPerson moves
 * buildTreeListener to the new person and setDate stores the day; both then rebuild.
 * attributeChanged rebuilds for further kinds of object. Each rebuild ends by posting a complete
 * structure change to the Swing event thread.
 */
package de.belnevex.emps.ogm.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.SwingUtilities;

/**
 * Model zur Erstellung des Arbeitspaket-Baumes im Tab Mitarbeiter-AZV
 */
public class TreeModelMitarbeiterArbeitspakete extends AdmileoTreeModel
{
	private static final boolean alleAnzeigen = false;
	private Person person;
	/**
	 * Children per parent, filled only by buildTree. The keys are the person and project elements,
	 * and each value is sorted by comparatorProjektKnotenNummer. A TreeSet drops an element whose
	 * compare result is 0, so a project element that is reached again through a second assignment
	 * is stored once.
	 */
	private final HashMap<PersistentEMPSObject, TreeSet<PersistentEMPSObject>> treeMapChilds = new HashMap<PersistentEMPSObject, TreeSet<PersistentEMPSObject>>();
	private final TabPersonAZV tabPersonAZV;

	/**
	 * Registered only on the current person, by setPerson. It rebuilds on assignment and booking
	 * events, and on attribute changes of that person itself.
	 */
	private final EMPSObjectListener buildTreeListener = new EMPSObjectListener()
	{
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
		{
			if (theObject instanceof APZuordnungPerson
					|| theObject instanceof APZuordnungTeam
					|| theObject instanceof Stundenbuchung
					|| theObject instanceof ManuelleBuchung
					|| (theObject instanceof Person && person != null && person.equals(theObject)))
			{
				buildTree();
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof APZuordnungPerson
					|| theObject instanceof APZuordnungTeam
					|| theObject instanceof Stundenbuchung
					|| theObject instanceof ManuelleBuchung)
			{
				buildTree();
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject)
		{
			if (theObject instanceof APZuordnungPerson
					|| theObject instanceof APZuordnungTeam
					|| theObject instanceof Stundenbuchung
					|| theObject instanceof ManuelleBuchung)
			{
				buildTree();
			}
		}
	};

	/**
	 * Orders siblings by project node number; when both are assignments, it uses their work
	 * packages' numbers. When a number is missing or both are equal, the higher ID comes first.
	 * Example: "1.10" and "1.2" compare as strings, so 1.10 comes before 1.2. IDs 7 and 9 with
	 * equal numbers give 9 - 7 = 2, which puts 9 first. Every object added must implement
	 * ProjektKnoten, or the cast throws.
	 */
	private final Comparator<PersistentEMPSObject> comparatorProjektKnotenNummer = new Comparator<PersistentEMPSObject>()
	{
		@Override
		public int compare(PersistentEMPSObject o1, PersistentEMPSObject o2)
		{
			final ProjektKnoten knoten1 = (ProjektKnoten) o1;
			final ProjektKnoten knoten2 = (ProjektKnoten) o2;

			String projektKnotenNummer1 = knoten1.getProjektKnotenNummer();
			String projektKnotenNummer2 = knoten2.getProjektKnotenNummer();

			if(knoten1 instanceof IAbstractAPZuordnung && knoten2 instanceof IAbstractAPZuordnung)
			{
				final IAbstractAPZuordnung zuordnung1 = (IAbstractAPZuordnung) knoten1;
				final IAbstractAPZuordnung zuordnung2 = (IAbstractAPZuordnung) knoten2;

				projektKnotenNummer1 = zuordnung1.getArbeitspaket().getProjektKnotenNummer();
				projektKnotenNummer2 = zuordnung2.getArbeitspaket().getProjektKnotenNummer();
			}

			if (projektKnotenNummer1 != null && projektKnotenNummer2 != null && !projektKnotenNummer1.equals(projektKnotenNummer2))
			{
				return projektKnotenNummer1.compareTo(projektKnotenNummer2);
			}
			return (int) (o2.getId() - o1.getId()); // wenn keine pk Nummer dann nach der ID nach absteigend
		}
	};
	/**
	 * Selected day; while it is null, buildTree leaves the map empty.
	 */
	private DateUtil datum;
	private final DataServer dataserver;

	public TreeModelMitarbeiterArbeitspakete(LauncherInterface launcher, TabPersonAZV tabPersonAZV)
	{
		this.tabPersonAZV = tabPersonAZV;
		this.dataserver = launcher.getDataserver();
	}

	@Override
	protected void getChildren(Object parent, List<IAbstractPersistentEMPSObject> children)
	{
		// Parents with no entry, such as leaf assignments, yield no children.
		final Collection<PersistentEMPSObject> childs = treeMapChilds.get(parent);
		if (childs != null)
		{
			children.addAll(childs);
		}
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject obj)
	{
		// Mirrors buildTree. Top-level project elements hang under the person, and assignments sit
		// directly under their work package's project element, so the Arbeitspaket level is
		// skipped.
		if (obj instanceof Person)
		{
			return null;
		}
		else if (obj instanceof ProjektElement projektElement)
		{
			if (projektElement.getParent() != null)
			{
				return projektElement.getParent();
			}
			else
			{
				return person;
			}
		}
		else if (obj instanceof Arbeitspaket arbeitspaket)
		{
			return arbeitspaket.getProjektElement();
		}
		else if (obj instanceof IAbstractBuchbareAPZuordnung buchbareAPZuordnung)
		{
			final Arbeitspaket arbeitspaket1 = buchbareAPZuordnung.getArbeitspaket();
			if (arbeitspaket1 != null)
			{
				return arbeitspaket1.getProjektElement();
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	@Override
	protected PersistentEMPSObject getRootObject()
	{
		// Without a person, the data server acts as root, and the map holds no children for it.
		if (person != null)
		{
			return person;
		}
		return dataserver;
	}

	public Person getPerson()
	{
		return person;
	}

	public void setPerson(Person person)
	{
		// Compared by reference. The listener is removed from the old person before the switch,
		// and the tree is rebuilt before the new person is watched.
		if (this.person != person)
		{
			if (this.person != null)
			{
				this.person.removeEMPSObjectListener(buildTreeListener);
			}
			this.person = person;
			buildTree();
			if (this.person != null)
			{
				this.person.addEMPSObjectListener(buildTreeListener);
			}
		}
	}

	/**
	 * Baut den baum komplett neu auf.
	 *
	 */
	public void buildTree()
	{
		treeMapChilds.clear();
		if (person != null && datum != null)
		{
			// Today without time, taken from the server date. isDatumNachHeute is true for today
			// and for any later day.
			final DateUtil jetzt = new DateUtil(dataserver.getServerDate()).getOnlyDate();
			final boolean isDatumNachHeute = !datum.before(jetzt);
			// Positive remaining hours on the tab make every bookable assignment visible, even on
			// past days.
			final boolean hasNochZuVerbuchen = tabPersonAZV.getNochZuVerbuchen() != null
					&& tabPersonAZV.getNochZuVerbuchen().greaterThan(Duration.ZERO_DURATION);

			/*
			 * Erst werden alle Mitarbeiter-Arbeitpakete dargestellt
			 */

			final Collection<IAbstractBuchbareAPZuordnung> mitarbeiterArbeitspakete = person.getTageszeitbuchung(datum).getPersonenZuordnungen();
			for (final IAbstractBuchbareAPZuordnung mAP : mitarbeiterArbeitspakete)
			{
				boolean nurAnzeigenAufDieGebucht = false;

				// An assignment is shown when it has bookings on the day, or when booking is
				// allowed and either the day is not past or hours remain to be booked. Example:
				// yesterday, zero hours remaining, booking allowed, no bookings → hidden. With one
				// booking that day → shown, even if booking is not allowed.
				nurAnzeigenAufDieGebucht = (isDatumNachHeute || hasNochZuVerbuchen || mAP.hasBuchungenAtDate(datum));

				if ((mAP.isBuchungErlaubt() && nurAnzeigenAufDieGebucht)
						|| mAP.hasBuchungenAtDate(datum))
				{
					final Arbeitspaket ap = mAP.getArbeitspaket();
					ProjektElement pe = ap.getProjektElement();
					// The assignment goes directly under its project element. The loop then climbs
					// the parent chain, adding each element under its parent and the topmost
					// element under the person. Sibling assignments climb the same chain again;
					// the TreeSet discards those repeats.
					addObjectToTreeMap(pe, (PersistentEMPSObject) mAP);
					ProjektElement tmpPe = pe;
					while (tmpPe != null)
					{
						pe = tmpPe.getParent();
						if (pe != null)
						{
							addObjectToTreeMap(pe, tmpPe);
						}
						else
						{
							addObjectToTreeMap(person, tmpPe);
						}
						tmpPe = pe;
					}
				}
			}

			/*
			 * Dann werden alle Team-Arbeitpakete dargestellt
			 */
			if (person.getTeam() != null)
			{
				// Team assignments pass the same visibility test, but their bookings are checked
				// for this person only.
				final Collection<APZuordnungTeam> teamArbeitspakete = person.getTageszeitbuchung(datum).getTeamZuordnungen();
				for (final APZuordnungTeam tAP : teamArbeitspakete)
				{
					boolean nurAnzeigenAufDieGebucht = false;

					nurAnzeigenAufDieGebucht = (isDatumNachHeute || hasNochZuVerbuchen || tAP.hasBuchungenAtDate(person, datum));

					if ((tAP.isBuchungErlaubt() && nurAnzeigenAufDieGebucht)
							|| tAP.hasBuchungenAtDate(person, datum))
					{
						final Arbeitspaket ap = tAP.getArbeitspaket();
						ProjektElement pe = ap.getProjektElement();
						addObjectToTreeMap(pe, tAP);
						ProjektElement tmpPe = pe;
						while (tmpPe != null)
						{
							pe = tmpPe.getParent();
							if (pe != null)
							{
								addObjectToTreeMap(pe, tmpPe);
							}
							else
							{
								addObjectToTreeMap(person, tmpPe);
							}
							tmpPe = pe;
						}
					}
				}
			}
		}

		/*
		 * Wenn root nicht null ist, dann ist das Model fertig für den Baum
		 */
		if (getRoot() != null)
		{
			// Posted via invokeLater, so the structure change is delivered on the Swing event
			// thread whatever thread ran the rebuild.
			SwingUtilities.invokeLater(new Runnable()
			{

				@Override
				public void run()
				{
					fireCompleteStructureChange();
				}
			});
		}
	}

	private void addObjectToTreeMap(PersistentEMPSObject parent, PersistentEMPSObject child)
	{
		TreeSet<PersistentEMPSObject> currentList = treeMapChilds.get(parent);
		if (currentList == null)
		{
			// Each new set per parent gets the shared comparator. Calling put again for a set that
			// already exists changes nothing.
			currentList = new TreeSet<PersistentEMPSObject>(comparatorProjektKnotenNummer);
		}
		currentList.add(child);
		treeMapChilds.put(parent, currentList);
	}

	public void setDate(DateUtil datum)
	{
		// An unchanged day causes no rebuild.
		if (!DateUtil.equals(this.datum, datum))
		{
			this.datum = datum;
			buildTree();
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		// The base handling runs first. A rebuild follows for changed assignments, virtual work
		// packages and manual bookings, and for a project element whose planungszustand_person_id
		// was cleared to null.
		super.attributeChanged(theObject, attribute, obj);

		if (theObject instanceof IAbstractBuchbareAPZuordnung
				|| theObject instanceof VirtuellesArbeitspaket
				|| theObject instanceof VirtuellesArbeitspaketGruppe
				|| theObject instanceof ManuelleBuchung)
		{
			buildTree();
		}
		else if (theObject instanceof ProjektElement && "planungszustand_person_id".equals(attribute) && obj == null)
		{
			buildTree();
		}
	}
}
