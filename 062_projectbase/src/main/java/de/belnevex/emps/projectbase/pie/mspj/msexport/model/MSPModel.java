/*
 * Holds every export option chosen in the dialogs as one serializable object: flags for which
 * project parts to include, choice strings, the timeline selection map and the target file. Except
 * for setZeitlinien, each setter compares against the current value and notifies the registered
 * ModelChangeListener objects only on a real change. The listener list is transient, so readObject
 * rebuilds it after deserialization while the settings themselves survive, which lets
 * MSPController keep them between runs as a serialized string.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.model;

import de.belnevex.emps.projectbase.pie.base.ModelChangeListener;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MSPModel implements Serializable {

	/**
	 * Fixed so that strings saved by an earlier build still deserialize; changing it makes saved
	 * settings unreadable, and MSPController then falls back to a default model.
	 */
	private static final long serialVersionUID = -7361489437134974377L;

	/**
	 * Transient because listeners are not part of the saved settings; after deserialization it
	 * would be null without readObject.
	 */
	private transient List<ModelChangeListener> changeListener;

	// Flags zu den Modellen
	private boolean chkProjektstruktur;
	/**
	 * The only default given in the declaration; when an object is deserialized neither this
	 * initializer nor the constructor runs, and all values come from the stream.
	 */
	private boolean chkProjektinformationen = true;
	private boolean chkArbeitspakete;
	private boolean chkDauer;

	private boolean chkZeitlinien;
	private boolean radAlleZeitlinien;
	/**
	 * Maps a timeline key to whether it is selected; the setter and getter pass the instance by
	 * reference, so changes made through the caller's map show here too.
	 */
	private HashMap<String, Boolean> zeitlinien;
	private boolean chkProjektressourcen;
	private boolean chkPersonen;
	private boolean chkTeams;
	private boolean chkQualifikationen;
	private boolean chkRessourcendenVorgaengenzuordnen;
	private boolean chkKuerzel;

	private boolean chkErweiterteInformationen;
	/**
	 * Defaults to "Nachname"; the string setters below call equals on the current value, so it has
	 * to stay non-null.
	 */
	private String comRessourcenname;

	private boolean chkKostenexportieren;
	private boolean chkGeplanteKosten;
	private boolean chkAktuelleKosten;
	private boolean chkKostenZuordnen;
	private boolean chkKostensatzDerRessourcen;

	private boolean chkStandardkalender;
	private boolean chkFeiertage;
	private boolean chkRessourcenkalender;
	private boolean chkArbeitszeiten;
	private boolean chkUrlaubstage;
	private boolean chkAbwesenheiten;

	private String fertigstellungsgradProject;
	private String iststundenProject;
	private String geplanteKostenProject;

	// Variablen zum speichern der Dateien
	private String speicherpfad;
	private String dateiname;
	/**
	 * SaveFileChooser stores either "xml" or "mpx" here, or leaves it unchanged when the chosen
	 * name has at most four characters.
	 */
	private String dateiendung;
	/**
	 * Read by MSPController after the export to decide whether these settings are saved or
	 * dropped.
	 */
	private boolean chkSpeichern;

	/**
	 * Defaults: nearly every export part on, cost export off except the resource rate, choice
	 * strings at "Standard", and output to Export with extension xml in C:\ without saving the
	 * settings.
	 */
	public MSPModel() {
		chkProjektstruktur = true;

		chkArbeitspakete = true;
		chkDauer = true;
		chkZeitlinien = true;
		radAlleZeitlinien = true;
		zeitlinien = new HashMap<String, Boolean>();

		chkProjektressourcen = true;
		chkPersonen = true;
		chkTeams = true;
		chkQualifikationen = true;
		chkRessourcendenVorgaengenzuordnen = true;
		chkKuerzel = true;

		chkErweiterteInformationen = true;
		comRessourcenname = "Nachname";

		chkKostenexportieren = false;
		chkGeplanteKosten = false;
		chkAktuelleKosten = false;
		chkKostenZuordnen = false;
		chkKostensatzDerRessourcen = true;

		chkStandardkalender = true;
		chkFeiertage = true;
		chkRessourcenkalender = true;
		chkArbeitszeiten = true;
		chkUrlaubstage = true;
		chkAbwesenheiten = true;

		fertigstellungsgradProject = "Standard";
		iststundenProject = "Standard";
		geplanteKostenProject = "Standard";

		speicherpfad = "C:\\";
		dateiname = "Export";
		dateiendung = "xml";
		chkSpeichern = false;

		changeListener = new ArrayList<ModelChangeListener>();

	}

	/**
	 * Called by Java serialization instead of the constructor; defaultReadObject restores every
	 * non-transient field, then an empty listener list is created so add and fire do not hit null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		changeListener = new ArrayList<ModelChangeListener>();

	}

	public void addModelChangeListener(ModelChangeListener listener) {
		// Duplicates are kept, so a listener added twice is notified twice per change;
		// removeModelChangeListener drops one occurrence per call.
		changeListener.add(listener);
	}

	public void removeModelChangeListener(ModelChangeListener listener) {
		changeListener.remove(listener);
	}

	public boolean isChkProjektstruktur() {
		return chkProjektstruktur;
	}

	/**
	 * The early return on an equal value means listeners hear only real changes; e.g.
	 * setChkProjektstruktur(true) on a default model fires nothing, while
	 * setChkProjektstruktur(false) fires once. The other boolean setters follow the same pattern.
	 */
	public void setChkProjektstruktur(boolean chkProjektstruktur) {
		if (this.chkProjektstruktur == chkProjektstruktur) {
			return;
		}
		this.chkProjektstruktur = chkProjektstruktur;
		fireModelUpdateChanged();
	}

	public boolean isChkProjektinformationen() {
		return chkProjektinformationen;
	}

	public void setChkProjektinformationen(boolean chkProjektinformationen) {
		if (this.chkProjektinformationen == chkProjektinformationen) {
			return;
		}
		this.chkProjektinformationen = chkProjektinformationen;
		fireModelUpdateChanged();
	}

	public boolean isChkArbeitspakete() {
		return chkArbeitspakete;
	}

	public void setChkArbeitspakete(boolean chkArbeitspakete) {
		if (this.chkArbeitspakete == chkArbeitspakete) {
			return;
		}
		this.chkArbeitspakete = chkArbeitspakete;
		fireModelUpdateChanged();
	}

	public boolean isChkDauer() {
		return chkDauer;
	}

	public void setChkDauer(boolean chkDauer) {
		if (this.chkDauer == chkDauer) {
			return;
		}
		this.chkDauer = chkDauer;
		fireModelUpdateChanged();
	}

	public boolean isChkZeitlinien() {
		return chkZeitlinien;
	}

	public void setChkZeitlinien(boolean chkZeitlinien) {
		if (this.chkZeitlinien == chkZeitlinien) {
			return;
		}
		this.chkZeitlinien = chkZeitlinien;
		fireModelUpdateChanged();
	}

	public boolean isChkProjektressourcen() {
		return chkProjektressourcen;
	}

	public void setChkProjektressourcen(boolean chkProjektressourcen) {
		if (this.chkProjektressourcen == chkProjektressourcen) {
			return;
		}
		this.chkProjektressourcen = chkProjektressourcen;
		fireModelUpdateChanged();
	}

	public boolean isChkPersonen() {
		return chkPersonen;
	}

	public void setChkPersonen(boolean chkPersonen) {
		if (this.chkPersonen == chkPersonen) {
			return;
		}
		this.chkPersonen = chkPersonen;
		fireModelUpdateChanged();
	}

	public boolean isChkTeams() {
		return chkTeams;
	}

	public void setChkTeams(boolean chkTeams) {
		if (this.chkTeams == chkTeams) {
			return;
		}
		this.chkTeams = chkTeams;
		fireModelUpdateChanged();
	}

	public boolean isChkQualifikationen() {
		return chkQualifikationen;
	}

	public void setChkQualifikationen(boolean chkQualifikationen) {
		if (this.chkQualifikationen == chkQualifikationen) {
			return;
		}
		this.chkQualifikationen = chkQualifikationen;
		fireModelUpdateChanged();
	}

	public boolean isChkRessourcendenVorgaengenzuordnen() {
		return chkRessourcendenVorgaengenzuordnen;
	}

	public void setChkRessourcendenVorgaengenzuordnen(boolean chkRessourcendenVorgaengenzuordnen) {
		if (this.chkRessourcendenVorgaengenzuordnen == chkRessourcendenVorgaengenzuordnen) {
			return;
		}
		this.chkRessourcendenVorgaengenzuordnen = chkRessourcendenVorgaengenzuordnen;
		fireModelUpdateChanged();
	}

	public boolean isChkKuerzel() {
		return chkKuerzel;
	}

	public void setChkKuerzel(boolean chkKuerzel) {
		if (this.chkKuerzel == chkKuerzel) {
			return;
		}
		this.chkKuerzel = chkKuerzel;
		fireModelUpdateChanged();
	}

	public boolean isChkErweiterteInformationen() {
		return chkErweiterteInformationen;
	}

	public void setChkErweiterteInformationen(boolean chkErweiterteInformationen) {
		if (this.chkErweiterteInformationen == chkErweiterteInformationen) {
			return;
		}
		this.chkErweiterteInformationen = chkErweiterteInformationen;
		fireModelUpdateChanged();
	}

	public String getComRessourcenname() {
		return comRessourcenname;
	}

	/**
	 * Calls equals on the current value, so that value must be non-null; the constructor sets
	 * non-null defaults, while storing null here would make the next call throw
	 * NullPointerException.
	 */
	public void setComRessourcenname(String comRessourcenname) {
		if (this.comRessourcenname.equals(comRessourcenname)) {
			return;
		}
		this.comRessourcenname = comRessourcenname;
		fireModelUpdateChanged();
	}

	public boolean isChkKostenexportieren() {
		return chkKostenexportieren;
	}

	public void setChkKostenexportieren(boolean chkKostenexportieren) {
		if (this.chkKostenexportieren == chkKostenexportieren) {
			return;
		}
		this.chkKostenexportieren = chkKostenexportieren;
		fireModelUpdateChanged();
	}

	public boolean isChkGeplanteKosten() {
		return chkGeplanteKosten;
	}

	public void setChkGeplanteKosten(boolean chkGeplanteKosten) {
		if (this.chkGeplanteKosten == chkGeplanteKosten) {
			return;
		}
		this.chkGeplanteKosten = chkGeplanteKosten;
		fireModelUpdateChanged();
	}

	public boolean isChkAktuelleKosten() {
		return chkAktuelleKosten;
	}

	public void setChkAktuelleKosten(boolean chkAktuelleKosten) {
		if (this.chkAktuelleKosten == chkAktuelleKosten) {
			return;
		}
		this.chkAktuelleKosten = chkAktuelleKosten;
		fireModelUpdateChanged();
	}

	public boolean isChkKostenZuordnen() {
		return chkKostenZuordnen;
	}

	public void setChkKostenZuordnen(boolean chkKostenZuordnen) {
		if (this.chkKostenZuordnen == chkKostenZuordnen) {
			return;
		}
		this.chkKostenZuordnen = chkKostenZuordnen;
		fireModelUpdateChanged();
	}

	public boolean isChkKostensatzDerRessourcen() {
		return chkKostensatzDerRessourcen;
	}

	public void setChkKostensatzDerRessourcen(boolean chkKostensatzDerRessourcen) {
		if (this.chkKostensatzDerRessourcen == chkKostensatzDerRessourcen) {
			return;
		}
		this.chkKostensatzDerRessourcen = chkKostensatzDerRessourcen;
		fireModelUpdateChanged();
	}

	public boolean isChkStandardkalender() {
		return chkStandardkalender;
	}

	public void setChkStandardkalender(boolean chkStandardkalender) {
		if (this.chkStandardkalender == chkStandardkalender) {
			return;
		}
		this.chkStandardkalender = chkStandardkalender;
		fireModelUpdateChanged();
	}

	public boolean isChkFeiertage() {
		return chkFeiertage;
	}

	public void setChkFeiertage(boolean chkFeiertage) {
		if (this.chkFeiertage == chkFeiertage) {
			return;
		}
		this.chkFeiertage = chkFeiertage;
		fireModelUpdateChanged();
	}

	public boolean isChkRessourcenkalender() {
		return chkRessourcenkalender;
	}

	public void setChkRessourcenkalender(boolean chkRessourcenkalender) {
		if (this.chkRessourcenkalender == chkRessourcenkalender) {
			return;
		}
		this.chkRessourcenkalender = chkRessourcenkalender;
		fireModelUpdateChanged();
	}

	public boolean isChkArbeitszeiten() {
		return chkArbeitszeiten;
	}

	public void setChkArbeitszeiten(boolean chkArbeitszeiten) {
		if (this.chkArbeitszeiten == chkArbeitszeiten) {
			return;
		}
		this.chkArbeitszeiten = chkArbeitszeiten;
		fireModelUpdateChanged();
	}

	public boolean isChkUrlaubstage() {
		return chkUrlaubstage;
	}

	public void setChkUrlaubstage(boolean chkUrlaubstage) {
		if (this.chkUrlaubstage == chkUrlaubstage) {
			return;
		}
		this.chkUrlaubstage = chkUrlaubstage;
		fireModelUpdateChanged();
	}

	public boolean isChkAbwesenheiten() {
		return chkAbwesenheiten;
	}

	public void setChkAbwesenheiten(boolean chkAbwesenheiten) {
		if (this.chkAbwesenheiten == chkAbwesenheiten) {
			return;
		}
		this.chkAbwesenheiten = chkAbwesenheiten;
		fireModelUpdateChanged();
	}

	public String getFertigstellungsgradProject() {
		return fertigstellungsgradProject;
	}

	public void setFertigstellungsgradProject(String fertigstellungsgradProject) {
		// Same guard as the other string setters; e.g. passing "Standard" to a default model
		// returns without notifying anyone.
		if (this.fertigstellungsgradProject.equals(fertigstellungsgradProject)) {
			return;
		}
		this.fertigstellungsgradProject = fertigstellungsgradProject;
		fireModelUpdateChanged();
	}

	public String getIststundenProject() {
		return iststundenProject;
	}

	public void setIststundenProject(String iststundenProject) {
		if (this.iststundenProject.equals(iststundenProject)) {

			return;
		}
		this.iststundenProject = iststundenProject;
		fireModelUpdateChanged();
	}

	public String getGeplantekostenProject() {
		return geplanteKostenProject;
	}

	public void setGeplantekostenProject(String geplanteKostenProject) {
		if (this.geplanteKostenProject.equals(geplanteKostenProject)) {
			return;
		}
		this.geplanteKostenProject = geplanteKostenProject;
		fireModelUpdateChanged();
	}

	public HashMap<String, Boolean> getZeitlinien() {
		return zeitlinien;
	}

	/**
	 * Unlike the other setters, this one stores the reference without comparing and never notifies
	 * listeners; MSPController and PressZeitlinienDialogOK replace the map this way.
	 */
	public void setZeitlinien(HashMap<String, Boolean> zeitlinien) {
		this.zeitlinien = zeitlinien;
	}

	public boolean isRadAlleZeitlinien() {
		return radAlleZeitlinien;
	}

	public void setRadAlleZeitlinien(boolean radAlleZeitlinien) {
		if (this.radAlleZeitlinien == radAlleZeitlinien) {
			return;
		}
		this.radAlleZeitlinien = radAlleZeitlinien;
		fireModelUpdateChanged();
	}

	public String getSpeicherpfad() {
		return speicherpfad;
	}

	public void setSpeicherpfad(String speicherpfad) {
		// Receives the directory from SaveFileChooser; because of the equality guard, choosing the
		// same folder again fires nothing.
		if (this.speicherpfad.equals(speicherpfad)) {
			return;
		}
		this.speicherpfad = speicherpfad;
		fireModelUpdateChanged();
	}

	public String getDateiname() {
		return dateiname;
	}

	public void setDateiname(String dateiname) {
		// Holds the base name without extension when SaveFileChooser split off .xml or .mpx; for
		// names of at most four characters the whole name is stored.
		if (this.dateiname.equals(dateiname)) {
			return;
		}
		this.dateiname = dateiname;
		fireModelUpdateChanged();
	}

	public String getDateiendung() {
		return dateiendung;
	}

	public void setDateiendung(String dateiendung) {
		if (this.dateiendung.equals(dateiendung)) {
			return;
		}
		this.dateiendung = dateiendung;
		fireModelUpdateChanged();
	}

	public boolean isChkSpeichern() {
		return chkSpeichern;
	}

	/**
	 * Compared before assignment like the others; the value only takes effect when MSPController
	 * finishes an export.
	 */
	public void setChkSpeichern(boolean chkSpeichern) {
		if (this.chkSpeichern == chkSpeichern) {
			return;
		}
		this.chkSpeichern = chkSpeichern;
		fireModelUpdateChanged();
	}

	/**
	 * Notifies in registration order on the calling thread; a listener that adds or removes
	 * listeners during this loop makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	private void fireModelUpdateChanged() {
		for (ModelChangeListener listener : changeListener) {
			listener.modelUpdateChanged();
		}
	}

}
