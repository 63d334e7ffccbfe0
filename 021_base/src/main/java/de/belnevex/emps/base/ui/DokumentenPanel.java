/*
 * Shows the document templates for a set of selected objects in a combo box, with buttons to
 * upload a template, delete the selected one and open it filled with data. setObjects stores the
 * selection and calls updateComboBox, which loads templates on a SwingWorker. Data server create,
 * delete and attribute-change events start the same reload, and only the most recently started
 * worker may write its result into the box. When the single selected object is a Person, templates
 * whose language is not among that person's data languages are dropped. Opening asks for a
 * processor, checks each selected person's languages, notifies the registered listeners and then
 * fills one document per selected object.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.base.util.office.MSWord;
import de.belnevex.emps.base.util.office.WordException;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;
import de.belnevex.emps.server.dataModel.XPersonDatensprache;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DokumentenPanel extends JMABPanel
		implements EMPSObjectListener {
	/**
	 * Each registered listener is called once before the documents of one open action are built;
	 * openWordDokument ignores the Person it returns.
	 */
	public static interface Listener {
		public Person notifyAndAddEmpfaenger(DokumentenPanel sender);
	}

	private static final Logger log = LoggerFactory.getLogger(DokumentenPanel.class);
	/**
	 * addVorlage, deleteVorlage and open are set once from the constructor flags, and init reads
	 * them to decide which buttons go into the button row.
	 */
	private boolean addVorlage = true;
	private final DataServer dataserver;
	private boolean deleteVorlage = true;
	/**
	 * Formats the last-edit timestamp in the renderer tooltips, using medium date and time style
	 * in the default locale.
	 */
	private final DateFormat df = DateFormat.getDateTimeInstance(
			DateFormat.MEDIUM, DateFormat.MEDIUM);
	private final Translator dict;
	private final MeisGraphic graphic;
	/**
	 * Upload limit in bytes, compared with the file length using a strict greater-than, so a file
	 * of exactly this size is still accepted.
	 */
	private final static int maxFileSize = 1000000;
	private JxButton jBAddVorlage;
	private JxButton jBDelete;
	private JxButton jBDeleteVorlage;
	private JxButton jBWord;

	private JxComboBoxPanel<DokumentenVorlage> jCBVorlagen;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private boolean open = true;
	/**
	 * Width value for the button column in the TableLayout built by anordnen.
	 */
	private static final double p = -2.0d;
	private final JFrame parent = null;
	private DokumentenRenderer renderer;
	/**
	 * Holds the most recently started loader. done(), which SwingWorker runs on the event dispatch
	 * thread, compares itself with this field so that results of superseded loads are discarded.
	 */
	private volatile SwingWorker<List<DokumentenVorlage>, Object> currentWorker;
	private final VorlagenStruktur vorlageStruktur;
	/**
	 * Mirrors the last setEnabled value, so that checkDelete and setObjects do not turn buttons
	 * back on while the panel is disabled.
	 */
	private boolean lastEnabled = true;

	/**
	 * Current selection. Uploading and the per-object template list act only when it holds exactly
	 * one object, while opening works with any non-empty set.
	 */
	private Set<PersistentAdmileoObject> set;
	private final Set<Listener> listeners = new HashSet<Listener>();

	public DokumentenPanel(final LauncherInterface lau,
			final ModuleInterface mod, final VorlagenStruktur vorlagenStruktur,
			final boolean bAddVorlage, final boolean bDeleteVorlage,
			final boolean bEmail) {
		super(lau);

		this.launcher = lau;
		this.moduleInterface = mod;
		this.vorlageStruktur = vorlagenStruktur;
		this.addVorlage = bAddVorlage;
		this.deleteVorlage = bDeleteVorlage;
		this.open = bEmail;

		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.dataserver = lau.getDataserver();
		// From here on, each create, delete or attribute change reported by the data server
		// reloads the template list, whatever object changed.
		this.dataserver.addEMPSObjectListener(this);
		this.init();
	}

	public void addListener(final Listener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject,
			final String attribute, final Object obj) {

		this.updateComboBox();
	}

	/**
	 * Enables deletion only while the combo box holds at least one template and the panel is
	 * enabled, whatever is selected.
	 */
	private void checkDelete() {
		final int s = this.jCBVorlagen.getAllItems().size();
		if (s > 0 && this.lastEnabled) {
			this.jBDeleteVorlage.setEnabled(true);
		} else {
			this.jBDeleteVorlage.setEnabled(false);
		}
	}

	public DokumentenVorlage getDokumentenVorlage() {
		return this.jCBVorlagen.getSelectedItem();
	}

	@SuppressWarnings("unused")
	private File getFile() {
		final DokumentenVorlage doku = this.jCBVorlagen.getSelectedItem();
		final FileChoice fc = new FileChoice(this.moduleInterface
				.getComponent(), "dotx", this.dict.translate("*.dotx"),
				1, this.dict.translate("Dokument speichern"),
				null);
		final File file = new File(fc.getPath());
		try {
			file.createNewFile();
		} catch (final IOException e) {
			DokumentenPanel.log.error("Caught Exception", e);
		}

		return JxFile.byte2File(doku.getDatei(), file);
	}

	/**
	 * Spacer that anordnen places after each button: 3 pixels wide, and 23 high to match the
	 * buttons.
	 */
	static JLabel getLabel() {
		final JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(3, 23));

		return label;
	}

	private void init() {
		// Starts empty; updateComboBox fills it later.
		this.jCBVorlagen = new JxComboBoxPanel<DokumentenVorlage>(
				this.launcher, this.dict.translate("Word-Vorlagen"),
				Collections.EMPTY_LIST, null);

		// Selecting another item re-evaluates the delete button through checkDelete.
		this.jCBVorlagen
				.addSelectionListener(new SelectionListener() {
					@Override
					public void itemGotSelected(final Object o) {
						DokumentenPanel.this.checkDelete();
					}
				});

		this.renderer = new DokumentenRenderer();
		this.jCBVorlagen.setRenderer(this.renderer);
		this.jBAddVorlage = new JxButton(this.launcher, this.graphic
				.getIconsForNavigation().getAdd(), true);
		// Stays disabled until setObjects receives exactly one object.
		this.jBAddVorlage.setEnabled(false);
		this.jBAddVorlage.setToolTipText(this.dict
				.translate("Hinzufügen einer Word-Vorlage"));

		this.jBAddVorlage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// A template is attached to one object, so uploading needs exactly one selected
				// object; otherwise the click does nothing.
				if (DokumentenPanel.this.set != null
						&& DokumentenPanel.this.set.size() == 1) {
					final FileChoice dateiaus = new FileChoice(
							DokumentenPanel.this.moduleInterface.getComponent(),
							".dotx", "*.dotx", 0,
							DokumentenPanel.this.dict.translate("Datei laden"),
							null);
					// Nothing happens when the chooser returns no path.
					if (dateiaus.getPath() != null) {
						final JxFile file = new JxFile(dateiaus.getPath());
						// Example: a file of 1,000,001 bytes is refused with a message, while
						// 1,000,000 bytes passes on to creation.
						if (file.length() > DokumentenPanel.maxFileSize) {
							DokumentenPanel.this
									.showMessage(DokumentenPanel.this
											.dict
											.translate("<html>Die maximale Dateigröße ist überschritten.<br>Die Datei muss kleiner als 10MB sein.</html>"));
						} else {
							// Creating the template and showing the confirmation run in a later
							// event-queue turn via invokeLater, and the created template is
							// attached to the single selected object.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									final DokumentenVorlage doku = DokumentenPanel.this.vorlageStruktur
											.createAndGetDokumentenVorlage(
													file,
													(PersistentEMPSObject) DokumentenPanel.this.set
															.iterator().next());
									DokumentenPanel.this.checkDelete();
									DokumentenPanel.this
											.showMessage(String
													.format(DokumentenPanel.this
															.dict
															.translate("<html>Die Datei <strong>%1$s</strong> wurde hochgeladen</html>"),
															doku.getDateiName()));
								}
							});
						}
					}
				}
			}
		});

		this.jBDeleteVorlage = new JxButton(this.launcher, this.graphic
				.getIconsForNavigation().getDelete(), true);
		this.jBDeleteVorlage.setToolTipText(this.dict
				.translate("Löschen der ausgewählten Word-Vorlage"));

		this.jBDeleteVorlage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final DokumentenVorlage doku = DokumentenPanel.this.jCBVorlagen
						.getSelectedItem();
				// The confirmation dialog appears only when an item is selected, and checkDelete
				// runs only after a confirmed removal.
				if (doku != null && loeschen(DokumentenPanel.this.moduleInterface,
						DokumentenPanel.this.dict, doku)) {
					DokumentenPanel.this.checkDelete();
				}
			}
		});
		this.jBWord = new JxButton(this.launcher, this.graphic
				.getIconsForAnything().getWord(), true);
		this.jBWord.setToolTipText(this.dict
				.translate("Word-Vorlage mit Personendaten öffnen"));

		this.jBWord.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				DokumentenPanel.this.openWordDokument();
			}
		});

		// All three buttons are created regardless, so setEnabled and checkDelete can use them;
		// only those allowed by the constructor flags are placed in the row.
		final List<JxButton> buttons = new ArrayList<JxButton>();
		if (this.addVorlage) {
			buttons.add(this.jBAddVorlage);
		}

		if (this.deleteVorlage) {
			buttons.add(this.jBDeleteVorlage);
		}

		if (this.open) {
			buttons.add(this.jBWord);
		}
		anordnen(this, this.jCBVorlagen, buttons);

		// The box is empty at this point, so the delete button starts disabled.
		this.checkDelete();
	}

	/**
	 * Asks whether the template should be deleted and removes it from the system on Yes; true if it
	 * was removed.
	 */
	static boolean loeschen(final ModuleInterface moduleInterface, final Translator dict,
			final PersistentEMPSObject doku) {
		final int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
				String.format(
						dict.translate("<html>Möchten Sie die Datei <strong>%1$s</strong> löschen?</html>"),
						doku.getName()),
				dict.translate("Löschen"),
				JOptionPane.YES_NO_OPTION);

		// No or closing the dialog keeps the template.
		if (result == JOptionPane.YES_OPTION) {
			doku.removeFromSystem();
			return true;
		}
		return false;
	}

	/**
	 * Lays out a template panel: the combo box, then the given buttons in one row, each 23 pixels
	 * square and followed by a 3 pixel spacer label.
	 */
	static void anordnen(final JPanel panel, final Component vorlagen, final List<JxButton> buttons) {
		final JPanel jPAktionen = new JPanel();
		// The combo box gets a 23x23 preferred size, but it sits in the 150-pixel first column of
		// the table layout.
		vorlagen.setSize(23, 23);
		vorlagen.setPreferredSize(new Dimension(23, 23));

		jPAktionen.setLayout(new BoxLayout(jPAktionen, BoxLayout.X_AXIS));

		for (final JxButton button : buttons) {
			button.setSize(23, 23);
			button.setPreferredSize(new Dimension(23, 23));
			jPAktionen.add(button);
			jPAktionen.add(getLabel());
		}

		// Columns: 150 for the combo box, a 3-pixel gap, the button panel sized by p, and another
		// 3-pixel gap; the single row is 46 pixels high.
		final double w = 3.0d;
		final double size[][] = {
				{ 150, w, p, w },
				{ 46.0 } };

		panel.setLayout(new TableLayout(size));

		panel.add(vorlagen, "0,0");
		panel.add(jPAktionen, "2,0");
	}

	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		this.updateComboBox();
	}

	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		this.updateComboBox();
	}

	/**
	 * Does nothing unless a processor is chosen, a template is selected and the selection is
	 * non-empty.
	 */
	private void openWordDokument() {
		final Person bearbeiter = BearbeiterAuswahl.getPerson(
				this.moduleInterface, this.launcher);
		if (bearbeiter == null) {
			return;
		}
		final DokumentenVorlage vorlage = this.getDokumentenVorlage();

		if (this.set != null && this.set.size() > 0 && vorlage != null) {
			final List<Person> personenOhneDatensprache = new LinkedList<Person>();
			for (final PersistentEMPSObject object : this.set) {
				if (object instanceof Person) {
					final Person person = (Person) object;
					final List<Sprachen> sprachen = getDatensprachen(person);

					// Only Person objects are checked; other selected objects pass without a
					// language test.
					if (!sprachen.contains(vorlage.getSprache())) {
						personenOhneDatensprache.add(person);
					}
				}
			}

			// Example: if one of three selected persons lacks the template's language, none of the
			// three documents is built and the error message is shown instead.
			if (personenOhneDatensprache.size() == 0) {
				for (final Listener l : this.listeners) {
					l.notifyAndAddEmpfaenger(this);
				}

				// Each object gets its own document instance. A WordException is reported for that
				// object, and the loop continues with the next one.
				for (final PersistentEMPSObject object : this.set) {
					try {
						final MSWord word = new MSWord(this.launcher, vorlage);
						fuelleDokument(this.launcher, this.moduleInterface.getFrame(), word,
								vorlage, bearbeiter, object);
						word.show();
					} catch (final WordException e) {
						DokumentenPanel.log.error("Caught Exception", e);
						DokumentenPanel.log.error("Real Exception", e.getRealException());
						UiUtils.showMessage(this.moduleInterface.getFrame(),
								this.dict
										.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu"),
								this.dict, this.graphic, UiUtils.TYPE_FEHLER);
					}
				}
			} else {
				String text = this.dict
						.translate("Das Dokument kann nicht gedruckt werden, da es Personen gibt, welche die Sprache %1$s nicht erlauben");
				text = String.format(text, this.dict.translate(vorlage
						.getSprache().getName()));
				UiUtils.showMessage(this.moduleInterface.getFrame(), text,
						this.dict, this.graphic, UiUtils.TYPE_FEHLER);
			}
		}
	}

	/**
	 * Fills the Word document made from the template with the values of the object for the given
	 * processor; problems with a résumé are reported over the parent component.
	 */
	static void fuelleDokument(final LauncherInterface launcher, final Component parent,
			final MSWord word, final DokumentenVorlage vorlage, final Person bearbeiter,
			final PersistentEMPSObject object) throws WordException {
		final Translator dict = launcher.getTranslator();
		final VorlagenStruktur vs = vorlage.getVorlagenStruktur();

		// Replacements are computed in every case, but only the non-résumé branch uses them.
		final HashMap<String, String> hm = vs.getReplacements(
				bearbeiter, object, vorlage.getSprache());

		// A Person whose template structure is the very object the data server returns for
		// constant 3 (a reference comparison) takes the résumé path instead of placeholder
		// replacement.
		if (object instanceof Person
				&& vs == launcher.getDataserver()
						.getObjectsByJavaConstant(
								VorlagenStruktur.class,
								3)) {
			final Set<PersistentEMPSObject> problemObjecteResumee = word
					.resumee(bearbeiter, (Person) object,
							vorlage);
			// A null set means no problems. A non-null set, even an empty one, still shows the
			// general problem message.
			if (problemObjecteResumee != null) {
				boolean skills = false;

				// Any Skills object among the problem objects switches to the message that points
				// at the qualifications.
				for (final PersistentEMPSObject persistentEMPSObject : problemObjecteResumee) {
					if (persistentEMPSObject instanceof Skills) {
						skills = true;
					}
				}

				String translate;
				if (skills) {
					translate = dict
							.translate("Es gab Probleme bei der Erstellung des Resümees, bitte prüfen sie die Qualifikationen");
				} else {
					translate = dict
							.translate("Es gab Probleme bei der Erstellung des Resümees");
				}

				UiUtils.showMessage(parent, translate, dict,
						launcher.getGraphic(),
						UiUtils.TYPE_INFORMATION);
			}
		} else {
			final Set<String> keySet = hm.keySet();
			for (final String key : keySet) {
				final String value = hm.get(key);
				// Every key and its value are logged at info level before replacement.
				DokumentenPanel.log.info("{} : {}", key, value);

				// A null value replaces the key with an empty string.
				if (value != null) {
					word.replace(key, value);
				} else {
					word.replace(key, "");
				}
			}
		}
	}

	/**
	 * The languages in which the person's data may be written.
	 */
	static List<Sprachen> getDatensprachen(final Person person) {
		// Keeps the order of the person's entries and any duplicates; callers only use contains on
		// the result.
		final List<Sprachen> sprachen = new ArrayList<Sprachen>();
		for (final XPersonDatensprache element : person
				.getAllXPersonDatensprachen()) {
			sprachen.add(element.getSprache());
		}
		return sprachen;
	}

	/**
	 * Hides only the delete button; its enabled state is left as it is.
	 */
	public void setEmptyFields() {
		this.jBDeleteVorlage.setVisible(false);
	}

	/**
	 * Enabling turns on delete even with an empty box, and add even when the selection is not a
	 * single object. The next checkDelete (on selection or reload) or the next setObjects restores
	 * the exact rule.
	 */
	@Override
	public void setEnabled(final boolean b) {
		super.setEnabled(b);
		this.lastEnabled = b;

		this.jCBVorlagen.setEnabled(b);
		this.jBAddVorlage.setEnabled(b);
		this.jBDeleteVorlage.setEnabled(b);
		this.jBWord.setEnabled(b);
	}

	/**
	 * Add is toggled only while the panel is enabled, so a disabled panel keeps it off. The
	 * template list is then reloaded for the new set.
	 */
	public void setObjects(final Set<PersistentAdmileoObject> set) {
		this.set = set;
		if (this.lastEnabled) {
			this.jBAddVorlage
					.setEnabled(set != null && set.size() == 1 ? true : false);
		}
		this.updateComboBox();
	}

	private void showMessage(final String message) {
		final String text = this.dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this.parent, message, text,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Each call starts a new worker and makes it current. Earlier workers still run to the end,
	 * but their done() returns early.
	 */
	private void updateComboBox() {
		final SwingWorker<List<DokumentenVorlage>, Object> sw = new SwingWorker<List<DokumentenVorlage>, Object>() {

			@Override
			protected List<DokumentenVorlage> doInBackground() throws Exception {
				// The result is the selected object's own templates first, then the structure's
				// templates. Each part is sorted on its own, so the two parts are not ordered
				// against each other.
				final List<DokumentenVorlage> list = new ArrayList<DokumentenVorlage>();

				if (DokumentenPanel.this.set != null
						&& DokumentenPanel.this.set.size() == 1) {
					final PersistentAdmileoObject object = DokumentenPanel.this.set
							.iterator().next();
					// This list is filtered with iterator.remove and sorted in place, so
					// getDokumentenVorlagen must return a modifiable list.
					final List<DokumentenVorlage> tmpList = object
							.getDokumentenVorlagen();

					if (object instanceof Person) {
						final Person person = (Person) object;
						final List<Sprachen> sprachen = getDatensprachen(person);

						for (final Iterator<DokumentenVorlage> iterator = tmpList
								.iterator(); iterator.hasNext();) {
							final DokumentenVorlage dokumentenVorlage = iterator
									.next();
							if (!sprachen.contains(dokumentenVorlage
									.getSprache())) {
								iterator.remove();
							}
						}
					}

					Collections.sort(tmpList,
							new ComparatorPersistentEMPSObject());
					list.addAll(tmpList);
				}

				// Structure templates are added whenever a structure was given, even with no
				// selection; the language filter applies only when a single Person is selected.
				if (DokumentenPanel.this.vorlageStruktur != null) {
					final List<DokumentenVorlage> tmpList = DokumentenPanel.this.vorlageStruktur
							.getDokumentenVorlagen();

					if (DokumentenPanel.this.set != null
							&& DokumentenPanel.this.set.size() == 1) {
						final PersistentEMPSObject object = DokumentenPanel.this.set
								.iterator().next();

						if (object instanceof Person) {
							final Person person = (Person) object;
							final List<Sprachen> sprachen = getDatensprachen(person);

							for (final Iterator<DokumentenVorlage> iterator = tmpList
									.iterator(); iterator.hasNext();) {
								final DokumentenVorlage dokumentenVorlage = iterator
										.next();
								if (!sprachen.contains(dokumentenVorlage
										.getSprache())) {
									iterator.remove();
								}
							}

						}
					}

					Collections.sort(tmpList,
							new ComparatorPersistentEMPSObject());
					list.addAll(tmpList);
				}

				return list;
			}

			@Override
			protected void done() {
				// A load replaced by a newer one leaves the box to that newer load.
				if (this != DokumentenPanel.this.currentWorker) {
					return;
				}
				// The box is cleared before get(), so a load that fails or is interrupted leaves
				// it empty.
				DokumentenPanel.this.jCBVorlagen.removeAllItems();
				try {
					DokumentenPanel.this.jCBVorlagen.addAllItems(this.get());
				} catch (final InterruptedException e1) {
				} catch (final ExecutionException e1) {
				}
				DokumentenPanel.this.checkDelete();
			}
		};

		this.currentWorker = sw;
		sw.execute();
	}

	/**
	 * Builds a new label for each cell: light grey when selected, a system icon for the file
	 * extension when one exists, and the file name as text. A tooltip with the last edit time and
	 * person is set only when both are present.
	 */
	class DokumentenRenderer implements ListCellRenderer {

		@Override
		public Component getListCellRendererComponent(final JList list,
				final Object value, final int index, final boolean isSelected,
				final boolean cellHasFocus) {
			final JxLabel l = new JxLabel(DokumentenPanel.this.launcher);
			l.setOpaque(true);

			final DokumentenVorlage doku = (DokumentenVorlage) value;
			if (isSelected) {
				l.setBackground(Color.LIGHT_GRAY);
			} else {
				l.setBackground(Color.WHITE);
			}
			// A null value renders as a blank label with the selection colour.
			if (doku == null) {
				return l;
			}
			final String dateiEndung = doku.getDateiEndung();

			if (dateiEndung != null) {
				final Icon icon = DokumentenPanel.this.graphic
						.getSystemIcon(dateiEndung);
				if (icon != null) {
					l.setIcon(icon);
				}
			}

			l.setText(doku.getDateiName());

			String str = null;
			if (doku.getDatum() != null && doku.getPerson_2() != null) {
				str = String
						.format(DokumentenPanel.this.dict
								.translate("<html>Letzte Bearbeitung: %1$s<br>durch: %2$s</html>"),
								DokumentenPanel.this.df.format(doku.getDatum()),
								doku.getPerson_2());
			}

			l.setToolTipText(str);
			return l;
		}
	}
}
