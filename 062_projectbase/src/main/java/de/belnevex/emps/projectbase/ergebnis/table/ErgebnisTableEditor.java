/*
 * Supplies the result table's cell editors by building a fresh component per cell from the cell
 * value. Internal-position rows get a delete panel, a factor panel, a name field or a value field,
 * chosen by column. A cell holding the string "button" gets a menu item that creates a new
 * internal position. Edits are written straight into the InternPosition by text listeners. The
 * TableCellEditor value, stop, cancel and listener calls go to a separate DefaultCellEditor. Value
 * changes and new positions first need askPlanungszustand to return true, and the add item's
 * action calls the element set by setProjektElement.
 */
package de.belnevex.emps.projectbase.ergebnis.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.projectbase.kosten.IntPosPanelDelPos;
import de.belnevex.emps.projectbase.kosten.IntPosPanelFaktorRelative;
import de.belnevex.emps.projectbase.logic.IntPosPanelDataHolder;
import de.belnevex.emps.server.dataModel.projekte.InternPosition;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class ErgebnisTableEditor implements TableCellEditor, FormatUtils {


	/**
	 * Separate text-field editor that only handles the delegated TableCellEditor bookkeeping. Its
	 * component is never returned by getTableCellEditorComponent, so the value it reports is not
	 * the edited position data, which the listeners write directly.
	 */
	private final DefaultCellEditor editor = new DefaultCellEditor(new JTextField(""));

	/**
	 * One shared add item, returned for every "button" cell. Its action creates an internal
	 * position on the current element only after askPlanungszustand returns true.
	 */
	private final JMABMenuItem bNeuIntPos;

	private final PlanungsZustandButton planungsZustandButton;
	private final ModuleInterface modInterface;
	private ProjektElement elem;

	private final Translator translator;
	private final LauncherInterface launcher;

	public ErgebnisTableEditor(final LauncherInterface launcher, final ModuleInterface modInterface, final PlanungsZustandButton planungsZustandButton) {
		this.launcher = launcher;
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;
		this.translator = launcher.getTranslator();
		this.bNeuIntPos = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
		bNeuIntPos.setBackground(Color.WHITE);
		bNeuIntPos.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if(planungsZustandButton.askPlanungszustand()){
					elem.createInternPosition();
				}
			}
		});
	}

	public void setProjektElement(ProjektElement elem) {
		this.elem = elem;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if(value instanceof IntPosPanelDataHolder){

			final InternPosition intPos = ((IntPosPanelDataHolder)value).getIntpos();

			switch (column) {
			case 0:
				return new IntPosPanelDelPos(launcher, modInterface, planungsZustandButton, intPos);

			case 1:
				return new IntPosPanelFaktorRelative(launcher, modInterface, planungsZustandButton, intPos);

			case 2:
				final JxTextField fName = new JxTextField(launcher, null, translator, 25, 0);
				fName.setText(intPos.getName());
				fName.addTextChangedListener(new TextChangedListener() {

					@Override
					public void textChanged(String text) {
						// A null text restores the stored name; otherwise every change is written
						// immediately, without the planning-state check that the value field uses.
						if (fName.getText() == null)
						{
							fName.setText(intPos.getName());
						}
						else
						{
							intPos.setName(fName.getText());
						}
					}
				});
				return fName;

			case 3:

				final JxTextField fGeldwert = new JxTextField(launcher, null,translator, 25, 8);

				// Fixed-value positions show the amount, while factor positions show the deviation
				// from 1 in percent. Both branches compute (f - 1) * 100: factor 1.15 shows 15%
				// and factor 0.8 shows -20%.
				if (!intPos.getUsesFaktor())
				{
					fGeldwert.setText(DECIMAL_MIT_NKS.format(intPos.getFestwert()));
				}
				else
				{
					// Faktor als prozentuale Abweichung von 1 anzeigen
					double faktorToView = intPos.getFaktor();
					if (faktorToView >= 1.0)
					{
						faktorToView = (faktorToView - 1) * 100;
					}
					else
					{
						faktorToView = (1.00 - faktorToView) * 100 * (-1);
					}

					fGeldwert.setText(DECIMAL_MIT_NKS.format(faktorToView) + "%");
				}


				fGeldwert.addTextChangedListener(new TextChangedListener() {

					@Override
					public void textChanged(String text) {
						if(planungsZustandButton.askPlanungszustand()){
							try
							{
								double fk = 0.0;
								// Parsed with the same format used for display. For factor
								// positions the number counts as percent, so 15 becomes factor
								// 1.15 and -20 becomes 0.8. Fixed-value positions take the number
								// unchanged and fk goes unused.
								double gk = DECIMAL_MIT_NKS.parse(fGeldwert.getText()).doubleValue();

								fk = (1.0 + (gk / 100.0));

								if (intPos.getUsesFaktor())
								{
									intPos.setFaktor(fk);
								}
								else
								{
									intPos.setFestwert(gk);
								}
							} catch (ParseException e)
							{
								// A parse failure leaves the position unchanged, shows an error
								// dialog on the module frame and puts the focus back on the field.
								JOptionPane.showMessageDialog(modInterface.getFrame(),translator.translate("Fehler bei der Eingabe des Wertes"),translator.translate("Ungültige Eingabe"), JOptionPane.ERROR_MESSAGE);
								fGeldwert.setFocusOnTextField();
							}
						}
					}
				});

				return fGeldwert;
			default:
				break;
			}

		}
		if(value instanceof String && value.equals("button")){

			return bNeuIntPos;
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
