/*
 * Builds a display tree of Ordnungsknoten, projects, work packages, assignments, deliveries and
 * their positions out of the server's object graph. The root is picked by mode. getChildrenFor
 * decides each node's children from the parent's type and the visibility flags fixed in the
 * constructor. getName, getIconKey and getUserData render each node, and getParent walks back up.
 * Change events arriving through attributeChanged, objectCreated and objectDeleted are turned into
 * object or structure refreshes of the affected nodes. Child counts for Ordnungsknoten reuse
 * getChildrenFor, so the same filters (future projects, hidden-no-cost elements, Restknoten) apply
 * to both counts and children.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorAPZuordnungen;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.ExternesAPWerkVertrag;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.VirtualProjektknotenUnterPortfolioknoten;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All display flags are final and set once per instance, so switching a view mode means building a
 * new model.
 */
public class OrdnungsTreeModel extends AbstractServerTreeModel {
	private static final Logger log = LoggerFactory.getLogger(OrdnungsTreeModel.class);
    /**
     * Used for the root lookup, configuration, the object store for virtual nodes, the UI element
     * lookup and the server date.
     */
    protected final DataServer server;
    private final boolean archiv;
    protected final boolean showProjekte;
    private final boolean showAP;
    private final boolean showLLT;
    private final boolean showPersoenlicheOrdnungsknoten;
    private final boolean showZuordnungen;
    /**
     * Read once from the server configuration in the constructor; later configuration changes do
     * not reach an existing model.
     */
    private final Boolean showNameErweitertInTree;
    /**
     * Orders the children of an Arbeitspaket, both for real nodes and for virtual nodes that wrap
     * one.
     */
    private final ComparatorAPZuordnungen comparatorAPZuordnungen = new ComparatorAPZuordnungen();
    /**
     * Created lazily on the first call of
     * isPersoenlicheOrdnungsknotenOberflaechenelementInSystemabbild and reused after that.
     */
    private EMPSObjectListener portfolioknotenOberflaechenelementListener;
    private final boolean showVorlagen;
    private final boolean showFullProjNr;
    /**
     * When true, only future project types (EXT_ZUK, INT_ZUK) are listed; when false, exactly
     * those types are dropped.
     */
    private final boolean zukunft;
    /**
     * Decides whether ProjektElements flagged hidden-no-costs appear at all.
     */
    private final boolean showHiddenNoCosts;

    /**
     * Shortest form: shows assignments and hidden-no-cost elements, and uses the short project
     * numbers without templates.
     */
    public OrdnungsTreeModel(final DataServer server, final boolean zukunft, final boolean archiv,
			final boolean showProjekte, final boolean showAP, final boolean showLLT,
			final boolean showPortfolioknoten) {
    	this(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, true, false, false, false, true);
    }

    /**
     * Same defaults as the full constructor for full project numbers (off) and hidden-no-cost
     * elements (shown).
     */
    public OrdnungsTreeModel(DataServer server, boolean zukunft, boolean archiv,
			boolean showProjekte, boolean showAP, boolean showLLT,
			boolean showPortfolioknoten, boolean showZuordnungen,
			boolean showVorlagen) {
		this(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, showZuordnungen, showVorlagen, false, false, true);
	}

    /**
     * Delegates with hidden-no-cost elements shown.
     */
    public OrdnungsTreeModel(DataServer server, boolean zukunft, boolean archiv,
			boolean showProjekte, boolean showAP, boolean showLLT,
			boolean showPortfolioknoten, boolean showZuordnungen,
			boolean showVorlagen, boolean showFullProjNr) {
		this(server, zukunft, archiv, showProjekte, showAP, showLLT, showPortfolioknoten, showZuordnungen, showVorlagen, showFullProjNr, false, true);
	}

    /**
     * The showPortfolioknoten argument is stored as showPersoenlicheOrdnungsknoten and still needs
     * the matching UI element to be active before personal nodes appear.
     */
    public OrdnungsTreeModel(final DataServer server, final boolean zukunft, final boolean archiv,
			final boolean showProjekte, final boolean showAP, final boolean showLLT,
			final boolean showPortfolioknoten, final boolean showZuordnungen,
			final boolean showVorlagen, final boolean showFullProjNr, boolean showPortfolio, boolean showHiddenNoCosts) {
		// No root is passed upward; the root node comes from getRootObject.
		super(null);
		this.server = server;
		this.zukunft = zukunft;
		this.archiv = archiv;
		this.showProjekte = showProjekte;
		this.showAP = showAP;
		this.showLLT = showLLT;
		this.showPersoenlicheOrdnungsknoten = showPortfolioknoten;
		this.showZuordnungen = showZuordnungen;
		this.showVorlagen = showVorlagen;
		this.showHiddenNoCosts = showHiddenNoCosts;
		this.showNameErweitertInTree = server.getKonfig("emps.show.name.erweitert.in.projekttree", Konfiguration.EMPS_SHOW_NAME_ERWEITERT_IN_PROJEKTTREE_DEFAULT).getBool();
		this.showFullProjNr = showFullProjNr;
	}

	/**
	 * Templates take precedence over archive: with showVorlagen and archiv both true, the VORLAGEN
	 * node is the root.
	 */
	@Override
	public PersistentEMPSObject getRootObject() {
		if (showVorlagen) {
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.VORLAGEN);
		} else if (archiv) {
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.ARCHIV);
		} else {
			return server.getObjectsByJavaEnum(Ordnungsknoten.class, Ordnungsknoten.Typ.OPERATIV);
		}
	}

	/**
	 * Returns a one-element list with the count for known node types. It returns null for a work
	 * package planned as an external Werkvertrag, [-1] while personal node counts are still being
	 * calculated, and an empty list for everything else, including assignments. A virtual node is
	 * unwrapped first so it reports the same count as the real node it wraps.
	 */
	@Override
	public List<Integer> getChildCountComponents(ThreadContext con, IAbstractPersistentEMPSObject parent) {
		if (parent instanceof VirtualProjektknotenUnterPortfolioknoten) {
			parent = ((VirtualProjektknotenUnterPortfolioknoten) parent).getProjektKnoten();
		}
		if (parent instanceof Ordnungsknoten) {
			Ordnungsknoten ok = ((Ordnungsknoten)parent);
			// For an Ordnungsknoten the count covers the projects of the whole subtree, not its
			// direct children.
			return Arrays.asList(getAnzahlProjekteRekursiv(con, ok));
		} else if( parent instanceof BestellungLieferungVersand) {
			return Arrays.asList(((BestellungLieferungVersand)parent).getPositionen().size());
		} else if (parent instanceof ProjektKnoten && !(parent instanceof IAbstractAPZuordnung)) {
			if(parent instanceof Arbeitspaket && ((Arbeitspaket) parent).getTyp().isPlanbarExternWerkvertrag()) {
				// Null, not an empty list, tells the caller this work package has no children at
				// all.
				return null; //Dann hat das Arbeitspaket keine Kinder
			}
			int childKnotenCount = 0;
			for (int i = 0; i < ((ProjektKnoten)parent).getChildKnotenCount(); i++) {
				ProjektKnoten child = ((ProjektKnoten)parent).getChildKnotenAt(i);
				// A null context skips the availability check, so every child is counted; children
				// that are not persistent objects are always counted.
				if (!(child instanceof PersistentEMPSObject) || con == null || ((PersistentEMPSObject)child).isAvailableFor(con)) {
					childKnotenCount++;
				}
			}
			if (parent instanceof ProjektElement) {
				// Every delivery of the element is added to its child knots.
				childKnotenCount += ((ProjektElement)parent).getBestellunLieferungVersand().size();
			}
			return Arrays.asList(childKnotenCount);
		} else if(parent instanceof PersoenlicherOrdnungsknoten) {
			PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) parent;
			// -1 is a marker meaning the count is not known yet.
			if (server.getPM().getPersoenlicherOrdnungsknotenManager().isCurrentlyCalculating()) {
				return Collections.singletonList(-1); //Anzahl muss erst bestimmt werden
			}
			return Arrays.asList(pk.getSumProjectCount(con));
		}
		return Collections.emptyList();
	}

	/**
	 * Walks the Ordnungsknoten subtree with an explicit stack instead of recursion and counts
	 * ProjektElements available for the context. The projects come from getChildrenFor, so with
	 * showProjekte false the result is 0. Example: a node with 2 visible projects and one child
	 * node with 3 yields 5.
	 */
	private int getAnzahlProjekteRekursiv(ThreadContext con, Ordnungsknoten ok) {
		Stack<Ordnungsknoten> ordnungsknoten = new Stack<>();
		int anzahl = 0;
		ordnungsknoten.add(ok);
		while (!ordnungsknoten.isEmpty()) {
			Ordnungsknoten next = ordnungsknoten.pop();
			List<? extends IAbstractPersistentEMPSObject> projekte = getChildrenFor(next);
			for (IAbstractPersistentEMPSObject p : projekte) {
				if (p instanceof ProjektElement && p.isAvailableFor(con)) {
					anzahl++;
				}
			}
			// Pushes the raw children, including empty Restknoten that getChildrenFor hides; those
			// contribute no projects anyway.
			ordnungsknoten.addAll(next.getChildren());
		}
		return anzahl;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		// Passes no thread context, so the direct-children loop above counts without the
		// availability check.
		return getChildCountComponents(null, parent);
	}

	@Override
	public List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		// A LinkedList is used because entries are removed through an iterator while filtering
		// Restknoten.
		List<IAbstractPersistentEMPSObject> ret = new LinkedList<>();

		if(parent instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten)parent;
			// Order of children for an Ordnungsknoten: personal nodes first, then child
			// Ordnungsknoten, then projects.
			if (showPersoenlicheOrdnungsknoten()) {
				ret.addAll(ordnungsknoten.getPersoenlicheOrdnungsknoten());
			}
			ret.addAll(ordnungsknoten.getChildren());

			// Restknoten are pruned only in project views; without projects every child
			// Ordnungsknoten stays.
			if (showProjekte) {
				// NICHT den Restknoten zeigen, wenn keine Projekte/Unterknoten vorhanden
				Iterator<IAbstractPersistentEMPSObject> iter = ret.iterator();
				while (iter.hasNext()) {
					Object next = iter.next();

					if (next instanceof Ordnungsknoten) {
						Ordnungsknoten ok = (Ordnungsknoten)next;
						if (ok.isRestknoten() && (ok.getProjekte().size() == 0)
								&& (ok.getChildren().size() == 0)) {
							iter.remove();
						}
					}
				}

				// Drops hidden-no-cost projects unless showHiddenNoCosts, then applies the
				// future-project filter to the collected list.
				List<ProjektElement> projekte = ordnungsknoten.getProjekte().stream()
						.filter(this::containsProjektElement)
						.collect(Collectors.toList());
				entferneZukunftsprojekteWennNoetig(projekte);
				ret.addAll(projekte);
			}

		} else if (parent instanceof PersoenlicherOrdnungsknoten && showProjekte) {
			PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten)parent;
			// Each project under a personal node is wrapped in a virtual node, so one project can
			// appear both in its own Ordnungsknoten and under a personal node as distinct tree
			// entries.
			List<ProjektElement> projekte = pk.getProjekte();
			entferneZukunftsprojekteWennNoetig(projekte);
			for (ProjektElement p : projekte) {
				ret.add(VirtualProjektknotenUnterPortfolioknoten.getInstance(p, pk, server.getObjectStore()));
			}

		} else if (parent instanceof VirtualProjektknotenUnterPortfolioknoten) {
			VirtualProjektknotenUnterPortfolioknoten vk = (VirtualProjektknotenUnterPortfolioknoten)parent;
			// Copies the children into a new list so sorting does not reorder the wrapped knot's
			// own list.
			ArrayList<ProjektKnoten> children = new ArrayList<ProjektKnoten>(vk.getProjektKnoten().getChildKnoten());
			if (vk.getProjektKnoten() instanceof Arbeitspaket) {
				Collections.sort(children, comparatorAPZuordnungen);
			}

			for (ProjektKnoten child : children) {
				// The test is on the wrapped knot, not the child, so either all children are
				// wrapped or the result is empty.
				if (vk.getProjektKnoten() instanceof PersistentEMPSObject) {
					ret.add(VirtualProjektknotenUnterPortfolioknoten.getInstance(child, vk.getPortfolioKnoten(),
							server.getObjectStore()));
				}
			}
		} else if (parent instanceof BestellungLieferungVersand) {
			ret.addAll(((BestellungLieferungVersand)parent).getPositionen());
		} else if (parent instanceof ProjektKnoten) {
			ProjektKnoten projektKnoten = (ProjektKnoten)parent;
			// Child knots pass through containsProjektKnoten, which hides work packages,
			// assignments, Werkverträge and LLT entries by flag.
			projektKnoten.getChildKnoten().stream().filter(this::containsProjektKnoten).forEach(ret::add);
			if (showLLT && projektKnoten instanceof ProjektElement) {
				for (PersistentEMPSObject p : ((ProjektElement)projektKnoten).getXProjektLieferleistungsarten()) {
					// The contains check keeps an XProjektLieferLeistungsart that already came in
					// as a child knot from being listed twice.
					if (!ret.contains(p)) {
						ret.add(p);
					}
				}
			}
			if (showAP && projektKnoten instanceof ProjektElement) {
				ret.addAll(((ProjektElement)projektKnoten).getBestellunLieferungVersand());
			}
		}

		// Sorts the assembled children of an Arbeitspaket with comparatorAPZuordnungen.
		if (parent instanceof Arbeitspaket) {
			Collections.sort(ret, comparatorAPZuordnungen);
		}
		return ret;
	}

	/**
	 * Filters in place, so the list passed in must support removal through its iterator. Example:
	 * types [EXT_ZUK, other] become [other] when zukunft is false and [EXT_ZUK] when it is true.
	 */
	private void entferneZukunftsprojekteWennNoetig(List<ProjektElement> projekte) {
		Iterator<ProjektElement> iter = projekte.iterator();
		while(iter.hasNext()) {
			ProjektElement projekt = iter.next();

			Projekttyp projektTyp = projekt.getProjektTyp();
			if (!zukunft && Arrays.asList(Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK).contains(projektTyp)) {
				iter.remove();
				// Skips the second test after a removal so the same element is not removed twice.
				continue;
			}

			if (zukunft && !Arrays.asList(Projekttyp.EXT_ZUK, Projekttyp.INT_ZUK).contains(projektTyp)) {
				iter.remove();
			}
		}
	}

	/**
	 * Synchronized so that only one listener is ever created when several threads build the tree.
	 * Returns the system-image flag of the Portfolioknoten UI element, or false when that element
	 * is not found.
	 */
	private synchronized boolean isPersoenlicheOrdnungsknotenOberflaechenelementInSystemabbild() {
		Oberflaechenelement portfolioKnotenOberflaechenElement =
				server
					.getRollenUndZugriffsrechteManagement()
					.getOberflaechenElementByID("M_PJM.F_Portfolioknoten");

		if (portfolioknotenOberflaechenelementListener == null) {
			// When the element's is_systemabbildelement attribute changes, the visibility of
			// personal nodes flips, so the structure of the affected Ordnungsknoten is refreshed.
			portfolioknotenOberflaechenelementListener = new EMPSObjectAdapter() {
				@Override
				public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
					if (attribute.equalsIgnoreCase("is_systemabbildelement")) {
						fireStructureChangedRecursively(OrdnungsTreeModel.this.getRootObject());
					}
				}

				// Recurses through child Ordnungsknoten and refreshes only those that actually
				// hold personal nodes.
				private void fireStructureChangedRecursively(PersistentEMPSObject rootObject) {
					if (rootObject instanceof Ordnungsknoten) {
						Ordnungsknoten ok = (Ordnungsknoten)rootObject;
						if (ok.getPersoenlicheOrdnungsknoten().size() > 0) {
							OrdnungsTreeModel.this.fireStructureChanged(ok);
						}
						for(Ordnungsknoten child : ok.getChildren()) {
							fireStructureChangedRecursively(child);
						}
					}
				};

			};
		}
		if (portfolioKnotenOberflaechenElement != null) {
			return portfolioKnotenOberflaechenElement.getIsSystemabbildelement();
		}
		return false;
	}

	private boolean showPersoenlicheOrdnungsknoten() {
		// Looks the UI element up again on each call, so a change to the element shows without
		// rebuilding the model.
		return showPersoenlicheOrdnungsknoten && isPersoenlicheOrdnungsknotenOberflaechenelementInSystemabbild();
	}

	/**
	 * Registers the object for change events before naming it, so every node that gets a label
	 * also gets listened to. Returns a String or a TranslatableString, and null for unknown types.
	 */
	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		listenTo(object);
		if(object instanceof VirtualProjektknotenUnterPortfolioknoten) {
			VirtualProjektknotenUnterPortfolioknoten vKnoten = (VirtualProjektknotenUnterPortfolioknoten)object;
			// A virtual node is labelled exactly like the knot it wraps.
			return getName(vKnoten.getProjektKnoten());
		} else if(object instanceof APZuordnungPerson) {
			Person p = ((APZuordnungPerson) object).getPerson_2();
			String afx = p.getNameaffix() != null ? p.getNameaffix() : "";
			// Gives "surname, firstname affix"; a missing affix leaves a trailing space.
			return p.getSurname() + ", " + p.getFirstname() + " " + afx;
		} else if(object instanceof APZuordnungTeam) {
			APZuordnungTeam tap = (APZuordnungTeam) object;
			String token = tap.getTeam().getTeamKurzzeichen();
			String name = tap.getTeam().getName();

			// A team without a short token is shown by its name alone, with no leading space.
			if(token != null) {
				token += " ";
			} else {
				token = "";
			}
			return token + name;
		} else if(object instanceof APZuordnungSkills) {
			return object.getName();
		} else if(object instanceof XProjektLieferLeistungsart) {
			XProjektLieferLeistungsart xprollt = (XProjektLieferLeistungsart) object;
			// Gives "number LLA-name" or, with a Bezeichnung, "number LLA-name (Bezeichnung)".
			if (xprollt.getBezeichnung().isEmpty()) {
				return getNummer(xprollt) + " " + xprollt.getLieferLeistungsart().getName();
			}
			return getNummer(xprollt) + " " + xprollt.getLieferLeistungsart().getName() + " (" + xprollt.getBezeichnung() + ")";
		} else if(object instanceof XTeamXProjektLieferLeistungsart) {
			return ((XTeamXProjektLieferLeistungsart) object).getTeam().getName();
		} else if(object instanceof XPersonXProjektLieferLeistungsart) {
			return ((XPersonXProjektLieferLeistungsart) object).getPerson_2().getName();
		} else if(object instanceof XSkillsXProjektLLA) {
			return ((XSkillsXProjektLLA) object).getSkill().getName();
		} else if(object instanceof Arbeitspaket) {
			String name = object.getName();
			if(name == null) {
				// The unnamed fallback always uses the short knot number, even when showFullProjNr
				// is set.
				return new TranslatableString("%s Arbeitspaket", ((ProjektKnoten)object).getProjektKnotenNummer());
			}
			return getNummer((ProjektKnoten)object) + " " + object.getName();
		} else if(object instanceof ProjektElement) {
			String name = object.getName();
			if(name == null) {
				// An unnamed root element is labelled as a project and an unnamed inner one as a
				// structure element.
				if(((ProjektElement)object).isRoot()) {
					return new TranslatableString("%s Projekt",  getNummer((ProjektKnoten)object));
				}
				return new TranslatableString("%s Projektstrukturelement", getNummer((ProjektKnoten)object));
			}
			name = getNummer((ProjektKnoten)object) + " " + name;
			// With the config switch on, a non-null extended name is added after " - ".
			if(showNameErweitertInTree) {
				name += (((ProjektElement) object).getNameErweitert() != null
						? " - " + ((ProjektElement) object).getNameErweitert()
						: "");
			}
			return name;
		} else if (object instanceof ProjektKnoten) {
			return getNummer((ProjektKnoten)object) + " " + object.getName();
		} else if (object instanceof BestellungLieferungVersand) {
			// Deliveries always show their own knot number, independent of showFullProjNr.
			return ((BestellungLieferungVersand) object).getProjektKnotenNummer() + " " + object.getName();
		} else if(object instanceof Ordnungsknoten) {
			if(((Ordnungsknoten) object).getTranslatableName() != null) {
				return ((Ordnungsknoten) object).getTranslatableName();
			}
			// An Ordnungsknoten without a translatable name is the remainder node and is labelled
			// "Rest".
			return new TranslatableString("Rest");
		} else if (object instanceof BlvPosition) {
			BlvPosition blvPosition = (BlvPosition) object;
			// Both parts are optional and replaced by an empty string; the separating space is
			// always present.
			return (blvPosition.getPositionsnummer() != null ? blvPosition.getPositionsnummer() : "")
					+ " " + (blvPosition.getArtikelname() != null ? blvPosition.getArtikelname() : "");
		} else if(object instanceof Dokument) {
			Dokument dokument = (Dokument) object;
			return dokument.getName();
		} else if(object instanceof PersoenlicherOrdnungsknoten) {
			PersoenlicherOrdnungsknoten pk = (PersoenlicherOrdnungsknoten) object;
			return pk.getName();
		}
		return null;
	}

	/**
	 * In short mode the number is the knot's own number, and for LLT entries their plain numeric
	 * Nummer. In full mode it is built from the project element's full number. Example: full
	 * number "P1.2" and work package Nummer 3 give "P1.2.3". Other knot types get an empty string
	 * in full mode.
	 */
	private String getNummer(ProjektKnoten object) {
		if (!showFullProjNr) {
			if (object instanceof XProjektLieferLeistungsart) {
				return String.valueOf(((XProjektLieferLeistungsart) object).getNummer());
			} else {
				return object.getProjektKnotenNummer();
			}
		}
		if(object instanceof ProjektElement) {
			return ((ProjektElement) object).getProjektNummerFull();
		} else if (object instanceof Arbeitspaket) {
			return ((Arbeitspaket) object).getProjektElement().getProjektNummerFull() + "." + ((Arbeitspaket) object).getNummer();
		} else if (object instanceof XProjektLieferLeistungsart) {
			return ((XProjektLieferLeistungsart) object).getProjektElement().getProjektNummerFull() + "." + ((XProjektLieferLeistungsart) object).getNummer();
		} else if (object instanceof XProjektLieferLeistungsart) {
			return ((XProjektLieferLeistungsart) object).getProjektElement().getProjektNummerFull() + "." + ((XProjektLieferLeistungsart) object).getNummer();
		}

		return "";
	}

	/**
	 * Mostly delegates to the object's own icon key. Ordnungsknoten are split into archive and
	 * non-archive icons, virtual nodes use the wrapped knot's icon, and unknown types get null.
	 */
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if(object instanceof Ordnungsknoten) {
			Ordnungsknoten ok = (Ordnungsknoten)object;
			if (!ok.isArchivKnoten()) {
				return "ordnungsknoten";
			} else {
				return "ordnungsknoten_archiv";
			}
		} else if(object instanceof ProjektElement) {
			return ((ProjektElement) object).getIconKey();
		} else if(object instanceof Portfolio) {
			return"projektportfolio";
		} else if(object instanceof Arbeitspaket) {
			return ((Arbeitspaket) object).getIconKey();
		} else if(object instanceof PersoenlicherOrdnungsknoten) {
			return ((PersoenlicherOrdnungsknoten) object).getIconKey();
		} else if(object instanceof BestellungLieferungVersand) {
			return ((BestellungLieferungVersand) object).getIconKey();
		} else if(object instanceof BlvPosition) {
			return ((BlvPosition) object).getIconKey();
		} else if(object instanceof XTeamXProjektLieferLeistungsart) {
			return ((XTeamXProjektLieferLeistungsart) object).getIconKey();
		} else if(object instanceof XPersonXProjektLieferLeistungsart) {
			return ((XPersonXProjektLieferLeistungsart) object).getIconKey();
		} else if(object instanceof XSkillsXProjektLLA) {
			return ((XSkillsXProjektLLA) object).getIconKey();
		} else if(object instanceof APZuordnungPerson) {
			return ((APZuordnungPerson) object).getIconKey();
		} else if(object instanceof APZuordnungTeam) {
			return ((APZuordnungTeam) object).getIconKey();
		} else if(object instanceof APZuordnungSkills) {
			return ((APZuordnungSkills) object).getIconKey();
		} else if(object instanceof XProjektLieferLeistungsart) {
			return ((XProjektLieferLeistungsart) object).getIconKey();
		} else if(object instanceof VirtualProjektknotenUnterPortfolioknoten) {
			return getIconKey(((VirtualProjektknotenUnterPortfolioknoten)object).getProjektKnoten());
		}

		return null;
	}

	/**
	 * Walks one step up the tree, matching getChildrenFor. A root Ordnungsknoten has no parent.
	 * Branch order matters: the first matching branch decides, and branches guarded by view flags
	 * are skipped when those flags are off.
	 */
	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {
		IAbstractPersistentEMPSObject ret = null;

		if(child instanceof Ordnungsknoten && ((Ordnungsknoten)child).getParent() == null) {
			return null;
		} else if(showProjekte && child instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement)child;
			ret = projektElement.getParent();
			if (ret == null) {
				// A top-level project has no parent element, so its position in the tree is its
				// current Ordnungsknoten.
				ret = projektElement.getCurrentOrdnungsknoten();
			}
		} else if (showProjekte && child instanceof ProjektKnoten && (showAP || showLLT)) {
			ret = ((ProjektKnoten)child).getParent();
		} else if (showAP && child instanceof IAbstractAPZuordnung) {
			ret = ((IAbstractAPZuordnung)child).getParent();
		} else if(child instanceof Ordnungsknoten) {
			ret = ((Ordnungsknoten)child).getParent();
		} else if(child instanceof BestellungLieferungVersand) {
			ret = ((BestellungLieferungVersand)child).getProjektElement();
		} else if(child instanceof BlvPosition) {
			ret = ((BlvPosition)child).getBlv();
		} else if(child instanceof PersoenlicherOrdnungsknoten) {
			ret = ((PersoenlicherOrdnungsknoten)child).getOrdnungsknoten();
		} else if(child instanceof VirtualProjektknotenUnterPortfolioknoten) {
			// Virtual nodes know their own parent inside the personal node branch.
			return ((VirtualProjektknotenUnterPortfolioknoten) child).getParent();
		}

		return ret;
	}

	/**
	 * First either refreshes the object for no_of_ap_w_status or leaves it to the base handling,
	 * then runs at most one type-specific branch from the chain below.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if ("no_of_ap_w_status".equals(attribute)) {
			fireObjectChanged(theObject);
		} else {
			super.attributeChanged(theObject, attribute, obj);
		}

		if(theObject instanceof ProjektSettings) {
			// Settings are listened to separately (see getToListenTo), so a settings change has to
			// refresh the node that holds them.
			ProjektSettingsHolder holder = ((ProjektSettings) theObject).getHolder();
			if(holder instanceof IAbstractPersistentEMPSObject) {
				fireObjectChanged((IAbstractPersistentEMPSObject)holder);
			}
		} else if(((theObject instanceof Ordnungsknoten)||(theObject instanceof PersoenlicherOrdnungsknoten)) && attribute.equalsIgnoreCase("ordnung")) {
			// A change of ordnung changes which children the node has, so its structure is
			// rebuilt; a childcount change only needs the node's label and count redrawn.
			fireStructureChanged(theObject);
		} else if (((theObject instanceof Ordnungsknoten)||(theObject instanceof PersoenlicherOrdnungsknoten)) && attribute.equalsIgnoreCase("childcount")) {
			fireObjectChanged(theObject);
		} else if((theObject instanceof Ordnungsknoten) && attribute.equalsIgnoreCase("sort_index")) {
			Ordnungsknoten ok = (Ordnungsknoten)theObject;
			// A new sort_index reorders siblings, so the parent's structure is rebuilt; a root
			// node has no parent to refresh.
			Ordnungsknoten parent = ok.getParent();
			if(parent != null) {
				fireStructureChanged(parent);
			}
		} else if(theObject instanceof Portfolio) {
			fireStructureChanged(theObject);
		} else if(theObject instanceof ProjektElement && attribute.equalsIgnoreCase("isplanbar")) {
			// Besides rebuilding the structure, walks the whole subtree through getChildrenFor
			// with a stack and redraws every node in it.
			fireStructureChanged(theObject);
			Stack<IAbstractPersistentEMPSObject> allObjects = new Stack<>();
			allObjects.add(theObject);
			while (!allObjects.isEmpty()) {
				IAbstractPersistentEMPSObject next = allObjects.pop();
				fireObjectChanged(next);
				allObjects.addAll(getChildrenFor(next));
			}
		} else if(theObject instanceof ProjektElement && attribute.equalsIgnoreCase("projektnummer_full")) {
			// The displayed number is part of the label, so the parent's child list is rebuilt.
			IAbstractPersistentEMPSObject parent = getParent(theObject);
			if(parent != null) fireStructureChanged(parent);
		} else if (theObject instanceof ProjektElement && attribute.equalsIgnoreCase("hidden_no_costs")) {
			// The flag feeds containsProjektElement, so the element may appear or disappear and
			// the parent must be rebuilt.
			IAbstractPersistentEMPSObject parent = getParent(theObject);
			if (parent != null) fireStructureChanged(parent);
		}
		else if(theObject instanceof Arbeitspaket && attribute.equalsIgnoreCase("nummer")) {
			IAbstractPersistentEMPSObject parent = getParent(theObject);
			if(parent != null) fireStructureChanged(parent);
		} else if(theObject instanceof APZuordnungPerson
				&& Arrays.asList("informationspflichtig",
						"informations_mail_gesendet_datum").contains(attribute)) {
			fireObjectChanged(theObject);
		} else if ((theObject instanceof APZuordnungPerson) && attribute.contains("laufzeit_")) {
			APZuordnungPerson map = (APZuordnungPerson) theObject;
			if (map.isArbeitszeitunterbrechung()) {
				IAbstractPersistentEMPSObject parent = getParent(theObject);
				if(parent != null) {
					fireStructureChanged(parent);
				}
			}
		} else if(theObject instanceof ProjektKnotenStatus) {
			// Status objects are registered in getToListenTo; their changes redraw the knot they
			// belong to.
			ProjektKnoten projektKnoten = ((ProjektKnotenStatus)theObject).getProjektKnoten();
			if(projektKnoten != null) {
				fireObjectChanged(projektKnoten);
			}
		} else if(theObject instanceof Arbeitspaket && attribute.equalsIgnoreCase("person_id")) {
			fireStructureChanged(theObject);
		} else if(theObject instanceof VirtualProjektknotenUnterPortfolioknoten && attribute.equals("target_structure")) {
			fireStructureChanged(theObject);
		} else if(theObject instanceof Skills) {
			Skills skills = (Skills)theObject;
			// Skills are listened to through their rating entries, so a skill change redraws every
			// qualification work package that uses it.
			for(APZuordnungSkills apz : skills.getQualifikationsAPs()) {
				fireObjectChanged(apz);
			}
		} else if (theObject instanceof Portfolio) {
			log.info("LOL PORTFOLIO");
		}
	}

	/**
	 * Returns the node plus the related objects whose changes must reach attributeChanged: the
	 * knot status, project settings, skill ratings with their skills, and the children of a
	 * ProjektElement.
	 */
	@Override
	protected List<IAbstractPersistentEMPSObject> getToListenTo(IAbstractPersistentEMPSObject node) {
		List<IAbstractPersistentEMPSObject> ret = new ArrayList<IAbstractPersistentEMPSObject>();

		ret.add(node);
		if(node instanceof ProjektKnoten) {
			ProjektKnoten knoten = (ProjektKnoten)node;
			ret.add(knoten.getProjektKnotenStatus());
		}
		if(node instanceof ProjektSettingsHolder) {
			ProjektSettingsHolder holder = (ProjektSettingsHolder)node;
			ret.add(holder.getSettings());

		}
		if(node instanceof APZuordnungSkills) {
			APZuordnungSkills qap = (APZuordnungSkills)node;
			ret.addAll(qap.getSkills());
			for(XQualifikationsarbeitspaketSkillsRating skill : qap.getSkills()) {
				ret.add(skill.getSkills());
			}
		}
		if(node instanceof ProjektElement) {
			ret.addAll(((ProjektElement)node).getChildren());
		}
		return ret;
	}

	/**
	 * Starts from the base user data but replaces it entirely with a new map for project elements,
	 * assignments and virtual nodes.
	 */
	@Override
	public Map<?, ?> getUserData(IAbstractPersistentEMPSObject object) {
		Map<?, ?> ret = super.getUserData(object);
		if (object instanceof ProjektElement) {
			Map<SimpleTreeNode.KEY, Object> map = new HashMap<>();
			ProjektElement projektElement = (ProjektElement)object;

			// The bit mask is only set in views without work packages. Example: a guarantee
			// element with SD documents gets 0x08 | 0x80 = 136.
			if(!showAP) {
				int mask = 0;
				ProjektElement elem = ((ProjektElement)object);
				mask |= Boolean.TRUE.equals(elem.getIsgarantie()) ? USERDATA_GARANTIE : 0;
				mask |= !elem.getAllSDBelege().isEmpty() ? USERDATA_BOLD : 0;

				map.put(SimpleTreeNode.KEY.MISCELLANEOUS, mask);
			}
			// Hidden-no-cost elements are drawn gray whenever they are shown at all.
			if (projektElement.getHiddenNoCosts()) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}

			ret = map;
		} else if (object instanceof IAbstractAPZuordnung) {
			Map<Object, Object> map = new HashMap<Object, Object>();
			Person p = null;
			IAbstractAPZuordnung apz = (IAbstractAPZuordnung)object;
			if(object instanceof APZuordnungPerson) {
				p = ((APZuordnungPerson)object).getPerson_2();
			}

			boolean personFLMExtended = false;
			if(p != null) {
				Arbeitspaket arbeitspaket = apz.getArbeitspaket();
				// A person's external-service status is checked at the assignment's real start
				// date, and the assigned resource's status at the current server date.
				personFLMExtended = p.isFLMExtended(apz.getRealDatumStart());
				// The work package's responsible person is shown in bold.
				if(arbeitspaket != null && p.equals(arbeitspaket.getAPVerantwortlicher())) {
					map.put(SimpleTreeNode.KEY.BOLD, Boolean.TRUE);
				}
			}
			if(personFLMExtended || (apz.getZugewieseneRessource() != null && apz.getZugewieseneRessource().isFLM(getServerDate()))) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Colors.FREMDLEISTUNG_FOREGROUND));
			}

			map.put(USERDATA_APZUORDNUNG_INFORMATIONSPFLICHTIG_KEY, apz.isInformationspflichtig());
			// Counts as sent once the mail is either sent or acknowledged.
			map.put(USERDATA_APZUORDNUNG_INFORMATIONS_MAIL_GESENDET_KEY, apz.isInformationsMailGesendet() || apz.isInformationsMailQuittiert());

			ret = map;
		} else if(object instanceof VirtualProjektknotenUnterPortfolioknoten) {
			VirtualProjektknotenUnterPortfolioknoten knoten = (VirtualProjektknotenUnterPortfolioknoten)object;
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			// The int constants 0x10 and 0x20 serve here as map keys, not as mask bits.
			map.put(USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PORTFOLIO, knoten.getPortfolioKnoten());
			map.put(USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PROJEKTKNOTEN, knoten.getProjektKnoten());
			if (knoten.getProjektKnoten() != null) {
				map.put(SimpleTreeNode.KEY.LINKED_OBJECT_ID, knoten.getProjektKnoten().getId());
				// Copies the wrapped knot's user data in after the virtual node's own keys, so
				// both render with the same flags.
				Object userData = getUserData(knoten.getProjektKnoten());
				if (userData instanceof Map<?,?>) {
					map.putAll((Map<?, ?>) userData);
				}
			}
			ret = map;
		}

		return ret;
	}

	private DateUtil getServerDate() {
		return server.getServerDate();
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
			// Deleting a rating refreshes its qualification work package through attributeChanged
			// with an empty attribute name, which none of the named attribute cases there match.
			attributeChanged(((XQualifikationsarbeitspaketSkillsRating)theObject).getQualifikationsarbeitspaket(), "", null);
		}
		super.objectDeleted(theObject);

		if (showAP && theObject instanceof IAbstractAPZuordnung) {
			// Rebuilds the parent of a deleted assignment through the deferred variant of the
			// structure refresh.
			fireStructureChangedLater(((IAbstractAPZuordnung)theObject).getParent());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

		if(theObject instanceof XQualifikationsarbeitspaketSkillsRating) {
			XQualifikationsarbeitspaketSkillsRating newObj = (XQualifikationsarbeitspaketSkillsRating)theObject;
			APZuordnungSkills qualifikationsarbeitspaket = newObj.getQualifikationsarbeitspaket();
			// Registers the rating's skill so later Skills changes reach attributeChanged.
			listenTo(newObj.getSkills());
			if (qualifikationsarbeitspaket != null) {
				IAbstractPersistentEMPSObject parent = getParent(qualifikationsarbeitspaket);
				if(parent != null) {
					fireStructureChanged(parent);
				}
			}
		} else if(theObject instanceof BestellungLieferungVersand) {
			ProjektElement projektElement = ((BestellungLieferungVersand)theObject).getProjektElement();
			if(projektElement != null) {
				// A new delivery becomes a child of its project element when showAP is set, so the
				// element's structure is rebuilt.
				fireStructureChanged(projektElement);
			}
		} else if(theObject instanceof BlvPosition) {
			BlvPosition position = (BlvPosition)theObject;
			BestellungLieferungVersand blv = position.getBlv();
			if(blv != null) {
				ProjektElement projektElement = blv.getProjektElement();
				if(projektElement != null) {
					// A new position changes the project element two levels up, reached through
					// its delivery; a missing link at either level skips the refresh.
					fireStructureChanged(projektElement);
				}
			}
		} else if (theObject instanceof XProjektKonto) {
			//Hier interessiert uns nix..
		} else if (showAP && theObject instanceof KostenBuchung) {

			// KostenBuchung objects are not tree nodes but are still registered for change events.
			if (showAP) {
				//Wir brauchen die KostenBuchung nicht selbst anzeigen, aber schon noch listenen
				listenTo(theObject);
			}
		}
	}

	/**
	 * Decides the visibility of a child knot by type; types not listed here are always shown.
	 */
	private boolean containsProjektKnoten(ProjektKnoten projektKnoten) {
		if (projektKnoten instanceof ProjektElement) {
			return containsProjektElement((ProjektElement)projektKnoten);
		} else if (projektKnoten instanceof Arbeitspaket) {
			return containsArbeitspaket((Arbeitspaket)projektKnoten);
		} else if (projektKnoten instanceof IAbstractAPZuordnung) {
			return containsApZuordnung((IAbstractAPZuordnung)projektKnoten);
		} else if (projektKnoten instanceof  ExternesAPWerkVertrag) {
			return containsWerkvertrag((ExternesAPWerkVertrag)projektKnoten);
		} else if (projektKnoten instanceof XProjektLieferLeistungsart) {
			return containstLieferLeistungsart((XProjektLieferLeistungsart)projektKnoten);
		}
		return true;
	}

	private boolean containsProjektElement(ProjektElement projektElement) {
		// Elements without the hidden-no-costs flag are always shown.
		if (projektElement.getHiddenNoCosts()) {
			return showHiddenNoCosts;
		}
		return true;
	}

	private boolean containsArbeitspaket(Arbeitspaket arbeitspaket) {
		return showAP;
	}

	private boolean containsWerkvertrag(ExternesAPWerkVertrag apWerkVertrag) {
		return showLLT;
	}

	private boolean containsApZuordnung(IAbstractAPZuordnung apZuordnung) {
		return showZuordnungen;
	}

	private boolean containstLieferLeistungsart(XProjektLieferLeistungsart lieferLeistungsart) {
		return showLLT;
	}

	/**
	 * Bits for the MISCELLANEOUS mask in getUserData; in this class only GARANTIE and BOLD are
	 * set, and the VK constants are used as map keys.
	 */
	public static final int USERDATA_HAS_PLAN = 0x01;
	public static final int USERDATA_HAS_KOSTEN = 0x02;
	public static final int NOT_USED_SO_FAR = 0x04;
	public static final int USERDATA_GARANTIE = 0x08;
	public static final int USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PORTFOLIO = 0x10;
	public static final int USERDATA_VK_PORTFOLIO_PROJEKTKNOTEN_PROJEKTKNOTEN = 0x20;
	public static final int USERDATA_BOLD = 0x80;

	/**
	 * String keys for the two assignment flags placed in the user data map.
	 */
	public static final String USERDATA_APZUORDNUNG_INFORMATIONSPFLICHTIG_KEY = "UAPZI";
	public static final String USERDATA_APZUORDNUNG_INFORMATIONS_MAIL_GESENDET_KEY = "UAPZIMS";
}
