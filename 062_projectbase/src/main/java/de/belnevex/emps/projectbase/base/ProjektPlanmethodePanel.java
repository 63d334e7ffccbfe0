/*
 * Shows and changes a project's planning method in a combo box that draws one arrow icon per
 * method. setProjektElement stores the element, its root and the current method, selects that
 * method, and shows the box only when the root is plannable and the element is not a template. The
 * box is editable only on the unclosed root in APM, PFM or PPM. A selection is handled later on
 * the event thread: it passes the planning-state check, then a confirmation dialog for the chosen
 * method, and only then is the method written to the element. Otherwise the last stored method is
 * selected again. The two overrides forward the module image id and the enabled state to the box.
 */
package de.belnevex.emps.projectbase.base;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class ProjektPlanmethodePanel extends EMPSPanel {

	private static final long serialVersionUID = 1L;

	private JxComboBoxPanel<Planungsmethode> cbPlanmethode;
	private ProjektElement elem;
	private final PlanungsZustandButton planungsZustandButton;
	/**
	 * Last method known to be set on the element; a cancelled or refused change selects this one
	 * again.
	 */
	private Planungsmethode planMethode;
	/**
	 * Compared with elem to decide editability, and passed back in when the panel reloads itself
	 * after a refusal.
	 */
	private ProjektElement rootElem;
	private final ModuleInterface modInterface;
	
	public ProjektPlanmethodePanel(ModuleInterface modInterface , LauncherInterface launcher, PlanungsZustandButton planungsZustandButton) {
		super(launcher);
		this.modInterface = modInterface;
		this.planungsZustandButton = planungsZustandButton;
				
		initLayout();
	}
	
	public void setProjektElement(ProjektElement elem, ProjektElement rootElem, Planungsmethode planMethode) {
		this.elem = elem;
		this.rootElem = rootElem;
		
		if(elem != null){
			// Shown first and hidden again below when the root is not plannable or the element is
			// a template.
			cbPlanmethode.setVisible(true);
			this.planMethode = planMethode;
			cbPlanmethode.setSelectedItem(planMethode);
						
			if (elem.getRootElement().getIsplanbar() && !elem.getIsTemplate()) {
				cbPlanmethode.setVisible(true);
				//die Planmethode kann nur an der Wurzel geaendert werden
				if ((modInterface.getModuleName().equals("APM") || modInterface.getModuleName().equals("PFM") || modInterface.getModuleName().equals("PPM")) && elem.equals(rootElem) && !elem.isAbgeschlossen()){ 
					cbPlanmethode.setEnabled(true);
				}
				else {
					cbPlanmethode.setEnabled(false);
				}
			} else {
				cbPlanmethode.setVisible(false);
			}
		}
	}
	
	private void initLayout() {
		this.setLayout(new BorderLayout());
		
		// Entries come from Planungsmethode.getAll(); the renderer below casts every value to
		// Planungsmethode.
		cbPlanmethode = new JxComboBoxPanel<Planungsmethode>(launcher, translator.translate("Planungsmethode"), Planungsmethode.getAll(), null);
		cbPlanmethode.setEditable(false);
		
		final String tt = tr("<html>Die Planungsmethode legt die Art und Weise der Kostenplanung des Projekts fest."
				+ "<ul><li><b>Bottom Up:</b><br>Es können keine Werte für die Herstellkosten<br>vergeben werden. Stattdessen werden an der Stelle<br>die kumulierten Planwerte der unteren Elemente angezeigt.</li>"
				+ "<li><b>Top Down:</b><br>Alle Werte für die Herstellkosten der Projektelemente<br>müssen für jede Ebene des Projekts vergeben werden.<br>Eine Angabe des Planwerts eines Elements ist <br>nur bis zu dem gesetzten Wert der Herstellkosten des <br>jeweiligen übergeordneten Elements möglich.</li>"
				+ "<li><b>Top Leaf:</b><br>Der Wert für die Herstellkosten des gesamten Projekts<br>wird auf der Wurzel vergeben und kann auf den untersten<br>Elementen frei auf Planwerte verteilt werden.</li>"
				+ "</ul></html>");
		cbPlanmethode.setToolTipText(tt);
		cbPlanmethode.setToolTipTextFromOutside(tt);
		cbPlanmethode.addSelectionListener(new SelectionListener<Planungsmethode>() {
			@Override
			public void itemGotSelected(final Planungsmethode pm) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						// The change proceeds if the planning-state button exists and its question
						// is answered yes, or in module PFM; in PFM this holds even when the
						// question is asked and answered no.
						if((planungsZustandButton != null && planungsZustandButton.askPlanungszustand()) || modInterface.getModuleName().equals("PFM")) {
							// doIt stays false for any method other than the three handled below,
							// so such a choice is reverted.
							boolean doIt = false;
							// Each method has its own confirmation text; only OK sets doIt, while
							// Cancel or closing the dialog leaves it false.
							if (pm == Planungsmethode.BOTTOM_UP) {
								final String askString = translator.translate( ""
										+ "<html>Es können keine Werte für die Herstellkosten<br>vergeben werden. Stattdessen werden an dieser Stelle<br>die kumulierten Planwerte der unteren Elemente angezeigt."
										+ "<br><br>Fortfahren?<br></html>");
								final int antwort = JOptionPane.showConfirmDialog(ProjektPlanmethodePanel.this, askString, translator.translate("Ändern der Planmethode auf Bottom-Up?"), JOptionPane.OK_CANCEL_OPTION);
								if (antwort == JOptionPane.OK_OPTION) {
									doIt = true;
								}
							} else if (pm == Planungsmethode.TOP_DOWN) {
								final String askString = translator.translate( ""
										+ "<html>Alle Werte für die Herstellkosten der Projektelemente<br>können (und müssen) für jede Ebene des Projekts vergeben werden."
										+ "<br>Eine Angabe der Planwerte auf den untersten Elementen ist nur bis<br>zu dem gesetzten Wert der Herstellkosten des übergeordneten Elements <br>möglich."
										+ "<br><br> Fortfahren?<br></html>");
								final int antwort = JOptionPane.showConfirmDialog(ProjektPlanmethodePanel.this, askString, translator.translate("Ändern der Planmethode auf Top-Down?"), JOptionPane.OK_CANCEL_OPTION);
								if (antwort == JOptionPane.OK_OPTION) {
									doIt = true;
								}
							} else if(pm == Planungsmethode.TOP_LEAF) {
								final String askString = translator.translate( ""
										+ "<html>Der Wert für die Herstellkosten des gesamten Projekts<br>wird auf der Wurzel vergeben und kann auf den untersten<br>Elementen frei auf Planwerte verteilt werden."
										+ "<br><br>Fortfahren?<br></html>");
								final int antwort = JOptionPane.showConfirmDialog(ProjektPlanmethodePanel.this, askString, translator.translate("Ändern der Planmethode auf Top-Leaf?"), JOptionPane.OK_CANCEL_OPTION);
								if (antwort == JOptionPane.OK_OPTION) {
									doIt = true;
								}
							}
							
							if (doIt) {
								// planMethode follows the stored method, so a later revert goes
								// back to the method actually set on the element.
								elem.setPlanungsMethode(pm);
								planMethode = pm;
							} else {
								// Puts the box back on the stored method after a cancelled
								// confirmation.
								cbPlanmethode.setSelectedItem(planMethode);
							}
						} else {
							// When the planning-state check fails, reloading restores selection,
							// visibility and editability from the stored values.
							setProjektElement(elem, rootElem, planMethode);
						}
					}
				});
			}
		});		

		cbPlanmethode.setRenderer(new DefaultListCellRenderer() {		
			private static final long serialVersionUID = 1L;
			@Override
			public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
				// The super call supplies selection colours and focus; the icon and text are then
				// replaced for the method.
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				final Planungsmethode pm = (Planungsmethode)value;
				
				Icon icon = null;
				// Top-down gets an arrow pointing down and bottom-up an arrow pointing up; every
				// other method, including top-leaf, gets the broken arrow.
				if (pm == Planungsmethode.TOP_DOWN) {
					icon = graphic.getIconsForNavigation().getArrowDown();
				} else if (pm == Planungsmethode.BOTTOM_UP) {
					icon = graphic.getIconsForNavigation().getArrowUp();
				} else {
					icon = graphic.getIconsForNavigation().getArrowDownBroken();
				}
				
				setIcon(icon);
				// The label is the method's getName() value, not the default text set by the super
				// call.
				setText(pm.getName());
				return this;
			}
		});
		
		cbPlanmethode.setEMPSModulAbbildId("$ModulA.$ProjektBasis.D_Planungsmethode");
		this.add(cbPlanmethode,BorderLayout.CENTER);
	}
	
	@Override
	public void setEMPSModulAbbildId(final String modulabbildId, final ModulabbildArgs... argsArray) {
		super.setEMPSModulAbbildId(modulabbildId, argsArray);
		cbPlanmethode.setEMPSModulAbbildId(modulabbildId, argsArray);
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		cbPlanmethode.setEnabled(enabled);
	}
}
