/*
 * Builds a serializable summary of a person for one requested language, turning references on the
 * domain Person into plain strings and lists of serializable wrappers. All the work happens in the
 * constructor. It reads the person and its DataServer, resolves each localized name with the given
 * Sprachen, and stores the results in fields that only getters expose afterwards. Optional values
 * whose source is missing stay null. The four CV lists, the skill list and the communication
 * activities are non-null lists once construction completes. The zugehoerigkeit argument only
 * narrows which communication activities are copied.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Adresse;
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

public class PersonZusammenfassung extends PersonSerializable implements Serializable {
	private static final long serialVersionUID = -1015572761506093735L;
	String adresse;
	String familystatus;
	/**
	 * Stored as DateUtil but returned as Date by getPrivateBirthday, which compiles only because
	 * DateUtil is assignable to Date.
	 */
	DateUtil privateBirthday;
	private String nationalitaet;
	private String beruf;

	/**
	 * CV sections split by FreieTexteTyp; each is final and filled once in the constructor, in the
	 * order the person returns its entries.
	 */
	private final List<LebenslaufSerializable> schule;
	private final List<LebenslaufSerializable> ausbildung;
	private final List<LebenslaufSerializable> taetigkeiten;
	private String schwerpunkte;
	private final List<LebenslaufSerializable> studiumTaetigkeiten;

	private String studiumAbschluss;
	private String studium;
	private String studiumNote;

	private String fuehrerschein;

	/**
	 * Names of non-class skills in the requested language, sorted.
	 */
	private List<String> skills;
	private List<AktivitaetSerializable> aktivitaetenKommunikation;

	private RemStundensatzSerializable currentRemStundensatz;


    public PersonZusammenfassung(final Person person, final Sprachen sprache, final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
        super(person);
        final DataServer dataServer = person.getDataServer();
        // The German language and the "lang" text type are looked up once; below they serve only
        // to translate the family status.
        final Sprachen spracheDeutsch = dataServer.getSpracheByIso2("ger");
        final TextTyp textTypLang = dataServer.getTextTyp("lang");

		privateBirthday = person.getPrivateBirthday();

		if (person.getFuehrerschein() != null) {
			fuehrerschein = person.getFuehrerschein().getNameOfFreiTexteObject(sprache);
        }

		if (person.getStudiumAbschluss() != null) {
			studiumAbschluss = person.getStudiumAbschluss().getNameOfFreiTexteObject(sprache);
        }

		if (person.getStudium() != null) {
			studium = person.getStudium().getNameOfFreiTexteObject(sprache);
        }

        if (person.getStudiumNote() != null) {
            // Unlike the other study fields, the grade is taken by getName, without the requested
            // language.
            studiumNote = person.getStudiumNote().getName();
        }
        // For a person employed by a supplier company the company's first address replaces the
        // private address; a supplier without a visiting address (type 0) leaves adresse null.
        if (person.getAngestelltCompany() != null && person.getAngestelltCompany().isLieferant()) {
            final Adresse besuchsAdresse = person.getAngestelltCompany().getBesuchsAdresse();
            if (besuchsAdresse != null) {
                adresse = besuchsAdresse.getFormattedAdresse(false);
            }
        } else {
            if (person.getPrivateAdress() != null) {
            adresse = person.getPrivateAdress().getFormattedAdresse(false);
            }
        }

		// Der Familienstand wird über den deutschen Text in die gewünschte Sprache übersetzt
        if (person.getFamilystatus() != null) {
            // The family status name is the lookup key among the German texts of type lang, and
            // its translation into sprache is stored. If no such text exists or it has no
            // translation, familystatus stays null; the untranslated name is never used as a
            // fallback.
            String text = person.getFamilystatus().getName();
            final Texte texte = dataServer.getText(spracheDeutsch, text, textTypLang);
            if (texte != null) {
                text = texte.getText(sprache);
                if (text != null) {
                    this.familystatus = text;
                }
            }
        }

        if (person.getNationalitaet() != null) {
            nationalitaet = person.getNationalitaet().getNationalitaet();
        }

        // beruf stays null when the occupation has no name in the requested language.
        if (person.getBeruf() != null && person.getBeruf().getNameOfFreiTexteObject(sprache) != null) {
            beruf = person.getBeruf().getNameOfFreiTexteObject(sprache);
        }

        // Each call wraps one CV category entry by entry; a category with no entries yields an
        // empty list, not null.
        schule = getTaetigkeiten(person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.SCHULE), sprache);
        ausbildung = getTaetigkeiten(person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.AUSBILDUNG), sprache);
        taetigkeiten = getTaetigkeiten(person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.TAETIGKEIT), sprache);
        studiumTaetigkeiten = getTaetigkeiten(person.getLebenslaufByArt(FreieTexte.FreieTexteTyp.STUDIUM), sprache);

        // The profile description for the requested language becomes schwerpunkte; without a
        // profile or description it stays null.
        if (person.getFreieTexteProfil(sprache) != null && person.getFreieTexteProfil(sprache).getBeschreibung() != null) {
            schwerpunkte = person.getFreieTexteProfil(sprache).getBeschreibung();
        }

        final RemStundensatz currentRemStundensatz = person.getCurrentRemStundensatz();
        if (currentRemStundensatz != null) {
            // Only the current hourly rate is copied; without one the field stays null.
            this.currentRemStundensatz = new RemStundensatzSerializable(currentRemStundensatz);
        }

        final List<XSkillsPerson> skills = person.getSkills();
        final List<String> strings = new ArrayList<String>();
        for (XSkillsPerson xskills : skills) {
            final Skills theSkill = xskills.getSkills();
            // Skills marked as a class (getKlasse true) are skipped, and so are skills without a
            // name in sprache. For example, skills named Java and C plus one class entry yield two
            // strings.
            if (theSkill.getKlasse() == false && theSkill.getNameOfFreiTexteObject(sprache) != null) {
                strings.add(theSkill.getNameOfFreiTexteObject(sprache));
            }
        }
        // Natural String order is case-sensitive, so "Zeta" sorts before "abc"; the example above
        // ends as [C, Java].
        Collections.sort(strings);
        this.skills = strings;


        // The KOMMUNIKATION activity type selects the activities copied into
        // aktivitaetenKommunikation.
        final AktivitaetTyp kommunikationsArt = dataServer.getObjectsByJavaConstant(AktivitaetTyp.class, AktivitaetTyp.KOMMUNIKATION);
        final List<AktivitaetSerializable> list = new LinkedList<AktivitaetSerializable>();
        // Activities of the looked-up type and the caller's zugehoerigkeit are wrapped in the
        // order getAktivitaeten returns them.
        final List<Aktivitaet> aktivitaeten = person.getAktivitaeten(kommunikationsArt, zugehoerigkeit);
        for (Aktivitaet aktivitaet : aktivitaeten) {
            AktivitaetSerializable aktivitaetSerializable = new AktivitaetSerializable(aktivitaet);
            list.add(aktivitaetSerializable);
        }
        aktivitaetenKommunikation = list;
    }

	public RemStundensatzSerializable getCurrentRemStundensatz() {
        return currentRemStundensatz;
    }

	/**
	 * Wraps each CV entry for the given language, keeping the input order; an empty input gives an
	 * empty list.
	 */
	private static List<LebenslaufSerializable> getTaetigkeiten(final List<Lebenslauf> list, final Sprachen sprache) {
	    final List<LebenslaufSerializable> ret = new LinkedList<LebenslaufSerializable>();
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
