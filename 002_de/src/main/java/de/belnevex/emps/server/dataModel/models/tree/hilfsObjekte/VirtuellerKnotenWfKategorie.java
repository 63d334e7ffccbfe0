/*
 * Builds a fixed tree of workflow categories, with one cached virtual node per integer code.
 * getInstance creates the node for a code on first request and stores it in that code's own static
 * field. The named getInstanceX helpers fill the same fields through it, so both routes hand back
 * the same object. Each node finds its children and parent from hard-coded switches on its code.
 * It fills its workflow type list by filtering the server's workflow types with the matching
 * isKategorie test. Every node keeps the DataServer it was created with and uses it for all later
 * lookups.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VirtuellerKnotenWfKategorie extends VirtualEMPSObject{

	/**
	 * Codes are grouped by block. WURZEL is the root at 0, ORGA and its subcategories use 10 to
	 * 17, and PROJEKT and its subcategories use 20 to 26. For example,
	 * ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG = 10 + 7 = 17, which stays below PROJEKT. Every code
	 * must stay distinct, because every switch in this class selects on these values.
	 */
	public static final int WURZEL = 0;
	public static final int ORGA = 10;
	public static final int URLAUB = ORGA + 1;
	public static final int GLEITZEIT = ORGA + 2;
	public static final int BEWERBUNG = ORGA + 3;
	public static final int BEUTREILUNG = ORGA + 4;
	public static final int ABWESENHEIT = ORGA + 5;
	public static final int ABWESENHEIT_GENEHMIGUNGSPFLICHTIG = ORGA + 6;
	public static final int ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG = ORGA + 7;
	
	/**
	 * Project block: AENDERUNG = 21, AAM_ANFRAGE = 22, AAM_INTERN = 23, AAM_NACHTRAEGE = 24,
	 * LEBENSZYKLUS = 25, AAM_RISIKO_CHANCE = 26.
	 */
	public static final int PROJEKT = 20;
	public static final int AENDERUNG = PROJEKT + 1;
	public static final int AAM_ANFRAGE = PROJEKT + 2;
	public static final int AAM_INTERN = PROJEKT + 3;
	public static final int AAM_NACHTRAEGE = PROJEKT + 4;
	public static final int LEBENSZYKLUS = PROJEKT + 5;
	public static final int AAM_RISIKO_CHANCE = PROJEKT + 6;
	
	/**
	 * One slot per code, filled lazily. getInstance and the named helpers read and write the same
	 * slots, so each code gets at most one node and every lookup shares it.
	 */
	private static VirtuellerKnotenWfKategorie instanceWurzel;
	private static VirtuellerKnotenWfKategorie instanceOrga;
	private static VirtuellerKnotenWfKategorie instanceUrlaub;
	private static VirtuellerKnotenWfKategorie instanceGleitzeit;
	private static VirtuellerKnotenWfKategorie instanceBewerbung;
	private static VirtuellerKnotenWfKategorie instanceBeurteilung;
	private static VirtuellerKnotenWfKategorie instanceAbwesenheiten;
	private static VirtuellerKnotenWfKategorie instanceAbwesenheitenGenehmigungspflichtig;
	private static VirtuellerKnotenWfKategorie instanceAbwesenheitenNichtGenehmigungspflichtig;
	
	private static VirtuellerKnotenWfKategorie instanceProjekt;
	private static VirtuellerKnotenWfKategorie instanceAenderung;
	private static VirtuellerKnotenWfKategorie instanceAemIntern;
	private static VirtuellerKnotenWfKategorie instanceAemRisikoChance;
	private static VirtuellerKnotenWfKategorie instanceAemNachtraege;
	private static VirtuellerKnotenWfKategorie instanceAemAnfrage;
	private static VirtuellerKnotenWfKategorie instanceLebenszyklus;

	/**
	 * Category code. It decides the name, the children, the parent, the workflow type filter and
	 * equality.
	 */
	private final int kategorie;
	/**
	 * Null until the first getWfTypen call, then kept and returned on every later call.
	 */
	private List<WorkflowType> myTypes;
	/**
	 * Null until the first getChildren call, then kept.
	 */
	private LinkedList<VirtuellerKnotenWfKategorie> children;
	/**
	 * Server given when the node was first built. It is reused for child and parent lookups and
	 * for reading workflow types.
	 */
	private final DataServer dataServer;
	
	/**
	 * Private, so nodes can only come from getInstance, which ties each node to one of the listed
	 * codes.
	 */
	private VirtuellerKnotenWfKategorie(int kategorie, DataServer server) {
		super(server.getObjectStore());
		this.kategorie = kategorie;
		this.dataServer = server;
	}
	
	/**
	 * Returns the cached node for the code and creates it on the first request. The server
	 * argument only counts on that first request; once a node exists, it keeps its original server
	 * and later arguments are ignored. A code outside the listed set, such as 9 or 18, matches no
	 * case and yields null.
	 */
	public static VirtuellerKnotenWfKategorie getInstance(int kategorie, DataServer server) {
		switch (kategorie) {
			case WURZEL:
				if (instanceWurzel == null) {
					instanceWurzel = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceWurzel;
			case ORGA:
				if (instanceOrga == null) {
					instanceOrga = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceOrga;
			case URLAUB:
				if (instanceUrlaub == null) {
					instanceUrlaub = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceUrlaub;
			case GLEITZEIT:
				if (instanceGleitzeit == null) {
					instanceGleitzeit = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceGleitzeit;
			case BEWERBUNG:
				if (instanceBewerbung == null) {
					instanceBewerbung = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceBewerbung;
			case BEUTREILUNG:
				if (instanceBeurteilung == null) {
					instanceBeurteilung = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceBeurteilung;
			case ABWESENHEIT:
				if (instanceAbwesenheiten == null) {
					instanceAbwesenheiten = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAbwesenheiten;
			case ABWESENHEIT_GENEHMIGUNGSPFLICHTIG:
				if (instanceAbwesenheitenGenehmigungspflichtig == null) {
					instanceAbwesenheitenGenehmigungspflichtig = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAbwesenheitenGenehmigungspflichtig;
			case ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG:
				if (instanceAbwesenheitenNichtGenehmigungspflichtig == null) {
					instanceAbwesenheitenNichtGenehmigungspflichtig = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAbwesenheitenNichtGenehmigungspflichtig;
			case PROJEKT:
				if (instanceProjekt == null) {
					instanceProjekt = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceProjekt;
			case AENDERUNG:
				if (instanceAenderung == null) {
					instanceAenderung = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAenderung;
			case AAM_ANFRAGE:
				if (instanceAemAnfrage == null) {
					instanceAemAnfrage = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAemAnfrage;
			case AAM_INTERN:
				if (instanceAemIntern == null) {
					instanceAemIntern = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAemIntern;
			case AAM_NACHTRAEGE:
				if (instanceAemNachtraege == null) {
					instanceAemNachtraege = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAemNachtraege;
			case LEBENSZYKLUS:
				if (instanceLebenszyklus == null) {
					instanceLebenszyklus = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceLebenszyklus;
			case AAM_RISIKO_CHANCE:
				if (instanceAemRisikoChance == null) {
					instanceAemRisikoChance = new VirtuellerKnotenWfKategorie(kategorie, server);
				}
				return instanceAemRisikoChance;
		}
		return null;
	}
	
	/**
	 * Each named helper first checks its static slot and otherwise delegates to getInstance with
	 * the matching code, so it never builds a second node. getInstanceBeurteilung uses the code
	 * BEUTREILUNG.
	 */
	public static VirtuellerKnotenWfKategorie getInstanceWurzel(DataServer server) {
		if (instanceWurzel == null) {
			instanceWurzel = getInstance(WURZEL, server);
		}
		return instanceWurzel;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceOrga(DataServer server) {
		if (instanceOrga == null) {
			instanceOrga = getInstance(ORGA, server);
		}
		return instanceOrga;	
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceUrlaub(DataServer server) {
		if (instanceUrlaub == null) {
			instanceUrlaub = getInstance(URLAUB, server);
		}
		return instanceUrlaub;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceGleitzeit(DataServer server) {
		if (instanceGleitzeit == null) {
			instanceGleitzeit = getInstance(GLEITZEIT, server);
		}
		return instanceGleitzeit;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceBewerbung(DataServer server) {
		if (instanceBewerbung == null) {
			instanceBewerbung = getInstance(BEWERBUNG, server);
		}
		return instanceBewerbung;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceBeurteilung(DataServer server) {
		if (instanceBeurteilung == null) {
			instanceBeurteilung = getInstance(BEUTREILUNG, server);
		}
		return instanceBeurteilung;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAbwesenheiten(DataServer server) {
		if (instanceAbwesenheiten == null) {
			instanceAbwesenheiten = getInstance(ABWESENHEIT, server);
		}
		return instanceAbwesenheiten;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAbwesenheitenGenehmigungspflichtig(DataServer server) {
		if (instanceAbwesenheitenGenehmigungspflichtig == null) {
			instanceAbwesenheitenGenehmigungspflichtig = getInstance(ABWESENHEIT_GENEHMIGUNGSPFLICHTIG, server);
		}
		return instanceAbwesenheitenGenehmigungspflichtig;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAbwesenheitenNichtGenehmigungsPflichtig(DataServer server) {
		if (instanceAbwesenheitenNichtGenehmigungspflichtig == null) {
			instanceAbwesenheitenNichtGenehmigungspflichtig = getInstance(ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG, server);
		}
		return instanceAbwesenheitenNichtGenehmigungspflichtig;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceProjekt(DataServer server) {
		if (instanceProjekt == null) {
			instanceProjekt = getInstance(PROJEKT, server);
		}
		return instanceProjekt;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAenderung(DataServer server) {
		if (instanceAenderung == null) {
			instanceAenderung = getInstance(AENDERUNG, server);
		}
		return instanceAenderung;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAemIntern(DataServer server) {
		if (instanceAemIntern == null) {
			instanceAemIntern = getInstance(AAM_INTERN, server);
		}
		return instanceAemIntern;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAamAnfrage(DataServer server) {
		if (instanceAemAnfrage == null) {
			instanceAemAnfrage = getInstance(AAM_ANFRAGE, server);
		}
		return instanceAemAnfrage;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAamRisikoChance(DataServer server) {
		if (instanceAemRisikoChance == null) {
			instanceAemRisikoChance = getInstance(AAM_RISIKO_CHANCE, server);
		}
		return instanceAemRisikoChance;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceAamNachtraege(DataServer server) {
		if (instanceAemNachtraege == null) {
			instanceAemNachtraege = getInstance(AAM_NACHTRAEGE, server);
		}
		return instanceAemNachtraege;
	}
	
	public static VirtuellerKnotenWfKategorie getInstanceLebenszyklus(DataServer server) {
		if (instanceLebenszyklus == null) {
			instanceLebenszyklus = getInstance(LEBENSZYKLUS, server);
		}
		return instanceLebenszyklus;
	}
	
	@Override
	public String getName() {
		// Display label per code. WURZEL has no case here and falls through to the empty string.
		switch (kategorie) {
			case ORGA:
				return "Organisation";
			case URLAUB:
				return "Urlaub";
			case GLEITZEIT:
				return "Gleitzeit";
			case BEWERBUNG:
				return "Bewerbungs-Management";
			case BEUTREILUNG:
				return "Mitarbeiter-Beurteilung";
			case ABWESENHEIT:
				return "Abwesenheiten";
			case ABWESENHEIT_GENEHMIGUNGSPFLICHTIG:
				return "Abwesenheiten (genehmigungspflichtig)";
			case ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG:
				return "Abwesenheiten (nicht genehmigungspflichtig)";
			case PROJEKT:
				return "Projekt";
			case AENDERUNG:
				return "Anfrage- und Änderungs-Manager";
			case AAM_ANFRAGE:
				return "Anfragen";
			case AAM_INTERN:
				return "Interne Vorgänge";
			case AAM_NACHTRAEGE:
				return "Nachträge";
			case LEBENSZYKLUS:
				return "Lebenszyklus";
			case AAM_RISIKO_CHANCE:
				return "Risiko/Chancen";
		}
		return "";
	}
	
	/**
	 * Builds the list once by testing every workflow type on the server against this code's
	 * category flag. Because the result is cached, types the server gains later don't appear, and
	 * all callers share the same list object. Grouping codes WURZEL, ORGA, ABWESENHEIT, PROJEKT
	 * and AENDERUNG have no case and keep an empty list.
	 */
	public List<WorkflowType> getWfTypen() {
		if (myTypes == null) {
			myTypes = new LinkedList<WorkflowType>();
			for (WorkflowType type : dataServer.getAllWorkflowTypes()) {
				// Only the case for this node's own code can match, so each type is added at most
				// once per node.
				switch (kategorie) {
					case URLAUB:
						if (type.isKategorieUrlaub()) {
							myTypes.add(type);
						}
						break;
					case GLEITZEIT:
						if (type.isKategorieGleitzeit()) {
							myTypes.add(type);
						}
						break;
					case BEWERBUNG:
						if (type.isKategorieBewerbung()) {
							myTypes.add(type);
						}
						break;
					case BEUTREILUNG:
						if (type.isKategorieBeurteilung()) {
							myTypes.add(type);
						}
						break;
					case ABWESENHEIT_GENEHMIGUNGSPFLICHTIG:
						if (type.isKategorieAbwesenheitenGenehmigungspflichtig()) {
							myTypes.add(type);
						}
						break;
					case ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG:
						if (type.isKategorieAbwesenheitenNichtGenehmigungspflichtig()) {
							myTypes.add(type);
						}
						break;
					case AAM_ANFRAGE:
						if (type.isKategorieAnfrage()) {
							myTypes.add(type);
						}
						break;
					case AAM_INTERN:
						if (type.isKategorieIntern()) {
							myTypes.add(type);
						}
						break;
					case AAM_NACHTRAEGE:
						if (type.isKategorieNachtraege()) {
							myTypes.add(type);
						}
						break;
					case LEBENSZYKLUS:
						if (type.isKategorieLebenszyklus()) {
							myTypes.add(type);
						}
						break;
					case AAM_RISIKO_CHANCE:
						if (type.isKategorieRiskoChance()) {
							myTypes.add(type);
						}
						break;
				}
			}
		}
		return myTypes;
	}
	
	/**
	 * Children are fixed per code and resolved through the named helpers, so they are the same
	 * cached nodes used everywhere else in the tree. Order follows the add calls; for example,
	 * ORGA gives Urlaub, Gleitzeit, Abwesenheiten, Bewerbung, Beurteilung. Leaf codes such as
	 * URLAUB or LEBENSZYKLUS keep an empty list.
	 */
	public List<VirtuellerKnotenWfKategorie> getChildren() {
		if (children == null) {
			children = new LinkedList<VirtuellerKnotenWfKategorie>();
			switch (kategorie) {
				case WURZEL:
					children.add(getInstanceOrga(dataServer));
					children.add(getInstanceProjekt(dataServer));
					break;
				case ORGA:
					children.add(getInstanceUrlaub(dataServer));
					children.add(getInstanceGleitzeit(dataServer));
					children.add(getInstanceAbwesenheiten(dataServer));
					children.add(getInstanceBewerbung(dataServer));
					children.add(getInstanceBeurteilung(dataServer));
					break;
				case PROJEKT:
					children.add(getInstanceAenderung(dataServer));
					children.add(getInstanceLebenszyklus(dataServer));
					break;
				case AENDERUNG:
					children.add(getInstanceAamAnfrage(dataServer));
					children.add(getInstanceAamNachtraege(dataServer));
					children.add(getInstanceAemIntern(dataServer));
					children.add(getInstanceAamRisikoChance(dataServer));
					break;
				case ABWESENHEIT:
					children.add(getInstanceAbwesenheitenGenehmigungspflichtig(dataServer));
					children.add(getInstanceAbwesenheitenNichtGenehmigungsPflichtig(dataServer));
					break;
			}
		}
		return children;
	}
	
	public int getKategorie() {
		return kategorie;
	}

	/**
	 * Two nodes are equal when their codes match, whatever their server or cached lists.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof VirtuellerKnotenWfKategorie) {
			VirtuellerKnotenWfKategorie other = (VirtuellerKnotenWfKategorie)obj;
			return other.getKategorie() == getKategorie();
		}
		return false;
	}
	
	/**
	 * Mirrors getChildren: each code returns the node that lists it as a child. For example,
	 * AAM_INTERN (23) leads to AENDERUNG (21), and AENDERUNG leads to PROJEKT (20). WURZEL returns
	 * null, which ends any upward walk.
	 */
	public VirtuellerKnotenWfKategorie getParent() {
		switch (kategorie) {
			case WURZEL:
				return null;
			case ORGA:
			case PROJEKT:
				return getInstanceWurzel(dataServer);
			case URLAUB:
			case GLEITZEIT:
			case BEWERBUNG:
			case BEUTREILUNG:
			case ABWESENHEIT:
				return getInstanceOrga(dataServer);
			case ABWESENHEIT_GENEHMIGUNGSPFLICHTIG:
			case ABWESENHEIT_NICHT_GENEHMIGUNGSPFLICHTIG:
				return getInstanceAbwesenheiten(dataServer);
			case AAM_ANFRAGE:
			case AAM_INTERN:
			case AAM_NACHTRAEGE:
			case AAM_RISIKO_CHANCE:
				return getInstanceAenderung(dataServer);
			case AENDERUNG:
			case LEBENSZYKLUS:
				return getInstanceProjekt(dataServer);
		}
		return kategorie == WURZEL ? null : getInstanceWurzel(dataServer);
	}
	
	/**
	 * These virtual nodes name no persistent objects for logging, so the list is always empty.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
