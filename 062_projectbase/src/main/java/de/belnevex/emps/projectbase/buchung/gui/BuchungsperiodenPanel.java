/*
 * Lets the user choose to assign a booking period and year by hand for transfers. A checkbox shows
 * or hides two combo boxes, and handleIsManual keeps their visibility in line with its value. The
 * periods offered are 13 to 16, and the years are the server date's previous and current year.
 * Callers read the choice through isManuelleBuchungsPeriode, getBuchungsPeriode and getJahr.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBoxPanel;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BuchungsperiodenPanel extends EMPSPanel {

	private static final long serialVersionUID = 1L;

	private final JxCheckBox isManuelleBuchungsperiode;
	/**
	 * The only periods that can be chosen are 13, 14, 15 and 16.
	 */
	List<Integer> bpList = new LinkedList<Integer>(Arrays.asList(13,14,15,16));
	List<Integer> jahrList;
	private final JxComboBoxPanel<Integer> cbBuchungsperioden;
	private final JxComboBoxPanel<Integer> cbJahr;

	

	public BuchungsperiodenPanel(final LauncherInterface launcher) {
		super(launcher);
		setEMPSModulAbbildId("$ModulA.$ProjektBuchungen.A_manuellebuchung");
		this.isManuelleBuchungsperiode = new JxCheckBox(launcher, tr("Manuelle Buchungsperiodenzuweisung für Überträge"), translator);
		this.isManuelleBuchungsperiode.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				handleIsManual();
			}
		});
		this.cbBuchungsperioden = new JxComboBoxPanel<Integer>(launcher, tr("Buchungsperiode"), bpList, null);

		DateUtil du = new DateUtil(server.getServerDate());
		// A server year Y offers Y-1 and Y.
		jahrList = new LinkedList<Integer>(Arrays.asList(du.getYear()-1, du.getYear()));

		this.cbJahr = new JxComboBoxPanel<Integer>(launcher, tr("Jahr"), jahrList, null);
		
		// Sets the combo boxes' visibility from the checkbox's starting value.
		handleIsManual();
		
		setLayout(new TableLayout(new double[][]{{3, 0.5, 5, 0.5, 5}
											   , {TableLayout.PREFERRED, 5, TableLayout.PREFERRED}
			}));

		// The checkbox spans columns 0 to 3, above the two combo boxes.
		this.add(isManuelleBuchungsperiode, "0,0, 3,0");
		this.add(cbBuchungsperioden, "1,2");
		this.add(cbJahr, "3,2");
	}

	/**
	 * Keeps the preferred width but a fixed height of 180.
	 */
	public Dimension getDimensionSize() {
		return new Dimension(super.getPreferredSize().width, 180);
	}

	
	
	/**
	 * Disabling the checkbox does not clear its value, so a checked box keeps the combo boxes
	 * visible.
	 */
	public void setAllowManual(boolean b) {
		this.isManuelleBuchungsperiode.setEnabled(b);
		handleIsManual();
	}
	
	public void setIsManual(boolean value) {
		this.isManuelleBuchungsperiode.setValue(value);
		handleIsManual();
	}
	
	private void handleIsManual() {
		if (this.isManuelleBuchungsperiode.getValue()) {
			this.cbBuchungsperioden.setVisible(true);
			this.cbJahr.setVisible(true);
			
		} else {
			this.cbBuchungsperioden.setVisible(false);
			this.cbJahr.setVisible(false);
		}
	}
	
	public boolean isManuelleBuchungsPeriode() {
		return isManuelleBuchungsperiode.getValue();
	}
	
	public int getBuchungsPeriode() {
		// The selected Integer is unboxed, so a selection must exist.
		return cbBuchungsperioden.getSelectedItem();
	}

	public int getJahr() {
		return cbJahr.getSelectedItem();
	}

	/**
	 * Turns editing on or off for both combo boxes and the checkbox together.
	 */
	public void setEditable(boolean isEditable) {
		this.cbJahr.setEditable(isEditable);
		cbBuchungsperioden.setEditable(isEditable);
		isManuelleBuchungsperiode.setEnabled(isEditable);;
		
	}
	
	@Override
	public void setEnabled(boolean isEditable) {
		// Only the checkbox is enabled or disabled; the combo boxes are not affected.
		isManuelleBuchungsperiode.setEnabled(isEditable);;
		
	}
}
