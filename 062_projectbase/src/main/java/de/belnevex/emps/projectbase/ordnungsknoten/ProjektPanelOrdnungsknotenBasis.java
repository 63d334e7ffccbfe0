/*
 * Shows and edits the basic data of one Ordnungsknoten, the superclass's currentObj, in a
 * collapsible ComponentTree with four sections. The sections are name, criterion, dates and
 * description; inherited criteria; this node's value range; and role assignments. initialize
 * builds the sections through lazy getters, setModulAbbild assigns the ModulAbbild ids, and update
 * copies the current node into every field. Edits flow back directly: committing the name,
 * confirming the system-name button and typing a description each write to currentObj. Any
 * attribute change reported to this listener reruns update.
 */
package de.belnevex.emps.projectbase.ordnungsknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.portfolioknoten.GeerbteWertebereichePanel;
import de.belnevex.emps.base.ui.rollen.TabelleRollenzuweisung;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.projekte.knoten.EmpsObjectNameGenerator;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class ProjektPanelOrdnungsknotenBasis extends ProjektPanel<Ordnungsknoten> implements EMPSObjectListener {

	private final Translator translator;

	private AdmileoBeschreibungsPanel beschreibungsPanel;
	/**
	 * Criterion of the node last shown, read again on every update.
	 */
	private OrdnungsknotenKriterium k;
	private TabelleRollenzuweisung rollenPanel;
	private GeerbteWertebereichePanel geerbteWbsPanel;

	private final LauncherInterface launcher;

	private AscTextField<String> tfName;
	private AscTextField<String> tfKriterium;

	private JMABPanel topPanel;

	private AscTextField<String> tfDateFrom;
	private AscTextField<String> tfDateChanged;

	private OkWertebereichPanel okWertebereichPanel;
	private JMABPanel geerbtUndAnlegbarPanel;
	private JMABButtonLesendGleichKeinRecht buttonSysName;

	private final ModuleInterface modInterface;

	public ProjektPanelOrdnungsknotenBasis(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher, modInterface);
		this.modInterface = modInterface;
		this.launcher = launcher;
		translator = launcher.getTranslator();
	}

	/**
	 * Sections appear in the order of the addNode calls. The getters create the panels here, so
	 * initialize must run before update. update reads tfName, buttonSysName, beschreibungsPanel
	 * and rollenPanel straight from their fields.
	 */
	@Override
	protected void initialize() {
		//Initialisiere Panel
		ComponentTree ct = new ComponentTree(launcher, "MPM" + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE")); //$NON-NLS-1$

		ct.addNode(tr("Ordnungsknoten"), getTopPanel(), true, true); //$NON-NLS-1$

		// Only the inherited-criteria section gets right padding.
		final ComponentTree.ComponentTreeNode addNode = ct.addNode(tr("Geerbte Kriterien"), getGeerbteWbsPanel(), true, true); //$NON-NLS-1$
		addNode.setRightPadding(true);

		ct.addNode(tr("Kriterien dieses Knotens"), getGeerbtUndAnlegbarPanel(), true, true); //$NON-NLS-1$

		ct.addNode(tr("Rollen"), getRollenPanel(), true, true, -1.0); //$NON-NLS-1$

		setLayout(new BorderLayout());
		// The whole tree scrolls as one unit inside the scroll pane.
		final JMABScrollPane scrPane = new JMABScrollPane(launcher);
		scrPane.setViewportView(ct);
		add(scrPane, BorderLayout.CENTER);
	}

	/**
	 * Created once and reused; update feeds each new node in through setOrdnungsknoten rather than
	 * building a new panel.
	 */
	private OkWertebereichPanel getOkWertebereichPanel() {
		if(okWertebereichPanel==null) {
			okWertebereichPanel = new OkWertebereichPanel(modInterface, launcher);
		}
		return okWertebereichPanel;
	}

	private JMABPanel getGeerbtUndAnlegbarPanel(){
		if(geerbtUndAnlegbarPanel==null) {
			// One column filling the width and one row of preferred height, holding only the
			// value-range panel.
			geerbtUndAnlegbarPanel =new JMABPanel(launcher, new JxTableLayout(new double[][] {{JxTableLayout.FILL},{JxTableLayout.PREFERRED}}));
			geerbtUndAnlegbarPanel.add(getOkWertebereichPanel(), "0,0"); //$NON-NLS-1$
		}
		return geerbtUndAnlegbarPanel;
	}

	private GeerbteWertebereichePanel getGeerbteWbsPanel() {
		if (geerbteWbsPanel == null) {
			geerbteWbsPanel = new GeerbteWertebereichePanel(launcher, true);
		}
		return geerbteWbsPanel;
	}

	private TabelleRollenzuweisung getRollenPanel() {
		if (rollenPanel == null) {
			rollenPanel = new TabelleRollenzuweisung(modInterface.getFrame(), modInterface, launcher, AscWizard.DialogColor.rot, true, false);
			// Restricts the role table to company roles of the structure-element system role type;
			// copying the list into a HashSet collapses any duplicates.
			List<Firmenrolle> strukturelementFirmenrollenPjm = launcher.getDataserver().getRollenUndZugriffsrechteManagement()
					.getFirmenrollenOfSystemrollenTypen(true, new SystemrollenTyp[] {SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE});
			rollenPanel.setShowableFirmenrollen(new HashSet<Firmenrolle>(strukturelementFirmenrollenPjm));
		}

		return rollenPanel;
	}

	/**
	 * Builds the name, criterion, date and description widgets once. update and setModulAbbild use
	 * the fields created here directly, so this must have run before either of them.
	 */
	private JMABPanel getTopPanel() {
		if(topPanel == null) {

			// #########################
			// ### Namenspanel
			// #########################
			final JMABPanel namePanel = new JMABPanel(launcher, new JxTableLayout(new double[][] {{JxTableLayout.FILL, 23}, {JxTableLayout.PREFERRED}}));

			// nullAllowed(false) keeps the name from being committed as null; each commit writes
			// straight to the current node.
			tfName = new TextFieldBuilderText(launcher, translator, null, 50).nullAllowed(false).caption(tr("Name")).editable(true).get(); //$NON-NLS-1$
			tfName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
				currentObj.setName(textField.getValue());
				}
			});
			tfName.setMaximumSize(new Dimension(200, 37));
			tfName.setPreferredSize(new Dimension(200, 37));

			// Restores the generated name after confirmation; update enables this button only
			// while the node is not using its system name.
			buttonSysName = new JMABButtonLesendGleichKeinRecht(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh());
			buttonSysName.setSize(BUTTON_DIMENSION);
			buttonSysName.setToolTipText(tr("Systemnamen wiederherstellen"),
					tr("Stellt den automatisch erzeugten Namen wieder her."));
			buttonSysName.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int answer = UiUtils.showMessageDialog(modInterface.getFrame(), tr("Den selbst vergebenen Namen für diesen Ordnungsnoten verwerfen und den automatisch erzeugten Namen verwenden?"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator); //$NON-NLS-1$
					// Yes is the confirming button; any other answer or a closed dialog changes
					// nothing.
					if (answer == JOptionPane.YES_OPTION) {
						currentObj.setIsSystemName(true);
					}
				}
			});

			namePanel.add(tfName, "0,0"); //$NON-NLS-1$
			namePanel.add(buttonSysName, "1,0, c, b"); //$NON-NLS-1$

			// Criterion and the two dates are read-only displays that only update fills.
			tfKriterium = new TextFieldBuilderText(launcher, translator).caption(tr("Kriterium")).editable(false).get(); //$NON-NLS-1$

			tfDateFrom = new TextFieldBuilderText(launcher, translator).caption(tr("Angelegt am")).editable(false).get(); //$NON-NLS-1$
			tfDateChanged = new TextFieldBuilderText(launcher, translator).caption(tr("Geändert am")).editable(false).get(); //$NON-NLS-1$


			// #########################
			// ### Beschreibungspanel
			// #########################
			beschreibungsPanel = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
			beschreibungsPanel.setCaptionTranslated(tr("Beschreibung")); //$NON-NLS-1$
			beschreibungsPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String text) {
					// Text changes that arrive before any node has been shown are dropped instead
					// of failing on a null node.
					if (currentObj != null) {
							currentObj.setBeschreibung(text);
						}
					}
				});
			beschreibungsPanel.setPreferredSize(new Dimension(50, 50));

			topPanel= new JMABPanel(launcher);
			topPanel.setBorder(new EmptyBorder(new Insets(3, 3, 3, 3)));
			// Three columns weighted 0.35, 0.15 and 0.50 over two preferred-height rows. Name and
			// criterion fill the first column and the dates the second. The description spans both
			// rows of the third column.
			topPanel.setLayout( new JxTableLayout(new double[][]{{0.35, 0.15, 0.50}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
			topPanel.add(namePanel, "0,0"); //$NON-NLS-1$
			topPanel.add(tfDateFrom, "1,0"); //$NON-NLS-1$
			topPanel.add(tfKriterium, "0,1"); //$NON-NLS-1$
			topPanel.add(tfDateChanged, "1,1"); //$NON-NLS-1$
			topPanel.add(beschreibungsPanel, "2,0, 2,1"); //$NON-NLS-1$
		}

		return topPanel;
	}

	@Override
	public void update() {
		// Refreshes every section from currentObj, which must be non-null here; the name field
		// shows the name built by EmpsObjectNameGenerator, not the raw stored name.
		k = currentObj.getOrdnungsknotenKriterium();
		tfName.setText(EmpsObjectNameGenerator.generateOkName(currentObj));
		tfKriterium.setText(tr(k.getName().toString()));
		tfKriterium.setToolTipText(tr("Kriterium"), k.getBeschreibung().toString()); //$NON-NLS-1$

		// A missing date leaves the field empty instead of formatting null; otherwise the date is
		// shown in the short day-month-year format.
		tfDateChanged.setValue(currentObj.getAenderungsdatum() == null ? null : FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentObj.getAenderungsdatum()));
		tfDateFrom.setValue(currentObj.getErstellungsdatum() == null ? null : FormatUtils.DATE_FORMAT_DMY_SHORT.format(currentObj.getErstellungsdatum()));

		beschreibungsPanel.setText(currentObj.getBeschreibung());

		// Rebuilds the value-range panel for this node, because its inner panel depends on the
		// node's criterion.
		getOkWertebereichPanel().setOrdnungsknoten(currentObj);

		// Inherited criteria are taken from the parent node, not from this one.
		getGeerbteWbsPanel().setCurrentElement(currentObj.getParent());

		 // The role table receives the node as its IRollenHolder; rollenPanel is the field built
		 // during initialize.
		 rollenPanel.setRollenHolder((IRollenHolder) currentObj);

		 buttonSysName.setEnabled(!currentObj.getIsSystemName());
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update();
	}

	/**
	 * Creation and deletion events leave the panel unchanged.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
	}

	/**
	 * getTopPanel is called first because it creates tfName, buttonSysName and beschreibungsPanel,
	 * which the following lines use directly. The basis pieces all share one id, and the role
	 * table gets its own. The id given to the value-range panel is stored there and forwarded to
	 * its inner panel on the next setOrdnungsknoten.
	 */
	@Override
	protected void setModulAbbild() {
		JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten");
		setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis");
		getTopPanel().setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		tfName.setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		buttonSysName.setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		beschreibungsPanel.setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		getGeerbteWbsPanel().setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		getOkWertebereichPanel().setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		getGeerbtUndAnlegbarPanel().setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Basis");
		getRollenPanel().setEMPSModulAbbildId("$OrdnungsknotenBasis.L_Ordnungsknoten.L_Basis.L_Rollen");
	}
}
