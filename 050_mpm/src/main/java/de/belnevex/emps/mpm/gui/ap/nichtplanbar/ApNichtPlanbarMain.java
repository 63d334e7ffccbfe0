/*
 * Builds a Swing panel that shows the basic data of one Arbeitspaket and writes the user's edits
 * back to it. The constructor calls initialize, which lays out the name and number fields, a
 * Laufzeit panel, a status sub-panel and an ApvPanel on a three-column grid. The status sub-panel
 * holds a colored status combo box, a buchbar field and an hours field. An extra read-only field
 * is added only when the dispatcher reports ERP dependency. showData fills every widget from an
 * ApBasisDataCollection and stores the package, and the name, number and status listeners write
 * into that stored package, so showData must run before the user edits anything. Whether the
 * parent element is closed decides which widgets are editable.
 */
package de.belnevex.emps.mpm.gui.ap.nichtplanbar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.IstStundenTextField;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.ProjektKnotenLaufzeitPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mpm.gui.ap.APBuchbarField;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApStatusComboBoxRenderer;
import de.belnevex.emps.mpm.gui.ap.sharedpanel.ApvPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The DataCollectionDisplay contract is met through showData, which receives both the collection
 * and the package it belongs to.
 */
public class ApNichtPlanbarMain extends JPanel implements DataCollectionDisplay<ApBasisDataCollection, Arbeitspaket> {

	/**
	 * Package most recently passed to showData; every listener writes into it and the
	 * duplicate-number check reads its siblings.
	 */
	private Arbeitspaket ap;

	/**
	 * Used with tablelayout
	 */
	private static final double PREFERRED = -2.0;
	private static final double FILL = -1.0;
	private final Dispatcher	dispatcher;
	private final Translator	translator;
	private JxTextField			apNameTF;
	private JxTextField			apNummerTF;
	/**
	 * Created only when isErpDependant is true, so every access to it is guarded by that flag.
	 */
	private JxTextField			nochZuUebertragenJxTF;
	private ApvPanel 			apvPanel;
	private JMABPanel			apStatusPanel;
	private JxComboBoxPanel<APStatus> statusJxComboBoxPanel;
	private ProjektKnotenLaufzeitPanel laufzeitPanel;

	private final static DateFormat df = FormatUtils.DATE_FORMAT_DMY_SHORT;
	private final static DurationFormat duf = FormatUtils.DURATION_FORMAT_HHMM;
	/**
	 * Merker ob das Arbeitspaket nicht abgeschlossen ist
	 */
	private boolean isNichtAbgeschlossen;
	/**
	 * Read once from the dispatcher in the constructor, so whether the ERP field exists is fixed
	 * for the panel's whole life.
	 */
	private final boolean isErpDependant;
	private final LauncherInterface launcher;
	private APBuchbarField buchbarTF;
	private IstStundenTextField geleistetField;

	private final ModuleInterface module;

	/**
	 * The final fields must be assigned before initialize runs, because the widgets it builds use
	 * translator, launcher, module and dispatcher.
	 */
	public ApNichtPlanbarMain(LauncherInterface launcher, ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		this.isErpDependant = dispatcher.isErpDependant();
		initialize();
	}

	private void initialize() {
		// Three equal columns of a third each and three rows at preferred height; the third row
		// holds only the ERP field.
		double[][] sizes = new double[][]{
				{0.333, 0.333, 0.333},
				{PREFERRED, PREFERRED, PREFERRED}
		};

		TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		this.setLayout(mgr);

		// Name
		apNameTF = new JxTextField(launcher, "AP-Name", translator, 99, 0);
		apNameTF.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_NameNummer");
		apNameTF.enableInfoIcon(dispatcher.getGraphic().getIconsForAnything().getMEIS(), dispatcher.getIconIExistent());
		apNameTF.addTextChangedListener(nameListener);
		apNameTF.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_NameNummer");

		// Nummer
		apNummerTF = new JxTextField(launcher, "AP-Nummer", translator, 99, 0);
		apNummerTF.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_NameNummer");
		apNummerTF.enableInfoIcon(dispatcher.getGraphic().getIconsForAnything().getMEIS(), dispatcher.getIconIExistent());
		apNummerTF.addTextChangedListener(numberListener);
		apNummerTF.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_NameNummer");

		laufzeitPanel = new ProjektKnotenLaufzeitPanel(dispatcher.getLauncher(), dispatcher.getMainGui().getFrame());
		laufzeitPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_StatusInfo");

		apStatusPanel = getStatusPanel();
		apStatusPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_StatusInfo");

		// Name
		this.add(apNameTF, "0,0");
		// Nummer
		this.add(apNummerTF, "1,0");
		// Zeitpanel
		this.add(laufzeitPanel, "2,0");
		// Status
		this.add(apStatusPanel, "0,1, 1,1");
		this.add(getApvPanel(), "2,1");

		this.setBorder(BorderFactory.createTitledBorder(""));

		if (isErpDependant) {
			// Allgemeine Informationen
			nochZuUebertragenJxTF = new JxTextField(launcher, "noch zu übertragen", translator, 5, 3);
			nochZuUebertragenJxTF.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_Istdaten");
			nochZuUebertragenJxTF.setEditable(false);
			// Placed in the middle column of the third row, so that row stays empty when the flag
			// is false.
			this.add(nochZuUebertragenJxTF, "1,2");
		}
	}

	/**
	 * Assigns apStatusPanel itself as well as returning it; its 2x2 grid puts status top-left,
	 * buchbar top-right and hours bottom-left, and leaves bottom-right empty.
	 */
	private JMABPanel getStatusPanel(){
		apStatusPanel = new JMABPanel(launcher);

		double[][] ApStatusPanelSizes = new double[][]{
				{0.5, 0.5},
				{PREFERRED, PREFERRED}
		};
		apStatusPanel.setBorder(BorderFactory.createTitledBorder(null, tr("AP-Status"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
		TableLayout mgr = new TableLayout(ApStatusPanelSizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		apStatusPanel.setLayout(mgr);
		statusJxComboBoxPanel = getApStatusJxComboBox();
		statusJxComboBoxPanel.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_StatusInfo");
		buchbarTF = new APBuchbarField(launcher, true);
		buchbarTF.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_StatusInfo");
		geleistetField = new IstStundenTextField(launcher, module, dispatcher.getMainGui().getFrame());
		geleistetField.setEMPSModulAbbildId("$NichtPlanbarApBasis.D_Istdaten");
		geleistetField.getColumnLeistungsartDummyPanel().setEMPSModulAbbildId("$NichtPlanbarApBasis.D_Istdaten.D_Leistungsart");

		apStatusPanel.add(statusJxComboBoxPanel, "0,0");
		apStatusPanel.add(buchbarTF, "1,0");
		apStatusPanel.add(geleistetField, "0,1");
		return apStatusPanel;
	}

	/**
	 * The launcher's visibility option for the APV area is set before the ApvPanel is constructed;
	 * showData sets the same option again each time it runs.
	 */
	private Component getApvPanel() {
		dispatcher.getLauncher().setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Basis.D_APVerantwortlicher");
		apvPanel = new ApvPanel();
		return apvPanel;
	}

	/**
	 * Uses only the flag stored by the latest showData; the data argument is not read.
	 */
	private void updateStatusPanel(ApBasisDataCollection data) {
		/* Status-Auswahl */
		statusJxComboBoxPanel.setEnabled(isNichtAbgeschlossen);
	}

	/**
	 * Offers exactly three choices in this order: active, done and resting.
	 */
	protected JxComboBoxPanel<APStatus> getApStatusJxComboBox() {
		final Colors colors = dispatcher.getColors();

		Vector<APStatus> v = new Vector<APStatus>();
		v.add(dispatcher.getStatusAktiv());
		v.add(dispatcher.getStatusErledigt());
		v.add(dispatcher.getStatusRuht());

		this.statusJxComboBoxPanel = new JxComboBoxPanel<APStatus>(launcher, " ", v, null);
		statusJxComboBoxPanel.setHorTextAlign(0);
		this.statusJxComboBoxPanel.setRenderer(new ApStatusComboBoxRenderer(translator, colors));
		final ComboBoxEditor e = this.statusJxComboBoxPanel.getEditor();
		// Wraps the original editor and passes every call through to it unchanged.
		// getEditorComponent alone also colors the text field by the selected status: yellow for
		// active, green for done, the Ruht color for resting and white otherwise. With no
		// selection the background is left as it was.
		this.statusJxComboBoxPanel.setEditor(new ComboBoxEditor() {
			@Override
			public Component getEditorComponent() {
				JTextField ret = (JTextField) e.getEditorComponent();
				ret.setOpaque(true);
				APStatus s = statusJxComboBoxPanel.getSelectedItem();
				if (s != null) {
					if (s.isAktiv()) {
						ret.setBackground(colors.getYellow());
					} else if (s.isErledigt()) {
						ret.setBackground(colors.getGreen());
					} else if (s.isRuht()) {
						ret.setBackground(colors.getRuht());
					} else {
						ret.setBackground(colors.getCWeiss());
					}
				}
				return ret;
			}

			public void setItem(Object anObject) {
				e.setItem(anObject);
			}

			public Object getItem() {
				return e.getItem();
			}

			public void selectAll() {
				e.selectAll();
			}

			public void addActionListener(ActionListener l) {
				e.addActionListener(l);
			}

			public void removeActionListener(ActionListener l) {
				e.removeActionListener(l);
			}
		});
		// A selection goes straight into the current package, so status changes bypass any save
		// step in this panel; a null selection is ignored.
		statusJxComboBoxPanel.addSelectionListener(new SelectionListener() {
			public void itemGotSelected(Object o) {
				if (o != null)
					ap.setStatus((APStatus) o);
			}
		});
		return statusJxComboBoxPanel;
	}

	/**
	 * Any non-null text, including an empty string, becomes the package name.
	 */
	private final TextChangedListener nameListener = new TextChangedListener() {

		public void textChanged(String text) {
			if (text != null) {
				ap.setName(text);
			}
		}
	};

	/**
	 * Blank or whitespace-only text is ignored. If the text is not an integer, a warning is shown
	 * and the field keeps the text as typed. If the number is already taken, a warning is shown
	 * and the field is reset to the stored number. Because parseInt gets the untrimmed text, " 5"
	 * counts as not a number.
	 */
	private final TextChangedListener numberListener = new TextChangedListener() {

		public void textChanged(String text) {
			if (text != null && text.trim().length() > 0) {
				int number = ap.getNummer();

				try {
					number = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					showNotANumberWarning();
					return;
				}
				// Example: siblings numbered 1 and 2, current package 3; typing "2" shows the
				// dialog and resets the field to "3", while typing "4" stores 4.
				if (getGeschwisterNummern().contains(number)) {
					showNumberWarningDialog();
					apNummerTF.setText(ap.getNummer() + "");
				} else {
					ap.setNummer(number);
				}
			}
		}

		// Compares packages by reference so the current one is left out. Delivery items under the
		// same element are collected too, so their numbers block package numbers as well; a null
		// delivery list is skipped.
		private List<Integer> getGeschwisterNummern() {
			List<Integer> tmpVec = new ArrayList<Integer>();

			ProjektElement pe = ap.getProjektElement();
			for (Arbeitspaket peAp : pe.getArbeitspakete()) {
				if (peAp != ap)
					tmpVec.add(peAp.getNummer());
			}

			List<BestellungLieferungVersand> allBlv = pe.getBestellunLieferungVersand();
			if (allBlv != null) {
				for (BestellungLieferungVersand blv : allBlv) {
					tmpVec.add(blv.getNummer());
				}
			}

			return tmpVec;
		}
		
		private void showNotANumberWarning(){
			// The whole HTML string, markup included, is passed to the translator as one text.
			String s = tr("<html>"
					+ "<p align = \"center\">Bitte geben Sie eine Nummer ein</p>"
					+ "</html>");
			JOptionPane.showMessageDialog(
					dispatcher.getRootFrame(),
					s,
					tr("Eingabefehler"),
					JOptionPane.WARNING_MESSAGE);
		}

		private void showNumberWarningDialog() {
			String s = tr("<html>"
					+ "<p align = \"center\">Die Arbeitspaketnummer kann nicht verwendet werden,<br>"
					+ "da hier bereits ein Arbeitspaket mit derselben Nummer existiert.<br>"
					+ "<b>Bitte w\u00e4hlen Sie eine andere AP-Nummer</b></p>"
					+ "</html>");
			JOptionPane.showMessageDialog(
					dispatcher.getRootFrame(),
					s,
					tr("Doppelte AP-Nummer"),
					JOptionPane.WARNING_MESSAGE);
		}
	};

	private String tr(String text) {
		return translator.translate(text);
	}

	/**
	 * Blanks the fields and disables the Laufzeit panel and the status combo box. The APV panel's
	 * enabled state reuses the flag from the last showData, which is false until showData has run.
	 */
	public void setClear() {
		String blank = "";

		this.apNameTF.setText(blank);
		this.apNummerTF.setText(blank);
		this.geleistetField.reset();
		if (isErpDependant) {
			this.nochZuUebertragenJxTF.setText(blank);
		}

		laufzeitPanel.setEnabled(false);
		statusJxComboBoxPanel.setEnabled(false);
		this.apvPanel.setClear();
		apvPanel.setEnabled(isNichtAbgeschlossen);
	}

	@Override
	public void showData(ApBasisDataCollection data, Arbeitspaket ap) {
		dispatcher.getLauncher().setVisibilityOption("$APV", "M_PJM.L_Arbeitspakete.L_NichtPlanbareDL-AP.L_Basis.D_APVerantwortlicher");
		this.ap = ap;

		// Inverts the parent-closed flag; the result governs whether name, number, Laufzeit,
		// status and APV can be edited.
		isNichtAbgeschlossen = !data.getBool(ApBasisDataCollection.IS_SE_PARENTELEMENT_ABGESCHLOSSEN_BOOL);
		apNameTF.setText(data.getString(ApBasisDataCollection.AP_NAME_STR));
		apNameTF.setEditable(isNichtAbgeschlossen);
		apNummerTF.setText(data.getStringForNumber(ApBasisDataCollection.AP_NUMMER_INT, NumberFormat.getInstance(), 0));
		apNummerTF.setEditable(isNichtAbgeschlossen);
		// Cast to the raw DataCollection type before it is handed to the hours field.
		geleistetField.set((DataCollection) data, ap);
		if (isErpDependant) {
			nochZuUebertragenJxTF.setText(data.getStringForDuration(ApBasisDataCollection.AP_NOCH_ZU_UEBERTRAGEN_DURATION, duf));
		}
		laufzeitPanel.setCurrentElement(ap);
		laufzeitPanel.setEnabled(isNichtAbgeschlossen);

		// When the collection has no status, the combo selection and the buchbar visibility keep
		// whatever the previous package left.
		APStatus status = data.getEMPSObject(ApBasisDataCollection.AP_STATUS_EMPSOBJECT);
		if (status != null) {
			statusJxComboBoxPanel.setSelectedItem(status);
			// Done or resting hides the buchbar field; otherwise the field shows the parent
			// element's bookable flag.
			if (status.isErledigt() || status.isRuht()){
				buchbarTF.setVisible(false);
			}else{
				buchbarTF.setIsBuchbar(data.getBool(ApBasisDataCollection.PARENTELEM_BUCHBAR));
				buchbarTF.setVisible(true);
			}
		}
		statusJxComboBoxPanel.setEnabled(isNichtAbgeschlossen);
		updateStatusPanel(data);
		apvPanel.showData(data, ap);
		apvPanel.setEnabled(isNichtAbgeschlossen);
	}

}
