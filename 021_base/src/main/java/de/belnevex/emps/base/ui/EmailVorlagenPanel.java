package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AddEditEmailVorlage;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.DokumentenVorlage.EmailAnhangNamensFormat;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel that lists the e-mail templates of a template structure and of the selected object and
 * sends the chosen one, filled in for the selected objects, to the addresses the listeners return.
 * A marker "%Anhang name%" or "%Anhang name ID%" in the text attaches the Word template of that
 * file name, filled in for each person and named after the person's name (NAME, the default) or
 * id (ID).
 */
public class EmailVorlagenPanel extends JMABPanel implements EMPSObjectListener {
	/**
	 * Called once per listener before an e-mail is written; a returned address is added to the
	 * recipients, null adds none.
	 */
	public static interface Listener {
		/**
		 * Listeners sit in a HashSet, so the order of calls is not defined. Equal addresses end up
		 * only once.
		 */
		public String notifyAndAddEmpfaenger(EmailVorlagenPanel sender);
	}

	private static final Logger log = LoggerFactory.getLogger(EmailVorlagenPanel.class);
	/**
	 * Matches "%Anhang" plus at least one space or tab, then the name up to the next "%" on the
	 * same line. Example: "%Anhang Vertrag ID%" gives "Vertrag ID".
	 */
	private static final Pattern ANHANG = Pattern.compile("%Anhang\\p{Blank}+([^%\\n]+)%");

	private final Window parentWindow;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final VorlagenStruktur vorlagenStruktur;
	private final Translator dict;
	/**
	 * True: one e-mail for all objects, its %start%...%ende% part repeated for each of them;
	 * false: one e-mail per object.
	 */
	private final boolean sammelEmail;
	private final Set<Listener> listeners = new HashSet<Listener>();
	private Set<? extends PersistentEMPSObject> set;

	private final JxComboBoxPanel<EmailVorlage> jCBVorlagen;

	public EmailVorlagenPanel(final Window parent, final LauncherInterface lau, final ModuleInterface mod,
			final VorlagenStruktur vorlagenStruktur, final boolean bAddVorlage, final boolean bEditVorlage,
			final boolean bDeleteVorlage, final boolean bEmail, final boolean bSammelEmail) {
		super(lau);
		this.parentWindow = parent;
		this.launcher = lau;
		this.moduleInterface = mod;
		this.vorlagenStruktur = vorlagenStruktur;
		this.sammelEmail = bSammelEmail;
		this.dict = lau.getTranslator();

		this.jCBVorlagen = new JxComboBoxPanel<EmailVorlage>(lau, this.dict.translate("E-Mail-Vorlagen"),
				Collections.EMPTY_LIST, null);

		final List<JxButton> buttons = new ArrayList<JxButton>();
		if (bAddVorlage) {
			buttons.add(this.getButton(lau.getGraphic().getIconsForNavigation().getAdd(),
					"Hinzufügen einer E-Mail-Vorlage", new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							EmailVorlagenPanel.this.bearbeiten(null);
						}
					}));
		}
		if (bEditVorlage) {
			buttons.add(this.getButton(lau.getGraphic().getIconsForNavigation().getEdit(),
					"Bearbeiten der ausgewählten E-Mail-Vorlage", new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							final EmailVorlage vorlage = EmailVorlagenPanel.this.jCBVorlagen.getSelectedItem();
							if (vorlage != null) {
								EmailVorlagenPanel.this.bearbeiten(vorlage);
							}
						}
					}));
		}
		if (bDeleteVorlage) {
			buttons.add(this.getButton(lau.getGraphic().getIconsForNavigation().getDelete(),
					"Löschen der ausgewählten E-Mail-Vorlage", new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							final EmailVorlage vorlage = EmailVorlagenPanel.this.jCBVorlagen.getSelectedItem();
							if (vorlage != null) {
								DokumentenPanel.loeschen(mod, EmailVorlagenPanel.this.dict, vorlage);
							}
						}
					}));
		}
		if (bEmail) {
			buttons.add(this.getButton(lau.getGraphic().getIconsForAnything().getEmail(),
					"E-Mail-Vorlage mit Personendaten versenden", new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							EmailVorlagenPanel.this.sendeEmail();
						}
					}));
		}
		DokumentenPanel.anordnen(this, this.jCBVorlagen, buttons);

		// Every object created, changed or deleted on the server reloads the template list.
		lau.getDataserver().addEMPSObjectListener(this);
	}

	private JxButton getButton(final Icon icon, final String tooltip, final ActionListener action) {
		final JxButton button = new JxButton(this.launcher, icon, true);
		button.setToolTipText(this.dict.translate(tooltip));
		button.addActionListener(action);
		return button;
	}

	public void addListener(final Listener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Opens the template dialog; a new template belongs to the selected object when there is
	 * exactly one, else to the structure alone.
	 */
	private void bearbeiten(final EmailVorlage vorlage) {
		final AddEditEmailVorlage dialog = new AddEditEmailVorlage(this.moduleInterface, this.launcher,
				this.vorlagenStruktur, this.getEinzigesObjekt());
		if (vorlage != null) {
			dialog.setFreieTexte(vorlage);
		}
		dialog.setVisible(true);
	}

	private PersistentEMPSObject getEinzigesObjekt() {
		// Read once into a local, so the size check and the element come from the same set.
		final Set<? extends PersistentEMPSObject> objekte = this.set;
		return objekte != null && objekte.size() == 1 ? objekte.iterator().next() : null;
	}

	/**
	 * The objects the templates are filled in for; null or empty leaves only the structure's
	 * templates and makes sending do nothing. The list is reloaded.
	 */
	public void setObjects(final Set<? extends PersistentEMPSObject> set) {
		this.set = set;
		this.updateComboBox();
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
			final Object obj) {
		this.updateComboBox();
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		this.updateComboBox();
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		this.updateComboBox();
	}

	/**
	 * Loads off the event thread the templates of the single selected object, then the general
	 * templates of the structure; for a single person only those in one of its data languages.
	 */
	private void updateComboBox() {
		// The single object is taken on the calling thread, before the background work starts.
		final PersistentEMPSObject object = this.getEinzigesObjekt();
		new SwingWorker<List<EmailVorlage>, Object>() {
			@Override
			protected List<EmailVorlage> doInBackground() throws Exception {
				final DataServer dataserver = EmailVorlagenPanel.this.launcher.getDataserver();
				final List<EmailVorlage> list = new ArrayList<EmailVorlage>();
				if (object != null) {
					// Object templates come first, then general ones. Each group is sorted on its
					// own.
					list.addAll(sortiert(dataserver.getEmailVorlageObject(object)));
				}
				if (EmailVorlagenPanel.this.vorlagenStruktur != null) {
					list.addAll(sortiert(EmailVorlagenPanel.this.vorlagenStruktur.getEmailVorlageAllgemeine()));
				}
				if (object instanceof Person) {
					final List<Sprachen> sprachen = DokumentenPanel.getDatensprachen((Person) object);
					// For a person, a template whose language is not one of the person's data
					// languages is dropped, from both groups.
					list.removeIf(vorlage -> !sprachen.contains(vorlage.getSprache()));
				}
				return list;
			}

			@Override
			protected void done() {
				EmailVorlagenPanel.this.jCBVorlagen.removeAllItems();
				try {
					EmailVorlagenPanel.this.jCBVorlagen.addAllItems(this.get());
				} catch (final InterruptedException | ExecutionException e) {
					log.error("Caught Exception", e);
				}
			}
		}.execute();
	}

	private static List<EmailVorlage> sortiert(final Collection<EmailVorlage> vorlagen) {
		final List<EmailVorlage> list = new ArrayList<EmailVorlage>(vorlagen);
		Collections.sort(list, new ComparatorPersistentEMPSObject<EmailVorlage>());
		return list;
	}

	/**
	 * Asks for the processor (cancelling stops here) and the listeners for recipients, then writes
	 * the selected template for the objects.
	 */
	private void sendeEmail() {
		final EmailVorlage vorlage = this.jCBVorlagen.getSelectedItem();
		final Set<? extends PersistentEMPSObject> objekte = this.set;
		if (vorlage == null || objekte == null || objekte.isEmpty()) {
			return;
		}
		// A cancelled processor choice stops sending before any listener is asked.
		final Person bearbeiter = BearbeiterAuswahl.getPerson(this.moduleInterface, this.launcher);
		if (bearbeiter == null) {
			return;
		}
		final Set<String> an = new HashSet<String>();
		for (final Listener l : this.listeners) {
			final String adresse = l.notifyAndAddEmpfaenger(this);
			if (adresse != null) {
				an.add(adresse);
			}
		}
		// One mail for all objects, or one mail per object. Every mail gets the same recipients.
		if (this.sammelEmail) {
			this.sendeEmail(bearbeiter, vorlage, an, objekte);
		} else {
			for (final PersistentEMPSObject object : objekte) {
				this.sendeEmail(bearbeiter, vorlage, an, Collections.singleton(object));
			}
		}
	}

	/**
	 * Fills subject and text for the objects and hands the e-mail to the mail client. The text
	 * between %start% and the last %ende% is repeated once per object (without markers the whole
	 * text); a placeholder in the subject takes the first object's value.
	 */
	private void sendeEmail(final Person bearbeiter, final EmailVorlage vorlage, final Set<String> an,
			final Set<? extends PersistentEMPSObject> objekte) {
		String betreff = vorlage.getBetreff() == null ? "" : vorlage.getBetreff();
		String inhalt = vorlage.getBeschreibung() == null ? "" : vorlage.getBeschreibung();
		// lastIndexOf lets the repeated part contain further %ende% markers. If %ende% comes
		// before %start% or is missing, the whole text, markers included, is repeated.
		final int indexOfStart = inhalt.indexOf("%start%");
		final int indexOfEnde = inhalt.lastIndexOf("%ende%");
		final boolean wiederholung = indexOfStart >= 0 && indexOfEnde > indexOfStart;
		final String wiederholungstext = wiederholung
				? inhalt.substring(indexOfStart + "%start%".length(), indexOfEnde) : inhalt;

		final StringBuilder text = new StringBuilder();
		for (final PersistentEMPSObject object : objekte) {
			String w = wiederholungstext;
			// Example: "Hi%start% [Name]%ende% Bye" for two people gives "Hi [Name1] [Name2] Bye".
			for (final Map.Entry<String, String> e : vorlage.getVorlagenStruktur()
					.getReplacements(bearbeiter, object, vorlage.getSprache()).entrySet()) {
				final String value = e.getValue() == null ? "" : e.getValue();
				// After the first object the subject no longer holds the placeholders, so later
				// objects leave it unchanged.
				betreff = betreff.replace(e.getKey(), value);
				w = w.replace(e.getKey(), value);
			}
			text.append(w);
		}
		// The markers themselves are dropped. Only the text before %start% and after %ende% stays
		// around the repetitions.
		inhalt = wiederholung ? inhalt.substring(0, indexOfStart) + text
				+ inhalt.substring(indexOfEnde + "%ende%".length()) : text.toString();

		final Set<File> anhang = new HashSet<File>();
		// Markers are searched after placeholders are filled in, so a marker built from a
		// placeholder value also counts.
		final List<String> dokumentenNamen = getAnhangString(inhalt);
		if (!dokumentenNamen.isEmpty()) {
			// Markers are removed from the mail text even when no template matches a name.
			inhalt = ANHANG.matcher(inhalt).replaceAll("");
			final Map<DokumentenVorlage, EmailAnhangNamensFormat> dokumentenVorlagen = getdokumentenVorlagenMap(
					dokumentenNamen, this.launcher.getDataserver());
			for (final PersistentEMPSObject object : objekte) {
				// Only persons get attachments. In a collective mail every person in it adds their
				// own files.
				if (object instanceof Person) {
					addAnhaenge(bearbeiter, vorlage, anhang, (Person) object, dokumentenVorlagen, this.parentWindow,
							this.launcher);
				}
			}
		}
		this.launcher.sendMail(an, betreff, inhalt, anhang);
	}

	/**
	 * The names in the text's "%Anhang name%" markers, in order, each possibly ending in " NAME" or
	 * " ID".
	 */
	public static List<String> getAnhangString(final String inhalt) {
		final List<String> namen = new ArrayList<String>();
		final Matcher matcher = ANHANG.matcher(inhalt);
		while (matcher.find()) {
			namen.add(matcher.group(1).trim());
		}
		return namen;
	}

	/**
	 * The Word templates whose file name, with or without extension, matches one of the names
	 * (ignoring case), each with the naming format ending that name (NAME when none).
	 */
	public static Map<DokumentenVorlage, EmailAnhangNamensFormat> getdokumentenVorlagenMap(
			final List<String> dokumentenNamen, final DataServer dataserver) {
		final Map<DokumentenVorlage, EmailAnhangNamensFormat> map = new LinkedHashMap<DokumentenVorlage, EmailAnhangNamensFormat>();
		if (dokumentenNamen.isEmpty()) {
			return map;
		}
		final List<DokumentenVorlage> alle = dataserver.getAllEMPSObjects(DokumentenVorlage.class, null);
		for (String name : dokumentenNamen) {
			// NAME is used unless the last word is a format name. Example: "Vertrag ID" becomes
			// name "Vertrag" with format ID, while "Vertrag" keeps NAME.
			EmailAnhangNamensFormat format = EmailAnhangNamensFormat.NAME;
			final int blank = name.lastIndexOf(' ');
			for (final EmailAnhangNamensFormat f : EmailAnhangNamensFormat.values()) {
				// blank > 0 keeps a name that consists only of a format word, like "ID", as a file
				// name.
				if (blank > 0 && f.name().equalsIgnoreCase(name.substring(blank + 1))) {
					format = f;
					name = name.substring(0, blank).trim();
					break;
				}
			}
			for (final DokumentenVorlage dokumentenVorlage : alle) {
				final String dateiName = dokumentenVorlage.getDateiName();
				// Templates without a file name are never matched, so later code can rely on
				// getDateiName being non-null.
				if (dateiName != null
						&& (name.equalsIgnoreCase(dateiName) || name.equalsIgnoreCase(ohneEndung(dateiName)))) {
					// Every template matching the name is used. A template named twice keeps its
					// first position and the format of its last mention.
					map.put(dokumentenVorlage, format);
				}
			}
		}
		return map;
	}

	private static String ohneEndung(final String dateiName) {
		final int punkt = dateiName.lastIndexOf('.');
		// punkt > 0 keeps a name that starts with a dot unchanged. Example: "Brief.dotx" gives
		// "Brief".
		return punkt > 0 ? dateiName.substring(0, punkt) : dateiName;
	}

	/**
	 * Fills each Word template for the person, saves it in the temp folder as "person - template"
	 * (the person's name or id per the template's format) and adds the file to anhang. A template
	 * that Word cannot fill is reported and left out.
	 */
	public static void addAnhaenge(final Person bearbeiter, final EmailVorlage vorlage, final Set<File> anhang,
			final Person person, final Map<DokumentenVorlage, EmailAnhangNamensFormat> dokumentenVorlagen,
			final Window parentWindow, final LauncherInterface launcher) {
		for (final Map.Entry<DokumentenVorlage, EmailAnhangNamensFormat> eintrag : dokumentenVorlagen.entrySet()) {
			final DokumentenVorlage dokumentenVorlage = eintrag.getKey();
			// The template extension becomes a document extension: ".dotx" gives "docx", "dot"
			// gives "doc", and none gives "doc".
			final String endung = dokumentenVorlage.getDateiEndung() == null ? "doc"
					: dokumentenVorlage.getDateiEndung().replaceFirst("^\\.", "").replaceFirst("^dot", "doc");
			// Example with format ID, person id 42 and template "Vertrag.dotx": "42 -
			// Vertrag.docx".
			final String name = (eintrag.getValue() == EmailAnhangNamensFormat.ID ? String.valueOf(person.getId())
					: person.getName()) + " - " + ohneEndung(dokumentenVorlage.getDateiName()) + "." + endung;
			final File datei = launcher.getTempFile(name);
			// Removes a file of the same name from an earlier mail before Word writes the new one.
			datei.delete();
			try {
				final MSWord word = new MSWord(launcher, dokumentenVorlage, false);
				DokumentenPanel.fuelleDokument(launcher, parentWindow, word, dokumentenVorlage, bearbeiter, person);
				word.saveDokument(datei.getAbsolutePath());
				// The document was already saved under the new name, so Word closes without saving
				// again.
				word.closeWord(MSWord.wdDoNotSaveChanges);
				anhang.add(datei);
			} catch (final WordException e) {
				log.error("Caught Exception", e);
				log.error("Real Exception", e.getRealException());
				final Translator dict = launcher.getTranslator();
				UiUtils.showMessage(parentWindow,
						String.format(dict.translate("Der Anhang %1$s der E-Mail-Vorlage %2$s konnte nicht erstellt werden"),
								name, vorlage.getName()),
						dict, launcher.getGraphic(), UiUtils.TYPE_FEHLER);
			}
		}
	}
}
