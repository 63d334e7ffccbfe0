/*
 * Shows a dialog for entering a new hourly rate for a cost-centre assignment and, on OK, stores it
 * through xleko.createStundensatz with start date, net rate, surcharge factor and currency. The
 * currency defaults to that of the first existing rate or, failing that, the system currency, and
 * the start date defaults to the server date. A commit in the net or surcharge field calls
 * fillFields, which caches netto and aufschlag and recomputes the read-only gross field. The OK
 * listener runs fillFields once more so the stored values match the fields.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.DoubleUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;

public class NeuStundensatzDialog extends ProjektDialog{

	private static final long serialVersionUID = 1L;
	
	private JMABPanel mainPanel;
	private JxPanelSingleDate gueltigAb;
	private JxComboBoxPanel<Waehrung> cbWaehrung;
	private AscTextField<Double> fNetto;
	private AscTextField<Double> fAufschlag;
	private AscTextField<Double> fBrutto;
	
	private final List<Stundensatz> stundenSaetze;
	
	private Waehrung waehrung;
	
	/**
	 * Last values read by fillFields; they start at 0.0 to match the "0" placed in each field.
	 */
	private double netto = 0.0;
	private double aufschlag = 0.0;
	private double brutto = 0.0;
	
	private final DateUtil serverDate;
	
	/**
	 * Start date passed to createStundensatz; it begins as the server date and follows each single
	 * date picked in gueltigAb.
	 */
	protected DateUtil chosenDate;
	
	
	public NeuStundensatzDialog(ModuleInterface modInterface, final LauncherInterface launcher, final Window parent, final XLeistungsartKostenstelle xleko){
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Neuer Stundensatz"), new Dimension(50, 50), true, true);
		stundenSaetze = xleko.getStundensaetze(true);
		
		serverDate = server.getServerDate();
		chosenDate = serverDate;
		// The first rate's currency is used as the default; if there is no rate or its currency is
		// null, the system currency is taken instead.
		if(!stundenSaetze.isEmpty()){
			waehrung = stundenSaetze.get(0).getWaehrung();
		}
		
		if(waehrung == null){
			waehrung = server.getSystemWaehrung();
		}
		
		initLayout();	
		addOKButtonListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the net field is checked; netto and aufschlag are refreshed from the fields
				// by fillFields before saving, so the entered values are stored.
				if(fNetto.getValue() != null){
					fillFields();
					// The surcharge is stored as the factor derived from the percentage, the same
					// factor fillFields uses for the gross value, and the currency comes from the
					// combo box rather than the waehrung field.
					xleko.createStundensatz(netto, DoubleUtils.getFaktorFromProzent(aufschlag), chosenDate, cbWaehrung.getSelectedItem());
					dispose();
				}else{
					UiUtils.showMessageDialog(NeuStundensatzDialog.this, tr("<html>Es sind nicht alle Felder ausgef\u00fcllt.<br> Bitte \u00fcberpr\u00fcfen Sie ihre Eingaben.</html>"), JOptionPane.ERROR_MESSAGE, translator);
				}
			}
		});
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
		if(mainPanel == null){

			gueltigAb = new JxPanelSingleDate(tr("G\u00fcltig ab"), launcher);
			gueltigAb.setDate(serverDate);
			gueltigAb.setIsPflichtFeld(true);
			gueltigAb.addChangeListener(new DateListener() {
				
				@Override
				public void itemDateSelected(DateUtil date) {
					chosenDate = date;
				}
				
				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {}
			});
			
			cbWaehrung = new JxComboBoxPanel<>(launcher, "W\u00e4hrung", Waehrung.class, "getKuerzel", "kuerzel", false, null);
			cbWaehrung.setSelectedItem(waehrung);
			cbWaehrung.setIsPflichtFeld(true);
			
			fNetto = new TextFieldBuilderFloatingPoint(launcher, translator)
			.caption(tr("Stundensatz (netto)"))
			.mandatory()
			.get();
			fNetto.setText("0");
			fNetto.addCommitListener(new CommitListener<Double>() {
				@Override
				public void valueCommited(AscTextField<Double> textField) {
					fillFields();
				}
			});
			
			fAufschlag = new TextFieldBuilderFloatingPoint(launcher, translator)
			.caption(tr("Auf-/Abschlag [%]"))
			.mandatory()
			.get();
			fAufschlag.setText("0");
			fAufschlag.addCommitListener(new CommitListener<Double>() {
				@Override
				public void valueCommited(AscTextField<Double> textField) {
					fillFields();
				}
			});
			
			fBrutto = new TextFieldBuilderFloatingPoint(launcher, translator)
			.caption(tr("Stundensatz (brutto)"))
			.editable(false)
			.get();
			fBrutto.setText("0");
			fBrutto.setEditable(false);
			
			mainPanel = new JMABPanel(launcher);
			// Three equal columns, each a third of the width, sit between 5-pixel margins; row 1
			// holds date and currency, row 2 the net, surcharge and gross fields.
			TableLayout layout = new TableLayout(new double[][]{{5, 0.33333, 0.33333, 0.33333, 5}, {5, TableLayout.PREFERRED ,TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 5}});
			layout.setHGap(5);
			layout.setVGap(5);
			mainPanel.setLayout(layout);
			mainPanel.add(gueltigAb, "1,1");
			mainPanel.add(cbWaehrung, "2,1");
			mainPanel.add(fNetto, "1,2");
			mainPanel.add(fAufschlag, "2,2");
			mainPanel.add(fBrutto, "3,2");
		}
		return mainPanel;
	}

	private void fillFields() {
		// Empty fields count as 0.0 via coalesce; for example, net 50 with an empty surcharge
		// gives aufschlag 0.0 and brutto 50 times the factor for 0 percent.
		netto = ObjectUtils.coalesce(fNetto.getValue(), 0.0);
		aufschlag = ObjectUtils.coalesce(fAufschlag.getValue(), 0.0);
		brutto = netto * DoubleUtils.getFaktorFromProzent(aufschlag);
		fBrutto.setValue(brutto);
	}

}
