/*
 * Builds and immediately shows a dialog that renders HTML documentation for one or more workflows,
 * with a close button and a print button. It has three modes, fixed in the private constructor.
 * With a doctype there is one read-only pane for the first workflow. Without one, each workflow
 * gets a tabbed WfDokuPanel stacked as a card, either as the only card or picked through a
 * selection table. The table's row data, the card set and the print target all come from the
 * shared wf2panel map and the activeDokuPanel field, so wf2panel must be filled before init builds
 * the UI.
 */
package de.belnevex.emps.base.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.ReportViewer.Druck;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WorkflowDokumentationDialog extends JDialog
{

	/**
	 * Source of the translator, graphics, icons and module icons used throughout the UI building.
	 */
	private final LauncherInterface	launcher;
	private final Translator		translator;
	private final JFrame			parentFrame;

	// Panel mit Doku
	private HashMap<Workflow, WfDokuPanel> wf2panel;
	private CardLayout dokuPanelCl;
	private JPanel dokuPanel;

	private JxTable<Workflow> table;
	/**
	 * Panel whose selected tab is printed; set by table selection, or by getDokuPanel when the
	 * table is hidden, and otherwise null.
	 */
	private WfDokuPanel activeDokuPanel;

	/**
	 * Null selects the tabbed multi-panel mode; any value selects the single-pane mode and is
	 * passed to WorkflowDocumentation as the documentation kind.
	 */
	private final Integer doctype;
	private final List<Workflow> workflows;

	/**
	 * True hides the selection table, so the tabbed mode relies on getDokuPanel to pick the active
	 * panel.
	 */
	private final boolean noWorkflowTable;
	/**
	 * Created only in single-pane mode, and used as the print target there.
	 */
	private AscTextPaneHtml dokuPanelSingle;


	public WorkflowDokumentationDialog(final Workflow workflow, final LauncherInterface launcher, final JFrame parentFrame, final int doctype)
	{
		// Single workflow with an explicit doctype, giving one pane and no table.
		this(Arrays.asList(workflow), launcher, parentFrame, null, doctype, true);
	}

	public WorkflowDokumentationDialog(final Workflow workflow, final LauncherInterface launcher, final JFrame parentFrame)
	{
		// Single workflow without a doctype, giving the full tabbed panel for it and no table.
		this(Arrays.asList(workflow), launcher, parentFrame, null, null, true);
	}

	public WorkflowDokumentationDialog(final List<Workflow> workflows, final LauncherInterface launcher, final JFrame parentFrame)
	{
		this(workflows, launcher, parentFrame, null);
	}

	public WorkflowDokumentationDialog(final List<Workflow> workflows, final LauncherInterface laucher, final JFrame parentFrame, final ModuleInterface moduleInterface)
	{
		// List constructors keep doctype null and show the table, so the user chooses which
		// workflow's tabs appear.
		this(workflows, laucher, parentFrame, moduleInterface, null, false);
	}

	private WorkflowDokumentationDialog(final List<Workflow> workflows, final LauncherInterface laucher, final JFrame parentFrame, final ModuleInterface moduleInterface, final Integer doctype, final boolean noWorkflowTable)
	{
		// The no-argument JDialog constructor makes the dialog modeless with no owner, so
		// setVisible at the end returns at once and the caller continues.
		super();
		this.workflows = workflows;
		this.launcher = laucher;
		this.parentFrame = parentFrame;
		this.doctype = doctype;
		this.noWorkflowTable = noWorkflowTable;
		this.translator = laucher.getTranslator();

		// The panels must exist before init, because the table model and the card panel both read
		// wf2panel while the UI is being built. Each WfDokuPanel builds all three of its documents
		// right away.
		if (doctype == null) {
			wf2panel = new HashMap<>();

			for (final Workflow wf : workflows) {
				wf2panel.put(wf, new WfDokuPanel(wf));
			}
		}

		init(moduleInterface);
		// The dialog is sized from the preferred sizes set on the panes and the table, then
		// centred on the parent frame and shown.
		pack();
		setLocationRelativeTo(parentFrame);
		setVisible(true);
	}

	private void init(final ModuleInterface moduleInterface)
	{
		final JPanel cp =  new JPanel(new BorderLayout());
		final Dimension dim = new Dimension(450, 70);

		final JxImageIcon headerIcon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflow();
		final String title = translator.translate("Workflow-Dokumentation");
		Image titleIcon = headerIcon.getImage();
		if (moduleInterface != null) {
			// A module icon, when a module is given, replaces the workflow header icon in the
			// title bar only; the header panel still uses headerIcon.
			titleIcon = launcher.getIconsForModul(moduleInterface.getModuleName()).getImage();
		}
		setIconImage(titleIcon);
		setTitle(title);

		// Only the first workflow's type decides the header colour, and an empty or null list
		// keeps the grey default.
		final WorkflowType type =
				workflows != null && !workflows.isEmpty()
				? workflows.get(0).getType()
				: null;

		JPanel topPanel =  launcher.getGraphic().getGraphicsDialog().getDialogPicture(
				headerIcon, dim, title, JxHintergrundPanel.PICTURE_GREY);
		// Grey is built first and replaced only for organisation (green) or project (red)
		// workflows. For example, a project workflow leaves the header red.
		if (type != null) {
			if (type.isOrga()) {
				topPanel =  launcher.getGraphic().getGraphicsDialog().getDialogPicture(
					headerIcon, dim, title, JxHintergrundPanel.PICTURE_GREEN);
			}
			else if (type.isProjekt()) {
				topPanel =  launcher.getGraphic().getGraphicsDialog().getDialogPicture(
					headerIcon, dim, title, JxHintergrundPanel.PICTURE_RED);
			}
		}
		cp.add(topPanel, BorderLayout.PAGE_START);

		cp.add(getMiddlePanel(), BorderLayout.CENTER);

		cp.add(getButtonPanel(), BorderLayout.PAGE_END);

		setContentPane(cp);
	}

	private JPanel getButtonPanel()
	{
		final JxImageIcon okIcon = launcher.getGraphic().getIconsForNavigation().getOk();
		final JButton okButton = new JButton(okIcon);

		okButton.setToolTipText(translator.translate("Dialog schließen"));
		okButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Hiding and then disposing releases the dialog's native resources; nothing else
				// closes it from this code.
				WorkflowDokumentationDialog.this.setVisible(false);
				WorkflowDokumentationDialog.this.dispose();
			}
		});

		final JxImageIcon printIcon = launcher.getGraphic().getIconsForNavigation().getPrint();
		final JButton printButton = new JButton(printIcon);
		printButton.setToolTipText(translator.translate("Drucken")+" ...");
		printButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(final ActionEvent e) {
				AscTextPaneHtml textBox = null;
				// The target follows the mode. In single-pane mode it is the one pane; otherwise
				// it is the selected tab of the active panel. When no panel is active, nothing is
				// printed.
				if (WorkflowDokumentationDialog.this.doctype != null) {
					textBox = dokuPanelSingle;
				} else if (activeDokuPanel != null) {
					textBox = activeDokuPanel.getActiveTextPane();
				}
				if (textBox != null) {
					// The pane is rendered into an offscreen image of its current size before it
					// is passed to Druck with the launcher and parent frame.
					final Image txtBoxImg = textBox.createImage(textBox.getWidth(), textBox.getHeight());
					textBox.paintAll(txtBoxImg.getGraphics());
					new Druck(textBox, launcher, parentFrame);
				}
			}

		});

		final JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(3, 3)));
		buttonPanel.add(printButton);
		buttonPanel.add(Box.createHorizontalGlue());

		return buttonPanel;
	}

	private JPanel getMiddlePanel()
	{
		final JPanel middlePanel = new JPanel(new BorderLayout());

		// Chooses the layout by mode: table on top and cards in the centre, or just the single
		// pane. In no-table mode the cards fill the centre alone.
		if (doctype == null) {
			if (!noWorkflowTable) {
				middlePanel.add(new JScrollPane(getTable()), BorderLayout.PAGE_START);
			}
			middlePanel.add(getDokuPanel(), BorderLayout.CENTER);
		} else {
			middlePanel.add(new JScrollPane(getDokuPanelSingle()), BorderLayout.CENTER);
		}

		return middlePanel;
	}

	private AscTextPaneHtml getDokuPanelSingle()
	{
		if (dokuPanelSingle == null) {
			dokuPanelSingle = new AscTextPaneHtml(launcher, translator);
			// Disabled so the documentation is shown read-only; the white background keeps it from
			// looking greyed out.
			dokuPanelSingle.setEnabled(false);
			dokuPanelSingle.setBackground(Color.WHITE);

			// With an empty or null list the pane stays blank, but the dialog still opens.
			if (workflows != null && !workflows.isEmpty()) {
				final String dokuTxt = new WorkflowDocumentation(workflows.get(0), doctype, launcher).getDokumentationHtml();
				dokuPanelSingle.setText(dokuTxt);
			}
			dokuPanelSingle.setPreferredSize(new Dimension(400, 600));
			// Moving the caret to 0 scrolls the view to the start of the document after setText.
			dokuPanelSingle.setCaretPosition(0);
		}
		return dokuPanelSingle;
	}

	private JxTable<Workflow> getTable()
	{
		if (table == null) {
			table = new JxTable<>(launcher, new TableModelDokuWfs(), true,
					this.getClass().getCanonicalName() + "_TabelleWorkflowDokumentation");
			table.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(final ListSelectionEvent e)
				{
					// getTable() is already assigned when the listener fires, so this call returns
					// the same table rather than creating a second one.
					final Workflow selectedObject = getTable().getSelectedObject();
					if (selectedObject != null) {
						switchToWfDokupanel(selectedObject);
					} else {
						// With no selection the layout falls back to the first card, while
						// activeDokuPanel keeps its previous value.
						getDokuPanelCl().first(getDokuPanel());
					}
				}

			});
			table.setPreferredSize(new Dimension(300,100));
			table.setPreferredScrollableViewportSize(new Dimension(300,100));
			table.setAutoResizeMode(JxTable.AUTO_RESIZE_ALL_COLUMNS);
			// toggle=true and extend=false toggle row 0; with nothing selected yet, this selects
			// the first row and fires the listener, which shows its card and sets activeDokuPanel.
			table.changeSelection(0, 0, true, false);
		}
		return table;
	}

	/**
	 * Five columns: status, name, initiator, start date and end date, each header translated.
	 */
	private class TableModelDokuWfs extends JxEmpsTableModel<Workflow>
	{
		private static final long	serialVersionUID	= -1529047070839651303L;

		public TableModelDokuWfs() {
			super(Workflow.class, null, launcher);

			addSpalte(translator.translate("Status"),
					translator.translate("Status des Workflows"),
					String.class);
			addSpalte(translator.translate("Name"),
					translator.translate("Name des Workflows"),
					String.class);
			addSpalte(translator.translate("gestartet von"),
					translator.translate("Person, die Workflow gestartet hat"),
					Person.class);
			addSpalte(translator.translate("gestartet am"),
					translator.translate("Datum an dem Workflow gestartet wurde"),
					Date.class);
			addSpalte(translator.translate("beendet am"),
					translator.translate("Datum an dem Workflow beendet wurde"),
					Date.class);


		}

		@Override
		protected Object getValue(final Workflow obj, final int col)
		{
			// Both dates are read before the switch for every column. A missing start or end
			// element yields null and then the "-" placeholder.
			final WorkflowElement startElement = obj.getStartElement();
			final DateUtil aktivierungsDatum = startElement != null ? startElement.getAktivierungsDatum() : null;
			final WorkflowElement endElement = obj.getEndElement();
			final DateUtil abgeschlossenDatum = endElement != null ? endElement.getAbgeschlossenDatum() : null;
			switch (col)
			{
			case 0:
				return obj.getStatus().getName();
			case 1:
				return obj.getName();
			case 2:
				return obj.getInitiator();
			case 3:
				// Example: a workflow whose start element has no activation date shows "-" in the
				// start column instead of an empty cell.
				if (aktivierungsDatum != null) {
					return aktivierungsDatum;
				} else {
					return "-";
				}
			case 4:
				if (abgeschlossenDatum != null) {
					return abgeschlossenDatum;
				} else {
					return "-";
				}
			// Columns outside 0–4 fall through to an empty string.
			default:
			}
			return "";
		}

		@Override
		protected List<Workflow> getData()
		{
			// Rows follow HashMap iteration order of wf2panel, not the order of the list passed
			// in. The result is a fresh list, so changing it leaves the map untouched.
			return new LinkedList<>(wf2panel.keySet());
		}

	}

	private void switchToWfDokupanel(final Workflow wf) {
		if (wf != null) {
			activeDokuPanel = wf2panel.get(wf);
			if (activeDokuPanel != null) {
				// CardLayout addresses cards by name, so this finds the card that getDokuPanel
				// added under the same getName string. A workflow that is absent from wf2panel
				// leaves the view unchanged.
				getDokuPanelCl().show(getDokuPanel(), activeDokuPanel.getName());
			}
		}
	}

	private JPanel getDokuPanel()
	{
		if (dokuPanel == null) {
			// The same CardLayout instance from getDokuPanelCl is used here and in the selection
			// listener, so show() and first() act on this panel.
			dokuPanel = new JPanel(getDokuPanelCl());
			for (final Map.Entry<Workflow, WfDokuPanel> wf2Entry : wf2panel.entrySet()) {
				final WfDokuPanel wfDokuPanel = wf2Entry.getValue();
				dokuPanel.add(wfDokuPanel, wfDokuPanel.getName());

				// Without a table nothing else sets the print target, so the first panel in map
				// order becomes active. With a single workflow that is its only panel, which
				// CardLayout also shows first.
				if (noWorkflowTable && activeDokuPanel == null) {
					activeDokuPanel = wfDokuPanel;
				}
			}
		}
		return dokuPanel;
	}

	private CardLayout getDokuPanelCl()
	{
		// Lazily created so that the listener and getDokuPanel share one instance regardless of
		// which runs first.
		if (dokuPanelCl == null) {
			dokuPanelCl = new CardLayout();
		}
		return dokuPanelCl;
	}

	/**
	 * One workflow's documentation in three tabs: content, technical and complete. All three texts
	 * are generated in the constructor, because getTabbedPane builds every scroll pane and text
	 * box eagerly.
	 */
	private class WfDokuPanel extends JPanel
	{
		private static final long		serialVersionUID	= 8113150342308830635L;
		private final Workflow			workflow;
		private JTabbedPane				tabbedPane;
		private AscTextPaneHtml			textBoxComplete;
		private AscTextPaneHtml			textBoxTech;
		private AscTextPaneHtml			textBoxContent;
		private JxScrollPane			scrollPaneContent;
		private JxScrollPane			scrollPaneComplete;
		private JxScrollPane			scrollPaneTech;

		public WfDokuPanel(final Workflow wf)
		{
			this.workflow = wf;
			this.setLayout(new BorderLayout());
			this.add(getTabbedPane(), BorderLayout.CENTER);
		}

		@Override
		public String getName()
		{
			// Serves as the card key, so it must differ between panels; it does so through the
			// workflow id.
			return "WfDokuPanel für Workflow-ID " + workflow.getId();
		}

		private JTabbedPane getTabbedPane()
		{
			if (tabbedPane == null) {
				tabbedPane = new JTabbedPane();

				tabbedPane.addTab(translator.translate("inhaltliche Dokumentation"),
						getSpCont());
				tabbedPane.addTab(translator.translate("technische Dokumentation"),
						getSpTech());
				tabbedPane.addTab(translator.translate("komplette Dokumentation"),
						getSpComplete());

				/* bei Modellwf soll zunächst die technische Doku geöffnet werden und inhaltliche Doku nicht angezeigt werden */
				if(workflow.isAbstractWorkflow()) {
					// Abstract (model) workflows disable the content and complete tabs and open on
					// the technical one; the content pane also stays empty for them.
					tabbedPane.setEnabledAt(tabbedPane.indexOfComponent(getSpCont()), false);
					tabbedPane.setEnabledAt(tabbedPane.indexOfComponent(getSpComplete()), false);
					tabbedPane.setSelectedIndex(tabbedPane.indexOfComponent(getSpTech()));
				}
			}
			return tabbedPane;
		}

		private JxScrollPane getSpComplete()
		{
			if (scrollPaneComplete == null) {
				scrollPaneComplete = new JxScrollPane(launcher, getTextBoxComplete());
			}
			return scrollPaneComplete;
		}

		private JxScrollPane getSpTech()
		{
			if (scrollPaneTech == null) {
				scrollPaneTech = new JxScrollPane(launcher, getTextBoxTech());
			}
			return scrollPaneTech;
		}

		private JxScrollPane getSpCont()
		{
			if (scrollPaneContent == null) {
				scrollPaneContent = new JxScrollPane(launcher, getTextBoxContent());
			}
			return scrollPaneContent;
		}

		private AscTextPaneHtml getTextBoxComplete()
		{
			if (textBoxComplete == null) {
				textBoxComplete = new AscTextPaneHtml(launcher, translator);
				textBoxComplete.setEnabled(false);
				textBoxComplete.setBackground(Color.WHITE);

				// The integer passed to WorkflowDocumentation picks the document kind; here 2 is
				// used for the complete tab, 1 for technical and 0 for content.
				final String dokuTxt = new WorkflowDocumentation(workflow, 2, launcher).getDokumentationHtml();
				textBoxComplete.setText(dokuTxt);
				textBoxComplete.setPreferredSize(new Dimension(400, 600));
				textBoxComplete.setCaretPosition(0);
			}
			return textBoxComplete;
		}

		private AscTextPaneHtml getTextBoxTech()
		{
			if (textBoxTech == null) {
				textBoxTech = new AscTextPaneHtml(launcher, translator);
				textBoxTech.setEnabled(false);
				textBoxTech.setBackground(Color.WHITE);

				final String dokuTxt = new WorkflowDocumentation(workflow, 1, launcher).getDokumentationHtml();
				textBoxTech.setText(dokuTxt);
				textBoxTech.setPreferredSize(new Dimension(400, 600));
				textBoxTech.setCaretPosition(0);
			}
			return textBoxTech;
		}

		private AscTextPaneHtml getTextBoxContent()
		{
			if (textBoxContent == null) {
				textBoxContent = new AscTextPaneHtml(launcher, translator);
				textBoxContent.setEnabled(false);
				textBoxContent.setBackground(Color.WHITE);

				/* bei Modellwf soll keine inhaltliche Doku angezeigt werden */
				final String dokuTxt = workflow.isAbstractWorkflow()? "" :
						new WorkflowDocumentation(
							workflow,
							0,
							launcher
						).getDokumentationHtml();
				textBoxContent.setText(dokuTxt);
				textBoxContent.setPreferredSize(new Dimension(400, 600));
				textBoxContent.setCaretPosition(0);
			}
			return textBoxContent;
		}

		public AscTextPaneHtml getActiveTextPane()
		{
			AscTextPaneHtml textBox = null;
			// tabbedPane is never null here because the constructor builds it. The selected index
			// is matched against each tab's position in turn.
			final int selectedIndex = tabbedPane.getSelectedIndex();
			if (selectedIndex == tabbedPane.indexOfComponent(getSpCont())) {
				textBox = getTextBoxContent();
			} else if (selectedIndex == tabbedPane.indexOfComponent(getSpTech())) {
				textBox = getTextBoxTech();
			} else if (selectedIndex == tabbedPane.indexOfComponent(getSpComplete())) {
				textBox = getTextBoxComplete();
			} else {
				// Any other index, such as -1 when no tab is selected, falls back to the complete
				// documentation.
				textBox = getTextBoxComplete();
			}
			return textBox;
		}

	}
}
