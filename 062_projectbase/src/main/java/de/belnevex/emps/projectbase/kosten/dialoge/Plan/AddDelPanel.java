/*
 * Shows one centred button that either adds a new plan cost entry (when no entry is passed) or
 * deletes the given one. Both actions first ask the planning-state button for permission through
 * askPlanungszustand. A new entry is created through the holder, using the holder's current plan
 * version, zero amount, zero duration and the given person and currency. A deletion is refused
 * with a message while planned hours remain above zero. Otherwise it only marks the entry deleted
 * after the user confirms.
 */
package de.belnevex.emps.projectbase.kosten.dialoge.Plan;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.planungszustand.PlanungsZustandButton;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.interfaces.IPlankostenHolder;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddDelPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Created in the constructor with either the add or the delete icon, chosen by whether pk is
	 * null.
	 */
	JMABMenuItem button = null;

	public AddDelPanel(final Window parent, final LauncherInterface launcher, final PlanungsZustandButton planungsZustandButton,
			final IPlankostenHolder planKostenHolder, final Plankosten pk, final Person person, final Waehrung waehrung  ) {
		super();
		
		// A null pk marks the add row. Any non-null pk makes this panel a delete control for that
		// entry.
		if(pk==null)
		{
			button = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getAdd());
			button.setToolTipText(launcher.getTranslator().translate("Hier klicken, um neue Plankosten anzulegen."));
			this.setToolTipText(launcher.getTranslator().translate("Hier klicken, um neue Plankosten anzulegen."));
		}
		else
		{
			button = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			button.setToolTipText(launcher.getTranslator().translate("Hier klicken, um die ausgewählten Plankosten zu löschen."));
			this.setToolTipText(launcher.getTranslator().translate("Hier klicken, um die ausgewählten Plankosten zu löschen."));
		}
		button.makeButtonView();
		button.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Both branches depend on this check. If the planning state is not confirmed, the
				// click does nothing.
				if(planungsZustandButton.askPlanungszustand())
				{
					if (pk==null){	
						Planversion planversion = planKostenHolder.getZugehoerigesProjektElement().getPlanversion();
						planKostenHolder.createPlankosten(waehrung, planversion, false, 0.0, Duration.ZERO_DURATION, person, "");
					}else{
						// Hours still assigned to allocations would exceed what remains, so
						// deleting is blocked and the method returns before asking for
						// confirmation.
						if(pk.getMinimumStunden().greaterThan(Duration.ZERO_DURATION)){
							JOptionPane.showMessageDialog(
									parent,
									launcher.getTranslator().translate("<html>Der Plan kann nicht gelöscht werden, da<br>auf den Zuordnungen mehr Stunden verplant sind,<br>als verbleiben würden.</html>"));
							return;
						}
						int antwort = JOptionPane.showConfirmDialog(parent, launcher.getTranslator().translate("Sollen die ausgewählten Plankosten wirklich gelöscht werden?"), launcher.getTranslator().translate("Löschen bestätigen"), JOptionPane.OK_CANCEL_OPTION);
						
						// The dialog offers OK/Cancel. OK_OPTION and YES_OPTION share the value 0,
						// so pressing OK counts as consent. Cancel or closing the dialog leaves
						// the entry untouched.
						if(antwort == JOptionPane.YES_OPTION){
							pk.setDeleted(true);
						}
					}
				}
			}
		});
		button.setOpaque(false);
		
		// Fill/preferred/fill on both axes keeps the button at its preferred size in the middle
		// cell "1,1".
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } }));
		add(button, "1,1");
		this.setBackground(Color.WHITE);
	}
}
