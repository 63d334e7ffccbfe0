/*
 * Shows a modal dialog that either creates a new work package under a project element or renames
 * an existing one, depending on the constructor used. Each constructor gathers the sibling
 * numbers, the starting name and number, and the type flagged non-plannable, then calls init,
 * which builds the form and registers the OK/cancel handler. Commit and selection listeners copy
 * the user's input into the fields apName, apNummer, apTyp and company, and the OK handler reads
 * those fields. createAP then either records the rename as one undoable container or creates the
 * matching kind of package, and tells the registered SelectInTreeListeners about any newly created
 * object. Undo entries are only recorded if setUndoStack was called before OK is pressed.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.exceptions.WrongAPTypeException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse erzeugt einen Dialog zum erstellen bzw. neu benennen neuer Arbeitspakete
 *
 */
public class NewApDialog extends AdmileoDialog {
	private final static long serialVersionUID = -1368194587336469788L;
	private static final Logger log = LoggerFactory.getLogger(NewApDialog.class);

	/**
	 * Project element whose work packages are the siblings: it supplies the taken numbers and
	 * receives newly created packages.
	 */
	private final ProjektElement pe;
	private String apName;
	private long apNummer;
	private APTyp apTyp;
	/**
	 * Numbers of the sibling packages, leaving out the package being renamed; computed once in the
	 * constructor, so packages added while the dialog is open are not seen.
	 */
	private final Vector<Integer> geschwisterNummern;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final MeisGraphic graphic;
	private AscTextField<Long> textFieldNummer;
	/**
	 * First type reporting isNichtPlanbar among all types; it stays null if there is none.
	 */
	private APTyp apTypNichtPlanbar;
	List<SelectInTreeListener> listeners;
	/**
	 * When non-null, fixes the type and locks the type combo box (see getApTypCB).
	 */
	private final APTyp predefinedAPTyp;
	/**
	 * Non-null only in rename mode; it switches createAP and the warning texts to renaming.
	 */
	private Arbeitspaket apToRename;
	private UndoStack undoStack;
	private SearchCompanyPanel searchCompanyPanel; // für externe Aps
	private Company company; // für externe Aps

	public NewApDialog(JFrame parent, String title, ProjektElement pe,
			LauncherInterface launcher,
			ModuleInterface moduleInterface) {
		this(parent, title, pe, launcher, moduleInterface, (APTyp) null);

	}

	public NewApDialog(JFrame parent, String title, ProjektElement pe,
			LauncherInterface launcher,
			ModuleInterface moduleInterface, final Arbeitspaket apToRename) {
		super(parent, moduleInterface, launcher);
		this.pe = pe;
		// Must be assigned before getGeschwisterNummern runs, so the renamed package's own number
		// is excluded and it may keep that number.
		this.apToRename = apToRename;
		// The type comes from the package, so in rename mode the combo box is always locked.
		predefinedAPTyp = apToRename.getTyp();
		geschwisterNummern = getGeschwisterNummern();
		apName = apToRename.getName();
		apNummer = apToRename.getNummer();
		this.launcher = launcher;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();

		// The break keeps the first non-plannable type found.
		for (APTyp typ : launcher.getDataserver().getAllAPTyp()) {
			if (typ.isNichtPlanbar()) {
				apTypNichtPlanbar = typ;
				break;
			}
		}
		setTitle(title);
		setModal(true);
		// Called last, because building the panel reads translator, launcher, apNummer and
		// apTypNichtPlanbar.
		init();
	}

	public NewApDialog(JFrame parent, String title, ProjektElement pe,
			LauncherInterface launcher,
			ModuleInterface moduleInterface, APTyp predefinedAPTyp) {
		super(parent, moduleInterface, launcher);
		this.pe = pe;
		this.predefinedAPTyp = predefinedAPTyp;
		// Must run before getNextFreeApNumber, which reads geschwisterNummern; apToRename is still
		// null here, so every sibling is counted.
		geschwisterNummern = getGeschwisterNummern();
		apNummer = getNextFreeApNumber();
		this.launcher = launcher;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();

		for (APTyp typ : launcher.getDataserver().getAllAPTyp()) {
			if (typ.isNichtPlanbar()) {
				apTypNichtPlanbar = typ;
				break;
			}
		}
		setTitle(title);
		setModal(true);
		init();
	}

	private void init() {
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getMiddlePanel(), BorderLayout.CENTER);

		setResizable(false);
		pack();
		// Keeps the packed height but fixes the width to 300 pixels.
		setSize(new Dimension(300, getHeight()));

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				boolean dispose = false;
				if (commandAction == CommandActions.OK) {
					// These fields are filled only by committed input or by a locked type, so text
					// that was typed but not committed is not seen here.
					if (apName != null && !(textFieldNummer.getValue() == null) && apTyp != null) {
						// When createAP returns false (undo stack not modifiable, or no company
						// for an external package), the dialog stays open.
						if (createAP()) {
							dispose = true;
						}
					} else {
						showWarningDialog();
					}
				} else {
					// Any command other than OK closes the dialog without changing anything.
					dispose = true;
				}

				if (dispose) {
					NewApDialog.this.setVisible(false);
					NewApDialog.this.dispose();
				}
			}
		});
	}

	private Component getMiddlePanel() {
		JPanel middlePanel = new JPanel();

		middlePanel.setLayout(new GridBagLayout());
		// In create mode the name starts as the translated word for a work package.
		if (apName == null) {
			apName = tr("Arbeitspaket");
		}
		AscTextField<String> nameTF = new TextFieldBuilderText(launcher, getTranslator(), apName).nullAllowed(false).caption(tr("Name")).mandatory().visibleColumns(5)
				.get();

		nameTF.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				apName = textField.getValue();
			}
		});

		nameTF.selectAll();
		JPanel apNumberPanel = new JPanel();
		apNumberPanel.setLayout(new BorderLayout(3, 3));
		textFieldNummer = new TextFieldBuilderLong(launcher, getTranslator()).minValue(1L).nullAllowed(false).mandatory().caption(tr("Nummer")).visibleColumns(3).get();
		textFieldNummer.setValue(apNummer);
		// The builder's verifier is kept so that the custom verifier below can chain to it instead
		// of replacing its checks.
		InputVerifier defaultVerifier = textFieldNummer.getInputVerifier();
		// Zusätzlich zur Standardprüfung darf die Nummer nicht bereits von einem Geschwister-AP belegt sein
		textFieldNummer.setInputVerifier(new AbstractInputVerifierMeldung(tr("<html><p align = \"center\">Die Arbeitspaketnummer kann nicht verwendet werden,<br>"
				+ "da hier bereits ein Arbeitspaket mit derselben Nummer existiert.<br><b>Bitte wählen Sie eine andere AP-Nummer</b></p></html>")) {
			@Override
			public boolean verify(JComponent input) {
				boolean verify = false;
				if (defaultVerifier.verify(input)) {
					// Siblings are stored as Integer, so the long value is narrowed before the
					// lookup; with siblings {10, 20}, entering 20 is rejected and 30 is accepted.
					if (!geschwisterNummern.contains(textFieldNummer.getValue().intValue())) {
						verify = true;
					}
				}
				return verify;
			}
		});
		textFieldNummer.addCommitListener(new CommitListener<Long>() {
			@Override
			public void valueCommited(AscTextField<Long> textField) {
				apNummer = textField.getValue();
			}
		});

		JMABButton calcApNumberButton = new JMABButton(launcher, graphic.getIconsForProject().getPackageWhite());
		calcApNumberButton.setToolTipText(tr("AP-Nummer automatisch generieren"));
		calcApNumberButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Recomputes the suggestion from the sibling numbers gathered at construction.
				textFieldNummer.setValue((long) getNextFreeApNumber());
			}
		});

		calcApNumberButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.add(calcApNumberButton);
		buttonPanel.setBorder(new CaptionBorder(" "));
		apNumberPanel.add(buttonPanel, BorderLayout.WEST);
		apNumberPanel.add(textFieldNummer, BorderLayout.CENTER);
		JxComboBoxPanel apTypCB = getApTypCB();
		apTypCB.setPreferredSize(new Dimension(120, 37));
		apTypCB.addSelectionListener(new SelectionListener() {
			@Override
			public void itemGotSelected(Object o) {
				apTyp = (APTyp) o;
			}
		});
		// Row 0 holds the number panel (weight 0.1) next to the name field (0.9); row 1 holds the
		// type combo box across both columns.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 3, 3, 3);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1.0;
		gbc.weightx = 0.1;
		gbc.gridy = 0;
		middlePanel.add(apNumberPanel, gbc);
		gbc.weightx = 0.9;
		middlePanel.add(nameTF, gbc);
		gbc.weightx = 1.0;
		gbc.gridy++;
		gbc.gridwidth = 2;
		middlePanel.add(apTypCB, gbc);

		// At this point apTyp is set only if getApTypCB locked it, because the combo box listener
		// fires only on later selections; so the company search appears only when the type was
		// fixed before the dialog opened.
		if (apTyp != null && apTyp.isPlanbarExternWerkvertrag()) {
			gbc.gridy++;

			SearchCompanyPanel searchCompanyPanel = getSearchCompanyPanel();
			JPanel borderPanel = new JPanel(new BorderLayout());
			borderPanel.add(searchCompanyPanel);
			middlePanel.add(borderPanel, gbc);

			searchCompanyPanel.addSearchListener(new SearchListener<Company>() {
				@Override
				public void objectChanged(Company theCompany) {
					getAdmileoDialogWindow().setEnabledByCommand(CommandActions.OK, theCompany != null);
					company = theCompany;
				}
			});
			// OK starts disabled; the search listener above enables it once a company is chosen
			// and disables it again when the choice is cleared.
			getAdmileoDialogWindow().setEnabledByCommand(CommandActions.OK, false);
		}

		// Focus is requested later because the panel is not yet inside a displayed window.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				nameTF.requestFocusInWindow();
			}
		});
		return middlePanel;
	}

	/**
	 * Created lazily and cached, and limited to materials-supplier and REM company types.
	 */
	private SearchCompanyPanel getSearchCompanyPanel() {
		if (searchCompanyPanel == null) {
			searchCompanyPanel = new SearchCompanyPanel(this, launcher,
					getModuleInterface());
			searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.MATERIALLIEFERANT, Company.TYP.REM));
		}
		return searchCompanyPanel;
	}

	/**
	 * Offers every APTyp. A plannable element loses the non-plannable type; any other element has
	 * it selected and locked. A predefined type overrides both. apTyp is assigned directly because
	 * the selection listener is added only after this returns.
	 */
	private JxComboBoxPanel getApTypCB() {
		JxComboBoxPanel<APTyp> cb = new JxComboBoxPanel<APTyp>(launcher,
				"Typ",
				launcher.getDataserver().getAllEMPSObjects(APTyp.class, null),
				null, APTyp.class, null);

		if (pe.isPlanbar()) {
			cb.removeItem(apTypNichtPlanbar);
		} else {
			cb.setSelectedItem(apTypNichtPlanbar);
			cb.setEnabled(false);
			apTyp = apTypNichtPlanbar;
		}

		if (predefinedAPTyp != null) {
			cb.setSelectedItem(predefinedAPTyp);
			cb.setEnabled(false);
			apTyp = predefinedAPTyp;
		}

		return cb;
	}

	/**
	 *
	 * @return für das PE die nächste freie AP-Nummer, Standard wäre 10
	 */
	private int getNextFreeApNumber() {
		int i = 10;
		if (!geschwisterNummern.isEmpty()) {
			for (Integer j : geschwisterNummern) {
				i = Math.max(i, j);
			}
			i = i - i % 10 + 10;
		}
		return i;
	}

	private void showWarningDialog() {
		// Builds an HTML list with one entry for each missing value; the message text and title
		// depend on whether this is a rename.
		String reasons = "<ul type=\"square\">";
		if ((apName == null)) {
			reasons += "<li>" + tr("Das Feld AP-Name ist leer") + "</li>";
		}
		if (textFieldNummer.getValue() == null) {
			reasons += "<li>" + tr("Das Feld AP-Nummer ist leer") + "</li>";
		}
		if (apTyp == null) {
			reasons += "<li>" + tr("Es wurde kein AP-Typ festgelegt") + "</li>";
		}
		reasons += "</ul>";

		String s;
		if (apToRename == null) {
			s = String.format(tr("<html><p align = \"center\">Das Arbeitspaket kann nicht erstellt werden:<br>%s<br><b>Bitte passen Sie die Werte an</b></p></html>"),
					reasons);
		} else {
			s = String.format(tr("<html><p align = \"center\">Das Arbeitspaket kann nicht umbenannt werden:<br>%s<br><b>Bitte passen Sie die Werte an</b></p></html>"),
					reasons);
		}
		if (apToRename == null) {
			JOptionPane.showMessageDialog(this, s, tr("AP kann nicht angelegt werden"), JOptionPane.WARNING_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, s, tr("AP kann nicht umbenannt werden"), JOptionPane.WARNING_MESSAGE);
		}
	}

	protected boolean createAP() {
		// A stack that exists but cannot be modified blocks every change; a null stack allows
		// changes without undo.
		if (undoStack != null && !undoStack.checkIfModifiable()) {
			return false;
		}

		if (apToRename != null) {
			UndoActionContainer container = new UndoActionContainer();
			container.setName("Arbeitspaket umbenennen");
			// The undo actions are created before the setters run, while the old name and number
			// are still in place.
			container.addUndoAction(new UndoActionSetDataElement(apToRename, "name"));
			container.addUndoAction(new UndoActionSetDataElement(apToRename, "nummer"));
			apToRename.setName(apName);
			// Narrowed to int because the text field holds a long.
			apToRename.setNummer((int) apNummer);
			if (undoStack != null) {
				undoStack.addUndoAction(container);
			}
		} else {
			// External contract packages need a company; without one, the method warns and returns
			// false so the dialog stays open.
			if (apTyp.isPlanbarExternWerkvertrag()) {
				if (company == null) {
					JOptionPane.showMessageDialog(this, tr("Es wurde keine Firma ausgewählt"), tr("AP kann nicht angelegt werden"), JOptionPane.WARNING_MESSAGE);
					return false;
				}
				final Company c = company;
				final Arbeitspaket ap = pe.createArbeitspaket(apName, apNummer, apTyp);
				// The undo entry is queued two event-queue turns later, so it is added after this
				// handler, including the dispose, has finished.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (undoStack != null) {
									undoStack.addUndoAction(new UndoActionCreateObject(ap, tr("AP anlegen")));
								}
							}
						});
					}
				});
				try {
					// A WrongAPTypeException is only logged; the package stays created and the
					// listeners are still notified.
					ap.createExternesAPWerkVertrag(c);
				} catch (WrongAPTypeException e) {
					log.error("Caught Exception", e);
				}
				updateListeners(ap);
			} else if (!apTyp.isPlanbarBestellungLieferungVersand()) {
				final Arbeitspaket ap = pe.createArbeitspaket(apName, apNummer, apTyp);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								if (undoStack != null) {
									undoStack.addUndoAction(new UndoActionCreateObject(ap, tr("AP anlegen")));
								}
							}
						});
					}
				});
				if (apTyp.isNichtPlanbar()) {
					// Packages of the not plannable type get the active status.
					ap.setStatus(launcher.getDataserver().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV));
				}
				updateListeners(ap);
			} else {
				// Order/delivery/shipping types produce a BestellungLieferungVersand instead, and
				// this branch records no undo entry.
				BestellungLieferungVersand blv = pe.createBestellungLieferungVersand(apName, apNummer);
				updateListeners(blv);
			}
		}
		// Returning true makes the OK handler close the dialog.
		return true;
	}

	/**
	 *
	 * @return die geschwisterNummern zum aktuellen PE.
	 */
	private Vector<Integer> getGeschwisterNummern() {
		Vector<Integer> tmpVec = new Vector<Integer>();
		if (pe.getArbeitspakete().isEmpty()) {
			return tmpVec;
		}
		for (Arbeitspaket ap : pe.getArbeitspakete()) {
			// Identity comparison excludes only the package being renamed; in create mode
			// apToRename is null, so every package is kept.
			if (ap != apToRename) {
				tmpVec.add(ap.getNummer());
			}
		}

		return tmpVec;
	}

	/**
	 * Registriert einenen neuen Listener, der bei der Erzeugung eines neuen AP aufgerufen wird.
	 * So kann ein Client dann z.b. den neuen AP im Baum selektieren
	 * @param listener
	 */
	public void addSelectInTreeListener(SelectInTreeListener listener) {
		// The list is created on first use; adding the same listener twice makes it be notified
		// twice.
		if (listeners == null) {
			listeners = new LinkedList<SelectInTreeListener>();
		}
		listeners.add(listener);
	}

	/**
	 * Entfernt einen bestehenden SelectInTreeListener, so dass dieser nicht mehr benachrichtigt wird.
	 * @param listener
	 */
	public void removeSelectInTreeListener(SelectInTreeListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * Benachrichtigt alle interessierten Listener, dass ein neuer AP erzeugt wurde.
	 *
	 * @param object
	 */
	private void updateListeners(PersistentEMPSObject object) {
		// Called only after creation, never after a rename.
		if (listeners == null) {
			return;
		}
		for (SelectInTreeListener listener : listeners) {
			listener.requestSelection(object);
		}
	}

	private String tr(String string) {
		return translator.translate(string);
	}

	public void setUndoStack(UndoStack undoStack) {
		// Without a stack, changes are still applied but cannot be undone.
		this.undoStack = undoStack;
	}
}
