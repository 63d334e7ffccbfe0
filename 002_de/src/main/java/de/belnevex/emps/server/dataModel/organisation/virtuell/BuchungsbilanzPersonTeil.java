/*
 * Serializable value holder for one part of a person's booking balance over a von-bis period. The
 * constructor copies descriptive data out of a Workcontract: team, cost centre, activity,
 * time-recording mode and the manual-booking flag. Later changes to the contract therefore do not
 * reach an existing instance. The time figures, the fremd flag and the remaining cost are filled
 * in afterwards through setters by whoever computes the balance. equals and hashCode compare all
 * eighteen fields.
 */
package de.belnevex.emps.server.dataModel.organisation.virtuell;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.io.Serializable;
import java.util.Date;

public class BuchungsbilanzPersonTeil implements Serializable
{
	/**
	 * Keep this unchanged so serialized instances stay readable by this class.
	 */
	private static final long	serialVersionUID	= -8201171639313985132L;
	private Date				von;
	private Date				bis;
	private Duration			sollArbeitszeit;
	private Duration			verbuchteArbeitszeit;
	private Duration			nochZuVerbuchen;
	private Duration			istArbeitszeit;
	private Duration			vapArbeitszeit;
	private boolean			fremd;
	private Duration			verbuchteArbeitszeitNichtUebertragen;
	private final boolean		manuellerBucher;
	private final String		teamName;
	private final String		teamKurzzeichen;
	/**
	 * These fields are not final, but only the constructor assigns the cost-centre and activity
	 * fields, and they stay null when the contract has none.
	 */
	private String	kostenstellenName;
	private String	kostenstellenNummer;
	private String	kostenstellenVerantwortlicher;
	private String leistungsart;
	/**
	 * Final fields are assigned only once, in the constructor, from the contract.
	 */
	private final String		zeiterfassungModus;

	
	/**
	 * Stays null until setNochZuVerbuchenKosten is called.
	 */
	private Double nochZuVerbuchenKosten;
	
	public BuchungsbilanzPersonTeil(Workcontract workcontract)
	{		
		// True when the contract allows manual booking of either hours or times.
		manuellerBucher = workcontract.getManuellBuchenStunden() || workcontract.getManuellBuchenZeit();
		
		// Without a team, both team fields are null.
		teamName = workcontract.getTeam() != null ? workcontract.getTeam().getName() : null;
		teamKurzzeichen = workcontract.getTeam() != null ? workcontract.getTeam().getTeamKurzzeichen() : null;
		
		Costcentre costcentre = workcontract.getCostcentreGueltig();
		// With no valid cost centre, the name, number and responsible fields stay null. The
		// responsible's name is also null when the cost centre has no responsible person.
		if(costcentre != null)
		{
			kostenstellenName = costcentre.getName();
			kostenstellenNummer = costcentre.getNummer();
			if(costcentre.getVerantwortlicher() != null) {
				// Like every value taken from the contract, only a plain string is kept; no entity
				// reference is stored in this holder.
				kostenstellenVerantwortlicher = costcentre.getVerantwortlicher().getName();
			}			
		}
		
		Activity activity = workcontract.getActivity();
		if(activity != null) {
			leistungsart = activity.getName();
		}
		
		// The mode is read once here, so getZeiterfassungModus never goes back to the contract.
		zeiterfassungModus = workcontract.getZeiterfassungModus(true);
	}	
	
	public boolean isManuellerBucher() {
		return manuellerBucher;
	}

	/**
	 * von and bis are not checked against each other. Either may be null, and equals treats a null
	 * date as equal only to null.
	 */
	public void setVon(Date von)
	{
		this.von = von;
	}

	public void setBis(Date bis)
	{
		this.bis = bis;
	}

	/**
	 * Setters store the given value as is, null included, and no consistency between the duration
	 * fields is checked.
	 */
	public void setSollArbeitszeit(Duration sollSumme)
	{
		this.sollArbeitszeit = sollSumme;
	}

	public Date getBis()
	{
		return bis;
	}

	public Date getVon()
	{
		return von;
	}

	public Duration getSollArbeitszeit()
	{
		return sollArbeitszeit;
	}

	public void setVerbuchteArbeitszeit(Duration verbuchtSumme)
	{
		this.verbuchteArbeitszeit = verbuchtSumme;
	}

	public Duration getVerbuchteArbeitszeit()
	{
		return verbuchteArbeitszeit;
	}

	public void setNochZuVerbuchen(Duration nochZuVerbuchen)
	{
		this.nochZuVerbuchen = nochZuVerbuchen;
	}

	public Duration getNochZuVerbuchen()
	{
		return nochZuVerbuchen;
	}

	public void setIstArbeitszeit(Duration ist)
	{
		this.istArbeitszeit = ist;
	}

	public Duration getIstArbeitszeit()
	{
		return istArbeitszeit;
	}

	public Duration getVapArbeitszeit()
	{
		return vapArbeitszeit;
	}

	public void setVapArbeitszeit(Duration vapSumme)
	{
		this.vapArbeitszeit = vapSumme;
	}

	public boolean isFremd()
	{
		return fremd;
	}

	/**
	 * The constructor does not set fremd, so it is false until this setter is called.
	 */
	public void setFremd(boolean fremd)
	{
		this.fremd = fremd;
	}

	public void setVerbuchteArbeitszeitNichtUebertragen(Duration verbuchtSummeNichtUebertragen)
	{
		this.verbuchteArbeitszeitNichtUebertragen =  verbuchtSummeNichtUebertragen;
	}

	public Duration getVerbuchteArbeitszeitNichtUebertragen()
	{
		return verbuchteArbeitszeitNichtUebertragen;
	}

	public String getTeamName()
	{
		return teamName;
	}

	public String getTeamKurzzeichen()
	{
		return teamKurzzeichen;
	}
	
	public String getKostenstellenName()
	{
		return kostenstellenName;
	}

	public String getKostenstellenNummer()
	{
		return kostenstellenNummer;
	}
	
	public String getLeistungsart() {
		return leistungsart;
	}
	
	public String getZeiterfassungModus()
	{
		return zeiterfassungModus;
	}
	
	public String getKostenstellenVerantwortlicher()
	{
		return kostenstellenVerantwortlicher;
	}
	
	/**
	 * This value is boxed, so unlike the boolean fields it may be null.
	 */
	public Double getNochZuVerbuchenKosten()
	{
		return nochZuVerbuchenKosten;
	}
	
	public void setNochZuVerbuchenKosten(Double nochZuVerbuchenKosten)
	{
		this.nochZuVerbuchenKosten = nochZuVerbuchenKosten;
	}

	@Override
	public int hashCode() {
		// Standard combination with multiplier 31 over every field. A null field contributes 0,
		// and a boolean contributes 1231 for true and 1237 for false, as Boolean.hashCode does.
		// Most fields are mutable, so changing one after the object is put into a hash-based
		// collection makes it unfindable there.
		final int prime = 31;
		int result = 1;
		// E.g. with bis null, result goes from 1 to 31*1+0 = 31; then with fremd true it becomes
		// 31*31+1231 = 2192.
		result = prime * result + ((bis == null) ? 0 : bis.hashCode());
		result = prime * result + (fremd ? 1231 : 1237);
		result = prime * result + ((istArbeitszeit == null) ? 0 : istArbeitszeit.hashCode());
		result = prime * result + ((kostenstellenName == null) ? 0 : kostenstellenName.hashCode());
		result = prime * result + ((kostenstellenNummer == null) ? 0 : kostenstellenNummer.hashCode());
		result = prime * result + ((kostenstellenVerantwortlicher == null) ? 0 : kostenstellenVerantwortlicher.hashCode());
		result = prime * result + ((leistungsart == null) ? 0 : leistungsart.hashCode());
		result = prime * result + (manuellerBucher ? 1231 : 1237);
		result = prime * result + ((nochZuVerbuchen == null) ? 0 : nochZuVerbuchen.hashCode());
		result = prime * result + ((nochZuVerbuchenKosten == null) ? 0 : nochZuVerbuchenKosten.hashCode());
		result = prime * result + ((sollArbeitszeit == null) ? 0 : sollArbeitszeit.hashCode());
		result = prime * result + ((teamKurzzeichen == null) ? 0 : teamKurzzeichen.hashCode());
		result = prime * result + ((teamName == null) ? 0 : teamName.hashCode());
		result = prime * result + ((vapArbeitszeit == null) ? 0 : vapArbeitszeit.hashCode());
		result = prime * result + ((verbuchteArbeitszeit == null) ? 0 : verbuchteArbeitszeit.hashCode());
		result = prime * result + ((verbuchteArbeitszeitNichtUebertragen == null) ? 0 : verbuchteArbeitszeitNichtUebertragen.hashCode());
		result = prime * result + ((von == null) ? 0 : von.hashCode());
		result = prime * result + ((zeiterfassungModus == null) ? 0 : zeiterfassungModus.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares field by field, matching hashCode. Two nulls count as equal, but a null and a
		// non-null value do not.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance never equals an instance of a
		// subclass.
		if (getClass() != obj.getClass())
			return false;
		BuchungsbilanzPersonTeil other = (BuchungsbilanzPersonTeil) obj;
		if (bis == null) {
			if (other.bis != null)
				return false;
		} else if (!bis.equals(other.bis))
			return false;
		if (fremd != other.fremd)
			return false;
		if (istArbeitszeit == null) {
			if (other.istArbeitszeit != null)
				return false;
		} else if (!istArbeitszeit.equals(other.istArbeitszeit))
			return false;
		if (kostenstellenName == null) {
			if (other.kostenstellenName != null)
				return false;
		} else if (!kostenstellenName.equals(other.kostenstellenName))
			return false;
		if (kostenstellenNummer == null) {
			if (other.kostenstellenNummer != null)
				return false;
		} else if (!kostenstellenNummer.equals(other.kostenstellenNummer))
			return false;
		if (kostenstellenVerantwortlicher == null) {
			if (other.kostenstellenVerantwortlicher != null)
				return false;
		} else if (!kostenstellenVerantwortlicher.equals(other.kostenstellenVerantwortlicher))
			return false;
		if (leistungsart == null) {
			if (other.leistungsart != null)
				return false;
		} else if (!leistungsart.equals(other.leistungsart))
			return false;
		if (manuellerBucher != other.manuellerBucher)
			return false;
		if (nochZuVerbuchen == null) {
			if (other.nochZuVerbuchen != null)
				return false;
		} else if (!nochZuVerbuchen.equals(other.nochZuVerbuchen))
			return false;
		// Double.equals is used here, so NaN equals NaN while 0.0 and -0.0 differ.
		if (nochZuVerbuchenKosten == null) {
			if (other.nochZuVerbuchenKosten != null)
				return false;
		} else if (!nochZuVerbuchenKosten.equals(other.nochZuVerbuchenKosten))
			return false;
		if (sollArbeitszeit == null) {
			if (other.sollArbeitszeit != null)
				return false;
		} else if (!sollArbeitszeit.equals(other.sollArbeitszeit))
			return false;
		if (teamKurzzeichen == null) {
			if (other.teamKurzzeichen != null)
				return false;
		} else if (!teamKurzzeichen.equals(other.teamKurzzeichen))
			return false;
		if (teamName == null) {
			if (other.teamName != null)
				return false;
		} else if (!teamName.equals(other.teamName))
			return false;
		if (vapArbeitszeit == null) {
			if (other.vapArbeitszeit != null)
				return false;
		} else if (!vapArbeitszeit.equals(other.vapArbeitszeit))
			return false;
		if (verbuchteArbeitszeit == null) {
			if (other.verbuchteArbeitszeit != null)
				return false;
		} else if (!verbuchteArbeitszeit.equals(other.verbuchteArbeitszeit))
			return false;
		if (verbuchteArbeitszeitNichtUebertragen == null) {
			if (other.verbuchteArbeitszeitNichtUebertragen != null)
				return false;
		} else if (!verbuchteArbeitszeitNichtUebertragen.equals(other.verbuchteArbeitszeitNichtUebertragen))
			return false;
		if (von == null) {
			if (other.von != null)
				return false;
		} else if (!von.equals(other.von))
			return false;
		if (zeiterfassungModus == null) {
			if (other.zeiterfassungModus != null)
				return false;
		} else if (!zeiterfassungModus.equals(other.zeiterfassungModus))
			return false;
		// Reached only when all eighteen fields match.
		return true;
	}
}
