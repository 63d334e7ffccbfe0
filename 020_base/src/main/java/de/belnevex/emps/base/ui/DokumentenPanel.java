/*
 * Shows the document templates of a single selected object, followed by those of a given template
 * structure, in a combo box, with buttons to upload, delete and open a template in Word filled
 * with data. setObjects stores the selected objects in the shared field set, which the list
 * rebuild, the upload button and the Word action all read. The panel registers with the data
 * server, so every create, delete or attribute-change event rebuilds the list on a SwingWorker.
 * After each rebuild, selection, upload or delete, checkDelete recomputes the delete button, gated
 * by the lastEnabled flag that setEnabled records.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.MeisGraphic;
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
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

public class DokumentenPanel extends JMABPanel implements EMPSObjectListener {
	/**
	 * Callback fired for every registered listener just before openWordDokument generates
	 * documents; this panel ignores the returned Person.
	 */
	public interface Listener {
		public Person notifyAndAddEmpfaenger(DokumentenPanel dokumentenPanel);
	}
	/**
	 * Builds a fresh label per cell: light gray marks the selection, the icon is the system icon
	 * for the file extension when one exists, and the tooltip needs both a date and a person.
	 */
	class DokumentenRenderer implements ListCellRenderer {
		@Override
		public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JxLabel label = new JxLabel(launcher);
			label.setOpaque(true);

			// The combo box must hold DokumentenVorlage values only, because any other type fails
			// this cast.
			DokumentenVorlage doku = (DokumentenVorlage)value;

			if (isSelected) {
				label.setBackground(Color.LIGHT_GRAY);
			} else {
				label.setBackground(Color.WHITE);
			}
			String dateiEndung = doku.getDateiEndung();
			if (dateiEndung != null) {
				Icon icon = graphic.getSystemIcon(dateiEndung);
				if (icon != null) {
					label.setIcon(icon);
				}
			}
			label.setText(doku.getDateiName());

			String tooltip = null;
			// With either value missing, tooltip stays null, so setToolTipText clears any earlier
			// tooltip on the label.
			if (doku.getDatum() !=null && doku.getPerson()!=null) {
				tooltip = String.format(dict.translate("<html>Letzte Bearbeitung: %1$s<br>durch: %2$s</html>"), df.format(doku.getDatum()), doku.getPerson());
			}
			label.setToolTipText(tooltip);

			return label;
		}
	}

	/**
	 * The constructor overwrites these flags before init runs, and init reads them to decide which
	 * buttons go into the action row.
	 */
	private boolean addVorlage = true;
	private final DataServer dataserver;
	private boolean deleteVorlage = true;
	/**
	 * Formats the last-edit date in the tooltip with medium date and medium time style in the
	 * default locale.
	 */
	private final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	private final Translator dict;
	private final MeisGraphic graphic;

	private JxButton jBAddVorlage;
	private JxButton jBDelete;
	private JxButton jBDeleteVorlage;
	private JxButton jBWord;
	private JxComboBoxPanel<DokumentenVorlage> jCBVorlagen;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private boolean open = true;
	/**
	 * Byte limit compared against the chosen file's length before an upload; for example, a file
	 * of 1,500,000 bytes is rejected with a message and nothing is created.
	 */
	private static final int maxFileSize = 1000000;
	/**
	 * Size of the action-row column in the TableLayout that init builds, placed between two
	 * 3-pixel gap columns.
	 */
	private final double spacing = -2.0;
	private final JFrame parent = null;
	private DokumentenRenderer renderer;
	private final VorlagenStruktur vorlageStruktur;
	/**
	 * Holds the last argument given to setEnabled, so checkDelete and setObjects do not re-enable
	 * buttons on a disabled panel.
	 */
	private boolean lastEnabled = true;
	/**
	 * Objects handed in by setObjects, null until then; upload and the per-object list need
	 * exactly one, and the Word action needs at least one.
	 */
	private Set<PersistentAdmileoObject> set;

	/**
	 * As a HashSet, adding the same listener twice keeps a single entry, and notification order is
	 * unspecified.
	 */
	private final Set<Listener> listeners = new HashSet<Listener>();


	public DokumentenPanel(LauncherInterface lau, ModuleInterface mod
			, VorlagenStruktur vorlagenStruktur, boolean bAddVorlage, boolean bDeleteVorlage, boolean bEmail) {
		super(lau);
		launcher = lau;
		moduleInterface = mod;
		vorlageStruktur = vorlagenStruktur;
		addVorlage = bAddVorlage;
		deleteVorlage = bDeleteVorlage;
		open = bEmail;
		dict = lau.getTranslator();
		graphic = lau.getGraphic();
		dataserver = lau.getDataserver();
		// From here on, any create, delete or attribute change reported by the data server
		// triggers a list rebuild for this panel.
		dataserver.addEMPSObjectListener(this);
		init();
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		updateComboBox();
	}

	/**
	 * The delete button follows whether the combo box has any items while the panel is enabled,
	 * not whether one is selected.
	 */
	private void checkDelete() {
		// Counts every item in the combo box, so an existing list enables deletion even with
		// nothing selected; the action handler then does nothing.
		int count = jCBVorlagen.getAllItems().size();
		if(count > 0 && lastEnabled) {
			jBDeleteVorlage.setEnabled(true);
		}
		else {
			jBDeleteVorlage.setEnabled(false);
		}
	}

	public DokumentenVorlage getDokumentenVorlage() {
		return jCBVorlagen.getSelectedItem();
	}

	/**
	 * Asks for a save path, creates the file if needed, then hands the selected template's bytes
	 * and the file to JxFile.byte2File and returns its result; a failed createNewFile is only
	 * logged and the write is still attempted.
	 */
	private File getFile() {
		DokumentenVorlage doku = jCBVorlagen.getSelectedItem();
		FileChoice fc = new FileChoice(moduleInterface.getComponent(), "dot",
				dict.translate("*.dot"), 1,
				dict.translate("Dokument speichern"), null);
		File file = new File(fc.getPath());
		try {
			file.createNewFile();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return JxFile.byte2File(doku.getDatei(), file);
	}

	/**
	 * A 3-pixel spacer placed after each button in the action row.
	 */
	private JLabel getLabel() {
		JLabel label = new JLabel();
		label.setPreferredSize(new Dimension(3,23));
		return label;
	}

	private void init() {
		// Starts empty; updateComboBox fills it.
		jCBVorlagen = new JxComboBoxPanel<DokumentenVorlage>(launcher, dict.translate("Word-Vorlagen"), Collections.EMPTY_LIST, null);
		jCBVorlagen.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o)  {
				DokumentenPanel.this.checkDelete();
			}
		});
		renderer = new DokumentenRenderer();
		jCBVorlagen.setRenderer(renderer);

		jBAddVorlage = new JxButton(launcher, graphic.getIconsForNavigation().getAdd(), true);
		// Starts disabled; setObjects enables it when exactly one object is selected and the panel
		// is enabled.
		jBAddVorlage.setEnabled(false);
		jBAddVorlage.setToolTipText(dict.translate("Hinzufügen einer Word-Vorlage"));
		jBAddVorlage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Upload needs exactly one target, because the new template is attached to the
				// first element of set.
				if(set != null && set.size() == 1) {
					FileChoice dateiaus = new FileChoice(moduleInterface.getComponent(),
							".dot", "*.dot", 0, dict
							.translate("Datei laden"), null);
					// A null path means the file dialog was cancelled, so nothing happens.
					if (dateiaus.getPath() != null) {
						final JxFile file = new JxFile(dateiaus.getPath());

						if (file.length() > maxFileSize) {
							showMessage(dict.translate("<html>Die maximale Dateigröße ist überschritten.<br>Die Datei muss kleiner als 10MB sein.</html>"));
						}
						else {
							// Creation runs later on the event thread and reads set again then, so
							// a setObjects call in between changes the target object.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									DokumentenVorlage doku = vorlageStruktur.createAndGetDokumentenVorlage(file, (PersistentEMPSObject) set.iterator().next());
									// Reads the combo box items as they are at this moment; only
									// updateComboBox refills the list.
									checkDelete();
									showMessage(String.format(dict.translate("<html>Die Datei <strong>%1$s</strong> wurde hochgeladen</html>"), doku.getDateiName()));
								}
							});
						}
					}
				}
			}});

		jBDeleteVorlage = new JxButton(launcher, graphic.getIconsForNavigation().getDelete(), true);
		jBDeleteVorlage.setToolTipText(dict.translate("Löschen der ausgewählten Word-Vorlage"));
		jBDeleteVorlage.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DokumentenVorlage doku = jCBVorlagen.getSelectedItem();

				// With no selection the click is ignored; the confirmation dialog names the
				// template to be removed.
				if (doku != null) {
					int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(),
							String.format(dict.translate("<html>Möchten Sie die Datei <strong>%1$s</strong> löschen?</html>"),
									doku.getName()),
									dict.translate("Löschen"), JOptionPane.YES_NO_OPTION);

					if (result == JOptionPane.YES_OPTION) {
						doku.removeFromSystem();
						checkDelete();
					}
				}
			}
		});

		jBWord = new JxButton(launcher, graphic.getIconsForAnything().getWord(), true);
		jBWord.setToolTipText(dict.translate("Word-Vorlage mit Personendaten öffnen"));
		jBWord.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				openWordDokument();
			}
		});
		// All four components get a fixed 23 by 23 size; the layout column, not this size, decides
		// the combo box width.
		jCBVorlagen.setSize(23, 23);
		jBAddVorlage.setSize(23, 23);
		jBDeleteVorlage.setSize(23, 23);
		jBWord.setSize(23, 23);

		jCBVorlagen.setPreferredSize(new Dimension(23, 23));
		jBAddVorlage.setPreferredSize(new Dimension(23, 23));
		jBDeleteVorlage.setPreferredSize(new Dimension(23, 23));
		jBWord.setPreferredSize(new Dimension(23, 23));

		JPanel jPAktionen = new JPanel();
		jPAktionen.setLayout(new BoxLayout(jPAktionen, BoxLayout.X_AXIS));
		// Each optional button is followed by a spacer so the icons do not touch.
		if (addVorlage) {
			jPAktionen.add(jBAddVorlage);
			jPAktionen.add(getLabel());
		}

		if (deleteVorlage) {
			jPAktionen.add(jBDeleteVorlage);
			jPAktionen.add(getLabel());
		}

		if (open) {
			jPAktionen.add(jBWord);
			jPAktionen.add(getLabel());
		}
		// Columns are 150 pixels for the combo box, a 3-pixel gap, the action row and another
		// 3-pixel gap, in one row of 46 pixels; the combo box sits in cell 0,0 and the actions in
		// cell 2,0.
		double[][] size = new double[][] {
				{ 150, 3, spacing, 3 },
				{ 46 }
		};
		setLayout(new TableLayout(size));
		add(jCBVorlagen, "0,0");
		add(jPAktionen, "2,0");
		// With the still empty list the count is 0, so the delete button starts disabled.
		checkDelete();
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) { updateComboBox(); }
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { updateComboBox();	}


	/**
	 * Cancelling the editor choice aborts. Every selected person must allow the template's
	 * language, otherwise an error names the language and no document is created. Only then are
	 * listeners notified and one Word document is filled per selected object.
	 */
	private void openWordDokument() {
		Person bearbeiter = BearbeiterAuswahl.getPerson(moduleInterface, launcher);
		if(bearbeiter == null) {
			return;
		}
		DokumentenVorlage vorlage = getDokumentenVorlage();
		if(set != null && set.size() > 0 && vorlage != null) {
			List<Person> personenOhneDatensprache = new LinkedList<Person>();

			// Objects that are not persons skip the language check.
			for (PersistentEMPSObject object : set) {
				if (object instanceof Person) {
					Person person = (Person)object;
					List<Sprachen> sprachen = new ArrayList<Sprachen>();

					for (XPersonDatensprache element : person.getAllXPersonDatensprachen()) {
						sprachen.add(element.getSprache());
					}

					// For example, an English template and a person with German and French data
					// languages puts that person on the list and blocks the whole action.
					if (!sprachen.contains(vorlage.getSprache())) {
						personenOhneDatensprache.add(person);
					}
				}
			}

			if (personenOhneDatensprache.size() == 0) {
				for (Listener listener : listeners) {
					listener.notifyAndAddEmpfaenger(this);
				}

				// Each object gets its own Word instance; a WordException for one object is logged
				// and shown, and the loop continues with the next.
				for (PersistentEMPSObject object : set) {
					try {
						MSWord word = new MSWord(launcher, vorlage);
						VorlagenStruktur vorlagenStruktur = vorlage.getVorlagenStruktur();
						// Replacements are computed for every object, but only the
						// plain-replacement branch applies them.
						HashMap<String, String> replacements = vorlagenStruktur.getReplacements(bearbeiter, object, vorlage.getSprache());
						// A person whose template structure is the very instance the data server
						// returns for constant 3, compared by reference, gets word.resumee instead
						// of placeholder replacement.
						if (object instanceof Person
							&& vorlagenStruktur == dataserver.<VorlagenStruktur>getObjectsByJavaConstant(VorlagenStruktur.class, 3))
						{
							Set<PersistentEMPSObject> problemObjecteResumee = word.resumee(bearbeiter,(Person)object, vorlage);
							// A non-null result signals problems; the message mentions
							// qualifications when any problem object is a Skills.
							if(problemObjecteResumee != null) {
								boolean skills = false;
								for (PersistentEMPSObject persistentEMPSObject : problemObjecteResumee) {
									if(persistentEMPSObject instanceof Skills) {
										Skills skill = (Skills) persistentEMPSObject;
										skills = true;
									}
								}
								String translate;
								if(skills) {
									translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees, bitte prüfen sie die Qualifikationen");
								} else {
									translate = dict.translate("Es gab Probleme bei der Erstellung des Resümees");
								}
								UiUtils.showMessage(moduleInterface.getFrame(), translate ,dict , graphic, UiUtils.TYPE_INFORMATION);
							}
						}
						else {
							// Each key is replaced by its value, and a null value becomes an empty
							// string so the placeholder disappears; every pair is logged at info
							// level.
							Set<String> keySet = replacements.keySet();
							for (String key : keySet) {
								String value = replacements.get(key);
								log.info("{} : {}", key, value);

								if(value!=null) {
									word.replace(key,value);
								} else {
									word.replace(key,"");
								}
							}

						}
						// Runs after either branch, so the filled document is shown in both cases.
						word.show();
					} catch (WordException e) {
						log.error("Caught Exception", e);
						log.error("Real Exception", e.getRealException());
						UiUtils.showMessage(moduleInterface.getFrame(),dict.translate("Es traten Probleme mit Word auf, bitte starten sie admileo neu") , dict, graphic, UiUtils.TYPE_FEHLER);
					}
				}
			} else {
				String text = dict.translate("Das Dokument kann nicht gedruckt werden, da es Personen gibt, welche die Sprache %1$s nicht erlauben");
				// The language name is translated before it is inserted into the message.
				text = String.format(text, dict.translate(vorlage.getSprache().getName()));
				UiUtils.showMessage(moduleInterface.getFrame(), text, dict, graphic, UiUtils.TYPE_FEHLER);
			}
		}
	}

	public void setEmptyFields() {
		// Only hides the button; checkDelete still changes its enabled state but not its
		// visibility.
		jBDeleteVorlage.setVisible(false);
	}



	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		lastEnabled = b;
		jCBVorlagen.setEnabled(b);
		jBAddVorlage.setEnabled(b);
		jBDeleteVorlage.setEnabled(b);
		jBWord.setEnabled(b);
	}

	public void setObjects(Set<PersistentAdmileoObject> set) {
		this.set = set;
		if(lastEnabled) {
			// Skipped on a disabled panel so a new selection cannot enable upload there.
			jBAddVorlage.setEnabled(set != null && set.size() == 1);
		}
		updateComboBox();
	}

	private void showMessage(String message) {
		String text = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(parent, message, text, JOptionPane.INFORMATION_MESSAGE);
	}

	private void updateComboBox() {
		// Work runs off the event thread: the single object's own templates, filtered to a
		// person's data languages and sorted, come first, then the structure's templates, filtered
		// and sorted the same way, so two sorted blocks are appended rather than merged.
		new SwingWorker <List<DokumentenVorlage>, Object>() {

			@Override
			protected List<DokumentenVorlage> doInBackground() throws Exception {
				List<DokumentenVorlage> list = new ArrayList<DokumentenVorlage>();

				if(set != null && set.size() == 1) {
					PersistentAdmileoObject object = set.iterator().next();
					List<DokumentenVorlage> tmpList = object.getDokumentenVorlagen();
					// bei Personen nur Vorlagen in deren Datensprachen anbieten
					if (object instanceof Person) {
						Person person = (Person) object;
						List<Sprachen> sprachen = new ArrayList<Sprachen>();
						for (XPersonDatensprache element : person.getAllXPersonDatensprachen()) {
							sprachen.add(element.getSprache());
						}
						Iterator<DokumentenVorlage> iterator = tmpList.iterator();
						while (iterator.hasNext()) {
							DokumentenVorlage dokumentenVorlage = iterator.next();
							if (!sprachen.contains(dokumentenVorlage.getSprache())) {
								iterator.remove();
							}
						}
					}
					Collections.sort(tmpList, new ComparatorPersistentEMPSObject());
					list.addAll(tmpList);
				}

				// Structure templates are added even when no single object is selected; language
				// filtering applies only when that one object is a person.
				if(vorlageStruktur != null) {
					List<DokumentenVorlage> tmpList = vorlageStruktur.getDokumentenVorlagen();
					if(set != null && set.size() == 1) {
						PersistentEMPSObject object = set.iterator().next();
						if (object instanceof Person) {
							Person person = (Person) object;
							List<Sprachen> sprachen = new ArrayList<Sprachen>();
							for (XPersonDatensprache element : person.getAllXPersonDatensprachen()) {
								sprachen.add(element.getSprache());
							}
							Iterator<DokumentenVorlage> iterator = tmpList.iterator();
							while (iterator.hasNext()) {
								DokumentenVorlage dokumentenVorlage = iterator.next();
								if (!sprachen.contains(dokumentenVorlage.getSprache())) {
									iterator.remove();
								}
							}
						}
					}
					Collections.sort(tmpList, new ComparatorPersistentEMPSObject());
					list.addAll(tmpList);
				}

				return list;
			}

			@Override
			protected void done() {
				// done runs on the event thread; items are cleared before get, so a failed
				// background run leaves the list empty.
				jCBVorlagen.removeAllItems();
				try {
					jCBVorlagen.addAllItems((Collection) get());
				} catch (InterruptedException | ExecutionException e) {
				}
				// Recomputed after each rebuild so the delete button follows the new item count.
				checkDelete();
			}
		}.execute();
	}

	/**
	 * Logger shared by the upload, Word and replacement logging above.
	 */
	private static final Logger log = LoggerFactory.getLogger(DokumentenPanel.class);
}
