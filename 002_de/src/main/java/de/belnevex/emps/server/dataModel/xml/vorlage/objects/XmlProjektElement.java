/*
 * XmlProjektElement is one node of a project tree that is filled from XML. The parser passes each
 * tag name and its text to setContentOfTag, which converts numbers, dates and the level through
 * XmlStringParserHelper before storing them, and rejects any tag it does not know with
 * NotSupportedXmlTagException. Child nodes are attached through the add methods. A node is treated
 * as holding either sub-elements or work packages: when the sub-element list is non-empty, both
 * getChildrenString and getAllChildrenRekursiv ignore the work-package list. getGesamtKosten
 * totals the work packages found by the recursive walk, and getAsString prints the fields followed
 * by the indented children.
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
	 * Parsed from the "level" tag as an int and stays 0 until that tag arrives; a parent uses its
	 * first child's value as the tab depth when printing.
	 */
	private int ebene;

	/**
	 * Stays null until the first addProjektrolle call; the getter hides this by returning an empty
	 * list.
	 */
	private List<XmlProjektrolle> projektrolleList;

	private String projktstatus;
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
	 * Never set by addProjektElement, so whoever builds the tree must also call
	 * setParentProjektElement on each child.
	 */
	private XmlProjektElement parentProjektElement;
	/**
	 * Null until the first addProjektElement call, and the getter returns null in that case, so
	 * every reader checks for null before iterating.
	 */
	private List<XmlProjektElement> projektElementList;
	private List<XmlArbeitspaket> arbeitspaketList;
	/**
	 * Filled only through addBuchungsperiodeProjekt and read by getBuchungsperiodeProjekt, which
	 * returns the first entry matching a month and year.
	 */
	private List<XmlBuchungsperiodeProjekt> buchungsperiodeProjektList;

	/**
	 * Filled only through addTechnischeBearbeiter; setContentOfTag never sets it and getAsString
	 * does not print it.
	 */
	private List<XmlProjektrolle> technischeBearbeiterList;
	
	private double nochZuUebertragen;
    
    @Override
    public String getAsString() {
        // Builds the text by plain concatenation in a fixed field order; null Strings and Dates
        // appear as "null", and unset doubles appear as 0.0.
        String string = "{";
        
        string += "Name: " + getName();
        string += "; Nummer: " + getNummer();
        string += "; Komplette Nummer: " + getNummerKomplett();
        string += "; Ebene: " + getEbene();
        string += "; Projektrollen: ";
        // getProjektrolleList never returns null, so this loop simply adds nothing when no roles
        // were added; each role is printed through its toString.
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
        
        // Children come last, each on its own line, so nested nodes print as an indented block
        // inside the parent's braces.
        string += getChildrenString();
        string += "}";
        return string;
    }
    
    /**
     * Nimmt alle Elemente der Projektelement- bzw. Arbeitspaket-Liste.
     * Die Elemente werden mit dem Ebenen-x Tabulator gezeichnet.
     * Ansonsten ein leerer String
     */
    private String getChildrenString()
    {
        // Only one of the two child lists is ever printed: if sub-elements exist, any work
        // packages on this node are left out of the output.
        if (getProjektElementList() != null && !getProjektElementList().isEmpty())
        {
            String prefix = "\n";
            // Indentation depth comes from the first child's level alone, so siblings are assumed
            // to share it; for example, a first child at level 2 gives the prefix newline plus two
            // tabs, while level 0 or below gives a bare newline.
            int ebene = getProjektElementList().get(0).getEbene();
            for (int i= ebene; i>= 1; i--)
            {
                prefix += "\t";
            }
            String ret = "";
            for (XmlProjektElement xmlProjektElement : getProjektElementList())
            {
                // Each child is turned into text by its toString, and the same prefix is put in
                // front of every sibling.
                ret += prefix + xmlProjektElement;
            }
            return ret;
        }
        else if (getArbeitspaketList() != null && !getArbeitspaketList().isEmpty())
        {
            String prefix = "\n";
            // Same rule as for sub-elements: the level of the first work package sets the tab
            // count for all of them.
            int ebene = getArbeitspaketList().get(0).getEbene();
            for (int i= ebene; i>= 1; i--)
            {
                prefix += "\t";
            }
            String ret = "";
            for (XmlArbeitspaket xmlArbeitspaket : getArbeitspaketList())
            {
                ret += prefix + xmlArbeitspaket;
            }
            return ret;
        }
        else
        {
            return "";
        }
    }

	@Override
	public void setContentOfTag(String aktuellerTag, String content)
	{
        // Tags are matched exactly and case-sensitively against the literal strings below.
        // "number" fills nummerKomplett while "project_number" fills nummer, and "archieved" fills
        // geleisteteStunden. Numeric and date tags go through XmlStringParserHelper, so how
        // malformed text is handled depends on that helper. Any tag not listed ends in
        // NotSupportedXmlTagException rather than being ignored.
        if("name".equals(aktuellerTag))
            setName(content);
        else if("number".equals(aktuellerTag))
            setNummerKomplett(content);
        else if("project_number".equals(aktuellerTag))
            setNummer(content);
        else if("level".equals(aktuellerTag))
            setEbene(content);
        else if("project_status".equals(aktuellerTag))
            setProjktstatus(content);
        else if("start_date".equals(aktuellerTag))
            setStartdatum(XmlStringParserHelper.getInstance().createDateFromString(content));
        else if("end_date".equals(aktuellerTag))
            setEndedatum(XmlStringParserHelper.getInstance().createDateFromString(content));
        else if("TAG_SUMME_ERP_PLAN_KOSTEN".equals(aktuellerTag))
            setSummerErpPlanKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("TAG_DL_ERP_PLAN_KOSTEN".equals(aktuellerTag))
            setDlErpPlanKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("erp_plan".equals(aktuellerTag))
            setErpPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("middle_hourly_rate".equals(aktuellerTag))
            setMittlererStundensatz(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("alternative_plan".equals(aktuellerTag))
            setErsatzPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("TAG_ERP_PLAN_FUEHRT".equals(aktuellerTag))
            setErpPlanFuehrtStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("TAG_ERSATZPLAN_FUEHRT".equals(aktuellerTag))
            setErsatzPlanFuehrtStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("effective_plan".equals(aktuellerTag))
            setEffektiverPlanStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("TAG_SUMME_ERP_IST_KOSTEN".equals(aktuellerTag))
            setSummerErpIstKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("TAG_DL_ERP_IST_KOSTEN".equals(aktuellerTag))
            setDlErpIstKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("TAG_ERP_IST".equals(aktuellerTag))
            setErpIstStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("still_to_transfer".equals(aktuellerTag))
            setNochZuUebertragen(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("archieved".equals(aktuellerTag))
            setGeleisteteStunden(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if("degree_of_completion".equals(aktuellerTag))
            setFertigstellungsgrad(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if ("location".equals(aktuellerTag))
            setStandort(content);
        else if ("TAG_STANDORT_TOKEN".equals(aktuellerTag))
            setStandortToken(content);
        else if ("TAG_REISEKOSTEN".equals(aktuellerTag)) 
        	setReisekosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if ("costs".equals(aktuellerTag))
        	setKosten(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if ("revenues_plan".equals(aktuellerTag))
        	setRevenuesPlan(XmlStringParserHelper.getInstance().createDoubleFromString(content));
        else if ("customer_number_and_name".equals(aktuellerTag))
        	setKundennummerUndName(content);
        else if ("TAG_REVENUES_IN_BUCHUNGSPERIODE".equals(aktuellerTag))
        	setRevenuesInBuchungsperiode(content);
        else
        	throw new NotSupportedXmlTagException(aktuellerTag);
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

	public void setEbene(String ebene) {
		// Takes the raw tag text and parses it here, unlike the other setters, which receive
		// values that are already converted.
		this.ebene = XmlStringParserHelper.getInstance().createIntegerFromString(ebene);
	}

	public int getEbene() {
		return ebene;
	}

	public List<XmlProjektElement> getProjektElementList() {
		return projektElementList;
	}

	/**
	 * Creates the list lazily and appends without checking for duplicates; it does not set the
	 * child's parent reference.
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

	public List<XmlProjektrolle> getProjektrolleList() {
		// Collections.emptyList is immutable, so roles must be added through addProjektrolle, not
		// through the returned list.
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
		// Returns the immutable empty list when nothing was added, so callers can iterate without
		// a null check.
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

	/**
	 * The end date is stored as the helper produced it; nothing compares it with startdatum.
	 */
	public void setEndedatum(Date endedatum) {
		this.endedatum = endedatum;
	}

	/**
	 * Returns the stored Date object itself, so changes made by a caller affect this element.
	 */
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

	/**
	 * Set from the "still_to_transfer" tag and printed in getAsString as hours.
	 */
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

	/**
	 * Work packages are kept even when sub-elements also exist, but printing and the recursive
	 * walk then skip them.
	 */
	public void addArbeitspaket(XmlArbeitspaket arbeitspaket) {
		if (arbeitspaketList == null) {
			arbeitspaketList = new ArrayList<XmlArbeitspaket>();
		}

		arbeitspaketList.add(arbeitspaket);
	}

	public List<XmlArbeitspaket> getArbeitspaketList() {
		return arbeitspaketList;
	}

	/**
	 * Duplicate month/year entries are allowed; only the first one added is ever found by
	 * getBuchungsperiodeProjekt.
	 */
	public void addBuchungsperiodeProjekt(XmlBuchungsperiodeProjekt buchungsperiodeProjekt) {
		if(buchungsperiodeProjektList == null)
			buchungsperiodeProjektList = new ArrayList<XmlBuchungsperiodeProjekt>();

		buchungsperiodeProjektList.add(buchungsperiodeProjekt);
	}

	public List<XmlBuchungsperiodeProjekt> getBuchungsperiodeProjektList() {
		return buchungsperiodeProjektList;
	}

	/**
	 * Flattens the subtree depth-first, with each child listed before its descendants.
	 * Sub-elements recurse fully, while a work package contributes only itself and its resource
	 * list, one level deep. For example, a root with element A (holding package W1 with resources
	 * R1 and R2) and element B yields [A, W1, R1, R2, B]. The node itself is never included, and
	 * the result is never null.
	 */
	public List<? extends AbstractAdmileoXmlObject> getAllChildrenRekursiv() {
    	List<AbstractAdmileoXmlObject> list = new ArrayList<AbstractAdmileoXmlObject>();
    	
    	if (getProjektElementList() != null && !getProjektElementList().isEmpty()) {
    		for (XmlProjektElement projektElement : getProjektElementList()) {
    			list.add(projektElement);
    			
    			// The recursive call always returns a non-null list, so only the emptiness check
    			// decides; a leaf element contributes only itself.
    			if (projektElement.getAllChildrenRekursiv() != null && !projektElement.getAllChildrenRekursiv().isEmpty()) {
    				list.addAll(projektElement.getAllChildrenRekursiv());
    			}
    		}
    	} else if (getArbeitspaketList() != null && !getArbeitspaketList().isEmpty()) {
    		for (XmlArbeitspaket arbeitspaket : getArbeitspaketList()) {
    			list.add(arbeitspaket);
    			
    			// Resources are added after their package and are not descended into further.
    			if (arbeitspaket.getRessourceList() != null && !arbeitspaket.getRessourceList().isEmpty()) {
    				list.addAll(arbeitspaket.getRessourceList());
    			}
    		}
    	}
    	return list;
    }
    
    /**
     * Sums only the XmlArbeitspaket entries of the flattened subtree, so packages at any depth
     * count once each. Project elements, resources and this node's own kosten field are not
     * included. For example, packages costing 100.0 and 250.0 give 350.0, and a node with no
     * packages gives 0.0.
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
	 * Returns the value of the first period whose month and year both match, or 0.0 when the list
	 * is null or nothing matches, so a missing period cannot be told apart from a stored 0.0.
	 */
	public double getBuchungsperiodeProjekt(int monat, int jahr) {
		double wert = 0.0;

		if (getBuchungsperiodeProjektList() == null) {
			return wert;
		}

		for (XmlBuchungsperiodeProjekt buchungsperiodeProjekt : getBuchungsperiodeProjektList()) {
			if (buchungsperiodeProjekt.getMonat() == monat && buchungsperiodeProjekt.getJahr() == jahr) {
				wert = buchungsperiodeProjekt.getWert();
				// Stops at the first match, so later duplicates for the same period are never
				// read.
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

	/**
	 * Kept as one combined text from "customer_number_and_name"; nothing here splits it.
	 */
	public void setKundennummerUndName(String kundennummerUndName) {
		this.kundennummerUndName = kundennummerUndName;
	}

	public String getKundennummerUndName() {
		return kundennummerUndName;
	}
	
	/**
	 * Stored as raw tag text without numeric parsing, unlike revenuesPlan, which is converted to a
	 * double.
	 */
	public void setRevenuesInBuchungsperiode(String revenuesInBuchungsperiode) {
		this.revenuesInBuchungsperiode = revenuesInBuchungsperiode;
	}

	public String getRevenuesInBuchungsperiode() {
		return revenuesInBuchungsperiode;
	}

	/**
	 * Filled from the "TAG_STANDORT_TOKEN" tag, which is separate from the "location" tag that
	 * sets standort.
	 */
	public void setStandortToken(String standortToken) {
		this.standortToken = standortToken;
	}

	public String getStandortToken() {
		return standortToken;
	}
}
