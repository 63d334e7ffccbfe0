/*
 * Builds and shows a modeless dialog that collects the data for a new portfolio, or for a new
 * scenario under a parent portfolio when one is passed, and creates it on the data server. Every
 * mandatory input reports changes to checkIfReady, either through the shared document listener or
 * through a commit or date listener, and that method switches the OK button on or off. On OK,
 * checkPortfolioNummer must succeed before createPortfolio builds a field map and sends it to the
 * data server; only then does the dialog dispose itself. Any other command just disposes. In
 * scenario mode the business area, location and validity dates come from the parent and are
 * locked.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelMultiWeekDate;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.base.ProjektComboboxGB;
import de.belnevex.emps.projectbase.base.ProjektComboboxLocation;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewPortfolioDialog extends AdmileoDialog {

	private JPanel grundDatenPanel;
	private JxTableLayout grundDatenLayout;
	private AscTextField<String> portfolioNummerTextFeld;
	private AscTextField<String> bezeichnungsTextFeld;
	private JxPanelMultiWeekDate gueltigkeitsZeitraumTextFeld;
	private AdmileoEditorPanel beschreibungsPanel;
	private ProjektComboboxLocation standortPanel;
	private ProjektComboboxGB geschaeftsbereichPanel;
	private Ordnungsknoten currentOK;
	/**
	 * True when a parent portfolio was given; it switches the captions, the locked fields, the
	 * readiness rule and the data that is written.
	 */
	private Boolean forNewSzenario = false;
	private Portfolio parentPortfolio = null;

	/**
	 * Shared by the name, number and description inputs, so every insert, removal or change
	 * rechecks whether OK may be enabled.
	 */
	private final DocumentListener dl = new DocumentListener() {
		@Override
		public void removeUpdate(DocumentEvent e) {
			checkIfReady();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			checkIfReady();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			checkIfReady();
		}
	};

	private SearchPersonPanel searchPersonPanel;

	public NewPortfolioDialog(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Ordnungsknoten ok, Portfolio parentPortfolio) {
		super(parent, moduleInterface, launcherInterface);
		removeDefaultButton();
		this.parentPortfolio = parentPortfolio;
		// Must be set before initGui runs, since the captions, the locked fields and checkIfReady
		// all read it.
		forNewSzenario = parentPortfolio != null;
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setModalityType(Dialog.ModalityType.MODELESS);
		setTitle(forNewSzenario ? tr("Neues Szenario") : tr("Neues Portfolio"));
		setSize(new Dimension(800, 420));
		setLocationRelativeTo(parent);
		// OK creates the portfolio only if the number is still free; a taken number leaves the
		// dialog open so the user can change it. Any other command closes without saving.
		this.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(commandAction.equals(CommandActions.OK)) {
					if(checkPortfolioNummer()) {
						createPortfolio();
						dispose();
					}
				}
				else {
					dispose();
				}
			}
		});
		// Without an explicit node the parent portfolio's current node is used, so a null ok
		// requires a parent portfolio.
		if(ok == null) {
			this.currentOK = parentPortfolio.getCurrentOrdnungsknoten();
		}
		else {
			this.currentOK = ok;
		}
		// OK starts disabled until checkIfReady sees all required inputs filled.
		setEnabledByCommand(CommandActions.OK, false);
		// initGui creates grundDatenPanel, so it must run before the panel is added to the dialog.
		initGui();
		add(grundDatenPanel);
		setVisible(true);
	}

	private String tr(String string) {
		return getLauncherInterface().getTranslator().translate(string);
	}

	@Override
	public JButton getDefaultButton() {
		return null;
	}

	private void initGui() {

		// Column sizes are 0.2, 0.2, 0.0 and 0.6, so the third column is an empty gap; there are
		// six preferred-height rows followed by a final row that fills the remaining space.
		grundDatenLayout = new JxTableLayout(new double[][] { { 0.2, 0.2, 0.0, 0.6 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } });

		grundDatenPanel = new JMABPanel(getLauncherInterface());
		grundDatenPanel.setLayout(grundDatenLayout);
		grundDatenPanel.setBorder(BorderFactory.createTitledBorder(""));

        final TextFieldBuilderText ntfb = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator());
		ntfb.caption(tr("Bezeichnung"));
        bezeichnungsTextFeld = ntfb.get();
        bezeichnungsTextFeld.setIsPflichtFeld(true);
		bezeichnungsTextFeld.getDocument().addDocumentListener(dl);

        portfolioNummerTextFeld = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator())
				.caption(forNewSzenario ? tr("Szenarionummer") : tr("Portfolionummer"))
				.mandatory()
				.get();
		portfolioNummerTextFeld.getDocument().addDocumentListener(dl);

		geschaeftsbereichPanel = new ProjektComboboxGB(getLauncherInterface());
		geschaeftsbereichPanel.update(currentOK, null);
		geschaeftsbereichPanel.setIsPflichtFeld(true);
		geschaeftsbereichPanel.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				checkIfReady();
			}
		});

		standortPanel = new ProjektComboboxLocation(getLauncherInterface());
		standortPanel.update(currentOK, null);
		standortPanel.setIsPflichtFeld(true);
		standortPanel.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				checkIfReady();
			}
		});

		gueltigkeitsZeitraumTextFeld = new JxPanelMultiWeekDate(tr("Start"), tr("Ende"), getGraphic(), getLauncherInterface().getColors(), getLauncherInterface().getLoginPerson().getWorkingDayModel(), getLauncherInterface().getTranslator(), getLauncherInterface());
		gueltigkeitsZeitraumTextFeld.setIsPflichtFeld(true);
		gueltigkeitsZeitraumTextFeld.addChangeListener(new DateListener() {

			public void itemDateSelected(DateUtil from, DateUtil to) {
				checkIfReady();
			}

			public void itemDateSelected(DateUtil date) {
				checkIfReady();

			}
		});

		beschreibungsPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
		beschreibungsPanel.setCaptionTranslated(tr("Beschreibung"));
		beschreibungsPanel.setIsPflichtFeld(true);
		beschreibungsPanel.addDocumentListener(dl);

		searchPersonPanel = new SearchPersonPanel(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
		searchPersonPanel.setCaption(tr("Ansprechpartner"));

		// Scenario mode copies the parent's business area, location and period into the inputs and
		// locks them, so the user cannot change them for the scenario.
		if(forNewSzenario) {
			geschaeftsbereichPanel.setEnabled(false);
			geschaeftsbereichPanel.setSelectedItem(parentPortfolio.getGeschaeftsbereich());
			standortPanel.setEnabled(false);
			standortPanel.setSelectedItem(parentPortfolio.getLocation());
			gueltigkeitsZeitraumTextFeld.setEditable(false);
			gueltigkeitsZeitraumTextFeld.setDateFrom(parentPortfolio.getStart());
			gueltigkeitsZeitraumTextFeld.setDateTo(parentPortfolio.getEnde());
		}

		// Constraints are either col1,row1,col2,row2 or col,row: the left fields span columns 0 to
		// 1 in rows 0 to 4, the description spans column 3 over rows 0 to 4, and the contact
		// person sits below it in row 5.
		grundDatenPanel.add(bezeichnungsTextFeld, "0,1,1,1");
		grundDatenPanel.add(portfolioNummerTextFeld, "0,0,1,0");
		grundDatenPanel.add(gueltigkeitsZeitraumTextFeld, "0,2,1,2");
		grundDatenPanel.add(standortPanel, "0,3,1,3");
		grundDatenPanel.add(geschaeftsbereichPanel, "0,4,1,4");
		grundDatenPanel.add(beschreibungsPanel, "3,0,3,4");
		grundDatenPanel.add(searchPersonPanel, "3,5");
	}

	/**
	 * Enables OK only when every required input has a value; in scenario mode the locked period is
	 * not checked, because createPortfolio takes it from the parent anyway. The contact person is
	 * never required.
	 */
	private void checkIfReady() {
		if(!forNewSzenario) {
			if(geschaeftsbereichPanel.getSelectedItem() != null
					&& standortPanel.getSelectedItem() != null
					&& bezeichnungsTextFeld.getValue() != null
					&& portfolioNummerTextFeld.getValue() != null
					&& gueltigkeitsZeitraumTextFeld.getEndDate() != null
					&& gueltigkeitsZeitraumTextFeld.getStartDate() != null
					&& beschreibungsPanel.getTextOrNull() != null
					&& !forNewSzenario) {
				setEnabledByCommand(CommandActions.OK, true);
			}
			else {
				setEnabledByCommand(CommandActions.OK, false);
			}
		}
		else if(forNewSzenario) {
			if(geschaeftsbereichPanel.getSelectedItem() != null
					&& standortPanel.getSelectedItem() != null
					&& bezeichnungsTextFeld.getValue() != null
					&& portfolioNummerTextFeld.getValue() != null
					&& beschreibungsPanel.getTextOrNull() != null) {
				setEnabledByCommand(CommandActions.OK, true);
			}
			else {
				setEnabledByCommand(CommandActions.OK, false);
			}
		}


		// Repeats the default-button removal from the constructor after each change to the button
		// state.
		removeDefaultButton();
	}

	/**
	 * Asks the data server for portfolios with the entered number; an empty list means the number
	 * is free and returns true. Otherwise an error dialog shows the entered number together with
	 * an existing portfolio's number and name, and false keeps the dialog open.
	 */
	private boolean checkPortfolioNummer() {
		List<Portfolio> elems = getLauncherInterface().getDataserver().getPfM().getPortfoliosByNummer(portfolioNummerTextFeld.getValue());
		if(!elems.isEmpty()) {

			// only the first match is reported
			for(Portfolio pf : elems) {
				final String message = "<html>" +  String.format(tr("Die Nummer %s ist bereits vergeben: %s"), portfolioNummerTextFeld.getValue(), "<br><b>("+pf.getPortfolionummer()+" "+pf.getName()) + ")</b></html>";
				UiUtils.showMessageDialog(this, message, JOptionPane.ERROR_MESSAGE, getLauncherInterface().getTranslator());
				return false;
			}

		}
		return true;
	}

	/**
	 * Collects the input values into a map keyed by field names and lets the data server create
	 * the Portfolio from it.
	 */
	private void createPortfolio() {
		HashMap<String, Object> peData = new HashMap<String, Object>();

		peData.put("portfolionummer", portfolioNummerTextFeld.getValue());
		peData.put("name", bezeichnungsTextFeld.getValue());
		// The creator is the current rights user of the launcher.
		peData.put("ersteller_id", getLauncherInterface().getRechteUser());
		peData.put("beschreibung", beschreibungsPanel.getText());
		peData.put("geschaeftsbereich_id", geschaeftsbereichPanel.getSelectedItem());
		peData.put("location_id", standortPanel.getSelectedItem());
		// The contact person is optional, so an empty selection stores null as the responsible id.
		peData.put("verantwortlicher_id", searchPersonPanel.getObject() != null ? searchPersonPanel.getObject().getId() : null);
		// A scenario takes its period from the parent rather than from the date field and links to
		// the parent through portfolio_id. It is marked active only if the parent has no scenarios
		// yet, so the first scenario becomes active and later ones do not.
		if(forNewSzenario) {
			peData.put("ende", parentPortfolio.getEnde());
			peData.put("start", parentPortfolio.getStart());
			peData.put("portfolio_id", parentPortfolio.getId());
			peData.put("is_aktiv", parentPortfolio.getSzenarien().isEmpty());
		}
		else {
			peData.put("ende", gueltigkeitsZeitraumTextFeld.getEndDate());
			peData.put("start", gueltigkeitsZeitraumTextFeld.getStartDate());
		}

		getLauncherInterface().getDataserver().createObject(Portfolio.class, peData);
	}
}
