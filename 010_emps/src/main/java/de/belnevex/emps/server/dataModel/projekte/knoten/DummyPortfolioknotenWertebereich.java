/*
 * Holds the editable values of one ordering-node value range as plain fields, one pair or list per
 * criterion, and writes them into a persistent OrdnungsKnotenWertebereich. The constructor that
 * takes a range reads only the fields its criterion uses; setters and add/remove methods then
 * change them; applyValues writes them back into that range, while createNewWb creates a new range
 * through DataServer and fills it. Both directions switch on the criterion and touch only that
 * criterion's fields, so the switch in the constructor and the one in setData must stay matched.
 * The list getters create empty lists on first use.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Übergangsklassen zum Bearbeiten der OrdnungsKnotenWertebereiche
 *
 */
public class DummyPortfolioknotenWertebereich {

	/**
	 * Selects which field group the constructor and setData read or write; setData needs it to be
	 * non-null.
	 */
	private OrdnungsknotenKriterium kriterium;

	private List<Location> standorte;
	private List<Geschaeftsbereich> geschaeftsbereiche;
	private Projekttyp projekttyp;
	private Long autragsWertMin;
	private Long autragsWertMax;
	private Long prioWertMin;
	private Long prioWertMax;
	private List<Vkgruppe> verkaeuferGruppen;
	private DateUtil startDatumMin;
	private DateUtil startDatumMax;
	private Company auftraggeber;
	private Long wahrscheinlichkeitMin;
	private Long wahrscheinlichkeitMax;
	/**
	 * Starts true, so an object not loaded from a GAR range reports true until setGarantie is
	 * called.
	 */
	private boolean isGarantie = true;
	private List<ProjektUntertyp> projektUntertypen;
	private List<Filterkriterium1> filterkriterien1;
	private List<ProjektElement> projekte;
	private Duration arbeitszeitMin;
	private Duration arbeitszeitMax;
	private Long groesseProjektteamMin;
	private Long groesseProjektteamMax;
	private Long projektKostenMin;
	private Long projektKostenMax;
	private Long laufzeitMin;
	private Long laufzeitMax;
	private Person mitarbeiterForRolle;
	private Long rolleId;

	/**
	 * The range this object was loaded from; null after the other two constructors, in which case
	 * applyValues does nothing.
	 */
	private OrdnungsKnotenWertebereich originalWb;

	public DummyPortfolioknotenWertebereich(OrdnungsknotenKriterium kriterium) {
		this.kriterium = kriterium;
	}

	public DummyPortfolioknotenWertebereich() {
	}

	/**
	 * Copies only the fields belonging to wb's criterion; all others stay null, or true for the
	 * guarantee flag. A null criterion makes the switch throw a NullPointerException. The FK1, GB,
	 * PUTYP and STANDORT cases keep the list wb returns without a copy of their own, whereas VKGR
	 * and MANUELL copy it into a new LinkedList, which throws if wb returns null.
	 */
	public DummyPortfolioknotenWertebereich(OrdnungsKnotenWertebereich wb) {
		this.originalWb = wb;
		this.kriterium = wb.getOrdnungsknotenKriterium();
		switch (kriterium) {
		case GELEISTET:
			setArbeitszeitMax(wb.getWertMaxAsDuration());
			setArbeitszeitMin(wb.getWertMinAsDuration());
			break;
		case KUNDE:
			setAuftraggeber(wb.getAuftraggeber());
			break;
		case WERT:
			setAutragsWertMin(wb.getWertMin());
			setAutragsWertMax(wb.getWertMax());
			break;
		case FK1:
			filterkriterien1 = wb.getFilterkriterien1();
			break;
		case GAR:
			// Boolean.TRUE.equals turns a null flag on wb into false, not into the field's default
			// of true.
			setGarantie(Boolean.TRUE.equals(wb.getIstgarantie()));
			break;
		case GB:
			geschaeftsbereiche = wb.getGeschaeftsbereiche();
			break;
		case TEAMSIZE:
			setGroesseProjektteamMin(wb.getWertMin());
			setGroesseProjektteamMax(wb.getWertMax());
			break;
		case LAUFZEIT:
			setLaufzeitMin(wb.getWertMin());
			setLaufzeitMax(wb.getWertMax());
			break;
		case MAROLLE:
			// Reads the person through getPerson_2, while setData writes it through setPerson.
			setMitarbeiterForRolle(wb.getPerson_2());
			setRolleId(wb.getRolleId());
			break;
		case PRIO:
			setPrioWertMin(wb.getWertMin());
			setPrioWertMax(wb.getWertMax());
			break;
		case PUTYP:
			projektUntertypen = wb.getProjektUntertypen();
			break;
		case PTYP:
			setProjekttyp(wb.getProjekttyp());
			break;
		case KOSTEN:
			setProjektKostenMin(wb.getWertMin());
			setProjektKostenMax(wb.getWertMax());
			break;
		case STANDORT:
			standorte = wb.getStandorte();
			break;
		case START:
			setStartDatumMin(wb.getWertMinAsDate());
			setStartDatumMax(wb.getWertMaxAsDate());
			break;
		case VKGR:
			verkaeuferGruppen = new LinkedList<Vkgruppe>(wb.getVkGruppen());
			break;
		case P:
			setWahrscheinlichkeitMin(wb.getWertMin());
			setWahrscheinlichkeitMax(wb.getWertMax());
			break;
		case MANUELL:
			projekte = new LinkedList<ProjektElement>(wb.getProjektelemente());
			break;
		default:
			break;
		}
	}

	public OrdnungsKnotenWertebereich getOriginalWb() {
		return originalWb;
	}

	public Projekttyp getProjekttyp() {
		return projekttyp;
	}

	public void setProjekttyp(Projekttyp projekttyp) {
		this.projekttyp = projekttyp;
	}

	public Long getAutragsWertMin() {
		return autragsWertMin;
	}

	public void setAutragsWertMin(Long autragsWertMin) {
		this.autragsWertMin = autragsWertMin;
	}

	public Long getAutragsWertMax() {
		return autragsWertMax;
	}

	public void setAutragsWertMax(Long autragsWertMax) {
		this.autragsWertMax = autragsWertMax;
	}

	public Long getPrioWertMin() {
		return prioWertMin;
	}

	public void setPrioWertMin(Long prioWertMin) {
		this.prioWertMin = prioWertMin;
	}

	public Long getPrioWertMax() {
		return prioWertMax;
	}

	public void setPrioWertMax(Long prioWertMax) {
		this.prioWertMax = prioWertMax;
	}

	public DateUtil getStartDatumMin() {
		return startDatumMin;
	}

	public void setStartDatumMin(DateUtil startDatumMin) {
		this.startDatumMin = startDatumMin;
	}

	public DateUtil getStartDatumMax() {
		return startDatumMax;
	}

	public void setStartDatumMax(DateUtil startDatumMax) {
		this.startDatumMax = startDatumMax;
	}

	public Company getAuftraggeber() {
		return auftraggeber;
	}

	public void setAuftraggeber(Company auftraggeber) {
		this.auftraggeber = auftraggeber;
	}

	public Long getWahrscheinlichkeitMin() {
		return wahrscheinlichkeitMin;
	}

	public void setWahrscheinlichkeitMin(Long wahrscheinlichkeitMin) {
		this.wahrscheinlichkeitMin = wahrscheinlichkeitMin;
	}

	public Long getWahrscheinlichkeitMax() {
		return wahrscheinlichkeitMax;
	}

	public void setWahrscheinlichkeitMax(Long wahrscheinlichkeitMax) {
		this.wahrscheinlichkeitMax = wahrscheinlichkeitMax;
	}

	public boolean getIsGarantie() {
		return isGarantie;
	}

	public void setGarantie(boolean isGarantie) {
		this.isGarantie = isGarantie;
	}

	public Duration getArbeitszeitMin() {
		return arbeitszeitMin;
	}

	public void setArbeitszeitMin(Duration arbeitszeitMin) {
		this.arbeitszeitMin = arbeitszeitMin;
	}

	public Duration getArbeitszeitMax() {
		return arbeitszeitMax;
	}

	public void setArbeitszeitMax(Duration arbeitszeitMax) {
		this.arbeitszeitMax = arbeitszeitMax;
	}

	public Long getGroesseProjektteamMin() {
		return groesseProjektteamMin;
	}

	public void setGroesseProjektteamMin(Long groesseProjektteamMin) {
		this.groesseProjektteamMin = groesseProjektteamMin;
	}

	public Long getGroesseProjektteamMax() {
		return groesseProjektteamMax;
	}

	public void setGroesseProjektteamMax(Long groesseProjektteamMax) {
		this.groesseProjektteamMax = groesseProjektteamMax;
	}

	public Long getProjektKostenMin() {
		return projektKostenMin;
	}

	public void setProjektKostenMin(Long projektKostenMin) {
		this.projektKostenMin = projektKostenMin;
	}

	public Long getProjektKostenMax() {
		return projektKostenMax;
	}

	public void setProjektKostenMax(Long projektKostenMax) {
		this.projektKostenMax = projektKostenMax;
	}

	public Long getLaufzeitMin() {
		return laufzeitMin;
	}

	public void setLaufzeitMin(Long laufzeitMin) {
		this.laufzeitMin = laufzeitMin;
	}

	public Long getLaufzeitMax() {
		return laufzeitMax;
	}

	public void setLaufzeitMax(Long laufzeitMax) {
		this.laufzeitMax = laufzeitMax;
	}

	public Person getMitarbeiterForRolle() {
		return mitarbeiterForRolle;
	}

	public void setMitarbeiterForRolle(Person mitarbeiterForRolle) {
		this.mitarbeiterForRolle = mitarbeiterForRolle;
	}

	public Long getRolleId() {
		return rolleId;
	}

	public void setRolleId(Long rolleId) {
		this.rolleId = rolleId;
	}

	public OrdnungsknotenKriterium getKriterium() {
		return kriterium;
	}

	public void setKriterium(OrdnungsknotenKriterium kriterium) {
		this.kriterium = kriterium;
	}

	public List<Location> getStandorte() {
		// Creates and keeps an empty list on the first call, so callers may add to the returned
		// list and setData never passes null for this criterion; the other list getters below work
		// the same way.
		if (standorte == null) standorte = new LinkedList<Location>();
		return standorte;
	}

	public void setStandorte(List<Location> standorte) {
		this.standorte = standorte;
	}

	public List<Geschaeftsbereich> getGeschaeftsbereiche() {
		if (geschaeftsbereiche == null) geschaeftsbereiche = new LinkedList<Geschaeftsbereich>();
		return geschaeftsbereiche;
	}

	public void setGeschaeftsbereiche(List<Geschaeftsbereich> gbs) {
		this.geschaeftsbereiche = gbs;
	}

	public void addGeschaeftsbereich(Geschaeftsbereich gb) {
		// contains compares with equals, so an element equal to one already present is not added
		// again; remove drops only the first match.
		if (!this.getGeschaeftsbereiche().contains(gb)) {
			this.getGeschaeftsbereiche().add(gb);
		}
	}

	public void removeGeschaeftsbereich(Geschaeftsbereich gb) {
		this.getGeschaeftsbereiche().remove(gb);
	}

	public List<ProjektElement> getProjektelemente() {
		if (projekte == null) projekte = new LinkedList<ProjektElement>();
		return projekte;
	}

	public void setProjektelemente(List<ProjektElement> projektelemente) {
		this.projekte = projektelemente;
	}

	public void addProjektelement(ProjektElement pe) {
		if (!getProjektelemente().contains(pe)) {
			getProjektelemente().add(pe);
		}
	}

	public void removeProjektelement(ProjektElement pe) {
		getProjektelemente().remove(pe);
	}

	public void setVerkaeuferGruppen(List<Vkgruppe> vkGs) {
		// Copies the given list, so later changes to the caller's list do not show here; a null
		// argument throws NullPointerException, unlike the other list setters, which store the
		// reference as given.
		verkaeuferGruppen = new LinkedList<Vkgruppe>(vkGs);
	}

	public List<Vkgruppe> getVerkaeuferGruppen() {
		if (verkaeuferGruppen == null) verkaeuferGruppen = new LinkedList<Vkgruppe>();
		return verkaeuferGruppen;
	}

	public void addVkGruppe(Vkgruppe vkGr) {
		if (!getVerkaeuferGruppen().contains(vkGr)) {
			getVerkaeuferGruppen().add(vkGr);
		}
	}

	public void removeVkGruppe(Vkgruppe vkGr) {
		getVerkaeuferGruppen().remove(vkGr);
	}

	public void setProjektUntertypen(List<ProjektUntertyp> puts) {
		this.projektUntertypen = puts;
	}

	public List<ProjektUntertyp> getProjektUntertypen() {
		if (projektUntertypen == null) projektUntertypen = new LinkedList<ProjektUntertyp>();
		return projektUntertypen;
	}

	public void addProjektUntertyp(ProjektUntertyp put) {
		if (!getProjektUntertypen().contains(put)) {
			getProjektUntertypen().add(put);
		}
	}

	public void removeProjektUntertyp(ProjektUntertyp put) {
		getProjektUntertypen().remove(put);
	}
	
	public void setFilterkriterium1(List<Filterkriterium1> fk1) {
		this.filterkriterien1 = fk1;
	}

	public List<Filterkriterium1> getFilterkriterien1() {
		if (filterkriterien1 == null) filterkriterien1 = new LinkedList<Filterkriterium1>();
		return filterkriterien1;
	}

	public void addFilterkriterium1(Filterkriterium1 fk1) {
		if (!getFilterkriterien1().contains(fk1)) {
			getFilterkriterien1().add(fk1);
		}
	}

	public void removeFilterkriterium1(Filterkriterium1 fk1) {
		getFilterkriterien1().remove(fk1);
	}

	/**
	 * Writes the current field values back into the range this object was loaded from.
	 */
	public void applyValues() {
		if (originalWb != null) {
			setData(originalWb);
		}
	}

	/**
	 * Returns null without touching the store when no criterion is set. Otherwise it creates a
	 * range in pk's object store, linked to pk through "rechenknoten_id" and carrying the
	 * criterion's enum name as a string, reads the new object back by its id and fills it through
	 * setData.
	 */
	public OrdnungsKnotenWertebereich createNewWb(PersoenlicherOrdnungsknoten pk) {
		if (getKriterium() != null) {
			HashMap<String, Object> attribs = new HashMap<String, Object>();
			attribs.put("rechenknoten_id", pk);
			attribs.put("ordnungsknotenkriterium_str", getKriterium().name());
			DataServer dataServer = DataServer.getInstance(pk.getObjectStore());
			// createObject yields only an id, so getObject is needed to reach the new object
			// before its values can be set.
			long newWbId = dataServer.createObject(OrdnungsKnotenWertebereich.class, attribs);
			OrdnungsKnotenWertebereich newWb = (OrdnungsKnotenWertebereich) dataServer.getObject(newWbId);
			setData(newWb);
			return newWb;
		}
		return null;
	}

	/**
	 * Ignores a null wb. A null criterion on this object ends in a NullPointerException, either at
	 * the equals call or, when wb's criterion is null too, at the switch.
	 */
	private void setData(OrdnungsKnotenWertebereich wb) {
		if (wb != null) {
			OrdnungsknotenKriterium newKriterium = getKriterium();
			OrdnungsknotenKriterium wbKriterium = wb.getOrdnungsknotenKriterium();
			// Sets the criterion on wb only when it is missing or differs, so a criterion changed
			// here through setKriterium also changes the stored range before its values are
			// written.
			if (wbKriterium == null || !newKriterium.equals(wbKriterium)) {
				wb.setOrdnungsknotenKriterium(newKriterium);
			}

			// Each range case writes max before min; fields on wb that belong to other criteria
			// are left as they were.
			switch (newKriterium) {
			case GELEISTET:
				wb.setWertMaxAsDuration(getArbeitszeitMax());
				wb.setWertMinAsDuration(getArbeitszeitMin());
				break;
			case KUNDE:
				wb.setAuftraggeber(getAuftraggeber());
				break;
			case WERT:
				wb.setWertMax(getAutragsWertMax());
				wb.setWertMin(getAutragsWertMin());
				break;
			case FK1:
				// The list cases pass the list objects this object holds, which the lazy getters
				// guarantee are non-null.
				wb.setFilterkriterien1(getFilterkriterien1());
				break;
			case GAR:
				wb.setIstgarantie(getIsGarantie());
				break;
			case GB:
				wb.setGeschaeftsbereiche(getGeschaeftsbereiche());
				break;
			case TEAMSIZE:
				wb.setWertMax(getGroesseProjektteamMax());
				wb.setWertMin(getGroesseProjektteamMin());
				break;
			case LAUFZEIT:
				wb.setWertMax(getLaufzeitMax());
				wb.setWertMin(getLaufzeitMin());
				break;
			case MAROLLE:
				wb.setPerson(getMitarbeiterForRolle());
				wb.setRolleId(getRolleId());
				break;
			case PRIO:
				wb.setWertMax(getPrioWertMax());
				wb.setWertMin(getPrioWertMin());
				break;
			case PUTYP:
				wb.setProjektUntertypen(getProjektUntertypen());
				break;
			case PTYP:
				wb.setProjekttyp(getProjekttyp());
				break;
			case KOSTEN:
				wb.setWertMax(getProjektKostenMax());
				wb.setWertMin(getProjektKostenMin());
				break;
			case STANDORT:
				wb.setStandorte(getStandorte());
				break;
			case START:
				// START passes the DateUtil fields to the date setters, mirroring the date getters
				// the constructor reads from.
				wb.setWertMaxAsDate(getStartDatumMax());
				wb.setWertMinAsDate(getStartDatumMin());
				break;
			case VKGR:
				wb.setVkGruppen(getVerkaeuferGruppen());
				break;
			case P:
				wb.setWertMax(getWahrscheinlichkeitMax());
				wb.setWertMin(getWahrscheinlichkeitMin());
				break;
			case MANUELL:
				wb.setProjektelemente(getProjektelemente());
				break;
			default:
				break;
			}
		}
	}

}
