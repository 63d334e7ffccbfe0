/*
 * A Swing panel that shows and edits the basic data of a Risiko, which is treated either as a risk
 * or as a chance. Nearly all input widgets come lazily from one shared RisikoBasisKomponenten
 * instance and are arranged in a four-column table, with a nested grid of gross, weighted and
 * residual impact values below. setRisiko is the entry point: it builds the layout once through
 * init, records whether the object is a chance, then fill copies the values into the widgets. fill
 * also relabels the type-dependent headings, rebuilds the status choices and locks editing for
 * closed statuses. The controller supplies launcher, module interface and window, and every
 * visible text passes through tr.
 */
package de.belnevex.emps.rcm.risikoBasisPanel;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.rcm.entitaeten.RisikoStatusItem;
import de.belnevex.emps.rcm.guiKomponenten.RcmBasiskomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten;
import de.belnevex.emps.rcm.guiKomponenten.RisikoBasisKomponenten.KOMPONENTEN_TYP;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;
import de.belnevex.emps.server.dataModel.rcm.Risiko.RISIKOSTATUS;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Holds no data of its own beyond cached widgets; the values live in the widgets obtained from
 * komponenten, and the controller reads them back through the package-private getters.
 */
public class RisikoBasisPanelGui extends JMABPanel {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	/**
	 * Set by the first init call so the layout is built exactly once, even though setRisiko calls
	 * init on every new risk.
	 */
	private boolean initialized = false;
	private final RisikoBasisPanelController controller;
	/**
	 * Created on first use by getKomponenten; every field getter below goes through it, so the
	 * first getter call of any kind creates it with the controller's window.
	 */
	private RisikoBasisKomponenten komponenten;
	private Risiko risiko;
	/**
	 * Type used by the label getters and passed to the typed field getters of komponenten; it
	 * decides whether risk or chance wording and widgets are used.
	 */
	private KOMPONENTEN_TYP typ;
	private JPanel auswirkungPanel;
	private JPanel wkeitPanel;
	private JPanel auswKostenPanel;
	private JPanel auswDauerPanel;
	private JPanel bruttoNettoPanel;
	/**
	 * These four fields cache widgets on their first request; afterwards the cached instance is
	 * returned without asking komponenten again.
	 */
	private AscTextField<Double> kostenGewichtet;
	private AscTextField<Double> dauerGewichtet;
	private AscTextField<Double> kostenGewichtetNetto;
	private AscTextField<Double> dauerGewichtetNetto;
	private AscTextField<Double> auswirkungKostenTotalField;
	private AscTextField<Double> auswirkungKostenGewichtetTotalField;
	private AscTextField<Double> auswirkungKostenVeraendertTotalField;
	private JLabel totalLabel;
	private JLabel restrisikoLabel;
	private JLabel restrisikoGewichtetLabel;

	/**
	 * Only stores collaborators taken from the controller; no widget is created until init or a
	 * getter runs.
	 */
	public RisikoBasisPanelGui(RisikoBasisPanelController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		this.moduleInterface = controller.getModuleInterface();
		// Default so that a layout built before any risk is set uses the risk wording and
		// risk-typed widgets.
		this.typ = KOMPONENTEN_TYP.RISIKO;
	}

	public void init() {
		if (initialized) {
			return;
		}
		initialized = true;
		// Four columns each taking a quarter of the width (0.25) and five rows of preferred
		// height; rows 0 to 4 are filled below.
		setLayout(new JxTableLayout(new double[][] { { 0.25, 0.25, 0.25, 0.25 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED } }));
		int y = 0;
		// Name spans columns 0 and 1 of row 0.
		add(getNameField(), "0," + y + " 1," + y);
		// Description covers columns 2 and 3 from row 0 to row 2, so it sits beside the name, the
		// status/responsible row and the buffer/project element row.
		add(getBeschreibungField(), "2," + y + " 3," + (y + 2)); // Über 2 Zeilen
		y++;
		add(getStatusField(), "0," + y);
		add(getVerantwortlicherField(), "1," + y);
		y++;
		add(getPufferComboBox(), "0," + y);
		add(getProjektElementField(), "1," + y);

		y++;
		add(getMassnahmenGesamtkostenField(), "0 " + y);

		y++;
		// The properties grid spans all four columns in row 4, the last row of the layout.
		add(getEigenschaftenPanel(), "0 " + y + " 3 " + y);
		setBorder(new EmptyBorder(3, 3, 3, 3));
	}

	AscTextField<Double> getMassnahmenGesamtkostenField() {
		return getKomponenten().getMassnahmenGesamtkostenField();
	}

	private RisikoBasisKomponenten getKomponenten() {
		if (null == komponenten) {
			komponenten = new RisikoBasisKomponenten(false, launcher, moduleInterface, getWindow());
		}
		return komponenten;
	}

	private JFrame getWindow() {
		return controller.getWindow();
	}

	/**
	 * risiko must not be null: getIstChance is called on it before fill's own null check, so null
	 * throws a NullPointerException.
	 */
	public void setRisiko(Risiko risiko) {
		init();
		this.risiko = risiko;
		// typ is set before fill so that the label getters and the typed field getters fill calls
		// already see the new type.
		this.typ = risiko.getIstChance() ? KOMPONENTEN_TYP.CHANCE : KOMPONENTEN_TYP.RISIKO;
		fill();
	}

	/**
	 * Does nothing while no risk has been set; otherwise copies every value from risiko into its
	 * widget and adjusts visibility and locking.
	 */
	void fill() {
		if (null == risiko) {
			return;
		}

		getNameField().setValue(risiko.getName());
		getBeschreibungField().setText(risiko.getBeschreibung());
		getWahrscheinlichkeitField().setValue(risiko.getEintrittswahrscheinlichkeit());

		getAuswirkungKostenField().setValue(risiko.getAuswirkungKosten());
		getAuswirkungDauerField().setValue(risiko.getAuswirkungDauer());
		getVerantwortlicherField().setObject(risiko.getVerantwortlicher());
		getBeeinflussbarField().setValue(risiko.getBeeinflussbar());

		getMassnahmenGesamtkostenField().setValue(risiko.getMassnahmenGesamtkosten());

		// Beschriftungen und typabhaengige Felder aktualisieren
		getRestisikoLabel();
		// The return values are discarded: the label getters rewrite their text from typ on every
		// call, and the field getters ask komponenten for the widget matching typ.
		getRestisikoGewichtetLabel();
		getAuswirkungKostenGewichtetField();
		getAuswirkungKostenVeraendertField();
		getAuswirkungKostenGewichtetNettoField();
		getTotalLabel();
		getAuswirkungKostenTotalField();
		getAuswirkungKostenGewichtetTotalField();
		getAuswirkungKostenVeraendertTotalField();
		getAuswirkungKostenGewichtetNettoTotalField();
		getAuswirkungDauerGewichtetField();
		getAuswirkungDauerVeraendertField();
		getAuswirkungDauerGewichtetNettoField();

		// A missing affected element is shown as an empty string rather than left with the
		// previous risk's text.
		ProjektElement betroffen = risiko.getBetroffenesElement();
		if (null == betroffen) {
			getProjektElementField().setValue("");
		} else {
			getProjektElementField().setValue(betroffen.toString());
		}

		JComboBox statusField = getStatusField();
		// Clearing first keeps the list from growing when the same panel is filled with several
		// risks in turn.
		statusField.removeAllItems();

		// Only the statuses the risk itself reports as possible are offered, each wrapped with its
		// translated status text.
		for (RISIKOSTATUS status : risiko.getPossibleStatusItems()) {
			statusField.addItem(new RisikoStatusItem(status, tr(Risiko.getStatusText(status))));
		}

		// Unlocking first makes the panel editable again when an open risk follows a closed one;
		// only the closed statuses below lock it again.
		getKomponenten().setLockableComponentsLocked(false);
		// The status must be non-null, since equals is called on it directly.
		RISIKOSTATUS status = risiko.getRisikoStatus();
		// Abgeschlossene Risiken koennen nicht mehr bearbeitet werden
		if (status.equals(RISIKOSTATUS.ABGEWENDET) || status.equals(RISIKOSTATUS.EINGETRETEN) || status.equals(RISIKOSTATUS.NICHT_EINGETRETEN)) {
			getKomponenten().setLockableComponentsLocked(true);
		}

		// A chance has no buffer element, so the combo box is hidden instead of filled.
		if (risiko.getIstChance()) {
			getPufferComboBox().setVisible(false);
		} else {
			// The list is refilled for the risk's project element before the selection is set, so
			// the stored buffer element can be found among the items.
			fillPufferComboBox();

			getPufferComboBox().setSelectedItem(risiko.getPufferelement());
			getPufferComboBox().setVisible(true);
		}
	}

	private void fillPufferComboBox() {
		getKomponenten().fillComboBoxPufferelement(risiko.getProjektElement());
	}

	private String formatHeader(String text) {
		return RcmBasiskomponenten.formatHeader(text);
	}

	/**
	 * Built once and kept in bruttoNettoPanel. In each constraint the first number is the column
	 * and the second the row. Rows 1 to 4 hold probability, cost, cost total and duration. Column
	 * 0 holds the row labels, column 1 the plain values, column 2 the weighted values, column 3
	 * the residual values and column 4 the weighted residual values. Columns 2 and 4 leave the
	 * probability row empty.
	 */
	private JPanel getEigenschaftenPanel() {
		if (null == bruttoNettoPanel) {
			bruttoNettoPanel = new JPanel();
			bruttoNettoPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));
			int x = 0;
			bruttoNettoPanel.add(new JLabel(tr("Eintrittswahrscheinlichkeit (%)")), x + " 1 RIGHT FULL");
			bruttoNettoPanel.add(new JLabel(tr("Auswirkung: Projektkosten (\u20ac)")), x + " 2 RIGHT FULL");
			bruttoNettoPanel.add(getTotalLabel(), x + " 3 RIGHT FULL");
			bruttoNettoPanel.add(new JLabel(tr("Auswirkung: Dauer (Personenwochen)")), x + " 4 RIGHT FULL");
			x++;
			bruttoNettoPanel.add(getWahrscheinlichkeitField(), x + " 1");
			bruttoNettoPanel.add(getAuswirkungKostenField(), x + " 2");
			bruttoNettoPanel.add(getAuswirkungKostenTotalField(), x + " 3");
			bruttoNettoPanel.add(getAuswirkungDauerField(), x + " 4");
			x++;
			// Row 0 carries the column headings; column 1 has none and column 0 is only the label
			// column.
			bruttoNettoPanel.add(new JLabel(formatHeader(tr("Wahrscheinlich"))), x + " 0 CENTER FULL");
			bruttoNettoPanel.add(getAuswirkungKostenGewichtetField(), x + " 2");
			bruttoNettoPanel.add(getAuswirkungKostenGewichtetTotalField(), x + " 3");
			bruttoNettoPanel.add(getAuswirkungDauerGewichtetField(), x + " 4");
			x++;
			bruttoNettoPanel.add(getRestisikoLabel(), x + " 0 CENTER FULL");
			bruttoNettoPanel.add(getWahrscheinlichkeitVeraendertField(), x + " 1");
			bruttoNettoPanel.add(getAuswirkungKostenVeraendertField(), x + " 2");
			bruttoNettoPanel.add(getAuswirkungKostenVeraendertTotalField(), x + " 3");
			bruttoNettoPanel.add(getAuswirkungDauerVeraendertField(), x + " 4");
			x++;
			bruttoNettoPanel.add(getRestisikoGewichtetLabel(), x + " 0 CENTER FULL");
			bruttoNettoPanel.add(getAuswirkungKostenGewichtetNettoField(), x + " 2");
			bruttoNettoPanel.add(getAuswirkungKostenGewichtetNettoTotalField(), x + " 3");
			bruttoNettoPanel.add(getAuswirkungDauerGewichtetNettoField(), x + " 4");
			x++;

			// Captions are cleared because the row and column labels of the grid already name each
			// value.
			getWahrscheinlichkeitField().setCaption("");
			getAuswirkungKostenField().setCaption("");
			getAuswirkungDauerField().setCaption("");
			getWahrscheinlichkeitVeraendertField().setCaption("");
			getAuswirkungKostenVeraendertField().setCaption("");
			getAuswirkungDauerVeraendertField().setCaption("");
			getAuswirkungKostenGewichtetField().setCaption("");
			getAuswirkungDauerGewichtetField().setCaption("");
			getAuswirkungKostenGewichtetNettoField().setCaption("");
			getAuswirkungDauerGewichtetNettoField().setCaption("");

			bruttoNettoPanel.setBorder(BorderFactory.createTitledBorder(tr("Risikoeigenschaften")));

		}
		return bruttoNettoPanel;
	}

	/**
	 * The label is created once but its text is rebuilt from typ on every call, which is why fill
	 * calls this getter again after the type changes. The HTML gives a bold, centred heading; for
	 * a risk it spans two lines with the case in parentheses.
	 */
	private JLabel getRestisikoLabel() {
		if (null == restrisikoLabel) {
			restrisikoLabel = new JLabel();
		}
		StringBuilder rest = new StringBuilder();
		rest.append("<html>");
		rest.append("<center><b>");
		if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
			String tmp = tr("Vergrößerter Gewinn");
			rest.append(tmp);
		} else {
			rest.append(tr("Restrisiko"));
			rest.append("<br />(");
			rest.append(tr("Worst Case"));
			rest.append(")");
		}
		rest.append("</b></center></html>");
		restrisikoLabel.setText(rest.toString());
		return restrisikoLabel;
	}

	/**
	 * Same rebuild-on-call rule as getRestisikoLabel. For a chance every space of the translated
	 * text becomes a line break, so a three-word heading is shown on three lines.
	 */
	private JLabel getRestisikoGewichtetLabel() {
		if (null == restrisikoGewichtetLabel) {
			restrisikoGewichtetLabel = new JLabel();
		}
		StringBuilder restWahrscheinlich = new StringBuilder();
		restWahrscheinlich.append("<html>");
		restWahrscheinlich.append("<center><b>");
		if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
			String tmp = tr("Wahrscheinlicher vergrößerter Gewinn");
			tmp = tmp.replace(" ", "<br />");
			restWahrscheinlich.append(tmp);
		} else {
			restWahrscheinlich.append(tr("Restrisiko"));
			restWahrscheinlich.append("<br />(");
			restWahrscheinlich.append(tr("wahrscheinlich"));
			restWahrscheinlich.append(")");
		}
		restWahrscheinlich.append("</b></center></html>");

		restrisikoGewichtetLabel.setText(restWahrscheinlich.toString());
		return restrisikoGewichtetLabel;
	}

	/**
	 * Rebuilt on every call: a chance shows the total without measure costs, a risk the total
	 * including them.
	 */
	private JLabel getTotalLabel() {
		if (null == totalLabel) {
			totalLabel = new JLabel();
		}
		if (typ.equals(KOMPONENTEN_TYP.CHANCE)) {
			totalLabel.setText(tr("ohne Maßnahmenkosten"));
		} else {
			totalLabel.setText(tr("inkl. Maßnahmenkosten"));
		}
		return totalLabel;
	}

	/**
	 * Not cached here, so each call asks komponenten for the widget matching the current typ.
	 */
	AscTextField<Double> getAuswirkungKostenTotalField() {
		return getKomponenten().getAuswirkungKostenTotalField(typ);
	}

	AscTextField<Double> getAuswirkungKostenGewichtetTotalField() {
		return getKomponenten().getAuswirkungKostenGewichtetTotalField(typ);
	}

	AscTextField<Double> getAuswirkungKostenVeraendertTotalField() {
		return getKomponenten().getAuswirkungKostenVeraendertTotalField(typ);
	}

	AscTextField<Double> getAuswirkungKostenGewichtetNettoTotalField() {
		return getKomponenten().getAuswirkungKostenGewichtetNettoTotalField(typ);
	}

	/**
	 * Cached on the first call, so the typ at that moment decides which widget is kept; later
	 * calls return it regardless of typ.
	 */
	AscTextField<Double> getAuswirkungKostenGewichtetNettoField() {
		if (null == kostenGewichtetNetto) {
			kostenGewichtetNetto = getKomponenten().getAuswirkungKostenGewichtetNettoField(typ);
		}
		return kostenGewichtetNetto;
	}

	AscTextField<Double> getAuswirkungDauerGewichtetNettoField() {
		if (null == dauerGewichtetNetto) {
			dauerGewichtetNetto = getKomponenten().getAuswirkungDauerGewichtetNettoField(typ);
		}
		return dauerGewichtetNetto;
	}

	/**
	 * Created through the static factory with the dialog components of komponenten rather than
	 * through an instance getter, and cached on first call; no typ is involved.
	 */
	AscTextField<Double> getAuswirkungKostenGewichtetField() {
		if (null == kostenGewichtet) {
			kostenGewichtet = RisikoBasisKomponenten.createAuswirkungKostenGewichtetField(launcher, getKomponenten().dialogKomponenten());
		}
		return kostenGewichtet;
	}

	AscTextField<Double> getAuswirkungDauerGewichtetField() {
		if(null == dauerGewichtet) {
			dauerGewichtet = RisikoBasisKomponenten.createAuswirkungDauerGewichtetField(launcher, getKomponenten().dialogKomponenten());
		}
		return dauerGewichtet;
	}

	@SuppressWarnings("unused")
	@Deprecated
	private JPanel getWahrscheinlichkeitPanel() {
		if (null == wkeitPanel) {
			wkeitPanel = createBruttoNettoPanel(tr("Eintrittwahrscheinlichkeit (in %)"), getWahrscheinlichkeitField(), getWahrscheinlichkeitVeraendertField());
		}
		return wkeitPanel;
	}

	@SuppressWarnings("unused")
	@Deprecated
	private JPanel getAuswirkungKostenPanel() {
		if (null == auswKostenPanel) {
			auswKostenPanel = createBruttoNettoPanel(tr("Auswirkung auf die Projektkosten (in \u20ac)"), getAuswirkungKostenField(), getAuswirkungKostenVeraendertField());
		}
		return auswKostenPanel;
	}

	@SuppressWarnings("unused")
	@Deprecated
	private JPanel getAuswirkungDauerPanel() {
		if (null == auswDauerPanel) {
			auswDauerPanel = createBruttoNettoPanel(tr("Auswirkung auf die Projektdauer (in Personenwochen)"), getAuswirkungDauerField(), getAuswirkungDauerVeraendertField());
		}
		return auswDauerPanel;
	}

	AscTextField<Double> getAuswirkungKostenVeraendertField() {
		return getKomponenten().getAuswirkungKostenVeraendertField(typ);
	}

	AscTextField<Long> getAuswirkungDauerVeraendertField() {
		return getKomponenten().getAuswirkungDauerVeraendertField(typ);
	}

	private JPanel createBruttoNettoPanel(String title, AscTextField<?> bruttoField, AscTextField<?> nettoField) {
		JPanel newPanel = new JPanel();
		newPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
		newPanel.setBorder(BorderFactory.createTitledBorder(title));
		newPanel.add(bruttoField, "0 0");
		newPanel.add(nettoField, "1 0");
		bruttoField.setCaption(tr("Ohne Maßnahmeneinfluss"));
		nettoField.setCaption(tr("Inkl. Maßnahmeneinfluss"));

		return newPanel;

	}

	AscComboBox getPufferComboBox() {
		return getKomponenten().getComboBoxPufferelement();
	}

	AscTextField<String> getProjektElementField() {
		return getKomponenten().getProjektElementField();
	}

	JxCheckBoxPanel getBeeinflussbarField() {
		return getKomponenten().getBeeinflussbarField();
	}

	AscComboBox getStatusField() {
		return getKomponenten().getStatusField();
	}

	AdmileoBeschreibungsPanel getBeschreibungField() {
		return getKomponenten().getBeschreibungField();
	}

	@SuppressWarnings("unused")
	@Deprecated
	JPanel getAuswirkungPanel() {
		if (auswirkungPanel == null) {
			auswirkungPanel = new JPanel();
			auswirkungPanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } }));
			auswirkungPanel.setBorder(BorderFactory.createTitledBorder(tr("Auswirkung")));
			auswirkungPanel.add(getProjektElementField(), "0 0");
			auswirkungPanel.add(getAuswirkungKostenField(), "1 0");
			auswirkungPanel.add(getAuswirkungDauerField(), "2 0");

			getAuswirkungKostenField().setCaption(tr("Projektkosten (\u20ac)"));
			getAuswirkungDauerField().setCaption(tr("Projektdauer (Personenwochen)"));
		}
		return auswirkungPanel;
	}

	AscTextField<Double> getAuswirkungKostenField() {
		return getKomponenten().getAuswirkungKostenField(typ);
	}

	AscTextField<Long> getAuswirkungDauerField() {
		return getKomponenten().getAuswirkungDauerField(typ);
	}

	AscTextField<Long> getWahrscheinlichkeitField() {
		return getKomponenten().getWahrscheinlichkeitField();
	}

	AscTextField<Long> getWahrscheinlichkeitVeraendertField() {
		return getKomponenten().getWahrscheinlichkeitVeraendertField();
	}

	SearchPersonPanel getVerantwortlicherField() {
		return getKomponenten().getVerantwortlicherField();
	}

	AscTextField<String> getNameField() {
		return getKomponenten().getNameField();
	}

	String getBeschreibungsFieldValue() {
		return getKomponenten().getBeschreibungField().getTextOrNull();

	}

	/**
	 * Asks for confirmation before a status change and lists its consequences: the data become
	 * read-only, pending measures are cancelled, costs must be booked by hand. Returns true only
	 * for Yes; No or closing the dialog gives false.
	 */
	boolean showBestaetigeRisikoAbschlussDialog() {
		StringBuilder sb = new StringBuilder("<html>");
		sb.append(tr("Den Risiko-Status wirklich wechseln?"));
		sb.append("<ul><li>").append(tr("Die Risiko-Daten können anschließend nicht mehr verändert werden."));
		sb.append("</li><li>").append(tr("Ausstehende Maßnahmen werden abgebrochen."));
		sb.append("</li><li>").append(tr("Entstandene Kosten müssen manuell auf das Projekt verbucht werden."));
		sb.append("</li></ul></html>");

		int answer = JOptionPane.showConfirmDialog(getParent(), sb.toString(), tr("Risiko-Status ändern"), JOptionPane.YES_NO_OPTION);

		return (answer == JOptionPane.YES_OPTION);
	}

	/**
	 * Purely informative: tells the user that running measures block the status change and must be
	 * finished first. There is no return value, so the caller decides what happens next.
	 */
	void showAchtungOffeneMassnahmenDialog() {
		String msg = tr("Der Status kann nicht gewechselt werden, da aktuell Maßnahmen durchgeführt werden.");
		msg += "<br>" + tr("Beenden Sie diese Maßnahmen zuerst.");
		msg = "<html>" + msg + "</html>";

		JOptionPane.showMessageDialog(getParent(), msg, tr("Maßnahmen in Durchführung"), JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Every caption passes through the launcher's translator; launcher is set in the constructor,
	 * so this works before init as well.
	 */
	String tr(String string) {
		return launcher.getTranslator().translate(string);
	}
}
