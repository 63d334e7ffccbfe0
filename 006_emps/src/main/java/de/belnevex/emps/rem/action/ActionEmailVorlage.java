/*
 * Swing action that fills one e-mail template for the set person and passes subject, body and
 * attachments to the launcher for sending. When run, it first asks for an editing person and
 * cancels if none is chosen. It then collects recipients from the registered listeners and
 * substitutes the template structure's placeholders in the subject and in the body's repeat block.
 * Next it strips the attachment markers after reading them, gathers the attachments, and sends to
 * the recipients' non-null addresses. setPerson only switches the enabled state.
 */
package de.belnevex.emps.rem.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BearbeiterAuswahl;
import de.belnevex.emps.base.ui.EmailVorlagenPanel;
import de.belnevex.emps.rem.Kontextmenue;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;

public class ActionEmailVorlage extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	private Person person;
	private final EmailVorlage vorlage;
	private final Set<Kontextmenue.Listener> listeners;

	public ActionEmailVorlage(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, EmailVorlage element, Set<Kontextmenue.Listener> listeners) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcherInterface;
		this.vorlage = element;
		this.listeners = listeners;
		this.translator = launcherInterface.getTranslator();
		// The action is labelled with the template's name, so one instance exists per template.
		final String txt = String.format(translator.translate("Vorlage %1$s"), element.getName());

		this.putValue(Action.NAME, txt);

		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getEmail());

		setPerson(null);
	}

	/**
	 * Enabled exactly when a person is set; no other condition is checked.
	 */
	public void setPerson(Person person) {
		this.person = person;
		if (person == null) {
			this.setEnabled(false);
		} else {
			this.setEnabled(true);
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
		// A null editor cancels the whole send before any listener is notified.
		if (bearbeiter == null) {
			return;
		}

		Set<Person> an = new HashSet<Person>();

		// Each listener can contribute one recipient; nulls are skipped, and the set drops
		// duplicates by Person equality.
		for (Kontextmenue.Listener l : listeners) {
			Person newAn = l.notifyAndAddEmpfaenger();
			if (newAn != null) {
				an.add(newAn);
			}
		}

		final VorlagenStruktur vs = vorlage.getVorlagenStruktur();
		String betreff = vorlage.getBetreff();
		String inhalt = vorlage.getBeschreibung();
		// Indices are taken from the lower-cased text, matching the case-insensitive checks below,
		// so "%START%" is found as well.
		int indexOfStart = inhalt.toLowerCase().indexOf("%start%");
		// lastIndexOf makes the block end at the last end marker. For "A%start%B%ende%C", start is
		// 1, end is 9, and the block is substring(8, 9) = "B".
		int indexOfEnde = inhalt.toLowerCase().lastIndexOf("%ende%");
		String wiederholungstext = "";
		// If either marker is missing, the whole body becomes the block that placeholders are
		// replaced in.
		if (inhalt.toLowerCase().contains("%start%") && inhalt.toLowerCase().contains("%ende%")) {
			wiederholungstext = inhalt.substring(indexOfStart + "%start%".length(), indexOfEnde);
		} else {
			wiederholungstext = inhalt;
		}
		final List<String> wiederholungstexte = new LinkedList<String>();
		// Each key is replaced literally with String.replace, and null values become empty text.
		// Keys are taken in HashMap iteration order.
		final HashMap<String, String> hm = vs.getReplacements(bearbeiter, person, vorlage.getSprache());
		Set<String> keySet = hm.keySet();
		for (String key : keySet) {
			String value = hm.get(key);
			if (value != null) {
				betreff = betreff.replace(key, value);
			} else {
				betreff = betreff.replace(key, "");
			}
			if (value != null) {
				wiederholungstext = wiederholungstext.replace(key, value);
			} else {
				wiederholungstext = wiederholungstext.replace(key, "");
			}
		}
		// The list holds this single block, so joining it below gives the same text.
		wiederholungstexte.add(wiederholungstext);

		wiederholungstext = "";

		for (String w : wiederholungstexte) {
			wiederholungstext += w;
		}

		if (inhalt.toLowerCase().contains("%start%") && inhalt.toLowerCase().contains("%ende%")) {
			// Continuing the example: "A" + substituted "B" + substring(15) = "C". Text outside
			// the markers is kept as-is, and the markers themselves are dropped.
			inhalt = inhalt.substring(0, indexOfStart) + wiederholungstext + inhalt.substring(indexOfEnde + "%ende%".length(), inhalt.length());
		} else {
			inhalt = wiederholungstext;
		}

		Set<File> anhang = new HashSet<File>();

		// Attachment names must be read before the replaceAll removes the markers. The regex takes
		// "%Anhang", a blank, and everything up to the last % on that line.
		if (inhalt.contains("%Anhang")) {
			List<String> dokumentenNamen = EmailVorlagenPanel.getAnhangString(inhalt);
			inhalt = inhalt.replaceAll("%Anhang\\p{Blank}.*%", "");
			Map<DokumentenVorlage, DokumentenVorlage.EmailAnhangNamensFormat> dokumentenVorlagenAlsAnhang = EmailVorlagenPanel
					.getdokumentenVorlagenMap(dokumentenNamen, launcher.getDataserver());
			// The anhang set is handed in here, and the same set is the one passed to sendMail.
			EmailVorlagenPanel.addAnhaenge(bearbeiter, vorlage, anhang, person, dokumentenVorlagenAlsAnhang, parentWindow, launcher);
		}

		Set<String> anMailAdressen = new HashSet<>();

		// Recipients without an address are skipped; the mail is still handed to the launcher even
		// if no address remains.
		for (Person ansprechpartner : an) {
			if (ansprechpartner.getEmail() != null) {
				anMailAdressen.add(ansprechpartner.getEmail());
			}
		}

		launcher.sendMail(anMailAdressen, betreff, inhalt, anhang);
	}
}
