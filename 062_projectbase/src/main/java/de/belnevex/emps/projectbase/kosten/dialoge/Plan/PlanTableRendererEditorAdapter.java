/*
 * Serves as both the cell renderer and the cell editor of a plan-cost table. For every call,
 * getComponent builds a new Swing component, chosen by whether the value is a Plankosten row or a
 * marker or Double, and by which column index the constructor assigned. The column layout depends
 * on whether the holder carries hours. The edit lifecycle (value, stop, cancel, listeners) goes to
 * an inner DefaultCellEditor, so stopCellEditing from the description field notifies the table
 * through that delegate. The XLeKo component receives this adapter, whose getter exposes the
 * validity map loaded once in the constructor.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.interfaces.IPlankostenHolder;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Kombi aus Renderer und Editor.
 * 
 */
public class PlanTableRendererEditorAdapter implements TableCellEditor, TableCellRenderer {

	/**
	 * Delegate that only supplies the CellEditor lifecycle and listener list. Its text field is
	 * reachable only through getComponent(), so getCellEditorValue reports this editor's value,
	 * not what the cell components hold.
	 */
	private final DefaultCellEditor editor = new DefaultCellEditor(new JTextField(""));
	
	private final Window parent;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private final PlanungsZustandButton planungsZustandButton;
	private final Person person;
	private final Waehrung waehrung;
	
	/**
	 * Column indices, set in the constructor. The value -99 marks a column that does not exist in
	 * the cost-only layout.
	 */
	private int panel;
	private int stunden;
	private int kosten;
	private int xleko;
	private int bemerkung;
	private int timestamp;
	private int geaendertVon;
	
	/**
	 * Gates the add/delete panel and the editable background, and is passed on to each cell
	 * component.
	 */
	private final boolean darfGeplantWerden;
	private final Color isUserEditableColor;
	/**
	 * Fixed at construction and passed to the components, which show labels instead of inputs when
	 * it is true, whichever interface method is called.
	 */
	private final boolean isRenderer;
	private final boolean onlyKosten;
	private final IPlankostenHolder plankostenHolder;
	/**
	 * Validity per XLeistungsartKostenstelle for the element's real start date and the holder's
	 * intern flag.
	 */
	private final HashMap<XLeistungsartKostenstelle, XLeistungsartKostenstelle.XLeKoValidity> xLeKo2ValidMap;
	
	//Soll Kombo nur gueltige LA Seigen
	private boolean showOnlyValidLA = true;
	
	public PlanTableRendererEditorAdapter(Window parent, ModuleInterface modInterface, LauncherInterface launcher, PlanungsZustandButton planungsZustandButton, boolean darfGeplantWerden, IPlankostenHolder plankostenHolder, Person person, ProjektElement elem, boolean isRenderer, boolean showOnlyValidLA) {
		this.parent = parent;
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.planungsZustandButton = planungsZustandButton;

		this.darfGeplantWerden = darfGeplantWerden;
		this.plankostenHolder = plankostenHolder;
		this.person = person;
		this.showOnlyValidLA = showOnlyValidLA;
		this.waehrung = elem.getWaehrung();
		this.isRenderer = isRenderer;
		// Loaded once here; this class never reloads it afterwards.
		this.xLeKo2ValidMap = launcher.getDataserver().getPM().getXLeKoValidityMap(elem.getRealDatumStart(), plankostenHolder.isIntern());
		// Holders that carry no hours get the cost-only column layout.
		onlyKosten = !plankostenHolder.isStundentraeger();

		// Cost-only tables use five columns, 0 to 4 (panel, kosten, bemerkung, timestamp,
		// geaendertVon); otherwise there are seven, with stunden at 1 and xleko at 3. Because -99
		// never equals a real column index, the hours and XLeKo branches are skipped in the
		// cost-only layout.
		if(onlyKosten){
			panel = 0;
			kosten = 1;
			bemerkung = 2;
			timestamp = 3;
			geaendertVon = 4;
			stunden = -99;
			xleko = -99;
		}else{
			panel = 0;
			stunden = 1;
			kosten = 2;
			xleko = 3;
			bemerkung = 4	;
			timestamp = 5;
			geaendertVon = 6;
		}

		isUserEditableColor = launcher.getColors().getIsUserEditable();
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Both entry points share getComponent, so the same component types serve display and
		// editing.
		return getComponent(table, value, isSelected, row, column);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return getComponent(table, value, isSelected, row, column);
	}
	
	public Component getComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// This new label is returned for the timestamp, person, Double and unmatched values, and
		// for null values, which stay blank.
		JLabel l = new JLabel();
		l.setBackground(Color.white);
		l.setOpaque(true);
		l.setHorizontalAlignment(SwingConstants.RIGHT); 
		if(value != null){
			
			if(value instanceof Plankosten){
				final Plankosten pk = (Plankosten) value;
				// When planning is not allowed, the panel column yields null instead of a
				// component.
				if(column == panel){//ADD DEL BUTTON
					if(darfGeplantWerden){
						return new AddDelPanel(parent, launcher, planungsZustandButton, plankostenHolder, pk, person, waehrung);
					}else {
						return null;
					}
				}else if(column == stunden){//Stunden
					return new PlanTableStundenComponent(parent, modInterface, launcher, pk, planungsZustandButton, darfGeplantWerden, isRenderer);
				}else if(column == kosten){//Kosten
					return 	new PlanTableBetragComponent(parent, modInterface, launcher, pk, planungsZustandButton, darfGeplantWerden, isRenderer);
				}else if (column == xleko){//XLeKo
					return new PlanTableXLeKoComponent(parent, modInterface, launcher, this, pk, planungsZustandButton, darfGeplantWerden, isRenderer, showOnlyValidLA);
				}else if (column == bemerkung){//Beschreibung
					// In editor mode the text is written back to pk only after askPlanungszustand
					// confirms, and then editing is ended through the delegate editor.
					if(!isRenderer){
						JxTextField tf = new JxTextField(launcher, null, launcher.getTranslator(), 200, 0);
						tf.setText(pk.getBeschreibung() != null? pk.getBeschreibung():"");
						tf.addTextChangedListener(new TextChangedListener() {
							@Override
							public void textChanged(String text) {
								if(planungsZustandButton.askPlanungszustand()) {
									pk.setBeschreibung(text);
									stopCellEditing();
								}
							}
						});
						return tf;
					}
					else {
						// Two leading spaces indent the text; a null description shows as empty.
						l.setText(pk.getBeschreibung() != null ? "  " + pk.getBeschreibung():"");
						if (darfGeplantWerden) {
							l.setBackground(isUserEditableColor);
							l.setToolTipText(launcher.getTranslator().translate("Hier kann eine Beschreibung vergeben werden."));
						}
					}
				}else if (column == timestamp){//Zeitstempel
					// A null timestamp leaves the cell blank; otherwise it uses the short
					// day-month-year format.
					l.setText(pk.getTimestamp() != null ? FormatUtils.DATE_FORMAT_DMY_SHORT.format(pk.getTimestamp()):"");
					l.setHorizontalAlignment(JLabel.CENTER);
				}else if (column == geaendertVon){//Geaendert von
					// Shows the name of the person from getPerson_2, or nothing when none is set.
					l.setText(pk.getPerson_2() != null ? pk.getPerson_2().getName():"");
					l.setHorizontalAlignment(JLabel.CENTER);
				}


			}else{
				
				// Non-Plankosten values: the ADDBUTTON marker yields an add panel with no
				// Plankosten, LINE yields a separator line, and a Double is formatted as a
				// decimal.
				if(value.equals(PlanStundenDialog.TableValue.ADDBUTTON)){
					return new AddDelPanel(parent, launcher, planungsZustandButton, plankostenHolder, null, person, waehrung);
				}else if(value.equals(PlanStundenDialog.TableValue.LINE)){
					return new LineLabel(2);
				}else if(value instanceof Double){
					Double d = (Double)value;
					l.setText(d != null?FormatUtils.DECIMAL_MIT_NKS.format(d):"");
				}	
				
			}
		}

		return l;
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
		// Any event starts editing. Whether input is really accepted is decided by
		// darfGeplantWerden and isRenderer inside the components.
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

	public HashMap<XLeistungsartKostenstelle, XLeistungsartKostenstelle.XLeKoValidity> getxLeKo2ValidMap() {
		return xLeKo2ValidMap;
	}

	/**
	 * Read by later getComponent calls when they build XLeKo components. Components that already
	 * exist keep the flag they were constructed with.
	 */
	public void setOnlyGueltigeLA(boolean onlyGueltigeLA) {
		this.showOnlyValidLA = onlyGueltigeLA;
		
	}
	
}
