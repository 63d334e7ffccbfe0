/*
 * Filter dialog for working-time conflicts that adds an error-type choice to the period, staff and
 * team panels supplied by AbstractFilterDialog. getJPCenter builds and places these panels once,
 * and getFehlertypSelection turns the two radio buttons into a Fehlertyp value for the caller.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.dialog.AbstractFilterDialog;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class ArbeitszeitkonflikteFilterDialog extends AbstractFilterDialog{
	
	public enum Fehlertyp {
		ALLE, FEHLER, WARNUNGEN;
	}
	
	private JPanel jPCenter;
	
	private JPanel jPFehler;
	
	private JxRadioButton jxRbAlleFehler;
	private JxRadioButton jxRbNurFehler;
	private ButtonGroup bg;
	
	public ArbeitszeitkonflikteFilterDialog(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Object obj) {
		super(moduleInterface, launcherInterface, obj);
		setTitle(dict.translate("Arbeitszeitkonflikte - Filter"));
		setPreferredSize(new Dimension(500, 450));
		pack();
	}
	
	@Override
	protected JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			
			// Two columns: the left holds period, staff and error type in three rows, and the
			// teams panel at 1,0,1,2 spans the right column across all three rows, with the last
			// row taking the spare height.
			double[][] size = {{TableLayout.PREFERRED, TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}};
			jPCenter.setLayout(new JxTableLayout(size));
			
			jPCenter.add(getJPZeitraum(), "0,0");
			jPCenter.add(getJPPersonal(), "0,1");
			jPCenter.add(getFehlerArtPanel(), "0,2");
			jPCenter.add(getJPTeams(), "1,0,1,2");
		}
		return jPCenter;
	}

	private JPanel getFehlerArtPanel() {
		if (jPFehler == null) {
			jPFehler = new JPanel();
			
			jPFehler.setBorder(BorderFactory.createTitledBorder(dict.translate("Fehlertyp")));

			jxRbAlleFehler = new JxRadioButton(launcher, dict.translate("Alle"), dict, false, false);
			jxRbNurFehler = new JxRadioButton(launcher, dict.translate("Nur Fehler"), dict, false, false);
			bg = new ButtonGroup();
			
			// The group receives the inner buttons from getRadioButton, which makes Alle and Nur
			// Fehler mutually exclusive; Alle starts selected.
			bg.add(jxRbAlleFehler.getRadioButton());
			bg.add(jxRbNurFehler.getRadioButton());
			
			jxRbAlleFehler.setSelected(true);
			
			double[][] size = {{TableLayout.PREFERRED}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
			jPFehler.setLayout(new JxTableLayout(size));
			
			jPFehler.add(jxRbAlleFehler, "0,0");
			jPFehler.add(jxRbNurFehler, "0,1");
		}
		
		return jPFehler;
	}
	
	public Fehlertyp getFehlertypSelection() {
		// Needs the buttons built by getFehlerArtPanel, otherwise the fields are null; WARNUNGEN
		// comes back only when neither button reports itself selected.
		if (jxRbAlleFehler.isSelected()) {
			return Fehlertyp.ALLE;
		} else if (jxRbNurFehler.isSelected()) {
			return Fehlertyp.FEHLER;
		} else {
			return Fehlertyp.WARNUNGEN;
		}
	}
}
