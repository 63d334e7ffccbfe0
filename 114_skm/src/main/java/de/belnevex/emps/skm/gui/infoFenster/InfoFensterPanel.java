/*
 * Builds the Swing screen for editing InfoFenster records: a tree on the left of a horizontal
 * split pane and, on the right, a form that callers swap in through the show methods. The detailed
 * form is built once, on first use, and then reused. showInformationForm and showWartungsForm
 * differ only in whether the PDF, activation and date-range sections are visible. setInfoFenster
 * must run before the form is filled, because every field listener writes edits straight into the
 * current record. The panel also registers itself on that record, so attribute changes come back
 * into the fields through attributeChanged. Files can be added singly through a dialog, or as a
 * whole directory tree whose relative paths become the stored paths.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxStartEndTerminPanel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.StartEndTerminPanelListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves tree actions as the holder of the JEMPSTree, and listens for attribute changes on
 * whichever InfoFenster is currently shown.
 */
public class InfoFensterPanel extends JMABPanel implements TreeGetterInterface,
		EMPSObjectListener {
	private final static Logger log = LoggerFactory.getLogger(InfoFensterPanel.class);

	private static final long serialVersionUID = 6115532209772603060L;
	/**
	 * Bold variant of the default JLabel font at the same size, computed once at class load; it is
	 * used for the titles of the form's bordered sections.
	 */
	public static final Font TITLED_BORDER_FONT = new Font(new JLabel()
			.getFont().getFontName(), Font.BOLD, new JLabel().getFont()
			.getSize());
	/**
	 * Extensions handed to DateiFormatFilter when a chosen folder is walked, so only files of
	 * these types are listed for import.
	 */
	private final static List<String> DATEINENDUNGS_LIST = Arrays.asList(
			"htm", "html", "jpg", "gif", "css", "png");

	private final JFrame parentFrame;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer server;
	/**
	 * Settings of the SKM module; here only the initial divider position is read from them.
	 */
	private final Properties properties;

	private final JSplitPane treeFormularSplitter;
	
	private final JEMPSTree tree;
	private JxTextField nameTextField;
	private JxLabel ordnerLabel;
	/**
	 * Non-editable text field showing the fixed folder prefix to the left of the editable folder
	 * name.
	 */
	private JxTextField ordnerPrifixLabel;
	private JxTextField ordnerTextField;

	private JxStartEndTerminPanel startEndTerminPanel;
	private JxTable<InfoFensterDatei> dateiTable;
	/**
	 * Table model whose parent is reset to the current record in updateInformationPanel, so the
	 * rows always belong to the record on screen.
	 */
	private DateiTableModel dateiTableModel;
	
	private JMABButton pdfAddButton;
	private JMABButton pdfRemoveButton;

	private JMABButton addButton;
	private JMABButton addFolderButton;
	private JMABButton editButton;
	private JMABButton removeButton;

	private JMABPanel informationPanel;
	private JMABPanel pdfPanel;
	private JMABPanel informationAktivierenPanel;
	private JMABPanel rootWartungsForm;
	private JMABPanel rootInformationForm;

	private JMABPanel rootForm;
	private final KontextMenueInfoFensterBaum kontextMenueInfoFensterBaum;

	/**
	 * Record currently being edited; replace it only through setInfoFenster so the listener
	 * registration moves with it.
	 */
	private InfoFenster infoFenster;
	
	/**
	 * Created lazily by getDateiHinzufuegenDialog and reused by both the add and the edit button.
	 */
	private DateienHinzufuegenDialog dateienHinzufuegenDialog;
	private JFileChooser fileChooser;

	private JMABCheckBox informationAktivierenCheckBox;

	private final ModuleInterface moduleInterface;

	/**
	 * Takes the translator, data server and SKM properties from the launcher and builds only the
	 * tree side; the detailed form is not built until a show method is called with a record.
	 */
	public InfoFensterPanel(final JFrame parentFrame,
			final LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);
		this.parentFrame = parentFrame;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.server = this.launcherInterface.getDataserver();
		this.properties = launcherInterface.getPropertiesForModule("SKM");

		setLayout(new BorderLayout());

		treeFormularSplitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				null, null);
		// The divider position comes from the property DividerLocation_InfoFenster and defaults to
		// 330 pixels; a non-numeric value makes parseInt throw here, while the panel is still
		// being constructed.
		treeFormularSplitter.setDividerLocation(Integer.parseInt(String
				.valueOf(properties.getProperty(
						"DividerLocation_InfoFenster", "330"))));

		tree = new JEMPSTree(new TreeModelInfoFenster(this.launcherInterface),
				false);
		// Single selection means the selection listener only ever has to handle one node when it
		// picks a form.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The listener gets this panel so that, on a selection, it can call back into the show
		// methods.
		TreeSelectionListenerInfoFenster treeSelectionListener = new TreeSelectionListenerInfoFenster(
				this);
		tree.addTreeSelectionListener(treeSelectionListener);
		tree.setCellRenderer(new TreeRendererInfoFenster(this.launcherInterface));
		tree.setBorder(BorderFactory.createTitledBorder(translator
				.translate("Informationen")));
		kontextMenueInfoFensterBaum = new KontextMenueInfoFensterBaum(this,
				this.parentFrame, this.launcherInterface, moduleInterface);
		tree.setKontextmenue(kontextMenueInfoFensterBaum);

		treeFormularSplitter.setOneTouchExpandable(true);
		JxScrollPane scroller = new JxScrollPane(launcherInterface, tree);	
		treeFormularSplitter.setLeftComponent(scroller);

		add(treeFormularSplitter, BorderLayout.CENTER);

		// Puts the placeholder form on the right, so the split pane has content before the first
		// tree selection.
		showRootForm();
	}

	/**
	 * Sets the record first, because building and filling the form both read getInfoFenster(). On
	 * the first call this builds informationPanel with four sections stacked in rows 1, 3, 5 and
	 * 7, separated by 3-pixel gaps. It then makes the PDF, activation and date-range sections
	 * visible and refreshes every field.
	 */
	protected void showInformationForm(InfoFenster infoFenster) {
		setInfoFenster(infoFenster);

		if (informationPanel == null) {
			informationPanel = new JMABPanel(launcherInterface);
			informationPanel.setLayout(new TableLayout(new double[][] {
					{ 3, TableLayout.FILL, 3 },
					{ 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3,  TableLayout.PREFERRED, 3 } }));

			informationPanel.add(getDatenPanel(), "1,1");
			informationPanel.add(getDateiTablePanel(), "1,3");
			informationPanel.add(getPdfPanel(), "1,5");
			informationPanel.add(getInformationAktivierenPanel(), "1,7");

			treeFormularSplitter.setRightComponent(informationPanel);
		}

		pdfPanel.setVisible(true);
		informationAktivierenPanel.setVisible(true);
		startEndTerminPanel.setVisible(true);
		// Replacing the right component can move the divider, so its location is saved first and
		// restored after setRightComponent.
		int dividerLocation = treeFormularSplitter.getDividerLocation();
		treeFormularSplitter.setRightComponent(informationPanel);
		treeFormularSplitter.setDividerLocation(dividerLocation);

		updateInformationPanel(infoFenster);
	}

	/**
	 * Same lazy construction as showInformationForm, but it hides the PDF, activation and
	 * date-range sections. A maintenance entry therefore shows only its name, folder and file
	 * table.
	 */
	protected void showWartungsForm(InfoFenster infoFenster) {
		setInfoFenster(infoFenster);

		if (informationPanel == null) {
			informationPanel = new JMABPanel(launcherInterface);
			informationPanel.setLayout(new TableLayout(new double[][] {
					{ 3, TableLayout.FILL, 3 },
					{ 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3,  TableLayout.PREFERRED, 3 } }));

			informationPanel.add(getDatenPanel(), "1,1");
			informationPanel.add(getDateiTablePanel(), "1,3");
			informationPanel.add(getPdfPanel(), "1,5");
			informationPanel.add(getInformationAktivierenPanel(), "1,7");

			treeFormularSplitter.setRightComponent(informationPanel);
		}

		pdfPanel.setVisible(false);
		informationAktivierenPanel.setVisible(false);
		startEndTerminPanel.setVisible(false);
		int dividerLocation = treeFormularSplitter.getDividerLocation();
		treeFormularSplitter.setRightComponent(informationPanel);
		treeFormularSplitter.setDividerLocation(dividerLocation);

		updateInformationPanel(infoFenster);
	}

	/**
	 * Copies name, folder, active flag, date range and PDF state of getInfoFenster() into the
	 * widgets, then rebinds and reloads the file table.
	 */
	private void updateInformationPanel(InfoFenster infoFenster) {
		this.nameTextField.setText(getInfoFenster().getName());
		this.ordnerTextField.setText(getInfoFenster().getOrdner());
		informationAktivierenCheckBox.setSelected(getInfoFenster()
				.getIsAktiv());
		this.startEndTerminPanel.setTermin(getInfoFenster().getStart(),
				getInfoFenster().getEnde());
		dateiTableModel.setParent(getInfoFenster());
		// While isPersonInfoFensterVorhanden() is false, the folder stays required and editable;
		// otherwise it ends up read-only and not required.
		if (!getInfoFenster().isPersonInfoFensterVorhanden()) {
			this.ordnerTextField.setIsPflichtFeld(true);
			this.ordnerTextField.setEditable(true);
		} else {
			this.ordnerTextField.setIsPflichtFeld(true);
			this.ordnerTextField.setEditable(true);

			this.ordnerTextField.setIsPflichtFeld(false);
			this.ordnerTextField.setEditable(false);
		}
		
		// Exactly one of the two PDF buttons is enabled: add while no PDF is stored, remove while
		// one is.
		if (getInfoFenster().getPdf() == null) {
			pdfAddButton.setEnabled(true);
			pdfRemoveButton.setEnabled(false);
		} else {
			pdfAddButton.setEnabled(false);
			pdfRemoveButton.setEnabled(true);
		}
		
		dateiTableModel.fireTableDataChanged();

		// Runs last, because it judges the field texts that were only just set above.
		checkPflichtfelder();
	}

	/**
	 * Enables the file table, activation checkbox and both add buttons only when name and folder
	 * are both non-empty. The date-range panel follows the checkbox alone. Remove is enabled for
	 * one or more selected rows and edit for exactly one, independent of the fields. Example: name
	 * "A" with an empty folder disables the table and add buttons, yet with two rows selected
	 * remove is on and edit is off.
	 */
	private void checkPflichtfelder() {
		boolean enabled = true;
		if (nameTextField.getText() == null
				|| nameTextField.getText().equals("")
				|| ordnerTextField.getText() == null
				|| ordnerTextField.getText().equals("")) {
			enabled = false;
		}

		dateiTable.setEnabled(enabled);
		informationAktivierenCheckBox.setEnabled(enabled);
		if(informationAktivierenCheckBox.isSelected() ) {
			startEndTerminPanel.setEnabled(true);
		} else {
			startEndTerminPanel.setEnabled(false);
		}
		addButton.setEnabled(enabled);
		addFolderButton.setEnabled(enabled);

		removeButton.setEnabled(false);
		editButton.setEnabled(false);
		if (dateiTable.getSelectedRowCount() > 0) {
			removeButton.setEnabled(true);
			if (dateiTable.getSelectedRowCount() == 1) {
				editButton.setEnabled(true);
			}
		}
	}

	/**
	 * Lazily builds a panel whose only content is a translated HTML explanation at the top, then
	 * swaps it in while keeping the divider where it was.
	 */
	protected void showRootWartungsForm() {
		if (rootWartungsForm == null) {
			rootWartungsForm = new JMABPanel(launcherInterface);
			rootWartungsForm.setBorder(BorderFactory
					.createTitledBorder(translator
							.translate("Wartungsinformationen")));
			((TitledBorder) rootWartungsForm.getBorder())
					.setTitleFont(TITLED_BORDER_FONT);

			rootWartungsForm.setLayout(new BorderLayout());
			rootWartungsForm
					.add(
							new JLabel(
									translator
											.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">"
													+ "Die hier enthaltenen Wartungsinformationen werden angezeigt, wenn serverseitig eine Wartungsinformation eingestellt wurde. "
													+ "Der Benutzer sieht diese Wartungsinformation, wenn er sich anmelden will. "
													+ "Das Anmelden an admileo endet mit der Anzeige der Wartungsinformation. "
													+ "Der admileo-Client wird also nicht gestartet, wenn serverseitig eine Wartungsinformation eingestellt wurde."
													+ "</p></body></html>")),
							BorderLayout.NORTH);
		}

		int dividerLocation = treeFormularSplitter.getDividerLocation();
		treeFormularSplitter.setRightComponent(rootWartungsForm);
		treeFormularSplitter.setDividerLocation(dividerLocation);
	}

	/**
	 * Like showRootWartungsForm, but with the explanatory text for ordinary information entries.
	 */
	protected void showRootInformationForm() {
		if (rootInformationForm == null) {
			rootInformationForm = new JMABPanel(launcherInterface);
			rootInformationForm.setBorder(BorderFactory
					.createTitledBorder(translator.translate("Informationen")));
			((TitledBorder) rootInformationForm.getBorder())
					.setTitleFont(TITLED_BORDER_FONT);

			rootInformationForm.setLayout(new BorderLayout());
			rootInformationForm
					.add(
							new JLabel(
									translator
											.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Die hier enthaltenen Informationen werden beim Start von admileo angezeigt. Dazu muss die Information aktiv sein, einen aktuellen G&#252;ltigkeitszeitraum haben und vom Benutzer noch nicht quittiert worden sein. Zus&#228;tzlich k&#246;nnen alle aktiven und g&#252;ltigen Informationen &#252;ber das Hilfemen&#252; im Navigationscockpit aufgerufen werden.</p></body></html>")),
							BorderLayout.NORTH);
		}

		int dividerLocation = treeFormularSplitter.getDividerLocation();
		treeFormularSplitter.setRightComponent(rootInformationForm);
		treeFormularSplitter.setDividerLocation(dividerLocation);
	}

	/**
	 * Placeholder shown when nothing is selected: a titled border with no content.
	 */
	protected void showRootForm() {
		if (rootForm == null) {
			rootForm = new JMABPanel(launcherInterface);
			rootForm.setBorder(BorderFactory
					.createTitledBorder(translator
							.translate("Es wurde kein Element im Baum selektiert")));
			((TitledBorder) rootForm.getBorder())
					.setTitleFont(TITLED_BORDER_FONT);
		}

		int dividerLocation = treeFormularSplitter.getDividerLocation();
		treeFormularSplitter.setRightComponent(rootForm);
		treeFormularSplitter.setDividerLocation(dividerLocation);
	}

	/**
	 * Creates nameTextField, ordnerTextField and the prefix field and assigns them to the fields,
	 * which updateInformationPanel and checkPflichtfelder depend on. It therefore has to run
	 * before either of them. The name spans columns 0 to 2, and the prefix takes the fixed
	 * 175-pixel column beside the folder field.
	 */
	private Component getDatenPanel() {
		JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new TableLayout(new double[][] {
				{ 175, 3, TableLayout.FILL },
				{ TableLayout.PREFERRED, 3, 15, 0, TableLayout.PREFERRED } }));
		panel.setBorder(BorderFactory.createTitledBorder(translator
				.translate("Grundeinstellung")));
		((TitledBorder) panel.getBorder()).setTitleFont(TITLED_BORDER_FONT);

		nameTextField = new JxTextField(launcherInterface, translator.translate("Name"), launcherInterface.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
		nameTextField.setIsPflichtFeld(true);
		// A non-empty name is written to the record at once. An empty name is rejected with a
		// message, and the stored name is put back later on the event queue, after the current
		// change notification has finished.
		nameTextField.addTextChangedListener(new TextChangedListener() {

			public void textChanged(final String name) {
				if (name != null && !name.equals("")) {
					getInfoFenster().setName(name);
				} else {
					JOptionPane
							.showMessageDialog(
									parentFrame,
									translator
											.translate("Die Information muss einen Namen haben, daher darf dieses Feld nicht leer bleiben.")
											+ "\n"
											+ translator
													.translate("Der bisherige Name wird wieder eingefügt."),
									translator.translate("Nachricht"),
									JOptionPane.INFORMATION_MESSAGE);

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							nameTextField.setText(getInfoFenster().getName());

							checkPflichtfelder();
						}
					});
				}
				// Also runs immediately, so an empty name disables the dependent controls until
				// the deferred restore re-enables them.
				checkPflichtfelder();
			}
		});

		ordnerLabel = new JxLabel(launcherInterface, translator.translate("Ordner"));
		ordnerPrifixLabel = new JxTextField(launcherInterface, translator);
		ordnerPrifixLabel.setEditable(false);
		ordnerPrifixLabel.setText(".../admileo/system/information/");
		ordnerPrifixLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		ordnerTextField = new JxTextField(launcherInterface, null, launcherInterface.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 2);
		ordnerTextField.setIsPflichtFeld(true);
		ordnerTextField.addTextChangedListener(new TextChangedListener() {

			// Captures the record and its old folder now, before the deferred check, so the later
			// code works on the record that was edited even if the selection changes meanwhile.
			// The new folder name is compared against the folder of every record the server
			// returns. Example: typing "news" while another record already uses "news" shows a
			// message and leaves the record unchanged.
			public void textChanged(final String ordner) {
				final InfoFenster infoFensterOld = getInfoFenster();
				final String ordnerOld = infoFensterOld.getOrdner();
				if (ordner != null && !ordner.equals("")) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							boolean ordnerExistiertSchon = false;
							for (InfoFenster infoFenster : server
									.getAllInfoFensterInformation(null)) {
								if (infoFenster.getOrdner() != null
										&& infoFenster.getOrdner().equals(
												ordner)) {
									JOptionPane
											.showMessageDialog(
													parentFrame,
													translator
															.translate("Ein Ordner mit folgendem Namen existiert bereits:")
															+ "\n"
															+ ordner
															+ "\n"
															+ translator
																	.translate("Geben Sie bitte einen anderen Ordnernamen ein."),
													translator
															.translate("Nachricht"),
													JOptionPane.INFORMATION_MESSAGE);
									ordnerExistiertSchon = true;
									break;
								}
							}

							// Writes to the captured record rather than to getInfoFenster(), so a
							// selection change during the delay cannot put the folder into a
							// different record.
							if (!ordnerExistiertSchon) {
								infoFensterOld.setOrdner(ordner);
							} else {
								// Restores the old text only if the same record is still on
								// screen; otherwise the field already shows another record's
								// folder.
								if (infoFensterOld.equals(getInfoFenster())) {
									ordnerTextField.setText(ordnerOld);
								}

								checkPflichtfelder();
							}
						}
					});
				} else {
					JOptionPane
							.showMessageDialog(
									parentFrame,
									translator
											.translate("Die Information muss in einem Ordner abgelegt werden, daher darf dieses Feld nicht leer bleiben.")
											+ "\n"
											+ translator
													.translate("Der bisherige Ordnername wird wieder eingefügt."),
									translator.translate("Nachricht"),
									JOptionPane.INFORMATION_MESSAGE);

					// Deferred for the same reason as the name restore: the old folder is set back
					// after the current change notification.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ordnerTextField.setText(ordnerOld);

							checkPflichtfelder();
						}
					});
				}

				// Runs immediately as well, so an empty folder disables the dependent controls at
				// once.
				checkPflichtfelder();
			}
		});

		panel.add(nameTextField, "0,0,2,1");
		panel.add(ordnerLabel, "0,2");
		panel.add(ordnerPrifixLabel, "0,4,1,4");
		panel.add(ordnerTextField, "2,4");

		return panel;
	}

	/**
	 * Lays out the table across all rows of the wide left column, with the last row fixed at 200
	 * pixels, and four 23-pixel buttons in the narrow right column.
	 */
	private Component getDateiTablePanel() {
		JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, 3, 23 },
				{ 23, 3, 23, 3, 23, 3, 23, 3, 200 } }));
		panel.setBorder(BorderFactory.createTitledBorder(translator
				.translate("Dateien hinzufügen/entfernen")));
		((TitledBorder) panel.getBorder()).setTitleFont(TITLED_BORDER_FONT);

		addButton = new JMABButton(
				launcherInterface,
				launcherInterface.getGraphic().getIconsForNavigation()
						.getFloppyDisk().getIconAdd());
		addButton.setToolTipText(translator.translate("Einzelne Datei hinzufügen"));
		// Shows the dialog for the current record, then compares the dialog's path with every
		// existing file path of that record. A match shows a message and stops. Otherwise a new
		// entry is created only if OK was pressed. The duplicate check runs before the OK check.
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final DateienHinzufuegenDialog dialog = getDateiHinzufuegenDialog();
				dialog.setVisible(true, getInfoFenster());
				for (InfoFensterDatei infoFensterDatei : getInfoFenster()
						.getAllInfoFensterDateien()) {
					if (infoFensterDatei.getPfad() != null
							&& infoFensterDatei.getPfad().equals(
									dialog.getPfad())) {
						JOptionPane
								.showMessageDialog(
										InfoFensterPanel.this,
										translator
												.translate("Eine Datei mit folgendem Pfad existiert bereits:")
												+ "\n"
												+ dialog.getPfad()
												+ "\n"
												+ translator
														.translate("Die Datei wurden nicht hinzugefügt."),
										translator.translate("Nachricht"),
										JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}

				if (dialog.getOkButtonPressed()) {
					getInfoFenster().createInfoFensterDatei(dialog.getPfad(),
							dialog.getDatei());
				}
			}
		});
		addFolderButton = new JMABButton(
				launcherInterface,
				launcherInterface.getGraphic().getIconsForNavigation()
						.getFloppyDisk().getIconPaste());
		addFolderButton.setToolTipText(translator.translate("Kompletten Ordner mit allen Unterordnern und Dateien hinzufügen"));
		// Asks for a directory and stops on cancel, on no selection, or when the selection is not
		// a directory. The chosen folder must directly contain index.html or index.htm. If it
		// does, its tree is imported under a wait cursor. An empty folder imports nothing and
		// shows no message.
		addFolderButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				log.info("addFolderButton");
				JFileChooser fc = getFileChooser();
				final int ret = fc.showOpenDialog(InfoFensterPanel.this);
				File selectedFile = fc.getSelectedFile();

				if (ret == JFileChooser.CANCEL_OPTION
						|| selectedFile == null
						|| !selectedFile.isDirectory()) {
					return;
				} else {
					List<String> fileNameArray = Arrays.asList(selectedFile.list());

					if (fileNameArray != null && fileNameArray.size() > 0) {
						if (!fileNameArray.contains("index.html") && !fileNameArray.contains("index.htm")) {
							log.info("Enthält keine index.htm und keine index.html");
							JOptionPane
									.showMessageDialog(InfoFensterPanel.this,
											translator
													.translate("Der gewählte Ordner enthält keine index.html bzw. index.htm"),
											translator.translate("Nachricht"),
											JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						// Starts with an empty prefix, so the chosen folder's own name is not part
						// of the stored paths.
						rekusiveDateienInDbSchreiben(selectedFile, "");
						setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					}
				}
			}

			// Walks the filtered listing depth-first and prefixes each entry with the names of the
			// subdirectories above it, joined by "/" whatever the platform separator. Example:
			// with site/img/logo.png chosen as site, the call recurses with "img" and stores
			// "img/logo.png"; site/index.html is stored as "index.html".
			private void rekusiveDateienInDbSchreiben(File file, String dbPath) {
				File[] files = file
						.listFiles((java.io.FileFilter) new DateiFormatFilter(DATEINENDUNGS_LIST));
				for (File f : files) {
					if (f.isDirectory()) {
						if (dbPath.equals("")) {
							rekusiveDateienInDbSchreiben(f, f.getName());
						} else {
							rekusiveDateienInDbSchreiben(f, dbPath + "/"
									+ f.getName());
						}
					} else {
						if (dbPath.equals("")) {
							getInfoFenster().createInfoFensterDatei(
									f.getName(), getDatei(f));
						} else {
							getInfoFenster().createInfoFensterDatei(
									dbPath + "/" + f.getName(), getDatei(f));
						}
					}
				}
			}

			// Sizes the buffer from file.length() and fills it with a single read. It returns null
			// for a null file, or after logging a failure to open or read. The stream is closed by
			// try-with-resources in every case.
			private byte[] getDatei(File file) {
				if (file == null) {
					return null;
				} else {
					byte[] b = new byte[(int) file.length()];
					try (BufferedInputStream inputStream = new BufferedInputStream(
							new FileInputStream(file))) {
						inputStream.read(b);
						return b;
					} catch (FileNotFoundException e) {
						log.error("Caught Exception", e);
					} catch (IOException e) {
						log.error("Caught Exception", e);
					}
				}
				return null;
			}
		});
		editButton = new JMABButton(
				launcherInterface,
				launcherInterface.getGraphic().getIconsForNavigation()
						.getFloppyDisk().getIconEdit());
		editButton.setToolTipText(translator.translate("Eintrag bearbeiten"));
		editButton.setEnabled(false);
		// Opens the dialog preloaded with the selected entry. The duplicate check skips that
		// entry, so keeping its own path is allowed. On OK the path is always replaced, but the
		// data only when the dialog returns bytes, so changing just the path keeps the stored
		// content.
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final DateienHinzufuegenDialog dialog = getDateiHinzufuegenDialog();
				final InfoFensterDatei infoFensterDatei = dateiTable
						.getSelectedObject();
				dialog.setVisible(true, getInfoFenster(), infoFensterDatei);
				for (InfoFensterDatei ifd : getInfoFenster()
						.getAllInfoFensterDateien()) {
					if (ifd.getPfad() != null
							&& ifd.getPfad().equals(dialog.getPfad())
							&& !ifd.equals(infoFensterDatei)) {
						JOptionPane
								.showMessageDialog(
										InfoFensterPanel.this,
										translator
												.translate("Eine Datei mit folgendem Pfad existiert bereits:")
												+ "\n"
												+ dialog.getPfad()
												+ "\n"
												+ translator.translate("Die Daten wurden nicht geändert."),
										translator.translate("Nachricht"),
										JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}

				if (dialog.getOkButtonPressed()) {
					infoFensterDatei.setPfad(dialog.getPfad());
					byte[] datei = dialog.getDatei();
					if (datei != null) {
						infoFensterDatei.setDaten(datei);
					}
				}
			}
		});
		removeButton = new JMABButton(
				launcherInterface,
				launcherInterface.getGraphic().getIconsForNavigation()
						.getFloppyDisk().getIconDelete());
		removeButton.setToolTipText(translator.translate("Eintrag/Einträge löschen"));
		removeButton.setEnabled(false);
		// Calls removeFromSystem on every selected InfoFensterDatei and skips any other selected
		// object.
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (dateiTable.getSelectedObjects() != null
						&& !dateiTable.getSelectedObjects().isEmpty()) {
					for (Object object : dateiTable.getSelectedObjects()) {
						if (object instanceof InfoFensterDatei) {
							InfoFensterDatei infoFensterDatei = (InfoFensterDatei) object;
							infoFensterDatei.removeFromSystem();
						}
					}
				}
			}
		});

		// Built with the record that is already current, since both show methods call
		// setInfoFenster before the panel is first built.
		dateiTableModel = new DateiTableModel(
				InfoFensterDatei.class,
				getInfoFenster(),
				launcherInterface);

		dateiTable = new JxTable(launcherInterface, dateiTableModel, true, "SKM.InfoFenster");
		// Single-interval selection means a multi-row selection is always one contiguous range of
		// rows.
		dateiTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		dateiTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		
		// Uses the same edit/remove rule as checkPflichtfelder, so the buttons also follow
		// selection changes between form refreshes.
		dateiTable.addListSelectionListener(new ListSelectionListener() {
					
					@Override
					public void valueChanged(ListSelectionEvent e) {
						removeButton.setEnabled(false);
						editButton.setEnabled(false);
						if (dateiTable.getSelectedRowCount() > 0) {
							removeButton.setEnabled(true);
							if (dateiTable.getSelectedRowCount() == 1) {
								editButton.setEnabled(true);
							}
						}
					}
				});

		panel.add(new JxScrollPane(launcherInterface, dateiTable), "0,0,0,8");
		panel.add(addButton, "2,0");
		panel.add(addFolderButton, "2,2");
		panel.add(editButton, "2,4");
		panel.add(removeButton, "2,6");

		return panel;
	}

	/**
	 * Two equal columns, one per button. Both actions receive this panel so they can reach the
	 * current record; whether each button is enabled is set in updateInformationPanel and
	 * attributeChanged.
	 */
	private Component getPdfPanel() {
		pdfPanel = new JMABPanel(
				launcherInterface,
				new TableLayout(
						new double[][] {
								{ TableLayout.FILL, 3, TableLayout.FILL },
								{ 23 } }));

		pdfPanel.setBorder(BorderFactory
				.createTitledBorder(launcherInterface.getTranslator()
						.translate("Information als PDF hinzufügen")));

		pdfAddButton = new JMABButton(launcherInterface, new PdfAddAction(launcherInterface, this));
		pdfRemoveButton = new JMABButton(launcherInterface, new PdfRemoveAction(parentFrame, launcherInterface, this));

		pdfPanel.add(pdfAddButton, "0,0");
		pdfPanel.add(pdfRemoveButton, "2,0");

		return pdfPanel;
	}

	/**
	 * Builds the activation checkbox above the date-range panel; both write their changes straight
	 * into the current record.
	 */
	private Component getInformationAktivierenPanel() {
		informationAktivierenPanel = new JMABPanel(launcherInterface);
		informationAktivierenPanel
				.setLayout(new TableLayout(
						new double[][] { { TableLayout.FILL },
								{ 23, 3, TableLayout.PREFERRED } }));
		informationAktivierenPanel.setBorder(BorderFactory
				.createTitledBorder(translator
						.translate("Information aktivieren")));
		((TitledBorder) informationAktivierenPanel.getBorder())
				.setTitleFont(TITLED_BORDER_FONT);

		informationAktivierenCheckBox = new JMABCheckBox(
				launcherInterface,
				translator.translate("Information aktivieren"));
		informationAktivierenCheckBox
				.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// Activating also enables the date range and fills a missing start with a
						// new DateUtil, so an active record always has a start value after this.
						// Deactivating keeps the dates and only disables the panel.
						if (e.getStateChange() == ItemEvent.SELECTED) {
							getInfoFenster().setIsAktiv(true);
							startEndTerminPanel.setEnabled(true);
							
							if (getInfoFenster().getStart() == null) {
								getInfoFenster().setStart(new DateUtil());
							}
						} else {
							getInfoFenster().setIsAktiv(false);
							startEndTerminPanel.setEnabled(false);
						}
					}
				});

		startEndTerminPanel = new JxStartEndTerminPanel(launcherInterface, 3);
		startEndTerminPanel
				.setBorder(BorderFactory.createTitledBorder(translator
						.translate("Von wann bis wann soll die Information angezeigt werden?")));
		startEndTerminPanel.setSystemStartZeit(true);
		((TitledBorder) startEndTerminPanel.getBorder())
				.setTitleFont(TITLED_BORDER_FONT);
		// Every change is written into the record at once. An open end or start is stored as null,
		// and clearing the open flag stores a new DateUtil in its place.
		startEndTerminPanel
				.addStartEndTerminPanelListener(new StartEndTerminPanelListener() {
					public void endTerminChanged(DateUtil date) {
						getInfoFenster().setEnde(date);
					}

					public void endTerminOffenChanged(boolean isSelected) {
						if (isSelected) {
							getInfoFenster().setEnde(null);
						} else {
							getInfoFenster().setEnde(new DateUtil());
						}
					}

					public void startTerminChanged(DateUtil date) {
						getInfoFenster().setStart(date);
					}

					@Override
					public void startTerminOffenChanged(boolean isSelected) {
						if (isSelected) {
							getInfoFenster().setStart(null);
						} else {
							getInfoFenster().setStart(new DateUtil());
						}
					}
				});

		informationAktivierenPanel.add(informationAktivierenCheckBox, "0,0");
		informationAktivierenPanel.add(startEndTerminPanel, "0,2");

		return informationAktivierenPanel;
	}

	@Override
	public JEMPSTree getJEMPSTree() {
		return tree;
	}

	/**
	 * Reacts only to events for the record on screen and refreshes the single widget that matches
	 * the attribute name; unknown attribute names are ignored. For "ende" it also sets the
	 * open-end flag, because a null end is what marks an open end.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if (theObject == getInfoFenster()) {
			if (attribute.equals("name")) {
				this.nameTextField.setText(getInfoFenster().getName());
			} else if (attribute.equals("ordner")) {
				this.ordnerTextField.setText(getInfoFenster().getOrdner());
			} else if (attribute.equals("start")) {
				this.startEndTerminPanel.setTermin(getInfoFenster().getStart(),
						getInfoFenster().getEnde());
			} else if (attribute.equals("ende")) {
				this.startEndTerminPanel.setTermin(getInfoFenster().getStart(),
						getInfoFenster().getEnde());
				if (getInfoFenster().getEnde() == null) {
					this.startEndTerminPanel.setEndTerminOffen(true);
				} else {
					this.startEndTerminPanel.setEndTerminOffen(false);
				}
			} else if (attribute.equals("is_aktiv")) {
				informationAktivierenCheckBox.setSelected(getInfoFenster()
						.getIsAktiv());
			} else if (attribute.equals("pdf")) {
				if (getInfoFenster().getPdf() == null) {
					pdfAddButton.setEnabled(true);
					pdfRemoveButton.setEnabled(false);
				} else {
					pdfAddButton.setEnabled(false);
					pdfRemoveButton.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Creation events need no handling here; the panel tracks only attribute changes of one
	 * record.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {

	}

	/**
	 * Passes the request on to the tree's context menu.
	 */
	public void enableKontextMenuAction() {
		kontextMenueInfoFensterBaum.enableAction();
	}

	public InfoFenster getInfoFenster() {
		return infoFenster;
	}

	/**
	 * Moves the listener registration from the previous record to the new one. The argument must
	 * not be null, since the listener is added to it without a check.
	 */
	public void setInfoFenster(InfoFenster infoFenster) {
		if (this.infoFenster != null) {
			this.infoFenster.removeEMPSObjectListener(this);
		}
		this.infoFenster = infoFenster;
		this.infoFenster.addEMPSObjectListener(this);
	}

	/**
	 * Current position of the split pane divider.
	 */
	public int getDividerLocation() {
		return this.treeFormularSplitter.getDividerLocation();
	}
	
	/**
	 * Creates the dialog on first use and reuses it afterwards.
	 */
	private DateienHinzufuegenDialog getDateiHinzufuegenDialog() {
		if(dateienHinzufuegenDialog == null) {
			dateienHinzufuegenDialog = new DateienHinzufuegenDialog(launcherInterface, parentFrame);
		}
		
		return dateienHinzufuegenDialog;
	}
	
	/**
	 * Created once. It offers directories only, turns off the accept-all filter, and shows a
	 * translated description of the accepted extensions.
	 */
	protected JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setAcceptAllFileFilterUsed(false);
            fileChooser.setFileFilter(new DateiFormatFilter(String.format(
					launcherInterface.getTranslator().translate(
							"Gültige Formate: %1s"), "(*.htm; *.html; *.jpg; *.gif; *.css; *.png)"), true));
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        }

        return fileChooser;
    }
}
