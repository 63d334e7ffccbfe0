/*
 * Represents one project node read from an XML template, with its plan and actual hours, costs,
 * revenues, dates and its place in a tree. A parser feeds text tag by tag into setContentOfTag,
 * which converts numbers and dates through XmlStringParserHelper and rejects unknown tags. Child
 * nodes, work packages, roles and booking periods are attached through the add methods. Reading
 * back, getAllChildrenRekursiv flattens the subtree, getGesamtKosten sums the work packages in it,
 * and getAsString renders the node with its children indented by level.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.objects;

import de.belnevex.base.util.xml.XmlStringParserHelper;
import de.belnevex.base.util.xml.exceptions.NotSupportedXmlTagException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class XmlProjektElement extends AbstractAdmileoXmlObject {
	private String name;
	private String nummer;
	private String nummerKomplett;
	/**
	 * Level in the tree, parsed from the "level" tag text; a parent indents all its children by
	 * the level of its first child when printing.
	 */
	private int ebene;
	/**
	 * Created on the first addProjektrolle; getProjektrolleList hides a null list behind an empty
	 * one.
	 */
	private List<XmlProjektrolle> projektrolleList;
	private String projktstatus;
	/**
	 * Both dates come from the "start_date" and "end_date" tag text via the parser helper and stay
	 * null until those tags are seen.
	 */
	private Date startdatum;
	private Date endedatum;
	private double summerErpPlanKosten;
	private double dlErpPlanKosten;
	private double erpPlanStunden;
	private double mittlererStundensatz;
	private double ersatzPlanStunden;
	private double erpPlanFuehrtStunden;
	private double ersatzPlanFuehrtStunden;
	private double effektiverPlanStunden;
	private double summerErpIstKosten;
	private double dlErpIstKosten;
	private double erpIstStunden;
	private double geleisteteStunden;
	private double fertigstellungsgrad;
	private String standort;
	private String standortToken;
	private double reisekosten;
	private double kosten;
	private double revenuesPlan;
	private String kundennummerUndName;
	private String revenuesInBuchungsperiode;
	/**
	 * Not set by addProjektElement; whoever builds the tree must link a child back to its parent
	 * with setParentProjektElement.
	 */
	private XmlProjektElement parentProjektElement;
	/**
	 * When this list has entries, getAsString, getAllChildrenRekursiv and getGesamtKosten take the
	 * child elements and ignore arbeitspaketList. Both lists stay null until the first add, and
	 * their getters return that null.
	 */
	private List<XmlProjektElement> projektElementList;
	private List<XmlArbeitspaket> arbeitspaketList;
	/**
	 * Per-month values searched by getBuchungsperiodeProjekt; null until the first
	 * addBuchungsperiodeProjekt.
	 */
	private List<XmlBuchungsperiodeProjekt> buchungsperiodeProjektList;
	/**
	 * Kept apart from projektrolleList although it holds the same type, and created lazily in the
	 * same way; getAsString does not print it.
	 */
	private List<XmlProjektrolle> technischeBearbeiterList;
	private double nochZuUebertragen;

	public XmlProjektElement() {
		super();
	}

	@Override
	public String getAsString() {
		// Builds "{Name: ...; Nummer: ...}" by plain concatenation, so unset strings and dates
		// print as "null" and dates appear in Date.toString form; children follow on their own
		// lines before the closing brace.
		String string = "{";

		string += "Name: " + getName();
		string += "; Nummer: " + getNummer();
		string += "; Komplette Nummer: " + getNummerKomplett();
		string += "; Ebene: " + getEbene();
		string += "; Projektrollen: ";
		// Each role is appended with a leading space using its own string conversion; with no
		// roles nothing follows the label.
		for (XmlProjektrolle projektrolle : getProjektrolleList()) {
			string += " " + projektrolle;
		}
		string += "; Projektstatus: " + getProjktstatus();
		string += "; Laufzeit: " + getStartdatum() + " - " + getEndedatum();

		string += "; Summe ERP-Plan (Euro): " + getSummerErpPlanKosten();
		string += "; DL ERP-Plan (Euro): " + getDlErpPlanKosten();
		string += "; ERP-Plan (h): " + getErpPlanStunden();
		string += "; Mittlerer Stundensatz (Euro): " + getMittlererStundensatz();
		string += "; Ersatz-Plan (h): " + getErsatzPlanStunden();
		string += "; ERP-Plan (führt) (h): " + getErpPlanFuehrtStunden();
		string += "; Ersatz-Plan (führt) (h): " + getErsatzPlanFuehrtStunden();
		string += "; Effektiver-Plan (h): " + getEffektiverPlanStunden();

		string += "; Summer ERP-Ist (Euro): " + getSummerErpIstKosten();
		string += "; DL ERP-Ist (Euro): " + getDlErpIstKosten();
		string += "; ERP-Ist (h): " + getErpIstStunden();

		string += "; Noch zu Uebertragen (h): " + getNochZuUebertragen();
		string += "; Geleistet (h): " + getGeleisteteStunden();
		string += "; Fertigstellungsgrad (%): " + getFertigstellungsgrad();

		string += "; Standort: " + getStandort();
		string += "; Standort-Token: " + getStandortToken();
		string += "; Reisekosten (Euro): " + getReisekosten();
		string += "; Kosten (Euro): " + getKosten();
		string += "; Revenues Plan (Euro): " + getRevenuesPlan();
		string += "; Kundennummer und Name: " + getKundennummerUndName();
		string += "; Revenues in Buchungsperiode: " + getRevenuesInBuchungsperiode();

		// Appends the subtree, which makes the output recursive over the whole tree below this
		// node.
		string += getChildrenString();
		string += "}";
		return string;
	}

	/**
	 * Prints only one kind of child: project elements when present, otherwise work packages, even
	 * if both lists have entries. The indentation is a newline plus one tab per level of the first
	 * entry, used for every entry; e.g. a first child with ebene 2 gives "\n\t\t", while ebene 0
	 * or below gives just "\n". Returns "" when neither list has entries.
	 */
	private String getChildrenString() {
		if (getProjektElementList() != null && !getProjektElementList().isEmpty()) {
			String prefix = "\n";
			for (int level = getProjektElementList().get(0).getEbene(); level >= 1; level--) {
				prefix += "\t";
			}
			String ret = "";
			for (XmlProjektElement xmlProjektElement : getProjektElementList()) {
				// Uses the child's string conversion; for nested elements this reaches their
				// children again, so a deep tree produces one line per node.
				ret += prefix + xmlProjektElement;
			}
			return ret;
		} else if (getArbeitspaketList() != null && !getArbeitspaketList().isEmpty()) {
			String prefix = "\n";
			for (int level = getArbeitspaketList().get(0).getEbene(); level >= 1; level--) {
				prefix += "\t";
			}
			String ret = "";
			for (XmlArbeitspaket xmlArbeitspaket : getArbeitspaketList()) {
				ret += prefix + xmlArbeitspaket;
			}
			return ret;
		}
		return "";
	}

	@Override
	public void setContentOfTag(String aktuellerTag, String content) {
		if ("name".equals(aktuellerTag)) {
			setName(content);
		} else if ("number".equals(aktuellerTag)) {
			setNummerKomplett(content);
		} else if ("project_number".equals(aktuellerTag)) {
			setNummer(content);
		} else if ("level".equals(aktuellerTag)) {
			// setEbene takes the raw text and converts it to int itself.
			setEbene(content);
		} else if ("project_status".equals(aktuellerTag)) {
			setProjktstatus(content);
		} else if ("start_date".equals(aktuellerTag)) {
			setStartdatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("end_date".equals(aktuellerTag)) {
			setEndedatum(XmlStringParserHelper.getInstance().createDateFromString(content));
		} else if ("TAG_SUMME_ERP_PLAN_KOSTEN".equals(aktuellerTag)) {
			setSummerErpPlanKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_DL_ERP_PLAN_KOSTEN".equals(aktuellerTag)) {
			setDlErpPlanKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("erp_plan".equals(aktuellerTag)) {
			setErpPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("middle_hourly_rate".equals(aktuellerTag)) {
			setMittlererStundensatz(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("alternative_plan".equals(aktuellerTag)) {
			setErsatzPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_ERP_PLAN_FUEHRT".equals(aktuellerTag)) {
			setErpPlanFuehrtStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_ERSATZPLAN_FUEHRT".equals(aktuellerTag)) {
			setErsatzPlanFuehrtStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("effective_plan".equals(aktuellerTag)) {
			setEffektiverPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_SUMME_ERP_IST_KOSTEN".equals(aktuellerTag)) {
			setSummerErpIstKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_DL_ERP_IST_KOSTEN".equals(aktuellerTag)) {
			setDlErpIstKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("TAG_ERP_IST".equals(aktuellerTag)) {
			setErpIstStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("still_to_transfer".equals(aktuellerTag)) {
			setNochZuUebertragen(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("archieved".equals(aktuellerTag)) {
			setGeleisteteStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("degree_of_completion".equals(aktuellerTag)) {
			setFertigstellungsgrad(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("location".equals(aktuellerTag)) {
			setStandort(content);
		} else if ("TAG_STANDORT_TOKEN".equals(aktuellerTag)) {
			setStandortToken(content);
		} else if ("TAG_REISEKOSTEN".equals(aktuellerTag)) {
			setReisekosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("costs".equals(aktuellerTag)) {
			setKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("revenues_plan".equals(aktuellerTag)) {
			setRevenuesPlan(XmlStringParserHelper.getInstance().createDoubleFromString(content));
		} else if ("customer_number_and_name".equals(aktuellerTag)) {
			setKundennummerUndName(content);
		} else if ("TAG_REVENUES_IN_BUCHUNGSPERIODE".equals(aktuellerTag)) {
			setRevenuesInBuchungsperiode(content);
		} else {
			throw new NotSupportedXmlTagException(aktuellerTag);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNummer() {
		return nummer;
	}

	public void setNummer(String nummer) {
		this.nummer = nummer;
	}

	public void setNummerKomplett(String nummerKomplett) {
		this.nummerKomplett = nummerKomplett;
	}

	public String getNummerKomplett() {
		return nummerKomplett;
	}

	/**
	 * Takes text rather than an int so setContentOfTag can pass the tag content straight through.
	 */
	public void setEbene(String ebene) {
		this.ebene = XmlStringParserHelper.getInstance().createIntegerFromString(ebene);
	}

	public int getEbene() {
		return ebene;
	}

	public List<XmlProjektElement> getProjektElementList() {
		return projektElementList;
	}

	/**
	 * Does not set the child's parent reference or check for duplicates; an element added twice
	 * appears twice in every traversal and in the printed output.
	 */
	public void addProjektElement(XmlProjektElement projektelement) {
		if (projektElementList == null) {
			projektElementList = new ArrayList<XmlProjektElement>();
		}
		projektElementList.add(projektelement);
	}

	public XmlProjektElement getParentProjektElement() {
		return parentProjektElement;
	}

	public void setParentProjektElement(XmlProjektElement parentProjektElement) {
		this.parentProjektElement = parentProjektElement;
	}

	/**
	 * Returns the immutable Collections.emptyList when nothing was added, so callers can loop
	 * without a null check but must add through addProjektrolle, not through the returned list.
	 */
	public List<XmlProjektrolle> getProjektrolleList() {
		if (projektrolleList == null) {
			return Collections.emptyList();
		}
		return projektrolleList;
	}

	public void addProjektrolle(XmlProjektrolle projektrolle) {
		if (projektrolleList == null) {
			projektrolleList = new ArrayList<XmlProjektrolle>();
		}
		projektrolleList.add(projektrolle);
	}

	public List<XmlProjektrolle> getTechnischeBearbeiterList() {
		if (technischeBearbeiterList == null) {
			return Collections.emptyList();
		}
		return technischeBearbeiterList;
	}

	public void addTechnischeBearbeiter(XmlProjektrolle projektrolle) {
		if (technischeBearbeiterList == null) {
			technischeBearbeiterList = new ArrayList<XmlProjektrolle>();
		}
		technischeBearbeiterList.add(projektrolle);
	}

	public void setProjktstatus(String projktstatus) {
		this.projktstatus = projktstatus;
	}

	public String getProjktstatus() {
		return projktstatus;
	}

	public void setStartdatum(Date startdatum) {
		this.startdatum = startdatum;
	}

	public Date getStartdatum() {
		return startdatum;
	}

	public void setEndedatum(Date endedatum) {
		this.endedatum = endedatum;
	}

	public Date getEndedatum() {
		return endedatum;
	}

	public void setSummerErpPlanKosten(double summerErpPlanKosten) {
		this.summerErpPlanKosten = summerErpPlanKosten;
	}

	public double getSummerErpPlanKosten() {
		return summerErpPlanKosten;
	}

	public void setDlErpPlanKosten(double dlErpPlanKosten) {
		this.dlErpPlanKosten = dlErpPlanKosten;
	}

	public double getDlErpPlanKosten() {
		return dlErpPlanKosten;
	}

	public void setErpPlanStunden(double erpPlanStunden) {
		this.erpPlanStunden = erpPlanStunden;
	}

	public double getErpPlanStunden() {
		return erpPlanStunden;
	}

	public void setMittlererStundensatz(double mittlererStundensatz) {
		this.mittlererStundensatz = mittlererStundensatz;
	}

	public double getMittlererStundensatz() {
		return mittlererStundensatz;
	}

	public void setErsatzPlanStunden(double ersatzPlanStunden) {
		this.ersatzPlanStunden = ersatzPlanStunden;
	}

	public double getErsatzPlanStunden() {
		return ersatzPlanStunden;
	}

	public void setErpPlanFuehrtStunden(double erpPlanFuehrtStunden) {
		this.erpPlanFuehrtStunden = erpPlanFuehrtStunden;
	}

	public double getErpPlanFuehrtStunden() {
		return erpPlanFuehrtStunden;
	}

	public void setErsatzPlanFuehrtStunden(double ersatzPlanFuehrtStunden) {
		this.ersatzPlanFuehrtStunden = ersatzPlanFuehrtStunden;
	}

	public double getErsatzPlanFuehrtStunden() {
		return ersatzPlanFuehrtStunden;
	}

	public void setEffektiverPlanStunden(double effektiverPlanStunden) {
		this.effektiverPlanStunden = effektiverPlanStunden;
	}

	public double getEffektiverPlanStunden() {
		return effektiverPlanStunden;
	}

	public void setSummerErpIstKosten(double summerErpIstKosten) {
		this.summerErpIstKosten = summerErpIstKosten;
	}

	public double getSummerErpIstKosten() {
		return summerErpIstKosten;
	}

	public void setDlErpIstKosten(double dlErpIstKosten) {
		this.dlErpIstKosten = dlErpIstKosten;
	}

	public double getDlErpIstKosten() {
		return dlErpIstKosten;
	}

	public void setErpIstStunden(double erpIstStunden) {
		this.erpIstStunden = erpIstStunden;
	}

	public double getErpIstStunden() {
		return erpIstStunden;
	}

	public double getNochZuUebertragen() {
		return nochZuUebertragen;
	}

	public void setNochZuUebertragen(double nochZuUebertragen) {
		this.nochZuUebertragen = nochZuUebertragen;
	}

	public void setGeleisteteStunden(double geleisteteStunden) {
		this.geleisteteStunden = geleisteteStunden;
	}

	public double getGeleisteteStunden() {
		return geleisteteStunden;
	}

	public void setFertigstellungsgrad(double fertigstellungsgrad) {
		this.fertigstellungsgrad = fertigstellungsgrad;
	}

	public double getFertigstellungsgrad() {
		return fertigstellungsgrad;
	}

	public void addArbeitspaket(XmlArbeitspaket arbeitspaket) {
		if (arbeitspaketList == null) {
			arbeitspaketList = new ArrayList<XmlArbeitspaket>();
		}
		arbeitspaketList.add(arbeitspaket);
	}

	public List<XmlArbeitspaket> getArbeitspaketList() {
		return arbeitspaketList;
	}

	public void addBuchungsperiodeProjekt(XmlBuchungsperiodeProjekt buchungsperiodeProjekt) {
		if (buchungsperiodeProjektList == null) {
			buchungsperiodeProjektList = new ArrayList<XmlBuchungsperiodeProjekt>();
		}
		buchungsperiodeProjektList.add(buchungsperiodeProjekt);
	}

	public List<XmlBuchungsperiodeProjekt> getBuchungsperiodeProjektList() {
		return buchungsperiodeProjektList;
	}

	/**
	 * Flattens the subtree in pre-order: each child element is followed by all of its own
	 * descendants before the next sibling. Only when there are no child elements are the work
	 * packages taken, each followed by its resources. The result is a new list, empty for a leaf.
	 * Example: A with children B and C, where B holds work package W with resource R, yields B, W,
	 * R, C.
	 */
	public List<? extends AbstractAdmileoXmlObject> getAllChildrenRekursiv() {
		List<AbstractAdmileoXmlObject> list = new ArrayList<AbstractAdmileoXmlObject>();
		if (getProjektElementList() != null && !getProjektElementList().isEmpty()) {
			for (XmlProjektElement projektElement : getProjektElementList()) {
				list.add(projektElement);
				if (projektElement.getAllChildrenRekursiv() != null
						&& !projektElement.getAllChildrenRekursiv().isEmpty()) {
					// rekursiv die Children übernehmen
					list.addAll(projektElement.getAllChildrenRekursiv());
				}
			}
		} else if (getArbeitspaketList() != null && !getArbeitspaketList().isEmpty()) {
			for (XmlArbeitspaket arbeitspaket : getArbeitspaketList()) {
				list.add(arbeitspaket);
				if (arbeitspaket.getRessourceList() != null && !arbeitspaket.getRessourceList().isEmpty()) {
					// die Ressourcen des Arbeitspakets übernehmen
					list.addAll(arbeitspaket.getRessourceList());
				}
			}
		}
		return list;
	}

	/**
	 * Sums getGesamtKosten of every work package anywhere below this node; elements and resources
	 * in the flattened list are skipped, and this node's own kosten field is not included.
	 * Example: child B with work packages costing 100 and 50 plus child C with one costing 30
	 * gives 180.
	 */
	public double getGesamtKosten() {
		double kosten = 0.0;
		for (AbstractAdmileoXmlObject object : getAllChildrenRekursiv()) {
			if (object instanceof XmlArbeitspaket) {
				XmlArbeitspaket arbeitspaket = (XmlArbeitspaket) object;
				kosten += arbeitspaket.getGesamtKosten();
			}
		}
		return kosten;
	}

	/**
	 * Returns the value of the first booking period whose month and year both match, so later
	 * duplicates for that month are ignored. Gives 0.0 when the list is null or nothing matches,
	 * which makes a missing month look the same as a zero entry.
	 */
	public double getBuchungsperiodeProjekt(int monat, int jahr) {
		double wert = 0.0;
		if (getBuchungsperiodeProjektList() == null) {
			return wert;
		}
		for (XmlBuchungsperiodeProjekt buchungsperiodeProjekt : getBuchungsperiodeProjektList()) {
			if (buchungsperiodeProjekt.getMonat() == monat && buchungsperiodeProjekt.getJahr() == jahr) {
				wert = buchungsperiodeProjekt.getWert();
				break;
			}
		}
		return wert;
	}

	public void setStandort(String standort) {
		this.standort = standort;
	}

	public String getStandort() {
		return standort;
	}

	public void setReisekosten(double reisekosten) {
		this.reisekosten = reisekosten;
	}

	public double getReisekosten() {
		return reisekosten;
	}

	public void setKosten(double kosten) {
		this.kosten = kosten;
	}

	public double getKosten() {
		return kosten;
	}

	public void setRevenuesPlan(double revenuesPlan) {
		this.revenuesPlan = revenuesPlan;
	}

	public double getRevenuesPlan() {
		return revenuesPlan;
	}

	public void setKundennummerUndName(String kundennummerUndName) {
		this.kundennummerUndName = kundennummerUndName;
	}

	public String getKundennummerUndName() {
		return kundennummerUndName;
	}

	public void setRevenuesInBuchungsperiode(String revenuesInBuchungsperiode) {
		this.revenuesInBuchungsperiode = revenuesInBuchungsperiode;
	}

	public String getRevenuesInBuchungsperiode() {
		return revenuesInBuchungsperiode;
	}

	public void setStandortToken(String standortToken) {
		this.standortToken = standortToken;
	}

	public String getStandortToken() {
		return standortToken;
	}
}
