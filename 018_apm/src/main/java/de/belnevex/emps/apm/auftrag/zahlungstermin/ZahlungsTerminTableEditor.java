/*
 * Supplies a per-cell editing component for the payment-date table and writes each edit straight
 * into the ZahlungsTermin, not through getCellEditorValue. Column 0 gets an AddDelPanel, column 2
 * the mode toggle panel, column 3 a numeric field for the percentage or amount, and column 5 a
 * comment field. The "button" marker row gets an add panel. Stopping, cancelling and listener
 * handling are delegated to an internal DefaultCellEditor whose text field is not the component
 * returned.
 */
package de.belnevex.emps.apm.auftrag.zahlungstermin;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public  class ZahlungsTerminTableEditor implements TableCellEditor {

/**
 * Used only for the editing lifecycle and listeners; its value is what getCellEditorValue reports.
 */
private final DefaultCellEditor editor = new DefaultCellEditor(new JTextField(""));
private final Translator translator;
private final MeisGraphic graphic;
private final SDBeleg beleg;
private final LauncherInterface launcher;

	public ZahlungsTerminTableEditor(final LauncherInterface launcher, final SDBeleg beleg) {
		this.beleg = beleg;
		this.launcher = launcher;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();
		
	}

	@Override
	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {

		// The date column (1) and the amount column (4) of a termin row get no editor and fall
		// through to return null.
		if(value instanceof ZahlungsTermin){
			final ZahlungsTermin zt = (ZahlungsTermin) value;
			if(column == 0){
				return new AddDelPanel(launcher, zt, beleg);
			}
			else if(column == 2){
				return new ZahlungsTerminpanelFaktorRelativ(launcher, zt);
			}
			else if(column == 3){
				final JxTextField tf = new JxTextField(launcher, null , translator, 13, 6);
				tf.setHighPrecision(true);
				if(zt.getUsesFaktor()){
					// Shown as a positive percentage whatever its sign.
					tf.setText(FormatUtils.DECIMAL_MIT_NKS.format(Math.abs(DoubleUtils.getProzentFromFaktor(zt.getFaktor()))));
				}
				else{
					// Both branches give the absolute amount, so a stored -250 is edited as 250.
					tf.setText(FormatUtils.DECIMAL_MIT_NKS.format((zt.getBetrag() != 0) ? Math.abs(zt.getBetrag()*-1) : Math.abs(zt.getBetrag())));
				}

				// The upper bound is the unplanned rest plus this termin's own share, so the
				// termin can absorb the whole rest.
				double maxMoeglich = 0.0;
				if(zt.getUsesFaktor()){
					// With net 1000, 600 planned and faktor 1.2, this is (400 + 1200) / 1000 =
					// 1.6, converted to a percentage.
					maxMoeglich = DoubleUtils.getProzentFromFaktor( ((beleg.getNettowert()-beleg.getNettowertZahlungsTermine()) + (zt.getFaktor()*zt.getSDBeleg().getNettowert())) / zt.getSDBeleg().getNettowert());
				}
				else{
					// In amount mode, 400 plus 200 for a betrag of -200 gives 600.
					maxMoeglich = (beleg.getNettowert()-beleg.getNettowertZahlungsTermine()) + (zt.getBetrag()*-1);			
				}
				tf.setMaxValue(maxMoeglich);
				
				tf.addTextChangedListener(new TextChangedListener(){
					@Override
					public void textChanged(String str) {
						// Each text change is parsed and stored at once, and a positive amount is
						// negated, so typing 250 stores -250. On a parse error a dialog appears
						// and the termin keeps its value.
						try {
							if(zt.getUsesFaktor()){
								zt.setFaktor(DoubleUtils.getFaktorFromProzent(FormatUtils.DECIMAL_MIT_NKS.parse(str).doubleValue()));
							}
							else{
								double betrag = FormatUtils.DECIMAL_MIT_NKS.parse(str).doubleValue();
								if(betrag > 0){
									betrag = betrag*-1;
								}
								zt.setBetrag(betrag);
							}
						} catch (ParseException e) {
							JOptionPane.showMessageDialog(tf, translator.translate("<html>Zahl konnte nicht gelesen werden.<br>Bitte geben Sie eine gültige Zahl ein</html>"), translator.translate("Fehler"), JOptionPane.ERROR_MESSAGE, graphic.getIconsForNavigation().getAttentionRed());
						}
					}
				});
				
				return tf;
			}
			else if(column == 5){
				final JxTextField tf = new JxTextField(launcher, null , translator, 200, 0);
				tf.setText(zt.getKommentar());
				tf.addTextChangedListener(new TextChangedListener(){
					@Override
					public void textChanged(String str) {
						zt.setKommentar(str);
					}
				});
				
				return tf;
			}
		}
		
		// The add row is edited with a panel that has no termin, so its button creates one.
		if(value instanceof String){
			if(value.equals("button")){
				return new AddDelPanel(launcher, null, beleg);
			}
		}
		return null;
	}

	@Override
	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	public Component getComponent() {
		return editor.getComponent();
	}

	@Override
	public boolean stopCellEditing() {
		return editor.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		editor.addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}

	public void setClickCountToStart(int n) {
		editor.setClickCountToStart(n);
	}

	public int getClickCountToStart() {
		return 0;
	}
}
