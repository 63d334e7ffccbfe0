/*
 * Plain data holder for one user-interface element as read from a rights XML file. It holds
 * identifiers, name and unique name, a description, points, the global maximum right, and boolean
 * flags whose names match the role-type predicates of XMLSystemrolle. It extends
 * PersistentEMPSObject but returns null from getToBeNotifiedOfCreation and an empty list from
 * getLoggingTargets. An optional link to the matching Oberflaechenelement from the data model can
 * be stored alongside the values.
 */
package de.belnevex.emps.sre.importExport.data;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMLOberflaechenelement extends PersistentEMPSObject {

	/**
	 * Own id of this XML entry, kept apart from oberflaechenelementId, which refers to the element
	 * itself; both default to 0 until set.
	 */
	private long id;
	private long oberflaechenelementId;
	private String name;
	/**
	 * Unique name kept next to the display name in name; this class never compares either of them.
	 */
	private String eindeutigerName;
	/**
	 * All flags start false and are set independently, and nothing here keeps them mutually
	 * exclusive, so several may be true at once.
	 */
	private boolean isPjm;
	private boolean isPrm;
	private boolean isAnm;
	private boolean isAvm;
	private int punkte;
	private boolean isSystemabbildelement;
	private boolean isApvElement;
	private boolean isBucherelement;
	private boolean isPersoenliches;
	private boolean isOgm;
	private boolean isPersonenrechtelement;
	private boolean isStrukturrechtelement;
	private String beschreibung;
	private boolean isOgmPjm;
	/**
	 * Global maximum right as a plain int; the class does not check its range, and an unset value
	 * reads as 0.
	 */
	private int globalesMaximalRecht;
	private boolean isFlmPersoenliches;
	private boolean isFlmAllgemeinesPersoenliches;
	private boolean isAemVerantwortlicherElement;
	/**
	 * Optional reference to the data-model element. It is null until setOberflaechenelement is
	 * called and is never derived from oberflaechenelementId.
	 */
	private Oberflaechenelement oberflaechenelement;

	public String getBeschreibung() {
		return beschreibung;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public String getEindeutigerName() {
		return eindeutigerName;
	}

	public void setEindeutigerName(String eindeutigerName) {
		this.eindeutigerName = eindeutigerName;
	}

	public int getGlobalesMaximalRecht() {
		return globalesMaximalRecht;
	}

	public void setGlobalesMaximalRecht(int globalesMaximalRecht) {
		this.globalesMaximalRecht = globalesMaximalRecht;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isApvElement() {
		return isApvElement;
	}

	public void setApvElement(boolean isApvElement) {
		this.isApvElement = isApvElement;
	}

	public boolean isBucherelement() {
		return isBucherelement;
	}

	public void setBucherelement(boolean isBucherelement) {
		this.isBucherelement = isBucherelement;
	}

	public boolean isOgm() {
		return isOgm;
	}

	public void setOgm(boolean isOgm) {
		this.isOgm = isOgm;
	}

	public boolean isOgmPjm() {
		return isOgmPjm;
	}

	public void setOgmPjm(boolean isOgmPjm) {
		this.isOgmPjm = isOgmPjm;
	}

	public boolean isPersoenliches() {
		return isPersoenliches;
	}

	public void setPersoenliches(boolean isPersoenliches) {
		this.isPersoenliches = isPersoenliches;
	}

	/**
	 * @return the isPersonenrechtelement
	 */
	public boolean isPersonenrechtelement() {
		return isPersonenrechtelement;
	}

	/**
	 * @param isPersonenrechtelement the isPersonenrechtelement to set
	 */
	public void setPersonenrechtelement(boolean isPersonenrechtelement) {
		this.isPersonenrechtelement = isPersonenrechtelement;
	}

	public boolean isPjm() {
		return isPjm;
	}

	public boolean isPrm() {
		return isPrm;
	}

	public boolean isAvm() {
		return isAvm;
	}

	public boolean isAnm() {
		return isAnm;
	}

	public void setPjm(boolean isPjm) {
		this.isPjm = isPjm;
	}

	public void setPrm(boolean isPrm) {
		this.isPrm = isPrm;
	}

	public void setAnm(boolean isAnm) {
		this.isAnm = isAnm;
	}

	public void setAvm(boolean isAvm) {
		this.isAvm = isAvm;
	}

	/**
	 * @return the isStrukturrechtelement
	 */
	public boolean isStrukturrechtelement() {
		return isStrukturrechtelement;
	}

	/**
	 * @param isStrukturrechtelement the isStrukturrechtelement to set
	 */
	public void setStrukturrechtelement(boolean isStrukturrechtelement) {
		this.isStrukturrechtelement = isStrukturrechtelement;
	}

	public boolean isSystemabbildelement() {
		return isSystemabbildelement;
	}

	public void setSystemabbildelement(boolean isSystemabbildelement) {
		this.isSystemabbildelement = isSystemabbildelement;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getOberflaechenelementId() {
		return oberflaechenelementId;
	}

	public void setOberflaechenelementId(long oberflaechenelementId) {
		this.oberflaechenelementId = oberflaechenelementId;
	}

	public int getPunkte() {
		return punkte;
	}

	/**
	 * Takes an Integer but stores a primitive int, so the argument must not be null: unboxing a
	 * null Integer throws NullPointerException.
	 */
	public void setPunkte(Integer punkte) {
		this.punkte = punkte;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null rather than an empty collection for this hook.
		return null;
	}

	/**
	 * @return the oberflaechenelement
	 */
	public Oberflaechenelement getOberflaechenelement() {
		return oberflaechenelement;
	}

	/**
	 * @param oberflaechenelement the oberflaechenelement to set
	 */
	public void setOberflaechenelement(Oberflaechenelement oberflaechenelement) {
		this.oberflaechenelement = oberflaechenelement;
	}

	/**
	 * @return the isFlmAllgemeinesPersoenliches
	 */
	public boolean isFlmAllgemeinesPersoenliches() {
		return isFlmAllgemeinesPersoenliches;
	}

	/**
	 * @param isFlmAllgemeinesPersoenliches the isFlmAllgemeinesPersoenliches to set
	 */
	public void setFlmAllgemeinesPersoenliches(boolean isFlmAllgemeinesPersoenliches) {
		this.isFlmAllgemeinesPersoenliches = isFlmAllgemeinesPersoenliches;
	}

	/**
	 * @return the isFlmPersoenliches
	 */
	public boolean isFlmPersoenliches() {
		return isFlmPersoenliches;
	}

	/**
	 * @param isFlmPersoenliches the isFlmPersoenliches to set
	 */
	public void setFlmPersoenliches(boolean isFlmPersoenliches) {
		this.isFlmPersoenliches = isFlmPersoenliches;
	}

	/**
	 * @return the isAemVerantwortlicherElement
	 */
	public boolean isAemVerantwortlicherElement() {
		return isAemVerantwortlicherElement;
	}

	/**
	 * @param isAemVerantwortlicherElement the isAemVerantwortlicherElement to set
	 */
	public void setAemVerantwortlicherElement(boolean isAemVerantwortlicherElement) {
		this.isAemVerantwortlicherElement = isAemVerantwortlicherElement;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList() with no arguments yields an empty fixed-size list, so no logging targets
		// are reported.
		return Arrays.asList();
	}
}
