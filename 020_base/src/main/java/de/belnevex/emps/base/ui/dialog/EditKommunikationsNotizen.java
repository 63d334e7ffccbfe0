/*
 * Shows a modal dialog for viewing and editing activity notes for the person passed in, who is
 * handed to the table model as its parent. A table lists the notes, and releasing the left mouse
 * button on it loads the selected note into the detail fields below. Edits go straight into the
 * loaded note through listeners on the description editor, the type combo box and the two check
 * boxes, so there is no separate save step. The field kommunikationsNotiz holds the note those
 * listeners write to. Releasing the right mouse button opens a popup that deletes the selected
 * note after a confirmation, while date and time are only displayed and never edited here.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.model.TableModelKommunikationsNotizen;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EditKommunikationsNotizen extends JDialog
		implements UIKonstanten {

	private final Translator dict;
	private final LauncherInterface launcher;
	private final DataServer dataserver;
	private final MeisGraphic graphic;
	private final Person thePerson;
	private final JFrame gui;

	private JButton jBBeenden = null;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel5;
	private JPanel jPanel1 = null;
	private JxDurationSpinnerPanel jDUhrzeit = null;
	private SearchPersonPanel jxSearchPerson;
	private JxCheckBox jRBAngelmeldete;
	private JxCheckBox jRBAusgehend;
	private JxPanelSingleDate jxSingleDate;
	private JxComboBoxPanel<AktivitaetArt> jCBKommunkationsArt;
	/**
	 * Passed unchanged to the table model together with the activity type fetched in getJTable.
	 */
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	private TableModelKommunikationsNotizen model;
	private AdmileoBeschreibungsPanel jDescriptionPanel;

	private JxTable<Aktivitaet> jTable;
	private JScrollPane scroll;

	/**
	 * The note currently shown in the detail fields, or the one picked for deletion. The listeners
	 * built in getJPCenter write to it without a null check, so their controls stay disabled until
	 * a row has been loaded.
	 */
	private Aktivitaet kommunikationsNotiz;

	/**
	 * Negative markers placed in the TableLayout size arrays below, next to plain pixel sizes such
	 * as 3, 130 or 150.
	 */
	private final double p = -2;
	private final double f = -1;

	private final ModuleInterface moduleInterface;

	/**
	 * The order matters: initialize builds every component, including the table model, so
	 * setParent and setFieldsEnabled can only run after it. setVisible(true) comes last and,
	 * because the dialog is modal, returns only once the dialog has been closed.
	 */
	public EditKommunikationsNotizen(ModuleInterface mod,LauncherInterface li, Person per, AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		super(mod.getFrame(), true);
		this.moduleInterface = mod;
		this.zugehoerigkeit = zugehoerigkeit;
		dict = li.getTranslator();
		dataserver = li.getDataserver();
		launcher = li;
		thePerson = per;
		gui = mod.getFrame();
		graphic = li.getGraphic();

		initialize();
		setTitle(dict.translate("Aktivität ansehen/bearbeiten"));

		jTable.automaticTableColumnWidth();
		model.setParent(thePerson);
		// No note is loaded yet, so the editable controls start disabled.
		setFieldsEnabled(false);

		setVisible(true);

	}

	/**
	 * Lazily creates the close button. Hiding and disposing the dialog also lets the modal
	 * setVisible call in the constructor return.
	 */
	private JButton getJBBeenden() {
		if (jBBeenden == null) {
			jBBeenden = new JButton();
			jBBeenden.setPreferredSize(new Dimension(100, 23));
			jBBeenden.setText(dict.translate("Beenden"));
			jBBeenden.setToolTipText(dict.translate("Beenden"));

			jBBeenden.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					setVisible(false);
					dispose();
				}
			});
		}
		return jBBeenden;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPMain(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);

			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(100, 70), null, JxHintergrundPanel.PICTURE_GREEN);
			jPanel.add(jP, BorderLayout.NORTH);
		}
		return jPanel;
	}

	/**
	 * Stacks the table, with a fixed height of 150 pixels, above the detail panel in a one-column
	 * TableLayout.
	 */
	private JPanel getJPMain() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			double[][] size = { { p }, { 150, p } };
			jPanel5.setLayout(new TableLayout(size));
			jPanel5.add(getJTable(), "0,0");
			jPanel5.add(getJPCenter(), "0,1");

		}
		return jPanel5;
	}

	/**
	 * Builds the detail panel once and wires each editable control to kommunikationsNotiz, so a
	 * change in the UI is applied to the loaded note at once.
	 */
	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Aktivität")));
			jDUhrzeit = new JxDurationSpinnerPanel("Uhrzeit", launcher, dict, graphic);

			jDUhrzeit.setEditable(false);
			// The time spinner spans one day in minutes: 0 up to 24*60-1 = 1439, that is 00:00 to
			// 23:59.
			jDUhrzeit.setStart(new Duration(0));
			jDUhrzeit.setEnd(new Duration(24*60-1));

			// The type choices are ordered by a comparator built with the login person's language.
			jCBKommunkationsArt = new JxComboBoxPanel<AktivitaetArt>(launcher, "Aktivitätsart", AktivitaetArt.class, null, false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			jCBKommunkationsArt
					.addSelectionListener(new SelectionListener() {

						@Override
						public void itemGotSelected(Object o) {
							kommunikationsNotiz
									.setAktivitaetArt((AktivitaetArt) o);
						}
					});
			jxSingleDate = new JxPanelSingleDate("Datum", launcher);
			jxSingleDate.setEnabled(false);

			jDescriptionPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			jDescriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String str) {
					kommunikationsNotiz.setBeschreibung(jDescriptionPanel.getText());
				}
			});

			jRBAngelmeldete = new JxCheckBox(launcher, dict
					.translate("angemeldete Person"), dict);
			// Ticking puts the login person both on the search panel and on the note and locks the
			// search panel. Unticking takes whatever person the search panel currently holds,
			// which can still be the login person set before.
			jRBAngelmeldete
					.addChangeListener(new JxCheckBox.ChangeListener() {

						@Override
						public void change(Boolean value) {
							if (value) {
								jxSearchPerson
										.setObject((Person) launcher
												.getLoginPerson());
								kommunikationsNotiz
										.setPerson((Person) launcher
												.getLoginPerson());
								/*
								 * dem SearchPersionPanel wird die Angemeldete
								 * Person übergeben und die Buttons zur
								 * Personenauswahl & anzeigen der Personendaten
								 * werden ausgeschaltet
								 */
								jxSearchPerson
										.setEditable(false);
								jxSearchPerson
										.setEnabled(false);
							} else {
								kommunikationsNotiz
										.setPerson((Person) jxSearchPerson
												.getObject());
								jxSearchPerson.setEditable(true);
								jxSearchPerson.setEnabled(true);
							}

						}
					});
			jRBAusgehend = new JxCheckBox(launcher, dict
					.translate("ausgehend"), dict);
			// The direction flag goes straight into the loaded note.
			jRBAusgehend.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					kommunikationsNotiz.setAusgehend(value);

				}
			});

			JPanel jPAngemeldete = new JPanel();
			// Each check box sits in row 1, below an empty row 0 of its small panel.
			double[][] size3 = { { f }, { f, p } };
			jPAngemeldete.setLayout(new TableLayout(size3));

			jPAngemeldete.add(jRBAngelmeldete, "0,1");

			JPanel jPAusgehend = new JPanel();
			jPAusgehend.setLayout(new TableLayout(size3));

			jPAusgehend.add(jRBAusgehend, "0,1");

			jxSearchPerson = new SearchPersonPanel(this, moduleInterface, launcher);
			jxSearchPerson.setKtmElemente(false);

			// s is a 3-pixel gap, used for the even column indices and for rows 0 and 2. The
			// controls therefore go into the odd columns 1 to 11 of row 3, and the description
			// spans columns 0 to 12 over rows 0 and 1 (3 + 136 pixels).
			double s = 3;
			// Spaltenbreiten, dann Zeilenhöhen
			double[][] size = { { s, p, s, 130, s, 200, s, p, s, p, s, p, s },
					{ s, 136, s, p } };
			jPanel1.setLayout(new TableLayout(size));


			jPanel1.add(jDescriptionPanel, "0,0, 12,1");
			jPanel1.add(jDUhrzeit, "1,3");
			jPanel1.add(jxSingleDate, "3,3");
			jPanel1.add(jxSearchPerson, "5,3");


			jPanel1.add(jPAngemeldete, "7,3");
			jPanel1.add(jCBKommunkationsArt, "9,3");
			jPanel1.add(jPAusgehend, "11,3");

		}
		return jPanel1;
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new Dimension(200, 33));
			jPanel2.add(getJBBeenden(), null);
		}
		return jPanel2;
	}

	/**
	 * Creates the model for one AktivitaetTyp fetched from the data server by its Java constant,
	 * and returns the table wrapped in a scroll pane. The lazy check tests jTable, but scroll is
	 * what is returned.
	 */
	private JScrollPane getJTable() {
		if (jTable == null) {
			AktivitaetTyp notizArt = (AktivitaetTyp) launcher.getDataserver()
					.getObjectsByJavaConstant(AktivitaetTyp.class, 1);
			model = new TableModelKommunikationsNotizen(moduleInterface,
					launcher, notizArt, zugehoerigkeit);
			jTable = new JxTable<Aktivitaet>(launcher, model, true, "Kommunikation.Berarbeiten");

			jTable.addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent e) {
				}

				@Override
				public void mouseEntered(MouseEvent arg0) {
				}

				@Override
				public void mouseExited(MouseEvent arg0) {
				}

				@Override
				public void mousePressed(MouseEvent e) {
				}

				// Only the release reacts: the left button loads the selected row into the fields,
				// and the right button offers to delete the selected row.
				@Override
				public void mouseReleased(MouseEvent e) {
					if (SwingUtilities.isLeftMouseButton(e)) {

						setKommunikationsNotizToEdit();

					} else if (SwingUtilities.isRightMouseButton(e)) {

						loescheZeitbuchung(e);
					}
				}
			});

			scroll = new JScrollPane(jTable);

		}

		return scroll;
	}

	/**
	 * pack sizes the dialog from the preferred sizes of the panels just built, so it must follow
	 * setContentPane. Closing through the window frame disposes the dialog just as the Beenden
	 * button does.
	 */
	private void initialize() {
		this.setContentPane(getJPanel());

		pack();
		this.setLocationRelativeTo(gui);
		this.setResizable(false);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});
	}

	/**
	 * Shows a one-item popup at the mouse position. Choosing the item acts on
	 * jTable.getSelectedObject() after a yes/no confirmation.
	 */
	private void loescheZeitbuchung(MouseEvent e) {
		final javax.swing.JPopupMenu theMenu = new javax.swing.JPopupMenu();
		final JMenuItem loeschen = new JMenuItem(dict
				.translate("Aktivität löschen"), graphic.getIconsForNavigation().getDelete());

		theMenu.add(loeschen);
		theMenu.show(jTable, e.getX(), e.getY());

		loeschen.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				Aktivitaet selected = (Aktivitaet) jTable
						.getSelectedObject();
				// With no selection nothing happens, and the fields keep their content.
				if (selected == null) {
					return;
				}
				// The chosen row becomes the loaded note, replacing whatever was shown before.
				kommunikationsNotiz = selected;

				String d = dict
						.translate("<html>Möchten sie die Kommunikationsnotiz <b>%1$s</b> löschen?</html>");

				// The note's name fills the %1$s slot of the translated message.
				String str = String.format(d, kommunikationsNotiz.getName());

				int del = JOptionPane.showConfirmDialog(gui, str, dict
						.translate("Bestätigung"), JOptionPane.YES_NO_OPTION);

				if (del == JOptionPane.YES_OPTION) {
					kommunikationsNotiz.removeFromSystem();
				}
				// The fields are cleared and disabled whether or not the user confirmed.
				setEmptyFields();
			}
		});
	}

	/**
	 * Clears each display control, then disables the editable ones, so no listener writes into the
	 * note that was shown before.
	 */
	private void setEmptyFields() {
		jDescriptionPanel.setText(null);
		jDUhrzeit.setDuration((Duration)null);
		jxSingleDate.setDate(null);
		jxSearchPerson.setObject(null);
		jRBAngelmeldete.setValue(false);
		jRBAusgehend.setValue(false);
		setFieldsEnabled(false);
	}

	/**
	 * Leaves the time spinner and the date panel alone; they keep the read-only state set in
	 * getJPCenter.
	 */
	private void setFieldsEnabled(boolean b) {
		jDescriptionPanel.setEnabled(b);
		jxSearchPerson.setEditable(b);
		jRBAngelmeldete.setEditable(b);
		jCBKommunkationsArt.setEnabled(b);
		jRBAngelmeldete.setEnabled(b);
		jRBAusgehend.setEnabled(b);
	}

	/**
	 * Loads the selected row into the fields; with no selection it only disables them.
	 */
	private void setKommunikationsNotizToEdit() {
		kommunikationsNotiz = jTable
				.getSelectedObject();

		if (kommunikationsNotiz != null) {
			setFieldsEnabled(true);

			DateUtil datum = kommunikationsNotiz
					.getDatumStart();
			DateUtil date = datum;

			if (date != null) {
				Calendar cal = new GregorianCalendar();
				cal.setTime(date);

				// The time of day is read from the start date and turned into minutes, e.g. 14:30
				// gives 14*60+30 = 870.
				int stunden = cal.get(Calendar.HOUR_OF_DAY);
				int minuten = cal.get(Calendar.MINUTE);
				jDUhrzeit.setDuration(new Duration(stunden * 60 + minuten));
			}

			jDescriptionPanel.setText(kommunikationsNotiz.getBeschreibung());
			jxSingleDate.setDate(datum);
			jxSearchPerson.setObject(kommunikationsNotiz
					.getPerson());
			// Compared by reference: the check box is ticked and the search panel locked only when
			// the note's person is the same object as the login person.
			if (launcher.getLoginPerson() == kommunikationsNotiz
					.getPerson()) {
				jRBAngelmeldete.setValue(true);
				jxSearchPerson.setEditable(false);
				jxSearchPerson.setEnabled(false);
			} else {
				jRBAngelmeldete
						.setValue(false);

				jxSearchPerson.setEditable(true);
				jxSearchPerson.setEnabled(true);
			}
			jCBKommunkationsArt.setSelectedItem(kommunikationsNotiz
					.getAktivitaetArt());
			jRBAusgehend
					.setValue(kommunikationsNotiz
							.getAusgehend());
		} else {
			setFieldsEnabled(false);
		}
	}
}
