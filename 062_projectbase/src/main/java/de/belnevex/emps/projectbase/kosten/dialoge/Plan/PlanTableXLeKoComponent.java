/*
 * Shows, and where editing is allowed lets the user pick, the activity type and cost centre
 * pairing of one planned-cost entry in a plan table, together with its hourly rate. The
 * constructor builds either a combo box (editor with planning permission) or a single read-only
 * row panel, and both draw rows with the inner panel, which reads the outer date, entry and
 * renderer flag. Tooltips come from getTooltip, which relies on the translated templates and the
 * rate-configuration flag set in the constructor. A new selection only reaches the entry after the
 * planning state is confirmed and the validity and rate checks pass. A failing check shows an
 * error dialog instead.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.base.util.comparatoren.StringIDComparator;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle.XLeKoValidity;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class PlanTableXLeKoComponent extends JMABPanel{

	/**
	 * One row showing activity, cost centre and rate for a pairing, or the computed-rate row when
	 * the pairing is null.
	 */
	public class XLeKoPanel extends JMABPanel {

		private final JMABLabel act;
		private final JMABLabel kstLabel;
		private final JMABLabel std;

		public XLeKoPanel(RRMHandler rrmHandler, XLeistungsartKostenstelle xleko) {
			super(rrmHandler);

			// Column 0 fills the leftover width and stays empty, so the three labels sit at fixed
			// widths of 50, 55 and 50 at the right edge, in one row of height 25.
			TableLayout tl = new TableLayout(new double[][]{
					{TableLayout.FILL, 50, 55, 50},
					{25}
			});
			tl.setHGap(5);
			tl.setVGap(5);

			setLayout(tl);

			act = new JMABLabel(launcher);
			kstLabel = new JMABLabel(launcher);
			std = new JMABLabel(launcher);
			std.setHorizontalAlignment(SwingConstants.RIGHT);
			String tooltipText = null;

			if(xleko != null) {
				act.setText(xleko.getLeistungsArt().getName());
				Costcentre kst = xleko.getKostenstelle();
				kstLabel.setText(kst == null ? "Alle" : kst.getName());

				// The rate is looked up at the entry's real start date held in the outer field,
				// and dashes are shown when no rate exists for that date.
				Stundensatz stundensatzAtDate = xleko.getStundensatzAtDate(date);
				if(stundensatzAtDate != null) {
					std.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundensatzAtDate.getStundensatz()));
				}else {
					std.setText("------");
				}
				// Passing VALID gives the pairing's name at the date, or the no-rates notice when
				// activity types carry no rates; the combo renderer later replaces it with the
				// tooltip for the stored state.
				tooltipText = getTooltip(xleko,  XLeKoValidity.VALID);
			}else {
				// A null pairing stands for a rate computed from hours and cost, so the activity
				// column stays blank.
				act.setText(" ");
				kstLabel.setText(launcher.getTranslator().translate("Berechnet"));
				tooltipText = launcher.getTranslator().translate("Der Stundensatz wird aus den eingegebenen Stunden und Kosten errechnet.");

				// Only the renderer shows the computed rate; in the editor the rate column is
				// blank. Example: cost 800 over 10 hours shows 80.
				if(isRenderer){
					double kosten = pk.getKosten();
					double stunden = pk.getStunden().getStundenDezimal();
					
					double stundenSatz = 0d;
					// Zero hours would divide by zero, so the rate stays 0 then.
					if(stunden != 0d){
						stundenSatz = kosten / stunden;
					}
					
					std.setText(FormatUtils.DECIMAL_MIT_NKS.format(stundenSatz));
				}else {
					std.setText(" ");
				}
			}

			// Column 0 gets no component; "1,0" means column 1, row 0.
			add(act, "1,0");
			add(kstLabel, "2,0");
			add(std, "3,0");

			setToolTipText(tooltipText);
		}

		/**
		 * Spreads the tooltip to all three labels so hovering any label shows it. The null checks
		 * let this run before the label fields are assigned, as happens if the superclass
		 * constructor calls it.
		 */
		@Override
		public void setToolTipText(String toolTipText) {
			if(act != null) {
				act.setToolTipText(toolTipText);
			}
			if(kstLabel != null) {
				kstLabel.setToolTipText(toolTipText);
			}
			if(std != null) {
				std.setToolTipText(toolTipText);
			}
			super.setToolTipText(toolTipText);
		}

		/**
		 * Spreads the colour to the labels; the combo renderer uses this to grey out pairings that
		 * are not valid.
		 */
		@Override
		public void setForeground(Color fg) {
			if(act != null) {
				act.setForeground(fg);
			}
			if(kstLabel != null) {
				kstLabel.setForeground(fg);
			}
			if(std != null) {
				std.setForeground(fg);
			}
			super.setForeground(fg);
		}
	}

	/**
	 * Real start date of the entry, used for the rate lookup in the row panel and in the dated
	 * tooltip texts.
	 */
	private DateUtil date;
	private final LauncherInterface launcher;

	/**
	 * Translated HTML templates whose %1s to %4s placeholders are filled by String.format in
	 * getTooltip and the selection listener.
	 */
	private String keinStdSatzAtDateString;
	private String keinStdSatzString;
	private String nichtGueltigAtDateString;
	private String stundensatzZuHochString;

	private Waehrung waehrung;

	private final Plankosten pk;

	/**
	 * True when drawing a table cell rather than editing one; the row panel then shows the
	 * computed rate for a null pairing.
	 */
	private final boolean isRenderer ;

	private String errechneterStundensatz;

	private String leistungsartenOhneStundensaetze;

	/**
	 * Read once from the server configuration; when false, every tooltip from getTooltip is the
	 * no-rates notice.
	 */
	private boolean laHabenstundenSaetze;

	/**
	 * Texts, launcher and date are all set before any row panel is created, because the panel
	 * reads them. The adapter's validity map supplies both the choices and their states.
	 */
	public PlanTableXLeKoComponent(final Window parent, final ModuleInterface modInterface, final LauncherInterface launcher, //
								   final PlanTableRendererEditorAdapter planTableRendererEditorAdapter, final Plankosten pk, //
								   final PlanungsZustandButton planungsZustandButton, final boolean darfGeplantWerden, //
								   final boolean isRenderer, final boolean onlyGueltigeLA){
		super(launcher);

		this.pk = pk;
		this.isRenderer = isRenderer;
		this.waehrung = pk.getWaehrung();
		this.laHabenstundenSaetze = ProjektUtils.getLeistungsartenHabenStundensaetze(launcher.getDataserver());

		this.keinStdSatzAtDateString = launcher.getTranslator().translate(
				"<html>Nicht ausw\u00e4hlbar.<br>Es gibt keinen g\u00fcltigen Stundensatz am %1s.</html>");
		this.keinStdSatzString = launcher.getTranslator().translate(
				"<html>Nicht ausw\u00e4hlbar.<br>Es gibt keinen Stundensatz.</html>");
		this.leistungsartenOhneStundensaetze = launcher.getTranslator().translate( "<html>Der angezeigte Stundensatz wird zur Zeit aus den<br>" +
				"eingegebenen Stunden und Kosten berechnet.<br><br>" +
				"Leistungsarten haben laut Systemkonfiguration keine Stundens\u00e4tze.<br>" +
				"Aus diesem Grund kann hier keine Leistungsart  zugewiesen werden,<br>" +
				"da daraus keine Kosten bestimmt werden k\u00f6nnten.</html>");
		this.nichtGueltigAtDateString = launcher.getTranslator().translate(
				"<html>Nicht ausw\u00e4hlbar.<br>Diese Kostenstellenzuordnung ist nicht g\u00fcltig am %1s.</html>");
		this.stundensatzZuHochString = launcher.getTranslator().translate(
				"<html>Der Stundensatz %1s %2s ist zu hoch. <br>Es ist ein maximaler Stundensatz von %3s %4s m\u00f6glich.</html>");

		this.errechneterStundensatz = launcher.getTranslator().translate( "<html>Der angezeigte Stundensatz wird zur Zeit aus den<br>" +
				"eingegebenen Stunden und Kosten berechnet.<br>" +
				"Alternativ k\u00f6nnen Sie die Kosten automatisch berechnen <br>" +
				"lassen, wenn Sie hier eine Leistungsart ausw\u00e4hlen.");

		this.launcher = launcher;
		this.date = pk.getRealDatumStart();

		this.setLayout(new BorderLayout());

		// Renderers and entries that may not be planned get a fixed row panel instead of a combo
		// box.
		if(!isRenderer && darfGeplantWerden){
			// Valid pairings sort before all others, and within each group the base string-ID
			// order applies. Example: A invalid and B valid gives B, A.
			StringIDComparator comp = new StringIDComparator(false, true) {
				@Override
				// Sortierung wird dahingehend angepasst, dass gueltige Leistungsartkostenstellen ganz oben stehen.
				public int compare(IStringIDComparable o1, IStringIDComparable o2) {
					XLeKoValidity xLeKoValidity1 = planTableRendererEditorAdapter.getxLeKo2ValidMap().get(o1);
					XLeKoValidity xLeKoValidity2 = planTableRendererEditorAdapter.getxLeKo2ValidMap().get(o2);
					if(xLeKoValidity1 == XLeKoValidity.VALID && xLeKoValidity2 == XLeKoValidity.VALID){
						return super.compare(o1, o2);
					}else if(xLeKoValidity1 == XLeKoValidity.VALID){
						return -1;
					}else if(xLeKoValidity2 == XLeKoValidity.VALID){
						return 1;
					}
					return super.compare(o1, o2);
				};
			};

			// The choices are the map's keys copied into a new list, so sorting and removal leave
			// the map untouched.
			List<XLeistungsartKostenstelle> xlekoList = new LinkedList<XLeistungsartKostenstelle>(planTableRendererEditorAdapter.getxLeKo2ValidMap().keySet());
			Collections.sort(xlekoList, comp);

			// With onlyGueltigeLA, every pairing whose state is not VALID is dropped.
			if(onlyGueltigeLA) {
				Iterator<XLeistungsartKostenstelle> iter = xlekoList.iterator();
				while(iter.hasNext()){
					XLeistungsartKostenstelle next = iter.next();
					if(planTableRendererEditorAdapter.getxLeKo2ValidMap().get(next) != XLeKoValidity.VALID){
						iter.remove();
					}
				}
			}

			// Puts the current pairing first and the null computed-rate choice second when a
			// pairing is set. Example: current X among [A, X, B] gives [X, null, A, B]; with no
			// current pairing the list becomes [null, A, B]. The current pairing is listed even if
			// the filter above removed it.
			xlekoList.remove(pk.getXLeistungsartKostenstelle());
			if(pk.getXLeistungsartKostenstelle() != null){
				xlekoList.add(0, null);
			}
			xlekoList.add(0, pk.getXLeistungsartKostenstelle());

			final JxComboBox<XLeistungsartKostenstelle> combobox = new JxComboBox<XLeistungsartKostenstelle>(launcher, xlekoList, null);
			combobox.setEditable(false);

			// Each cell builds a fresh row panel; for real pairings the tooltip is replaced by the
			// one for the stored state.
			combobox.setRenderer(new DefaultListCellRenderer(){
				@Override
				public Component getListCellRendererComponent(final JList list,
						Object value, final int index, final boolean isSelected,
						final boolean cellHasFocus) {

					XLeistungsartKostenstelle xleko = (XLeistungsartKostenstelle) value;
					XLeKoPanel panel = new XLeKoPanel(launcher, xleko);
					panel.setOpaque(true);

					if(xleko != null) {
						XLeKoValidity xleKoValidity = planTableRendererEditorAdapter.getxLeKo2ValidMap().get(xleko);
						String tooltip = getTooltip(xleko, xleKoValidity);
						panel.setToolTipText(tooltip);
						if(!xleKoValidity.equals(XLeKoValidity.VALID)){
							panel.setForeground(Color.GRAY);
						}
					}

					// The panel is opaque, so the selection colour shows: light grey when
					// selected, otherwise white.
					if(isSelected){
						panel.setBackground(Color.lightGray);
					}else{
						panel.setBackground(Color.white);
					}

					return panel;
				}
			});

			// Runs the checks before anything is written to the entry; a rejected rate sets the
			// combo box back to the previous pairing.
			combobox.addSelectionListener(new SelectionListener<XLeistungsartKostenstelle>() {
				@Override
				public void itemGotSelected(final XLeistungsartKostenstelle o) {
					if(planTableRendererEditorAdapter != null) { // Dieser Editor ist grundsätzlich nicht im Darstellungsfall. Somit ist der Planungszustand immer gegeben
						planTableRendererEditorAdapter.stopCellEditing();
					}

					// Nothing changes unless the planning state button confirms.
					if(planungsZustandButton.askPlanungszustand()){
						XLeistungsartKostenstelle pkXleko = pk.getXLeistungsartKostenstelle();

						// The null choice clears the pairing, leaving the computed-rate case.
						if(o == null){
							pk.setXLeistungsartKostenstelle(null, false);
						} else{
							// Picking the current pairing again does nothing.
							if(!o.equals(pkXleko)){

								XLeKoValidity xLeKoValidity = planTableRendererEditorAdapter.getxLeKo2ValidMap().get(o);
								// Wenn eine neue Leistungsart gesetzt wird muss auch der Zeitraum im Status gueltig sein
								if(o != null && !xLeKoValidity.equals(XLeKoValidity.VALID)){
									// The error text is the same tooltip the list shows for that
									// state.
									UiUtils.showMessageDialog(parent, getTooltip(o, xLeKoValidity), JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
								}else{
									// Es darf kein Stundensatz gleich Null hinterlegt sein
									Stundensatz stundensatz = o.getStundensatzAtDate(pk.getProjektElement().orElseThrow().getRealDatumStart());
									// Der Stundensatz darf nicht groesser sein als der Stundensatz fuer den ganzen Zeitraum.
									double maxStundensatz = pk.getMaximumStundensatz();
									// The rate is taken at the project element's real start date
									// and compared with the entry's maximum rate.
									if(stundensatz == null){
										String errorNoStdSatz = String.format(
												launcher.getTranslator().translate(
												"<html>F\u00fcr den <b>%1s</b> ist f\u00fcr die Leistungsart <b>%2s</b> " +
												"<br>und die Kostenstelle <b>%3s</b> kein Stundensatz hinterlegt.</html>"), 
												FormatUtils.DATE_FORMAT_DMY_SHORT.format(date), pkXleko, o);
										UiUtils.showMessageDialog(parent, errorNoStdSatz, JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
										combobox.setSelectedItem(pkXleko);// Wert auf anfaenglichen Wert setzten
									}else if(stundensatz.getStundensatz() > maxStundensatz){
										// Example: a rate of 120 against a maximum of 100 reports
										// both values with the currency code and restores the
										// previous pairing.
										UiUtils.showMessageDialog(parent, //
												String.format(stundensatzZuHochString, //
												FormatUtils.DECIMAL_MIT_NKS.format(stundensatz.getStundensatz()), //
												waehrung.getKuerzel(),//
												FormatUtils.DECIMAL_MIT_NKS.format(maxStundensatz),//
												waehrung.getKuerzel()), //
												JOptionPane.ERROR_MESSAGE, launcher.getTranslator());
										combobox.setSelectedItem(pkXleko);// Wert auf anfaenglichen Wert setzten
									}else{
										// Only here, after all checks pass, is the new pairing
										// stored.
										pk.setXLeistungsartKostenstelle(o, false);
									}
								}
							}
						}
					}
				}
			});

			add(combobox, "Center");

		}else{
			XLeistungsartKostenstelle xLeKo = pk.getXLeistungsartKostenstelle();
			XLeKoPanel xLeKoPanel = new XLeKoPanel(launcher, xLeKo);
			// Left transparent so the outer background colour shows through.
			xLeKoPanel.setOpaque(false);
			add(xLeKoPanel, "Center");
			// The outer tooltip uses the stored state; getTooltip treats a missing state as the
			// computed-rate case.
			setToolTipText(getTooltip(xLeKo, planTableRendererEditorAdapter.getxLeKo2ValidMap().get(xLeKo)));
		}

		// Entries that may be planned get the launcher's colour for user-editable cells; all
		// others are white.
		if(!darfGeplantWerden){
			setBackground(Color.white);
		}else{
			setBackground(launcher.getColors().getIsUserEditable());
		}
	}

	/**
	 * Picks the text in this order: the no-rates notice whenever activity types carry no rates,
	 * then the computed-rate text when no state is given, then a text for each invalid state.
	 * Otherwise it returns the pairing's name at the date. The dated templates are filled with the
	 * entry's start date.
	 */
	protected String getTooltip(XLeistungsartKostenstelle xleko, XLeKoValidity xleKoValidity) {

		if(laHabenstundenSaetze){
			if(xleKoValidity != null){
				switch (xleKoValidity) {
					case NOT_VALID_DATE:
						return String.format(nichtGueltigAtDateString, FormatUtils.DATE_FORMAT_DMY_SHORT.format(date));
					case NOT_VALID_NO_STDSTZ:
						return keinStdSatzString;
					case NOT_VALID_STDSTZ_DATE:
						return String.format(keinStdSatzAtDateString, FormatUtils.DATE_FORMAT_DMY_SHORT.format(date));
					// VALID and any other state end here with the name at the date.
					default:
						return xleko.getName(date);
				}
			}else{
				return errechneterStundensatz;
			}
		}

		return leistungsartenOhneStundensaetze;
	}

}
