/*
 * Shows a person's activity notes in a table and lets the user inspect, edit or delete one of them
 * in a modal dialog. Construction builds the whole form through lazily created panels, binds the
 * table model to the given person, and then blocks in setVisible until the dialog closes. A
 * left-button release on a row loads the selected note into the form fields. The field listeners
 * then write each change straight back into the note object held in kommunikationsNotiz. A
 * right-button release offers deletion of the selected note, after which the form is cleared and
 * locked again.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class EditKommunikationsNotizen extends JDialog implements UIKonstanten {
    private final DataServer dataserver;

	private final Translator dict;
	private final MeisGraphic graphic;
	private final JFrame gui;
	private JButton jBBeenden = null;
	private JxDurationSpinnerPanel jDUhrzeit = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JPanel jPanel5;
	private JxTable<Aktivitaet> jTable;
	private final LauncherInterface launcher;
	private TableModelKommunikationsNotizen model;
	private final double p = -2.0;
	private JScrollPane scroll;
	private final Person thePerson;
	private JxComboBoxPanel<AktivitaetArt> jCBKommunkationsArt;
	private JxPanelSingleDate jxSingleDate;
	private AdmileoBeschreibungsPanel jDescriptionPanel;
	private JxCheckBox jRBAngelmeldete;
	private SearchPersonPanel jxSearchPerson;
	private JxCheckBox jRBAusgehend;
	private final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit;
	private final ModuleInterface moduleInterface;
	private Aktivitaet kommunikationsNotiz;

	public EditKommunikationsNotizen(ModuleInterface mod, LauncherInterface li, Person per,
			AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		// The dialog is modal, so the setVisible call at the end of this constructor blocks the
		// caller until the dialog is closed.
		super(mod.getFrame(), true);
		this.moduleInterface = mod;
		this.zugehoerigkeit = zugehoerigkeit;
		this.dict = li.getTranslator();
        this.dataserver = li.getDataserver();
		this.launcher = li;
		this.thePerson = per;
		this.gui = mod.getFrame();
		this.graphic = li.getGraphic();
		// Must run first, because jTable, model and every form field are only created inside
		// initialize, and the calls that follow use them.
		initialize();
		setTitle(dict.translate("Aktivität ansehen/bearbeiten"));
		jTable.automaticTableColumnWidth();
		model.setParent(thePerson);
		// Fields stay locked until a row has been picked, since their listeners write into
		// kommunikationsNotiz, which is still unset at this point.
		setFieldsEnabled(false);
		this.setVisible(true);
	}

	/**
	 * This method initializes jBBeenden
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBBeenden() {
		if (jBBeenden == null) {
			jBBeenden = new JButton();
			jBBeenden.setPreferredSize(new java.awt.Dimension(100, 23));
			jBBeenden.setText(dict.translate("Beenden"));
			jBBeenden.setToolTipText(dict.translate("Beenden"));
			jBBeenden.addActionListener(new java.awt.event.ActionListener() {
				@Override
                public void actionPerformed(java.awt.event.ActionEvent evt) {
					// Closing only hides and releases the window; any edits have already gone into
					// the note object through the field listeners.
					EditKommunikationsNotizen.this.setVisible(false);
					EditKommunikationsNotizen.this.dispose();
				}
			});

		}
		return jBBeenden;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getJPMain(), BorderLayout.CENTER);
			jPanel.add(getJPSouth(), BorderLayout.SOUTH);

			// The header picture uses the person icon at a fixed 100x70 size and sits above the
			// main area.
			JxImageIcon icon = graphic.getIconsForPerson().getPerson();
			JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(100, 70), null, JxHintergrundPanel.PICTURE_GREEN);

			jPanel.add(jP, BorderLayout.NORTH);
		}
		return jPanel;
	}

	private JPanel getJPMain() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			// Two rows: the table at a fixed height of 150 pixels, then the edit form below it.
			double[][] size = { { p }, { 150, p } };
			jPanel5.setLayout(new TableLayout(size));

			jPanel5.add(getJTable(), "0,0");
			jPanel5.add(getJPCenter(), "0,1");
		}
		return jPanel5;
	}

	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			jPanel1.setBorder(BorderFactory.createTitledBorder(dict.translate("Aktivität")));

			jDUhrzeit = new JxDurationSpinnerPanel("Uhrzeit", launcher, dict, graphic);
			// Time and date are display-only, because setFieldsEnabled never unlocks these two;
			// they only show the start of the loaded note.
			jDUhrzeit.setEditable(false);
			// range in minutes: 0:00 to 23:59
			jDUhrzeit.setStart(new Duration((long) 0));
			jDUhrzeit.setEnd(new Duration((long) 1439));

			jCBKommunkationsArt = new JxComboBoxPanel<AktivitaetArt>(launcher, "Aktivitätsart", AktivitaetArt.class, null,
					false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			jCBKommunkationsArt.addSelectionListener(new SelectionListener() {
				@Override
                public void itemGotSelected(Object o) {
					// Writes the chosen type into the loaded note at once; like the other field
					// listeners below, it expects a note to have been selected first.
					kommunikationsNotiz.setAktivitaetArt((AktivitaetArt) o);
				}
			});

			jxSingleDate = new JxPanelSingleDate("Datum", launcher);
			jxSingleDate.setEnabled(false);

			jDescriptionPanel = new AdmileoBeschreibungsPanel(this.moduleInterface.getFrame(), this.moduleInterface,
                    launcher);
			jDescriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					kommunikationsNotiz.setBeschreibung(jDescriptionPanel.getText());
				}
			});
			jRBAngelmeldete = new JxCheckBox(launcher, dict.translate("angemeldete Person"), dict);
			jRBAngelmeldete.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					// When ticked, the login person is put into both the search panel and the
					// note, and the search panel is locked. When unticked, the note takes whatever
					// person the search panel currently holds, and the panel is opened for
					// editing.
					if (value) {
						jxSearchPerson.setObject((Person) launcher.getLoginPerson());
						kommunikationsNotiz.setPerson((Person) launcher.getLoginPerson());
						jxSearchPerson.setEditable(false);
						jxSearchPerson.setEnabled(false);
					} else {
						kommunikationsNotiz.setPerson(jxSearchPerson.getObject());
						jxSearchPerson.setEditable(true);
						jxSearchPerson.setEnabled(true);
					}
				}
			});
			jRBAusgehend = new JxCheckBox(launcher, dict.translate("ausgehend"), dict);
			jRBAusgehend.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					kommunikationsNotiz.setAusgehend(value);
				}
			});

			JPanel jPAngemeldete = new JPanel();
			// The same two-row grid is used for both checkbox panels, and each box goes into row
			// 1.
			double[][] size3 = { { f }, { f, p } };
			jPAngemeldete.setLayout(new TableLayout(size3));
			jPAngemeldete.add(jRBAngelmeldete, "0,1");

			JPanel jPAusgehend = new JPanel();

			jPAusgehend.setLayout(new TableLayout(size3));
			jPAusgehend.add(jRBAusgehend, "0,1");

			jxSearchPerson = new SearchPersonPanel(this, this.moduleInterface, launcher);
			jxSearchPerson.setKtmElemente(false);

			double s = 3;
			// The thirteen columns alternate a 3-pixel spacer (even indices) with a content column
			// (odd indices), and the four rows alternate in the same way. The description
			// therefore spans all columns across rows 0 to 1, and the six small widgets sit side
			// by side in row 3.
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

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jPanel2.setPreferredSize(new java.awt.Dimension(200, 33));
			jPanel2.add(getJBBeenden(), null);
		}
		return jPanel2;
	}

	private final double f = -1.0;

	private JScrollPane getJTable() {
		if (jTable == null) {
			// The model is built for the AktivitaetTyp found under Java constant 1 and for the
			// zugehoerigkeit passed to the constructor.
			AktivitaetTyp notizArt = this.launcher.getDataserver()
					.getObjectsByJavaConstant(AktivitaetTyp.class, 1);
			this.model = new TableModelKommunikationsNotizen(this.moduleInterface, this.launcher, notizArt,
					zugehoerigkeit);
			jTable = new JxTable<Aktivitaet>(launcher, this.model, true, "Kommunikation.Berarbeiten");
			jTable.addMouseListener(new MouseListener() {

				@Override
                public void mouseClicked(MouseEvent e) {
				}

				@Override
                public void mouseEntered(MouseEvent e) {
				}

				@Override
                public void mouseExited(MouseEvent e) {
				}

				@Override
                public void mousePressed(MouseEvent e) {
				}

				// Only release events are acted on: the left button loads the selected row into
				// the form, and the right button opens the delete menu.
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
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
    	this.setContentPane(getJPanel());
    	// Packing before setLocationRelativeTo means the final size is known when the dialog is
    	// centred over the frame.
    	this.pack();
    	this.setLocationRelativeTo(gui);
    	this.setResizable(false);
    	this.addWindowListener(new WindowAdapter() {
    		@Override
			public void windowClosing(WindowEvent e) {
    			// Closing through the window frame disposes the dialog, the same end state as the
    			// Beenden button.
    			e.getWindow().dispose();
    			}
    	});
    }

	/**
	 * Opens a one-item popup at the click position inside the table. The listener is attached
	 * after show, which is enough because it only runs when the item is clicked later.
	 */
	private void loescheZeitbuchung(MouseEvent e) {
		JPopupMenu theMenu = new JPopupMenu();
		JMenuItem loeschen = new JMenuItem(dict.translate("Aktivität löschen"),
				graphic.getIconsForNavigation().getDelete());
		theMenu.add(loeschen);
		theMenu.show(this.jTable, e.getX(), e.getY());
		loeschen.addActionListener(new java.awt.event.ActionListener() {
			@Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
				// Acts on whatever row the table reports as selected when the menu item is
				// clicked; with no selection, nothing happens and the form is left as it was.
				Aktivitaet selected = jTable.getSelectedObject();
				if (selected == null) {
					return;
				}
				kommunikationsNotiz = selected;
				String d = dict
						.translate("<html>Möchten sie die Kommunikationsnotiz <b>%1$s</b> löschen?</html>");
				// The %1$s placeholder in the translated text is filled with the note's name.
				String str = String.format(d, kommunikationsNotiz.getName());
				int del = JOptionPane.showConfirmDialog(gui, str, dict.translate("Bestätigung"),
						JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {
					kommunikationsNotiz.removeFromSystem();
				}
				// This runs whether or not the deletion was confirmed, so the form is cleared and
				// locked in both cases, while kommunikationsNotiz still refers to the chosen note.
				setEmptyFields();
			}
		});

	}

	private void setEmptyFields() {
		// Clears every field except the activity-type combo box, which keeps its last value and is
		// only disabled.
		jDescriptionPanel.setText(null);
		jDUhrzeit.setDuration((Duration) null);
		jxSingleDate.setDate(null);
		jxSearchPerson.setObject(null);
		jRBAngelmeldete.setValue(false);
		jRBAusgehend.setValue(false);

		setFieldsEnabled(false);
	}

	private void setFieldsEnabled(boolean b) {
		jDescriptionPanel.setEnabled(b);
		// Only editability is switched here for the search panel; its enabled state is set by
		// setKommunikationsNotizToEdit and the checkbox listener.
		jxSearchPerson.setEditable(b);
		jRBAngelmeldete.setEditable(b);
		jCBKommunkationsArt.setEnabled(b);
		jRBAngelmeldete.setEnabled(b);
		jRBAusgehend.setEnabled(b);
	}

	private void setKommunikationsNotizToEdit() {
		// Returns null when no row is selected, which leads to the else branch and locks the form.
		kommunikationsNotiz = jTable.getSelectedObject();
		if (kommunikationsNotiz != null) {
			setFieldsEnabled(true);

			DateUtil datum = kommunikationsNotiz
					.getDatumStart();
			DateUtil date = datum;
			if (date != null) {
				// Only the hour and minute of the start are used, turned into minutes since
				// midnight: 14:35 gives 14 * 60 + 35 = 875, inside the spinner's 0 to 1439 range.
				// If the start date is null, the spinner keeps its previous value.
				Calendar cal = new GregorianCalendar();
				cal.setTime(date);
				int stunden = cal.get(GregorianCalendar.HOUR_OF_DAY);
				int minuten = cal.get(GregorianCalendar.MINUTE);
			jDUhrzeit
					.setDuration(new Duration(stunden
							* 60 + minuten));
			}
			jDescriptionPanel.setText(kommunikationsNotiz.getBeschreibung());
			jxSingleDate.setDate(datum);
			jxSearchPerson.setObject(kommunikationsNotiz.getPerson());

			// This is an identity comparison, so the box is ticked and the search panel locked
			// only when the note's person is the very same object as the login person.
			if (launcher.getLoginPerson() == kommunikationsNotiz.getPerson()) {
				jRBAngelmeldete.setValue(true);
				jxSearchPerson.setEditable(false);
				jxSearchPerson.setEnabled(false);
			} else {
				jRBAngelmeldete.setValue(false);
				jxSearchPerson.setEditable(true);
				jxSearchPerson.setEnabled(true);
			}

			jCBKommunkationsArt.setSelectedItem(kommunikationsNotiz.getAktivitaetArt());
			jRBAusgehend.setValue(kommunikationsNotiz.getAusgehend());
		} else {
			setFieldsEnabled(false);
		}
	}

}
