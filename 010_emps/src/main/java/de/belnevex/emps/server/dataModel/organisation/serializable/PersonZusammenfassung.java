/*
 * Builds a serializable CV and short-profile view of one person, resolving its texts for the
 * requested language when the object is built, so the getters only return stored values. The
 * constructor reads the person and its DataServer once. Single-valued attributes become strings,
 * and the four curriculum categories (school, training, jobs, studies) are each wrapped through
 * getTaetigkeiten. Skills are reduced to a sorted name list, and communication activities and the
 * current rate are wrapped in their own serializable types. Any attribute the person lacks, or
 * that has no text in the requested language, stays null.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.RemStundensatz;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.XSkillsPerson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Hält alle Informationen für eine Kurzzusammenfassung oder einen Lebenslauf vor.
 */
public class PersonZusammenfassung extends PersonSerializable implements Serializable {

	private static final long serialVersionUID = -1015572761506093735L;

	String adresse;

	String familystatus;

	DateUtil privateBirthday;

	private String nationalitaet;

	private String beruf;

	private final List<LebenslaufSerializable> schule;

	private final List<LebenslaufSerializable> ausbildung;

	private final List<LebenslaufSerializable> taetigkeiten;

	private String schwerpunkte;

	private final List<LebenslaufSerializable> studiumTaetigkeiten;

	private String studiumAbschluss;

	private String studium;

	private String studiumNote;

	private String fuehrerschein;

	private List<String> skills;

	private List<AktivitaetSerializable> aktivitaetenKommunikation;

	private RemStundensatzSerializable currentRemStundensatz;

	public PersonZusammenfassung(Person p, Sprachen sprache, AktivitaetTyp.Zugehoerigkeit kommunkationszugehoerigkeit) {
		super(p);

		DataServer ds = p.getDataServer();

		// The German language and the text type "lang" serve only as the lookup key for the family
		// status text further down.
		Sprachen spracheDeutsch = ds.getSpracheByIso2("ger");
		TextTyp textTypLang = ds.getTextTyp("lang");

		privateBirthday = p.getPrivateBirthday();

		if (p.getFuehrerschein() != null) {
			fuehrerschein = p.getFuehrerschein().getNameOfFreiTexteObject(sprache);
		}

		if(p.getStudiumAbschluss() != null) {
			studiumAbschluss = p.getStudiumAbschluss().getNameOfFreiTexteObject(sprache);
		}

		if(p.getStudium() != null) {
			studium = p.getStudium().getNameOfFreiTexteObject(sprache);
		}

		if(p.getStudiumNote() != null) {
			// Unlike degree and subject, the grade is taken by its plain name and does not depend
			// on the requested language.
			studiumNote = p.getStudiumNote().getName();
		}

		// For someone employed by a supplier company, the visiting address of that company is used.
		// The private address is only the fallback.
		if(p.getAngestelltCompany() != null && p.getAngestelltCompany().isLieferant()) {
			// A supplier without a visiting address (type 0) leaves adresse null.
			if (p.getAngestelltCompany().getBesuchsAdresse() != null) {
				adresse = p.getAngestelltCompany().getBesuchsAdresse().getFormattedAdresse(false);
			}
		} else if (p.getPrivateAdress() != null) {
			adresse = p.getPrivateAdress().getFormattedAdresse(false);
		}

		// The family status name is used as a key into the German long texts, and that entry is
		// then read in the requested language. If either the entry or its translation is missing,
		// familystatus stays null instead of falling back to the raw name.
		if ((null != p.getFamilystatus())) {
			String text = p.getFamilystatus().getName();
			Texte texte = ds.getText(spracheDeutsch, text, textTypLang);

			if (null != texte) {
				text = texte.getText(sprache);
				if (null != text) {
					familystatus = text;
				}
			}
		}

		// Nationality is stored without regard to the requested language.
		if (null != p.getNationalitaet()) {
			nationalitaet = p.getNationalitaet().getNationalitaet();
		}

		if (null != p.getBeruf() && null != p.getBeruf().getNameOfFreiTexteObject(sprache)) {
			beruf = p.getBeruf().getNameOfFreiTexteObject(sprache);
		}

		// Each category keeps the order in which getLebenslaufByArt returns its entries. A
		// category without entries gives an empty list, not null.
		schule = getTaetigkeiten(p.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE), sprache);
		ausbildung = getTaetigkeiten(p.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG), sprache);
		taetigkeiten = getTaetigkeiten(p.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT), sprache);
		studiumTaetigkeiten = getTaetigkeiten(p.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM), sprache);

		// Focus areas come from the profile free text of the requested language; a missing profile
		// or description leaves schwerpunkte null.
		if (null != p.getFreieTexteProfil(sprache) && null != p.getFreieTexteProfil(sprache).getBeschreibung()) {
			schwerpunkte = p.getFreieTexteProfil(sprache).getBeschreibung();
		}


		// This local variable shadows the field. Only a present rate is wrapped, so
		// getCurrentRemStundensatz returns null for a person without a current rate.
		RemStundensatz currentRemStundensatz = p.getCurrentRemStundensatz();
		if(null != currentRemStundensatz ) {
			this.currentRemStundensatz = new RemStundensatzSerializable(currentRemStundensatz);
		}


		List<XSkillsPerson> skills = p.getSkills();
		List<String> strings = new ArrayList<>();

		// Skills whose getMyClass() is true are left out, as are skills with no name in the
		// requested language. The same name can still appear twice.
		for (XSkillsPerson xskills : skills) {
			Skills theSkill = xskills.getSkills();
			if (theSkill.getMyClass() == false && null != theSkill.getNameOfFreiTexteObject(sprache)) {
				strings.add(theSkill.getNameOfFreiTexteObject(sprache));
			}
		}

		// Natural String order is case-sensitive, so the names Java, angular and C++ sort to C++,
		// Java, angular.
		Collections.sort(strings);
		this.skills = strings;


		// Only activities of the communication type and of the given membership are collected.
		// They are wrapped one by one in the order getAktivitaeten returns them.
		final AktivitaetTyp kommunikationsArt = ds.getObjectsByJavaConstant(AktivitaetTyp.class, AktivitaetTyp.KOMMUNIKATION);
		final List<AktivitaetSerializable> kommunikationSerializable = new LinkedList<AktivitaetSerializable>();
		final List<Aktivitaet> aktivitaeten = p.getAktivitaeten(kommunikationsArt, kommunkationszugehoerigkeit);
		for (final Aktivitaet aktivitaet : aktivitaeten) {
			final AktivitaetSerializable aktivitaetSerializable = new AktivitaetSerializable(aktivitaet);
			kommunikationSerializable.add(aktivitaetSerializable);
		}

		this.aktivitaetenKommunikation = kommunikationSerializable;
	}

	public RemStundensatzSerializable getCurrentRemStundensatz() {
		return currentRemStundensatz;
	}

	/**
	 * Wraps each curriculum entry for the given language and keeps the list order. A null list
	 * would throw a NullPointerException in the loop.
	 */
	private static List<LebenslaufSerializable> getTaetigkeiten(List<Lebenslauf> list, Sprachen sprache) {
		List<LebenslaufSerializable> ret = new LinkedList<LebenslaufSerializable>();
		for (Lebenslauf lebenslauf : list) {
			LebenslaufSerializable lebenslaufSerializable = new LebenslaufSerializable(lebenslauf, sprache);
			ret.add(lebenslaufSerializable);
		}
		return ret;
	}

	public String getFamilystatus() {
		return familystatus;
	}
	public Date getPrivateBirthday() {
		return privateBirthday;
	}
	public String getNationalitaet() {
		return nationalitaet;
	}

	public String getBeruf() {
		return beruf;
	}

	public List<LebenslaufSerializable> getSchule() {
		return schule;
	}

	public List<LebenslaufSerializable> getAusbildung() {
		return ausbildung;
	}

	public List<LebenslaufSerializable> getTaetigkeiten() {
		return taetigkeiten;
	}

	public String getSchwerpunkte() {
		return schwerpunkte;
	}

	public List<LebenslaufSerializable> getStudiumTaetigkeiten() {
		return studiumTaetigkeiten;
	}

	public String getStudiumAbschluss() {
		return studiumAbschluss;
	}

	public String getStudium() {
		return studium;
	}

	public String getStudiumNote() {
		return studiumNote;
	}

	public String getFuehrerschein() {
		return fuehrerschein;
	}

	public List<String> getSkills() {
		return skills;
	}

	public List<AktivitaetSerializable> getAktivitaetenKommunikation() {
		return aktivitaetenKommunikation;
	}

	public String getAdresse() {
		return adresse;
	}
}
