/*
 * Holds one controlling row per project: identity and descriptive data, the planning status, a set
 * of plan and actual figures of type T, a completion degree, and the real start and end dates. The
 * subclasses fix T to Duration for hours and to Double for costs. The generator fills every field
 * through the full constructor, while the setters and the empty constructor let a row be built or
 * adjusted field by field.
 */
package de.belnevex.emps.server.dataModel.projekte.models.projektplanungsControlling;

import de.belnevex.base.multilingual.TranslatableString;

import java.io.Serializable;
import java.util.Date;

public class ProjektPlanungsControllingDataElement<T> implements Serializable {
	private static final long serialVersionUID = -8444136177507891367L;

	/**
	 * The generator sorts rows by this value case-insensitively, and that comparison throws on
	 * null.
	 */
	private String projektNummer;
	private String projektName;
	private TranslatableString projektTyp;
	private String projektLeiter;
	/**
	 * The generator derives this from whether the plan figures below are non-zero; it is not
	 * recomputed when those figures are changed through setters.
	 */
	private PlanungsStatus planungsStatus;
	
	/**
	 * In the generator these are, in order: the total plan from SAP accounts, the leading part of
	 * it, the summed substitute plan, and the plan value the project itself reports.
	 */
	private T sapPlanGesamt;
	private T sapPlanFuehrend;
	private T ersatzPlanGesamt;
	private T effektiverPlan;
	
	/**
	 * The generator fills these from the project's planned-on-AP, planned-on-resource and actual
	 * (Ist) values.
	 */
	private T geplantAufAP;
	private T geplantAufRessource;
	private T geleistet;
	
	/**
	 * This stays a Double in both subclasses; the generator takes it from the project's hour
	 * progress or cost progress value.
	 */
	private Double fertigstellungsGrad;
	
	private long projektID;
	private Date startDate;
	private Date endDate;
	
	/**
	 * Leaves every reference field null and projektID at 0 until the setters are called.
	 */
	public ProjektPlanungsControllingDataElement(){};
	
	/**
	 * Arguments are stored as given; the parameter getplantAufRessource is the value kept in
	 * geplantAufRessource.
	 */
	public ProjektPlanungsControllingDataElement(long projektID,String projektNummer, String projektName,
			TranslatableString projektTyp, String projektLeiter, PlanungsStatus planungsStatus, T sapPlanGesamt, T sapPlanFuehrend, 
			T ersatzPlanGesamt, T effektiverPlan, T geplantAufAP, T getplantAufRessource, T geleistet,
			Double fertigstellungsGrad, Date startDate, Date endDate) {
		this.projektID = projektID;
		this.projektNummer = projektNummer;
		this.projektName = projektName;
		this.projektTyp = projektTyp;
		this.projektLeiter = projektLeiter;
		this.planungsStatus = planungsStatus;
		this.sapPlanGesamt = sapPlanGesamt;
		this.sapPlanFuehrend = sapPlanFuehrend;
		this.ersatzPlanGesamt = ersatzPlanGesamt;
		this.effektiverPlan = effektiverPlan;
		this.geplantAufAP = geplantAufAP;
		this.geplantAufRessource = getplantAufRessource;
		this.geleistet = geleistet;
		this.fertigstellungsGrad = fertigstellungsGrad;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public long getProjektID() {
		return projektID;
	}

	public void setProjektID(long projektID) {
		this.projektID = projektID;
	}

	public String getProjektNummer() {
		return projektNummer;
	}

	public void setProjektNummer(String projektNummer) {
		this.projektNummer = projektNummer;
	}

	public String getProjektName() {
		return projektName;
	}

	public void setProjektName(String projektName) {
		this.projektName = projektName;
	}

	public TranslatableString getProjektTyp() {
		return projektTyp;
	}

	public void setProjektTyp(TranslatableString projektTyp) {
		this.projektTyp = projektTyp;
	}

	public String getProjektLeiter() {
		return projektLeiter;
	}

	public void setProjektLeiter(String projektLeiter) {
		this.projektLeiter = projektLeiter;
	}

	public PlanungsStatus getPlanungsStatus() {
		return planungsStatus;
	}

	public void setPlanungsStatus(PlanungsStatus planungsStatus) {
		this.planungsStatus = planungsStatus;
	}

	public T getSapPlanGesamt() {
		return sapPlanGesamt;
	}

	public void setSapPlanGesamt(T sapPlanGesamt) {
		this.sapPlanGesamt = sapPlanGesamt;
	}

	public T getSapPlanFuehrend() {
		return sapPlanFuehrend;
	}

	public void setSapPlanFuehrend(T sapPlanFuehrend) {
		this.sapPlanFuehrend = sapPlanFuehrend;
	}

	public T getErsatzPlanGesamt() {
		return ersatzPlanGesamt;
	}

	public void setErsatzPlanGesamt(T ersatzPlanGesamt) {
		this.ersatzPlanGesamt = ersatzPlanGesamt;
	}

	public T getEffektiverPlan() {
		return effektiverPlan;
	}

	public void setEffektiverPlan(T effektiverPlan) {
		this.effektiverPlan = effektiverPlan;
	}

	public T getGeplantAufAP() {
		return geplantAufAP;
	}

	public void setGeplantAufAP(T geplantAufAP) {
		this.geplantAufAP = geplantAufAP;
	}

	public T getGeplantAufRessource() {
		return geplantAufRessource;
	}

	public void setGeplantAufRessource(T geplantAufRessource) {
		this.geplantAufRessource = geplantAufRessource;
	}

	public T getGeleistet() {
		return geleistet;
	}

	public void setGeleistet(T geleistet) {
		this.geleistet = geleistet;
	}

	public Double getFertigstellungsGrad() {
		return fertigstellungsGrad;
	}

	public void setFertigstellungsGrad(Double fertigstellungsGrad) {
		this.fertigstellungsGrad = fertigstellungsGrad;
	}

}
