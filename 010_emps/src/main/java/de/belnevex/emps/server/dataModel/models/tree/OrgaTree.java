/*
 * Serves an organisation tree of companies, teams, persons and workcontracts below a root object,
 * and keeps it current by turning data server events into structure or object change events.
 * getChildrenFor builds each node's children under many display flags set once in the constructor.
 * getParent mirrors it, and getParentForPerson is the shared rule for where a person belongs.
 * Per-company grouping nodes (passive, exits, exit years, absences) are cached in maps so both
 * directions return the same instance. A person listed under a node other than its own appears as
 * a VirtualPerson wrapper, tracked in three maps that the change handlers prune.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.tree.SimpleTreeNode.KEY;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonByFirmenrolle;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrgaComparator;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAbwesende;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAbwesenheitsart;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustritte;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenAustrittsJahr;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VirtuellerKnotenPassive;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;

/**
 * Registers itself in the constructor as both object listener and day change listener of the data
 * server, so all later refreshes arrive through attributeChanged, objectCreated, objectDeleted and
 * dayChanged.
 */
public class OrgaTree extends AbstractServerTreeModel implements DayChangeListener {

	/**
	 * Keys of the map stored under KEY.MISCELLANEOUS by getUserData. LISTE holds four entries
	 * (title, subtitle, description or null, person count) and DATEN holds the node's getDaten
	 * value.
	 */
	public enum VirtuelleKnotenKeys {
		LISTE, DATEN
	}

	/**
	 * Wraps a person so it can appear as an extra node under a parent other than the one
	 * getParentForPerson returns. addPerson creates at most one wrapper per person and parent and
	 * records it in mapVirtualPersonParent, mapParentListVirtualPerson and mapPersonVirtualPerson.
	 */
	class VirtualPerson extends VirtualEMPSObject {
		private final Person person;

		VirtualPerson(Person person) {
			this.person = person;
		}
	}

	/**
	 * Shared by every instance and used only to order the persons listed under an exit year node.
	 */
	private static final ComparatorPersonByFirmenrolle comparatorPersonByFirmenrolle = new ComparatorPersonByFirmenrolle(
			false);

	/**
	 * Created lazily and then reused. getChildrenFor calls setTeam on it before each sort, so the
	 * team context set for one call carries over until the next setTeam.
	 */
	OrgaComparator getOrgaComperator() {
		if (orga == null) {
			orga = new OrgaComparator();
		}

		return orga;
	}

	/**
	 * May be null. Several placement rules in getChildrenFor and getParentForPerson only apply
	 * when it is a Company.
	 */
	private PersistentEMPSObject root = null;

	protected final DataServer dataserver;
	/**
	 * The four maps cache grouping nodes per company. getChildrenFor, getParent and
	 * getParentForPerson create missing entries on demand, so whichever side runs first, both see
	 * the same node instance.
	 */
	private final Map<Company, VirtuellerKnotenAustritte> austritte = new HashMap<Company, VirtuellerKnotenAustritte>();
	/**
	 * Holds, per company, one year node per exit year; the TreeMap keeps the years in ascending
	 * order.
	 */
	private final Map<Company, TreeMap<Integer, VirtuellerKnotenAustrittsJahr>> austrittsjahre = new HashMap<Company, TreeMap<Integer, VirtuellerKnotenAustrittsJahr>>();
	private final Map<Company, VirtuellerKnotenPassive> passive = new HashMap<Company, VirtuellerKnotenPassive>();
	/**
	 * Entries are removed in attributeChanged and fireStructureChangeForAllPassive, so the next
	 * lookup builds a fresh absence node for that company.
	 */
	private final Map<Company, VirtuellerKnotenAbwesende> abwesenheiten = new HashMap<Company, VirtuellerKnotenAbwesende>();
	/**
	 * Display flags copied from the constructor. Those not declared final are still assigned only
	 * there in this class.
	 */
	private boolean zeigePassive = true;
	private boolean zeigeAustritte = true;
	private boolean zeigeAbwesenheiten = true;
	private boolean zeigePersonen = true;
	private boolean showEintrittInZukunft = true;
	private final boolean zeigeNurFLM;
	private boolean zeigeBewerbungen = false;
	private final boolean zeigePersonenAusHiddenTeamsUnterFirma;
	private final boolean zeigeVersteckteTeams;
	private final boolean zeigePersonenImmer;
	private OrgaComparator orga;
	/**
	 * Scratch counter filled by countPersonen. Only getGesamtPersonen resets and reads it, so two
	 * counts must not overlap.
	 */
	private int gesamtPersonen = 0;
	private final boolean zeigeFLMPersonenImEinsatzteam;
	private final boolean zeigeUngueltige;
	private final boolean zeigeUngueltigeFirmen;
	private final boolean zeigeVerstecktePersonen;
	private final boolean zeigeVerleihPersonen;
	private final boolean zeigeAbwesendePersonenInAngestelltTeams;

	/**
	 * Stores the flags and subscribes to the data server. It listens to the root, to every
	 * workcontract the server returns and, when hidden teams are not shown, to all teams. That
	 * last step lets team changes reach attributeChanged even though getChildrenFor drops hidden
	 * teams from the tree.
	 */
	public OrgaTree(String name, DataServer ds, PersistentEMPSObject orgaObject, boolean zeigeImportierte,
			boolean zeigePassive, boolean zeigeAustritte, boolean zeigeAbwesenheiten, boolean zeigePersonen,
			boolean showEintrittInZukunft, boolean zeigeNurFLM, boolean zeigeBewerbungen,
			boolean zeigePersonenAusHiddenTeamsUnterFirma, boolean zeigeVersteckteTeams, boolean zeigePersonenImmer,
			boolean zeigeFLMPersonenImEinsatzteam, boolean zeigeUngueltige, boolean zeigeUngueltigeFirmen,
			boolean zeigeVerstecktePersonen, boolean zeigeVerleihPersonen,
			boolean zeigeAbwesendePersonenInAngestelltTeams) {
		super(name);
		dataserver = ds;
		this.root = orgaObject;
		this.zeigePassive = zeigePassive;
		this.zeigeAustritte = zeigeAustritte;
		this.zeigeAbwesenheiten = zeigeAbwesenheiten;
		this.zeigePersonen = zeigePersonen;
		this.showEintrittInZukunft = showEintrittInZukunft;
		this.zeigeNurFLM = zeigeNurFLM;
		this.zeigeBewerbungen = zeigeBewerbungen;
		this.zeigePersonenAusHiddenTeamsUnterFirma = zeigePersonenAusHiddenTeamsUnterFirma;
		this.zeigeVersteckteTeams = zeigeVersteckteTeams;
		this.zeigePersonenImmer = zeigePersonenImmer;
		this.zeigeFLMPersonenImEinsatzteam = zeigeFLMPersonenImEinsatzteam;
		this.zeigeUngueltige = zeigeUngueltige;
		this.zeigeUngueltigeFirmen = zeigeUngueltigeFirmen;
		this.zeigeVerstecktePersonen = zeigeVerstecktePersonen;
		this.zeigeVerleihPersonen = zeigeVerleihPersonen;
		this.zeigeAbwesendePersonenInAngestelltTeams = zeigeAbwesendePersonenInAngestelltTeams;

		ds.addEMPSObjectListener(this);
		if (this.root != null) {
			listenTo(this.root);
		}
		for (Workcontract w : ds.getAllWorkcontracts()) {
			listenTo(w);
		}

		if (!zeigeVersteckteTeams) {
			for (Team t : this.dataserver.getAllTeams(true)) {
				listenTo(t);
			}
		}

		// Registered last, after all flags and listeners are in place, so a day change callback
		// finds a complete model.
		dataserver.addDayChangeListener(this);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// The case-insensitive check lets such attributes skip only the base handling; the
		// type-specific handling below still runs for them.
		if (!attribute.toLowerCase().contains("_fireobjectchange_")) {
			super.attributeChanged(theObject, attribute, obj);
		}

		// Workcontract changes are the main way persons move between team nodes and grouping
		// nodes, so each branch refreshes both the old and the new place of the person.
		if (theObject instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) theObject;
			// A change of the absence type can move the person between its team and an absence
			// type node. The cached absence node is dropped so it gets rebuilt, then the passive
			// node is refreshed if one exists, otherwise the whole company.
			if (attribute.startsWith("a_abwesenheitsart_im_vertrag_id")) {
				Company c = workcontract.getPerson_2().getAngestelltCompany();
				Team team = workcontract.getTeam();
				fireStructureChanged(team);

				VirtuellerKnotenPassive vkp = passive.get(c);
				if (vkp != null) {
					abwesenheiten.remove(c);
					fireStructureChanged(vkp);
				} else {
					fireStructureChanged(c);
				}
			} else if (attribute.startsWith("valid_from") || attribute.startsWith("valid_to")
					|| attribute.startsWith("entrydate") || attribute.startsWith("team_id")
					|| attribute.startsWith("angestellt_team_id") || attribute.startsWith("is_arbeitnehmerueberlassung")) {
				Person p = workcontract.getPerson_2();
				// Also passes the change through the base handling for the contract's person, not
				// only for the contract.
				super.attributeChanged(p, attribute, obj);
				IAbstractPersistentEMPSObject t = p.getTeam();

				// With no current team and future entries shown, the team of the last contract
				// stands in.
				if (t == null && showEintrittInZukunft) {
					Workcontract lastWorkContract = p.getLastWorkContract();
					if (lastWorkContract != null) {
						t = lastWorkContract.getTeam();
					}
				}

				// ValidTo wurde geändert
				// Dann wurde der Arbeitsvertrag in der Vergangenheit
				// verändert und ein Parent wird noch gesucht
				if (t == null || attribute.startsWith("valid_to")) {
					t = getParentForPerson(p);
				}

				// A negative id is treated as a grouping node, as in
				// fireStructureChangeForAllPassive, so the whole passive area of the person's
				// employing company is refreshed instead of one node.
				if (t != null && t.getId() < 0) {
					Company c = p.getAngestelltCompany();
					fireStructureChangeForAllPassive(c);
				} else if (t != null) {
					// The team node is refreshed first, then the parent computed afresh, because
					// the person may have left one and arrived at the other.
					fireStructureChanged(t);
					t = getParentForPerson(p);
					if (t != null) {
						fireStructureChanged(t);
					}
				}

				// In FLM-in-deployment-team mode a person may also sit under the contract team, so
				// that team is refreshed as well.
				if (this.zeigeFLMPersonenImEinsatzteam) {
					final Team team = workcontract.getTeam();
					if (team != null) {
						this.fireStructureChanged(team);
					}
				}
			} else if (attribute.startsWith("separationdate")) {
				Person p = workcontract.getPerson_2();
				Team t = workcontract.getTeam();

				if (t != null) {
					Company rootCompany = t.getRootCompany();

					// The lookup is by person, so wrappers under any parent are unlinked, not only
					// those under the contract team.
					Set<VirtualPerson> vpSet = mapPersonVirtualPerson.get(p);

					Set<IAbstractPersistentEMPSObject> objectsToUpdate = new HashSet<IAbstractPersistentEMPSObject>();

					// A set, so the root company is refreshed only once however many wrappers the
					// person had.
					Set<Company> companyTeamsToUpdate = new HashSet<Company>();
					if (vpSet != null) {

						for (VirtualPerson vp : vpSet) {
							IAbstractPersistentEMPSObject parent = mapVirtualPersonParent.get(vp);

							mapVirtualPersonParent.remove(vp);

							Set<VirtualPerson> vpList = mapParentListVirtualPerson.get(parent);
							if (vpList != null) {
								vpList.remove(vp);
							}
							objectsToUpdate.add(parent);
							companyTeamsToUpdate.add(rootCompany);
						}
					}

					objectsToUpdate.add(t);

					for (IAbstractPersistentEMPSObject object : objectsToUpdate) {
						fireStructureChanged(object);
					}

					for (Company company : companyTeamsToUpdate) {
						fireStructureChangeForAllPassive(company);
					}

					// Every company's years are refreshed, since the new date can move the person
					// to another year or another company's exit area.
					Collection<TreeMap<Integer, VirtuellerKnotenAustrittsJahr>> jahre = austrittsjahre.values();
					for (TreeMap<Integer, VirtuellerKnotenAustrittsJahr> tree : jahre) {
						for (VirtuellerKnotenAustrittsJahr vkaj : tree.values()) {
							fireStructureChanged(vkaj);
						}
					}
				}
			}

		} else if (theObject instanceof Team) {
			Team g = (Team) theObject;
			// Sort criteria and hidden date change the order or visibility within the parent, so
			// the parent is rebuilt; the Later variant is used here.
			if (attribute.startsWith("sort_criteria") || attribute.equals("hidden_date")) {
				fireStructureChangedLater(g.getParent());
			} else if (attribute.startsWith("name") || attribute.startsWith("team_kurzzeichen")) {
				fireObjectChanged(g);
			}

			// After a move, the refresh goes to the nearest ancestor that is not a hidden team.
			// Example: new parent B is hidden and its parent A is visible, so A is refreshed.
			if (attribute.startsWith("team_id") && g.getTeam() != null) {
				OrganisationsElement parent = g.getTeam();
				while (parent instanceof Team && ((Team) parent).getHidden()) {
					parent = parent.getParent();
				}

				if (parent != null) {
					fireStructureChanged(parent);
				}
			}
		} else if (theObject instanceof Company) {
			Company c = (Company) theObject;
			if (attribute.startsWith("show_in_flm") || attribute.equals("hidden_date")) {
				fireStructureChanged(c);
			}
			if (attribute.startsWith("sort_criteria") || attribute.startsWith("gueltig_bis")) {
				if (c.getParent() != null) {
					fireStructureChanged(c.getParent());
				}
			}
		} else if (theObject instanceof Adresse) {
			// Refreshes the company label only if the company currently has a parent in this tree.
			Adresse ad = (Adresse) theObject;
			PersistentEMPSObject object = ad.getCompany();

			if (getParent(object) != null) {
				fireObjectChanged(object);
			}
		} else if (theObject instanceof Person) {
			Person p = (Person) theObject;
			// For a person with a team, changes touching team fields, names or hidden status
			// refresh both the deployment team and the employing team, each lifted past hidden
			// ancestors, because the person can appear under either.
			if ((attribute.contains("team") || attribute.equals("surname") || attribute.equals("firstname")
					|| attribute.equals("hidden")) && p.getTeam() != null) {

				OrganisationsElement element = p.getCurrentEinsatzTeam();
				while (element instanceof Team && ((Team) element).getHidden()) {
					element = element.getParent();
				}

				if (element != null) {
					fireStructureChanged(element);
				}

				element = p.getCurrentAngestelltTeam();
				while (element instanceof Team && ((Team) element).getHidden()) {
					element = element.getParent();
				}
				if (element != null) {
					fireStructureChanged(element);
				}

			} else if (mapPersonVirtualPerson.get(p) != null) {
				if (attribute.startsWith("surname") || attribute.startsWith("firstname")
						|| attribute.startsWith("salutation_id") || attribute.startsWith("nameaffix")) {
					// VirtualPerson's updaten
					Set<VirtualPerson> positions = mapPersonVirtualPerson.get(p);
					if (positions != null) {
						for (VirtualPerson virtualPerson : positions) {
							fireObjectChanged(virtualPerson);
						}
					}
				}
			}
		} else if (theObject instanceof XTeamFirmenrollePerson) {
			// Role changes affect how the team's persons are ordered and marked, so the team's
			// children are rebuilt.
			XTeamFirmenrollePerson firmenrolle = (XTeamFirmenrollePerson) theObject;
			Team t = firmenrolle.getTeam();

			fireStructureChanged(t);
		}

	}

	/**
	 * Zählt rekursiv alle Personen unterhalb des virtuellen Knotens in
	 * gesamtPersonen.
	 * 
	 * @param parent
	 */
	private void countPersonen(VirtualEMPSObject parent) {
		// Uses the unsorted child lists. Only direct Person children add to the count, so
		// VirtualPerson and Workcontract entries are not counted, and recursion goes only into
		// VirtualEMPSObject children. Example: a passive node with one exit node whose single year
		// holds three Person entries gives 3.
		List<? extends IAbstractPersistentEMPSObject> children = getChildrenFor(parent, false);
		for (int i = 0; i < children.size(); i++) {
			Object node = children.get(i);
			if (node instanceof Person) {
				this.gesamtPersonen++;
			}
			if (node instanceof VirtualEMPSObject) {
				countPersonen((VirtualEMPSObject) node);
			}
		}
	}

	/**
	 * Starts by dropping the cached absence node. It then walks depth-first from the company with
	 * a stack, firing the company and every node with a negative id reached through such nodes.
	 * Any non-company child with id zero or above is skipped and not expanded, so ordinary teams
	 * are left untouched.
	 */
	private void fireStructureChangeForAllPassive(Company c) {
		// abwesenheiten für diese firma bereinigen
		abwesenheiten.remove(c);
		Stack<IAbstractPersistentEMPSObject> toFire = new Stack<IAbstractPersistentEMPSObject>();
		toFire.push(c);
		while (!toFire.isEmpty()) {
			IAbstractPersistentEMPSObject o = toFire.pop();
			if (o.getId() >= 0 && !(o instanceof Company)) {
				continue;
			}

			fireStructureChanged(o);

			// Goes through the sorting overload, so missing grouping nodes may be created while
			// walking.
			List<? extends IAbstractPersistentEMPSObject> children = getChildrenFor(o);
			for (IAbstractPersistentEMPSObject ch : children) {
				toFire.push(ch);
			}
		}
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {

		if (parent instanceof Team) {
			Team parentTeam = (Team) parent;
			int teamCount = 0;
			// Hidden subteams count only when hidden teams are shown, matching what getChildrenFor
			// leaves in the list.
			if (this.zeigeVersteckteTeams) {
				teamCount = parentTeam.getTeams().size();
			} else {
				for (Team team : parentTeam.getTeams()) {
					if (!team.getHidden()) {
						teamCount++;
					}
				}
			}
			if (zeigePersonen) {
				// alle übrigen Kinder sind Personen
				int personenCount = getChildrenFor(parent).size() - teamCount;
				if (personenCount < 0) {
					personenCount = 0;
				}
				return Arrays.asList(teamCount, personenCount);
			} else {
				return Arrays.asList(teamCount);
			}
		} else if (parent instanceof Company) {
			Company parentCompany = (Company) parent;
			if (parentCompany.getStructure()) {
				return null;
			} else {
				int teamCount = 0;
				Collection<Team> allTeams = parentCompany.getAllTeams();
				for (Team team : allTeams) {
					if (this.zeigeVersteckteTeams || !team.getHidden()) {
						teamCount++;
					}

				}
				// A set so that a person reached both directly and through wrappers counts once;
				// wrappers are unwrapped to their person.
				Set<Person> personenSet = new HashSet<Person>();
				List<? extends IAbstractPersistentEMPSObject> childrenFor = getChildrenRekursiv(parentCompany);
				for (IAbstractPersistentEMPSObject o : childrenFor) {
					if (o instanceof Person) {
						Person person = (Person) o;
						personenSet.add(person);
					} else if (o instanceof VirtualPerson) {
						VirtualPerson vp = (VirtualPerson) o;
						personenSet.add(vp.person);
					}
				}
				return Arrays.asList(teamCount, personenSet.size());
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the parent followed by its whole subtree in preorder, built from unsorted child
	 * lists.
	 */
	List<IAbstractPersistentEMPSObject> getChildrenRekursiv(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> result = new LinkedList<IAbstractPersistentEMPSObject>();
		result.add(parent);
		for (IAbstractPersistentEMPSObject child : getChildrenFor(parent, false)) {
			result.addAll(getChildrenRekursiv(child));
		}
		return result;
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		return getChildrenFor(parent, true);
	}

	/**
	 * Builds the child list by parent type. Teams and companies are sorted with the shared
	 * OrgaComparator when sort is true; year nodes use the static person comparator. For Person
	 * and VirtualPerson parents the list stays empty, and applications replace it when the
	 * application module is on and shown.
	 */
	public List<? extends PersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent, boolean sort) {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if (parent instanceof Team) {
			Team parentTeam = (Team) parent;
			if (zeigePersonen) {
				// A set merges current employees and future entries, so a person in both is listed
				// once.
				Collection<Person> allPersonen = new HashSet<Person>();
				Collection<Person> personsCurrentAngestellt = parentTeam.getPersonsAngestellt(true,
						zeigeAbwesendePersonenInAngestelltTeams);
				if (personsCurrentAngestellt != null) {
					allPersonen.addAll(personsCurrentAngestellt);
				}

				List<Person> personsInZukunft = parentTeam.getAllPersonsInZukunft();

				if (personsInZukunft != null) {
					allPersonen.addAll(personsInZukunft);
				}

				Iterator<Person> it = allPersonen.iterator();
				while (it.hasNext()) {
					Person p = it.next();
					Workcontract wc = p.getCurrentWorkcontract();

					// The person is left out and only listened to when all of these hold:
					// zeigePersonenImmer is off; the root is not a company, or the person is
					// passive there, or has no current contract, or the server date is after its
					// separation date; it has no future entry to show; and it has no contract
					// absence to show. Example: company root, passive person, both show flags off,
					// so it is only listened to.
					if (!zeigePersonenImmer
							&& (!(root instanceof Company) || p.isPassive((Company) root) || wc == null
									|| wc.getSeparationdate() != null && (wc.getSeparationdate() == null
											|| new DateUtil(getServerDate()).afterDate(wc.getSeparationdate())))
							&& (!showEintrittInZukunft || !p.hasEintrittInZukunft())
							&& (!zeigeAbwesendePersonenInAngestelltTeams || !p.isAbwesendImVertrag())) {
						// nicht anzeigen, nur auf Änderungen hören
						listenTo(p);
					} else {
						addPerson(parent, ret, p);
					}
				}

				// Einsatzteam der FLMs
				final DateUtil serverDate = getServerDate().getOnlyDate();

				// Adds FLM persons found in this team for the current day whose current contract
				// is marked Arbeitnehmerueberlassung.
				if (this.zeigeFLMPersonenImEinsatzteam) {
					final List<Person> flmPersonen = parentTeam.getPersonsInZeitraum(serverDate, serverDate, false);

					for (Person flmPerson : flmPersonen) {
						final Workcontract currentWorkcontract = flmPerson.getCurrentWorkcontract();
						if (flmPerson.isFLM(this.getServerDate()) && currentWorkcontract != null
								&& currentWorkcontract.getIsArbeitnehmerueberlassung()) {
							addPerson(parent, ret, flmPerson);
						}
					}
				}

				// Verliehene Personen
				if (this.zeigeVerleihPersonen) {
					// The lent contracts themselves become children. getName, getIconKey and
					// getUserData resolve them to their person, and getParent maps them back to
					// their contract team.
					final List<Workcontract> verleiheWorkcontracts = parentTeam.getVerleihWorkcontracts();
					ret.addAll(verleiheWorkcontracts);
				}
			}
			// A copy, so removing hidden teams does not alter the team's own collection.
			Collection<Team> teams = new ArrayList<Team>(parentTeam.getTeams());
			List<Person> personen = new LinkedList<Person>();
			for (Iterator<Team> it = teams.iterator(); it.hasNext();) {
				Team team = it.next();
				// Persons of a hidden subteam can be lifted into this node, while the subteam
				// itself stays only if hidden teams are shown.
				if (team.getHidden()) {
					if (zeigePersonenAusHiddenTeamsUnterFirma) {
						Collection<Person> persList = team.getAllPersonen();
						personen.addAll(persList);
					}
					if (!zeigeVersteckteTeams) {
						it.remove();
					}
				}
			}
			for (Person person : personen) {
				addPerson(parent, ret, person);
			}
			ret.addAll(teams);

			if (sort) {
				// Sorting relies on the shared comparator knowing the parent team, so setTeam must
				// come right before the sort.
				getOrgaComperator().setTeam(parentTeam);
				Collections.sort(ret, getOrgaComperator());
			}
		} else if (parent instanceof Company) {
			Company c = (Company) parent;

			// A copy of the company's sorted teams and subcompanies, so filtering does not touch
			// the company's list.
			List<PersistentEMPSObject> companiesAndTeams = new LinkedList<PersistentEMPSObject>(
					c.getSortTeamsCompanies());
			List<Person> personen = new LinkedList<Person>();
			for (Iterator<PersistentEMPSObject> it = companiesAndTeams.iterator(); it.hasNext();) {
				PersistentEMPSObject co = it.next();
				if (co instanceof Company) {
					Company company = (Company) co;
					boolean kunde = company.isKunde();
					boolean lieferant = company.isLieferant();
					Boolean show = company.getShowInFlm();
					// Customers are always dropped. Suppliers are dropped unless zeigeNurFLM is
					// set, and in that mode companies whose getShowInFlm is false are dropped too.
					// Example: a supplier with zeigeNurFLM set and showInFlm true is kept. Kept
					// companies are dropped when invalid and invalid companies are hidden.
					if (kunde || (lieferant && !zeigeNurFLM) || (zeigeNurFLM && !show)) {
						it.remove();
					} else {
						boolean gueltig = company.isGueltig();

						if (!zeigeUngueltigeFirmen && !gueltig) {
							it.remove();
						}
					}
				} else if (co instanceof Team) {
					Team team = (Team) co;
					// Same visibility test as for team children, minus the absence rule.
					// Qualifying persons go straight into the result, and the hidden team itself
					// is removed unless hidden teams are shown.
					if (team.getHidden()) {
						if (zeigePersonenAusHiddenTeamsUnterFirma) {
							Collection<Person> persList = team.getAllPersonen();

							for (Person p : persList) {
								Workcontract wc = p.getCurrentWorkcontract();

								if (!zeigePersonenImmer
										&& (!(root instanceof Company) || p.isPassive((Company) root) || wc == null
												|| wc.getSeparationdate() != null && (wc.getSeparationdate() == null
														|| new DateUtil(getServerDate())
																.afterDate(wc.getSeparationdate())))
										&& (!showEintrittInZukunft || !p.hasEintrittInZukunft())) {
									// nicht anzeigen, nur auf Änderungen hören
									listenTo(p);
								} else {
									addPerson(parent, ret, p);
								}
							}
						}
						if (!zeigeVersteckteTeams) {
							it.remove();
						}
					}
				}
			}
			for (Person person : personen) {
				addPerson(parent, companiesAndTeams, person);
			}

			ret.addAll(companiesAndTeams);
			// The passive node is offered only for non-structure companies when passive persons
			// are shown. Persons listed as absent or with an exit year are listened to, so their
			// changes still arrive although they sit below grouping nodes.
			if (!c.getStructure() && zeigePassive) {
				// abwesenheiten einfügen wenn es passive gibt
				Map<AbwesenheitsartImVertrag, List<Person>> personsAbwesend = c.getPersonsAbwesend();
				TreeMap<Integer, Collection<Person>> personsWithAustrittOnYear = c.getPersonsWithAustrittOnYear();
				for (Map.Entry<AbwesenheitsartImVertrag, List<Person>> entry : personsAbwesend.entrySet()) {
					for (Person p : entry.getValue()) {
						listenTo(p);
					}
				}

				for (Map.Entry<Integer, Collection<Person>> entry : personsWithAustrittOnYear.entrySet()) {
					for (Person p : entry.getValue()) {
						listenTo(p);
					}
				}

				// Added only if there is at least one absence or exit year, and cached so
				// getParent returns the same instance.
				if ((personsAbwesend != null && personsAbwesend.size() > 0)
						|| (personsWithAustrittOnYear != null && personsWithAustrittOnYear.size() > 0)) {
					if (passive.get(c) == null) {
						passive.put(c, new VirtuellerKnotenPassive(c));
					}
					ret.add(passive.get(c));
				}
			}

			// Invalid persons are appended as they are, not through addPerson, so neither the
			// hidden filter nor wrapping applies to them.
			if (zeigeUngueltige && !c.getStructure()) {
				List<Person> ungueltigePersonen = c.getUngueltigePersonen();
				ret.addAll(ungueltigePersonen);
			}

			if (sort) {
				// Clears the team context left by an earlier team sort before sorting company
				// children.
				getOrgaComperator().setTeam(null);
				Collections.sort(ret, getOrgaComperator());
			}
		} else if (parent instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive temp = (VirtuellerKnotenPassive) parent;
			Company c = temp.getCompany();

			if (zeigeAustritte) {
				TreeMap<Integer, Collection<Person>> jahre = c.getPersonsWithAustrittOnYear();
				if (jahre != null && jahre.size() > 0) {
					if (austritte.get(c) == null) {
						austritte.put(c, new VirtuellerKnotenAustritte(c));
					}
					ret.add(austritte.get(c));
				}
			}

			if (zeigeAbwesenheiten) {
				Map<AbwesenheitsartImVertrag, List<Person>> abw = c.getPersonsAbwesend();
				if (abw != null && abw.size() > 0) {
					if (abwesenheiten.get(c) == null) {
						abwesenheiten.put(c, new VirtuellerKnotenAbwesende(c));
					}
					ret.add(abwesenheiten.get(c));
				}
			}
		} else if (parent instanceof VirtuellerKnotenAbwesenheitsart) {

			// Persons with this absence type in the company, placed through addPerson so wrappers
			// are used where their own parent differs.
			VirtuellerKnotenAbwesenheitsart abw = (VirtuellerKnotenAbwesenheitsart) parent;
			Company c = abw.getCompany();
			List<Person> persons = c.getPersonsAbwesend().get(abw.getAbwesenheit());
			if (persons != null) {
				for (Person person : persons) {
					addPerson(parent, ret, person);
				}
			}
		} else if (parent instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende abw = (VirtuellerKnotenAbwesende) parent;
			ret.addAll(abw.getChildren());

		} else if (parent instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte ak = (VirtuellerKnotenAustritte) parent;
			Company c = ak.getCompany();
			if (c != null) {
				TreeMap<Integer, Collection<Person>> jahre = c.getPersonsWithAustrittOnYear();
				if (jahre.size() > 0) {
					List<Integer> l = new LinkedList<Integer>(jahre.keySet());
					for (int i = l.size() - 1; i >= 0; i--) {
						Integer key = l.get(i);
						VirtuellerKnotenAustrittsJahr jahr = null;

						if (austrittsjahre.get(c) == null) {
							austrittsjahre.put(c, new TreeMap<Integer, VirtuellerKnotenAustrittsJahr>());
						}

						jahr = austrittsjahre.get(c).get(key);

						if (jahr == null) {
							jahr = new VirtuellerKnotenAustrittsJahr(key, c);
							austrittsjahre.get(c).put(key, jahr);
						}

						ret.add(jahr);
					}
				}
			}
		} else if (parent instanceof VirtuellerKnotenAustrittsJahr) {
			// With no company, the empty map makes the year lookup return null, so the node has no
			// children.
			VirtuellerKnotenAustrittsJahr cras = (VirtuellerKnotenAustrittsJahr) parent;
			int jahr = cras.getJahr();

			TreeMap<Integer, Collection<Person>> alleAustrittsJahre = new TreeMap<Integer, Collection<Person>>();
			if (cras.getCompany() != null) {
				alleAustrittsJahre = cras.getCompany().getPersonsWithAustrittOnYear();
			}
			Collection<Person> austritteAusDemAktuellenJahr = alleAustrittsJahre.get(jahr);

			if (austritteAusDemAktuellenJahr != null) {
				List<Person> personen = new LinkedList<Person>(austritteAusDemAktuellenJahr);
				if (personen != null) {
					if (sort) {
						Collections.sort(personen, OrgaTree.comparatorPersonByFirmenrolle);
					}

					for (Person person : personen) {
						addPerson(parent, ret, person);
					}
				}
			}
		}

		// For Person and VirtualPerson parents no branch above adds anything, so the applications
		// become the whole child list.
		if (dataserver.getRollenUndZugriffsrechteManagement().isModulBWMActive() && zeigeBewerbungen) {
			if (parent instanceof OrgaTree.VirtualPerson) {
				Person p = ((VirtualPerson) parent).person;
				return p.getBewerbung();
			} else if (parent instanceof Person) {
				Person person = (Person) parent;
				return person.getBewerbung();
			}

		}

		return ret;
	}

	/**
	 * Resets the shared counter before counting, so each call starts from zero.
	 */
	private Integer getGesamtPersonen(VirtualEMPSObject dataFromNode) {
		this.gesamtPersonen = 0;
		this.countPersonen(dataFromNode);
		return this.gesamtPersonen;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject obj) {
		String iconkey = null;
		// Wrappers and lent contracts show their person's icon.
		if (obj instanceof VirtualPerson) {
			obj = ((VirtualPerson) obj).person;
		} else if (obj instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) obj;
			obj = workcontract.getPerson_2();
		}

		if (obj instanceof Bewerbung) {
			iconkey = "bewerbung";
		} else if (obj instanceof Company) {
			Company company = (Company) obj;

			if (company.isLieferant()) {
				iconkey = "Lieferant";
			} else {
				iconkey = ((Company) obj).getIconkey();
			}
		} else if (obj instanceof Person) {
			Person the = (Person) obj;
			if (!(the).isFLM(getServerDate())) {
				if (the.getIconkey() != null) {
					iconkey = the.getIconkey();
				} else {
					if (the.getSalutation().getIconkey() != null) {
						iconkey = the.getSalutation().getIconkey();
					} else {
						iconkey = "person";
					}
				}
			} else {
				if (the.getSalutation().getIconkey() != null) {
					iconkey = the.getSalutation().getIconkey() + "_ex";
				} else {
					iconkey = "person_ex";
				}
			}

			if (the.getVerstorben()){
				iconkey= iconkey+"_verstorben";
			}
			
			if (the.isHeuteAbwesend()) {
				iconkey = iconkey + "_abwesend";
			} else if (the.getWorkingtimeModel(getServerDate()) != null) {
				if (the.isImHaus()) {
					iconkey = iconkey + "_imhaus";
				} else {
					iconkey = iconkey + "_ausserhaus";
				}
			}

			if (the.isLoggedOn()) {
				iconkey = iconkey + "_online";
			}
		} else if (obj instanceof Team) {
			Team the = (Team) obj;
			iconkey = the.getIconkey();
		} else if (obj instanceof VirtuellerKnotenAustritte) {
			iconkey = ((VirtuellerKnotenAustritte) obj).getIconKey();
		} else if (obj instanceof VirtuellerKnotenPassive) {
			iconkey = ((VirtuellerKnotenPassive) obj).getIconKey();
		} else if (obj instanceof VirtuellerKnotenAbwesende) {
			iconkey = ((VirtuellerKnotenAbwesende) obj).getIconKey();
		} else {
			iconkey = "folder";
		}
		return iconkey;
	}

	private DateUtil getServerDate() {
		return dataserver.getServerDate();
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject obj) {

		String name = null;

		if (obj instanceof VirtualPerson) {
			obj = ((VirtualPerson) obj).person;
		} else if (obj instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) obj;
			obj = workcontract.getPerson_2();
		}

		if (obj instanceof Company) {
			Company u = (Company) obj;

			name = u.getName();
			if (u.getFormOfCompany() != null) {
				name = name + " " + u.getFormOfCompany();
			}

			if (u.isLieferant()) {
				name = u.getName() + " (" + u.getLieferantennummer() + ")";
			}
		} else if (obj instanceof Person) {
			Person the = (Person) obj;
			name = the.getName();
		} else if (obj instanceof Team) {
			Team the = (Team) obj;

			name = "";

			if (the.getTeamKurzzeichen() != null) {
				name = name + the.getTeamKurzzeichen() + " ";
			}

			if (the.getName() != null) {
				name = name + the.getName();
			}
		} else if (obj instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte a = (VirtuellerKnotenAustritte) obj;
			return a.getTranslatableString();
		} else if (obj instanceof VirtuellerKnotenAustrittsJahr) {
			VirtuellerKnotenAustrittsJahr a = (VirtuellerKnotenAustrittsJahr) obj;
			name = a.getName();
		} else if (obj instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive a = (VirtuellerKnotenPassive) obj;
			return a.getTranslatableString();
		} else if (obj instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende a = (VirtuellerKnotenAbwesende) obj;
			return a.getTranslatableString();
		} else if (obj instanceof VirtuellerKnotenAbwesenheitsart) {
			VirtuellerKnotenAbwesenheitsart a = (VirtuellerKnotenAbwesenheitsart) obj;
			name = a.getName();
		} else {
			name = obj.toString();
		}
		return name;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		// The root has no parent.
		if (child == getRootObject()) {
			return null;
		} else if (child instanceof Person) {
			Person person = (Person) child;
			return getParentForPerson(person);
		} else if (child instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) child;
			return workcontract.getTeam();
		} else if (child instanceof Team) {
			Team childTeam = (Team) child;
			PersistentEMPSObject ret = null;
			if (!childTeam.getHidden() || zeigeVersteckteTeams) {
				ret = childTeam.getTeam();
				if (ret == null) {
					ret = childTeam.getCompany();
				}
			}
			return ret;

		} else if (child instanceof Company) {
			Company childCompany = (Company) child;
			Company c = childCompany.getCompany();
			if (!zeigeUngueltigeFirmen && c != null) {
				boolean gueltig = c.isGueltig();
				if (!gueltig) {
					return null;
				}
			}

			return c;
		} else if (child instanceof VirtuellerKnotenAustrittsJahr) {
			VirtuellerKnotenAustrittsJahr tree = (VirtuellerKnotenAustrittsJahr) child;
			Company c = tree.getCompany();

			if (austritte.get(c) == null) {
				austritte.put(c, new VirtuellerKnotenAustritte(c));
			}
			return austritte.get(c);
		} else if (child instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte at = (VirtuellerKnotenAustritte) child;
			Company c = at.getCompany();

			if (passive.get(c) == null) {
				passive.put(c, new VirtuellerKnotenPassive(c));
			}
			return passive.get(c);
		} else if (child instanceof VirtuellerKnotenAbwesenheitsart) {
			VirtuellerKnotenAbwesenheitsart ab = (VirtuellerKnotenAbwesenheitsart) child;
			Company c = ab.getCompany();

			if (abwesenheiten.get(c) == null) {
				abwesenheiten.put(c, new VirtuellerKnotenAbwesende(c));
			}

			return abwesenheiten.get(c);
		} else if (child instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende ab = (VirtuellerKnotenAbwesende) child;
			Company c = ab.getCompany();
			if (passive.get(c) == null) {
				passive.put(c, new VirtuellerKnotenPassive(c));
			}
			return passive.get(c);
		} else if (child instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive tree = (VirtuellerKnotenPassive) child;

			Company c = tree.getCompany();
			return c;
		} else if (child instanceof VirtualPerson) {
			return mapVirtualPersonParent.get(child);
		} else if (child instanceof Bewerbung) {
			// Applications have the person as parent only while the application module is on and
			// applications are shown; otherwise they fall through to null.
			if (dataserver.getRollenUndZugriffsrechteManagement().isModulBWMActive() && zeigeBewerbungen) {

				Bewerbung bewerbung = (Bewerbung) child;
				return bewerbung.getPerson_2();
			}
		}

		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {
		return root;
	}

	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		if (node instanceof Person) {
			Person person = (Person) node;

			List<IAbstractPersistentEMPSObject> result = new LinkedList<IAbstractPersistentEMPSObject>();

			// wir hören auf unsere eigenen attribute
			result.add(person);

			// wir hören auf unsere Verträge an, damit wir unsere Richtige
			// Position im Baum finden wenn sich dort etwas ändert.
			result.addAll(person.getAllWorkContract());

			return result;
		} else if (node instanceof de.belnevex.emps.server.dataModel.Team) {
			de.belnevex.emps.server.dataModel.Team team = (de.belnevex.emps.server.dataModel.Team) node;

			List<IAbstractPersistentEMPSObject> result = new LinkedList<IAbstractPersistentEMPSObject>();

			// wir hören auf unsere eigenen attribute
			result.add(team);

			result.addAll(team.getRollen());

			return result;
		} else if (node instanceof de.belnevex.emps.server.dataModel.Company) {
			de.belnevex.emps.server.dataModel.Company company = (de.belnevex.emps.server.dataModel.Company) node;

			List<IAbstractPersistentEMPSObject> result = new LinkedList<IAbstractPersistentEMPSObject>();

			// wir hören auf unsere eigenen attribute
			result.add(node);
			result.add(company.getBesuchsAdresse());

			return result;
		} else {
			return super.getToListenTo(node);
		}
	}

	@Override
	public Map<KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();
		if (object instanceof Person || object instanceof VirtualPerson || object instanceof Workcontract) {
			return fillUserdataPerson(dataserver, name, this.zeigeFLMPersonenImEinsatzteam, object, map);
		} else if (object instanceof Team) {
			Team team = (Team) object;
			map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Team.class);
			if (team.getHidden()) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
			return map;
		} else if (object instanceof Company) {
			Company company = (Company) object;
			map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Company.class);
			boolean gueltig = company.isGueltig();
			if (!gueltig) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
			return map;
		} else if (object instanceof VirtuellerKnotenAbwesende) {
			VirtuellerKnotenAbwesende k = (VirtuellerKnotenAbwesende) object;

			HashMap<KEY, Object> ret = new HashMap<KEY, Object>();

			HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();

			List<Object> liste = new ArrayList<Object>();
			liste.add("Abwesende Mitarbeiter");
			liste.add("(" + k.getCompany().getName() + ")");
			liste.add("Mitarbeiter, die im Moment nicht verfügbar sind oder nicht am Arbeitsprozess teilnehmen.");
			liste.add(getGesamtPersonen(k));
			vret.put(VirtuelleKnotenKeys.LISTE, liste);

			// Unlike the Team and Company branches, grouping nodes set OBJECT_CLASS to the node's
			// own runtime class.
			vret.put(VirtuelleKnotenKeys.DATEN, k.getDaten());

			ret.put(KEY.MISCELLANEOUS, vret);
			ret.put(KEY.OBJECT_CLASS, k.getClass());

			return ret;
		} else if (object instanceof VirtuellerKnotenAbwesenheitsart) {

			VirtuellerKnotenAbwesenheitsart k = (VirtuellerKnotenAbwesenheitsart) object;

			HashMap<KEY, Object> ret = new HashMap<KEY, Object>();

			HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();

			List<Object> liste = new ArrayList<Object>();
			liste.add("Abwesende Mitarbeiter");
			liste.add(k.getName());
			liste.add(null);
			liste.add(getGesamtPersonen(k));
			vret.put(VirtuelleKnotenKeys.LISTE, liste);

			vret.put(VirtuelleKnotenKeys.DATEN, k.getDaten());

			ret.put(KEY.MISCELLANEOUS, vret);

			ret.put(KEY.OBJECT_CLASS, k.getClass());

			return ret;

		} else if (object instanceof VirtuellerKnotenAustritte) {
			VirtuellerKnotenAustritte k = (VirtuellerKnotenAustritte) object;
			HashMap<KEY, Object> ret = new HashMap<KEY, Object>();

			HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();

			List<Object> liste = new ArrayList<Object>();
			liste.add("Austritte Mitarbeiter");
			liste.add("(" + k.getCompany().getName() + ")");
			liste.add("Mitarbeiter, die das Unternehmen verlassen haben.");
			liste.add(getGesamtPersonen(k));
			vret.put(VirtuelleKnotenKeys.LISTE, liste);

			vret.put(VirtuelleKnotenKeys.DATEN, k.getDaten());

			ret.put(KEY.MISCELLANEOUS, vret);
			ret.put(KEY.OBJECT_CLASS, k.getClass());
			return ret;

		} else if (object instanceof VirtuellerKnotenAustrittsJahr) {
			VirtuellerKnotenAustrittsJahr k = (VirtuellerKnotenAustrittsJahr) object;
			HashMap<KEY, Object> ret = new HashMap<KEY, Object>();

			HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();

			List<Object> liste = new ArrayList<Object>();
			liste.add("Austritte Mitarbeiter");
			liste.add("Jahr " + k.getJahr());
			liste.add(null);
			liste.add(getGesamtPersonen(k));
			vret.put(VirtuelleKnotenKeys.LISTE, liste);

			vret.put(VirtuelleKnotenKeys.DATEN, k.getDaten());

			ret.put(KEY.MISCELLANEOUS, vret);

			ret.put(KEY.OBJECT_CLASS, k.getClass());
			return ret;
		} else if (object instanceof VirtuellerKnotenPassive) {
			VirtuellerKnotenPassive k = (VirtuellerKnotenPassive) object;
			HashMap<KEY, Object> ret = new HashMap<KEY, Object>();

			HashMap<VirtuelleKnotenKeys, Object> vret = new HashMap<VirtuelleKnotenKeys, Object>();

			List<Object> liste = new ArrayList<Object>();
			liste.add("Passive Mitarbeiter");
			liste.add("(" + k.getCompany().getName() + ")");
			liste.add("Mitarbeiter, die den Status Passiv besitzen.");
			liste.add(getGesamtPersonen(k));
			vret.put(VirtuelleKnotenKeys.LISTE, liste);

			vret.put(VirtuelleKnotenKeys.DATEN, k.getDaten());

			ret.put(KEY.MISCELLANEOUS, vret);
			ret.put(KEY.OBJECT_CLASS, k.getClass());
			return ret;
		}

		return null;
	}

	/**
	 * Static so other models can use the same person styling. The first matching color wins: gray
	 * for a future entry or a hidden person; the FLM color for an FLM with a current contract team
	 * when the flag is set or the tree is named "orga_flm"; red for invalid persons; the lending
	 * color for Workcontract rows.
	 */
	public static Map<SimpleTreeNode.KEY, Object> fillUserdataPerson(DataServer dataServer, String name,
			boolean zeigeFLMPersonenImEinsatzteam, IAbstractPersistentEMPSObject object,
			Map<SimpleTreeNode.KEY, Object> map) {
		Person person = null;

		if (object instanceof Person) {
			person = (Person) object;
		} else if (object instanceof VirtualPerson) {
			person = ((VirtualPerson) object).person;
			map.put(KEY.LINKED_OBJECT_ID, person.getId());
			map.put(KEY.ITALIC, null);
		} else if (object instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) object;
			person = workcontract.getPerson_2();
			map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, person.getId());
		}

		map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Person.class);

		// A contract row is bold only for roles in the contract's team; any other person is bold
		// for any team or person role.
		if (object instanceof Workcontract) {
			Workcontract workcontract = (Workcontract) object;
			Team team = workcontract.getTeam();

			List<XTeamFirmenrollePerson> teamRollen = person.getRollenForTeam(team);
			if (!teamRollen.isEmpty()) {
				map.put(SimpleTreeNode.KEY.BOLD, null);
			}
		} else if (!person.getTeamRollen().isEmpty() || !person.getAllPersonenrollen().isEmpty()) {
			map.put(SimpleTreeNode.KEY.BOLD, null);
		}
		
		if (person.hasEintrittInZukunft() || person.getHidden()) {
			map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
		} else if (person.isFLM(dataServer.getServerDate()) && person.getCurrentWorkcontract() != null
				&& person.getCurrentWorkcontract().getTeam() != null
				&& (zeigeFLMPersonenImEinsatzteam || "orga_flm".equals(name))) {
			// Person ist nicht bei der Firma angestellt
			map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
		} else if (person.isUngueltig()) {
			map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.RED));
		} else if (object instanceof Workcontract) {
			map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.VERLEIH_FOREGROUND));
		}

		return map;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		if (theObject instanceof Workcontract) {
			Workcontract workContract = (Workcontract) theObject;

			Person p = workContract.getPerson_2();

			// The new contract can change where the person belongs, so that parent is rebuilt
			// later, as is the team of any current lending contract.
			IAbstractPersistentEMPSObject t = getParentForPerson(p);

			if (t != null) {
				fireStructureChangedLater(t);
			}
			Workcontract currentVerleihWorkcontract = p.getCurrentWorkcontractVerleih();
			if (currentVerleihWorkcontract != null) {
				fireStructureChangedLater(currentVerleihWorkcontract.getTeam());
			}

			listenTo(theObject);
		} else if (theObject instanceof Person) {
			listenTo(theObject);
		} else if (theObject instanceof Team) {
			Team g = (Team) theObject;
			IAbstractPersistentEMPSObject p = this.getParent(g);
			if (p != null) {
				fireStructureChanged(p);
			}
			listenTo(theObject);
		} else if (theObject instanceof TimeBooking) {
			// Time bookings only count when the ZEM module is on; the person node is refreshed so
			// its label, icon and user data are recomputed.
			if (dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
				TimeBooking timeBooking = (TimeBooking) theObject;
				fireObjectChanged(timeBooking.getPerson_2());
			}

		} else if (theObject instanceof XPersonFirmenrolle) {
			listenTo(theObject);
			XPersonFirmenrolle rolle = (XPersonFirmenrolle) theObject;
			Person person = rolle.getPerson_2();
			if (person != null) {
				fireObjectChanged(person);

				IAbstractPersistentEMPSObject parent = getParentForPerson(person);
				if (parent != null) {
					fireStructureChanged(parent);
				}
			}
		} else if (theObject instanceof XTeamFirmenrollePerson) {
			listenTo(theObject);
			XTeamFirmenrollePerson rolle = (XTeamFirmenrollePerson) theObject;

			Person person = rolle.getPerson_2();
			if (person != null) {
				fireObjectChanged(person);

				IAbstractPersistentEMPSObject parent = getParentForPerson(person);
				if (parent != null) {
					fireStructureChanged(parent);
				}
			}
		}

	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof Workcontract) {
			Workcontract workContract = (Workcontract) theObject;

			Person p = workContract.getPerson_2();
			// Picks the node the person was shown under: its team, or the computed parent when
			// there is no team or the contract carried an absence type, and finally the contract's
			// employing team.
			IAbstractPersistentEMPSObject t = p.getTeam();

			if (t == null || workContract.getAbwesenheitsart() != null) {
				t = getParentForPerson(p);
			}

			if (t == null) {
				t = workContract.getAngestelltTeam();
			}

			Person person = workContract.getPerson_2();

			Set<VirtualPerson> vpSet = mapPersonVirtualPerson.get(person);

			Set<VirtualPerson> vpList = mapParentListVirtualPerson.get(t);

			if (vpList != null) {
				for (Iterator<VirtualPerson> iterator = vpList.iterator(); iterator.hasNext();) {
					VirtualPerson vp = iterator.next();
					if (vpSet != null && vpSet.contains(vp)) {
						iterator.remove();
					}
				}
			}

			// All of the person's wrappers are removed, not just those under this node; later
			// getChildrenFor calls recreate the ones still needed through addPerson.
			Set<IAbstractPersistentEMPSObject> objectsToUpdate = new HashSet<IAbstractPersistentEMPSObject>();
			if (vpSet != null) {
				for (VirtualPerson vp : vpSet) {
					IAbstractPersistentEMPSObject parent = mapVirtualPersonParent.remove(vp);

					if (parent != null) {
						objectsToUpdate.add(parent);
						Set<VirtualPerson> parentVpList = mapParentListVirtualPerson.get(parent);
						if (parentVpList != null) {
							parentVpList.remove(vp);
						}
					}
				}
			}

			mapPersonVirtualPerson.remove(person);

			// The employing team is refreshed separately only when it differs from the node
			// already chosen.
			if (workContract.getAngestelltTeam() != null) {
				if (!ObjectUtils.equals(workContract.getAngestelltTeam(), t)) {
					fireStructureChangedLater(workContract.getAngestelltTeam());
				}
			}
			// Only positive ids count as real nodes here; anything else, id 0 included, refreshes
			// the passive area of the employing company.
			if (t != null && t.getId() > 0) {
				fireStructureChanged(t);
			} else {
				Company c = p.getAngestelltCompany();
				if (c != null) {
					fireStructureChangeForAllPassive(c);
				}
			}

			for (IAbstractPersistentEMPSObject object : objectsToUpdate) {
				fireStructureChanged(object);
			}

			// A lending contract also appeared under its own team, which therefore needs
			// rebuilding.
			if (workContract.isVerleihStatus()) {
				fireStructureChangedLater(workContract.getTeam());
			}
		} else if (theObject instanceof Person) {
			// Exit nodes are built per company, so every cached exit node and its year children
			// are refreshed.
			Collection<VirtuellerKnotenAustritte> values = this.austritte.values();
			for (VirtuellerKnotenAustritte va : values) {
				for (IAbstractPersistentEMPSObject va2 : getChildrenFor(va)) {
					fireStructureChanged(va2);
				}
				fireStructureChanged(va);
			}
		} else if (theObject instanceof Team) {
			Team g = (Team) theObject;
			IAbstractPersistentEMPSObject p = g.getParent();

			if (p != null && p.getId() > 0) {
				fireStructureChanged(p);
			}

		} else if (theObject instanceof TimeBooking) {
			if (dataserver.getRollenUndZugriffsrechteManagement().isModulZEMActive()) {
				TimeBooking timeBooking = (TimeBooking) theObject;
				fireObjectChanged(timeBooking.getPerson_2());
			}
		} else if (theObject instanceof XPersonFirmenrolle) {
			XPersonFirmenrolle rolle = (XPersonFirmenrolle) theObject;

			Person person = rolle.getPerson_2();
			if (person != null) {
				fireObjectChanged(person);

				IAbstractPersistentEMPSObject parent = getParentForPerson(person);
				if (parent != null) {
					fireStructureChanged(parent);
				}
			}
		} else if (theObject instanceof XTeamFirmenrollePerson) {
			listenTo(theObject);
			XTeamFirmenrollePerson rolle = (XTeamFirmenrollePerson) theObject;

			Person person = rolle.getPerson_2();
			if (person != null) {
				fireObjectChanged(person);

				IAbstractPersistentEMPSObject parent = getParentForPerson(person);
				if (parent != null) {
					fireStructureChanged(parent);
				}
			}
		}
	}

	/**
	 * Maps each wrapper to the node it was listed under; getParent reads it.
	 */
	Map<VirtualPerson, IAbstractPersistentEMPSObject> mapVirtualPersonParent = new HashMap<OrgaTree.VirtualPerson, IAbstractPersistentEMPSObject>();

	/**
	 * Holds, per parent node, its wrappers; addPerson keeps at most one wrapper per person in each
	 * set.
	 */
	Map<IAbstractPersistentEMPSObject, Set<VirtualPerson>> mapParentListVirtualPerson = new HashMap<IAbstractPersistentEMPSObject, Set<VirtualPerson>>();

	/**
	 * Holds, per person, its wrappers across all parents, so change handlers can find and refresh
	 * or unlink them.
	 */
	Map<Person, Set<VirtualPerson>> mapPersonVirtualPerson = new HashMap<Person, Set<VirtualPerson>>();

	/**
	 * Adds a person to a child list under construction. If its own parent is known and differs
	 * from the parent being built, a wrapper is added instead, reused when one for the same person
	 * already exists under that parent. Example: an FLM whose parent is deployment team T1, listed
	 * under employing team T2, gets a wrapper under T2 and plain entries under T1.
	 */
	private void addPerson(IAbstractPersistentEMPSObject parent, List<PersistentEMPSObject> ret, Person person) {
		// Hidden persons are dropped entirely unless hidden persons are shown.
		if (!zeigeVerstecktePersonen && person.getHidden()) {
			return;
		}

		IAbstractPersistentEMPSObject parentForPerson = getParentForPerson(person);
		if (parentForPerson != null && !parentForPerson.equals(parent)) {
			Set<VirtualPerson> vpList = mapParentListVirtualPerson.get(parent);

			if (vpList == null) {
				vpList = new HashSet<OrgaTree.VirtualPerson>();
			}

			mapParentListVirtualPerson.put(parent, vpList);

			VirtualPerson vp = null;
			boolean existVirtualPerson = false;
			// Linear search by person, since the set holds wrappers, not persons.
			for (VirtualPerson virtualPerson : vpList) {
				if (virtualPerson.person.equals(person)) {
					vp = virtualPerson;
					existVirtualPerson = true;
					break;
				}
			}

			// Wenn VirtualPerson noch nicht existiert, dann erzeuge auch in den
			// Map neu.
			if (!existVirtualPerson) {

				vp = new VirtualPerson(person);
				mapVirtualPersonParent.put(vp, parent);

				Set<VirtualPerson> vpSet = mapPersonVirtualPerson.get(person);

				if (vpSet == null) {
					vpSet = new HashSet<OrgaTree.VirtualPerson>();
				}

				mapPersonVirtualPerson.put(person, vpSet);
				vpSet.add(vp);

				vpList.add(vp);
			}
			ret.add(vp);
		} else {
			ret.add(person);
		}
	}

	private IAbstractPersistentEMPSObject getParentForPerson(Person person) {

		if (!zeigeVerstecktePersonen && person.getHidden()) {
			return null;
		}

		Workcontract wc = person.getCurrentWorkcontract();
		if (root instanceof Company && person.isPassive((Company) root) && this.zeigePassive) {
			// Exited persons go under the year node of their last company, keyed by the year of
			// their exit date and created if missing.
			if (person.isAusstrittAusOrgaStructure((Company) root)) {
				// Wenn ausgetreten
				Company c = person.getLastCompany();
				if (c != null) {
					if (austrittsjahre.get(c) == null) {
						austrittsjahre.put(c, new TreeMap<Integer, VirtuellerKnotenAustrittsJahr>());
					}
					TreeMap<Integer, VirtuellerKnotenAustrittsJahr> treeMap = austrittsjahre.get(c);
					if (treeMap != null) {
						DateUtil ausstrittAusOrgaStructure = person.getAusstrittAusOrgaStructure((Company) root);
						if (ausstrittAusOrgaStructure != null) {
							int jahr = ausstrittAusOrgaStructure.getYear();
							VirtuellerKnotenAustrittsJahr virtuellerKnotenAustrittsJahr = treeMap.get(jahr);
							if (virtuellerKnotenAustrittsJahr == null) {
								virtuellerKnotenAustrittsJahr = new VirtuellerKnotenAustrittsJahr(jahr, c);
								treeMap.put(jahr, virtuellerKnotenAustrittsJahr);
							}
							return virtuellerKnotenAustrittsJahr;
						}
					}
				}

			} else if ((wc != null && wc.getAbwesenheitsart() != null)) {
				// sonst abwesend laut Arbeitsvertrag
				AbwesenheitsartImVertrag abwesenheitsart = wc.getAbwesenheitsart();

				Company c = person.getAngestelltCompany();

				if (abwesenheiten.get(c) == null) {
					abwesenheiten.put(c, new VirtuellerKnotenAbwesende(c));
				}

				VirtuellerKnotenAbwesende vk = abwesenheiten.get(c);

				if (vk != null) {
					Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> abwesenheitsarten = vk
							.getAbwesenheitsarten();

					if (abwesenheitsarten != null) {
						VirtuellerKnotenAbwesenheitsart vkaa = abwesenheitsarten.get(abwesenheitsart);

						return vkaa;
					}
				}
			}
		} else if (this.zeigeFLMPersonenImEinsatzteam && (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.FLM)) {
			if (wc != null) {
				final Team team = wc.getTeam();
				if (team != null) {
					return team;
				}
			}
		} else if (!zeigeVersteckteTeams && person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.FLM) {
			// Wenn versteckte Teams nicht gezeigt werden sollen, dann wird hier
			// der "echte" Knoten der Person gesucht.
			OrganisationsElement currentAngestelltTeam = person.getCurrentAngestelltTeam();
			while (currentAngestelltTeam instanceof Team && ((Team) currentAngestelltTeam).getHidden()) {
				currentAngestelltTeam = currentAngestelltTeam.getParent();
			}
			return currentAngestelltTeam;
		} else if (zeigeVersteckteTeams && (!person.isUngueltig())) {
			// Persons with a future entry belong to the employing team of that contract; others to
			// their current team.
			if (person.hasEintrittInZukunft()) {
				Workcontract workcontractForEintrittInZukunft = person.getWorkcontractForEintrittInZukunft();
				if (workcontractForEintrittInZukunft != null) {
					return workcontractForEintrittInZukunft.getAngestelltTeam();
				}
			} else {
				return person.getTeam();
			}
		} else if (this.name != null
				&& (this.name.equals("orga_ogm") || this.name.equals("orga_ogm_pep") || this.name.equals("orga")
						|| this.name.equals("orga_team_rollen_vergeben"))) {
			// In these named trees only PSM persons get a place: their team, or with future
			// entries shown, the employing team of their last contract.
			if (person.getPersonenGruppe() == Person.PERSONEN_GRUPPE.PSM) {
				Team team = person.getTeam();

				if (team == null && showEintrittInZukunft) {
					Workcontract lastWorkContract = person.getLastWorkContract();
					if (lastWorkContract != null) {
						team = lastWorkContract.getAngestelltTeam();
					}
				}
				return team;
			}
		} else if (zeigeUngueltige && person.isUngueltig()) {
			Company ungueltigCompany = person.getUngueltigCompany();
			return ungueltigCompany;
		} else {
			// The default places a person in its team only when its absence status equals the
			// flag. Example: flag off, person not absent gives its team; person absent gives null.
			if (this.zeigeAbwesendePersonenInAngestelltTeams == person.isAbwesendImVertrag()) {
				Team team = person.getTeam();
				return team;
			}
		}

		return null;

	}

	@Override
	public void dayChanged(DateUtil newDate) {
		Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(getRoot());

		if (childrenRekursive != null) {
			for (IAbstractPersistentEMPSObject p : childrenRekursive) {
				if (p instanceof Person) {
					Person person = (Person) p;
					fireObjectChanged(person);
				}
			}
		}

		for (IAbstractPersistentEMPSObject p : childrenRekursive) {
			if ((p instanceof Person) && !(p instanceof VirtualPerson)) {
				continue;
			}
			fireStructureChanged(p);
		}
	}
}
