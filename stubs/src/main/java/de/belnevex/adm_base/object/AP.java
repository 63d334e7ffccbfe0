// Replacement for the maker's library class de.belnevex.adm_base.object.AP (not available): a work package of the offline time recording with its plan, actual and remaining minutes and the minutes booked in the month.
package de.belnevex.adm_base.object;

import de.belnevex.base.util.Duration;

public class AP {
	private Duration minuten;
	private int nochZuLeisten;
	private int summeRestMinuten;
	private boolean erledigt;
	private boolean iNet;
	private String rootProjektNummer;
	private String rootProjektName;
	private int statusWert;
	private String hLimit;
	private int istMinuten;
	private Integer fertigstellung;
	private Integer fertigstellungGes;
	private int summeIstMinuten;
	private String fehler;
	private String apName;
	private String komentar;
	private int aktuellerPlan;
	private int aktuellePlanAP;
	private String start;
	private String end;
	private String psProject;
	private String pspName;
	private String apId;
	private String arbeitspaketNummer;

	public Duration getMinutenDuration() {
		return minuten;
	}

	public void setMinuten(Duration minuten) {
		this.minuten = minuten;
	}

	public int getNochZuLeistenInt() {
		return nochZuLeisten;
	}

	public void setNochZuLeistenInt(int nochZuLeisten) {
		this.nochZuLeisten = nochZuLeisten;
	}

	public int getSummeRestMinutenInt() {
		return summeRestMinuten;
	}

	public void setSummeRestMinutenInt(int summeRestMinuten) {
		this.summeRestMinuten = summeRestMinuten;
	}

	public boolean getErledigtBoolean() {
		return erledigt;
	}

	public void setErledigtBoolean(boolean erledigt) {
		this.erledigt = erledigt;
	}

	public boolean getiNet() {
		return iNet;
	}

	public void setiNet(boolean iNet) {
		this.iNet = iNet;
	}

	public String getRootProjektNummer() {
		return rootProjektNummer;
	}

	public void setRootProjektNummer(String rootProjektNummer) {
		this.rootProjektNummer = rootProjektNummer;
	}

	public String getRootProjektName() {
		return rootProjektName;
	}

	public void setRootProjektName(String rootProjektName) {
		this.rootProjektName = rootProjektName;
	}

	public int getStatusWert() {
		return statusWert;
	}

	public void setStatusWert(int statusWert) {
		this.statusWert = statusWert;
	}

	public String getHLimit() {
		return hLimit;
	}

	public void setHLimit(String hLimit) {
		this.hLimit = hLimit;
	}

	/** Whether the hours limit of the package is active. */
	public boolean getHLimitBool() {
		return "true".equalsIgnoreCase(hLimit);
	}

	public int getIstMinutenInt() {
		return istMinuten;
	}

	public void setIstMinuten(int istMinuten) {
		this.istMinuten = istMinuten;
	}

	public Integer getFertigstellung() {
		return fertigstellung;
	}

	public void setFertigstellung(Integer fertigstellung) {
		this.fertigstellung = fertigstellung;
	}

	public Integer getFertigstellungGes() {
		return fertigstellungGes;
	}

	public void setFertigstellungGes(Integer fertigstellungGes) {
		this.fertigstellungGes = fertigstellungGes;
	}

	public int getSummeIstMinutenInt() {
		return summeIstMinuten;
	}

	public void setSummeIstMinuten(int summeIstMinuten) {
		this.summeIstMinuten = summeIstMinuten;
	}

	public String getFehler() {
		return fehler;
	}

	public void setFehler(String fehler) {
		this.fehler = fehler;
	}

	public String getAPName() {
		return apName;
	}

	public void setAPName(String apName) {
		this.apName = apName;
	}

	public String getKomentar() {
		return komentar;
	}

	public void setKomentar(String komentar) {
		this.komentar = komentar;
	}

	public int getAktuellerPlanInt() {
		return aktuellerPlan;
	}

	public void setAktuellerPlan(int aktuellerPlan) {
		this.aktuellerPlan = aktuellerPlan;
	}

	public int getAktuellePlanAP() {
		return aktuellePlanAP;
	}

	public void setAktuellePlanAP(int aktuellePlanAP) {
		this.aktuellePlanAP = aktuellePlanAP;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getPSProject() {
		return psProject;
	}

	public void setPSProject(String psProject) {
		this.psProject = psProject;
	}

	public String getPspName() {
		return pspName;
	}

	public void setPspName(String pspName) {
		this.pspName = pspName;
	}

	public String getAPID() {
		return apId;
	}

	public void setAPID(String apId) {
		this.apId = apId;
	}

	public String getArbeitspaketNummer() {
		return arbeitspaketNummer;
	}

	public void setArbeitspaketNummer(String arbeitspaketNummer) {
		this.arbeitspaketNummer = arbeitspaketNummer;
	}
}
