/*
 * A dialog for editing the number and name of a delivery/service-type object. The constructor
 * builds the panel, fills both fields from the object and shows the dialog itself. On OK, both
 * fields are checked and any problems are collected into one warning. If both checks pass, the
 * number is parsed as an int, both values are written back and the dialog closes; otherwise the
 * warning is shown and the dialog stays open.
 */
package de.belnevex.emps.projectbase.kosten.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ChangeXproLltDialog extends ProjektDialog {

	private static final long serialVersionUID = 1L;
	
	private JPanel mainPanel;
	
	private final double p = TableLayout.PREFERRED;
	private final double f = TableLayout.FILL;
	private JxTextField fName;
	private JxTextField fNummer;
	private final XProjektLieferLeistungsart xprollt;

	public ChangeXproLltDialog(LauncherInterface launcher, ModuleInterface modInterface, XProjektLieferLeistungsart xprollt) {
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Liefer- und Leistungstyp bearbeiten"), new Dimension(350, 300), true, true);
		this.xprollt = xprollt;
		// fName and fNummer are created only inside getMainPanel, so they can be filled only after
		// the panel has been built here.
		initLayout();
		fName.setText(xprollt.getBezeichnung());
		// Appending "" turns the numeric value into field text.
		fNummer.setText(xprollt.getNummer()+"");
		addOKButtonListener(new OKButtonListener());
		// The constructor shows the dialog, so callers do not call setVisible themselves.
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new TableLayout(new double[][] { { 5, f, 5 }, { 5, p, 5, p, 5 } }));
			// The border title is the entry's own name followed by its type name in parentheses,
			// as in "Name (Type)".
			mainPanel.setBorder(BorderFactory.createTitledBorder(null, xprollt.getBezeichnung() +" ("+xprollt.getLieferLeistungsart().getName()+")"));
			
			fName = new JxTextField(launcher, tr("Name"), translator, 60, 0);
			fName.setIsPflichtFeld(true);
			// The hint about the resulting work package is added only for types that carry hours.
			if(xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
				fName.setToolTipText(tr("<html>Dieser Name wird zu dem Namen des aus diesem <br>Liefer- und Leistungstyp resultierenden Arbeitspakets,<br>wenn das Projekt in ein aktives Projekt konvertiert wird.</html>"));
			}
			fName.setFocusCatcher(fNummer);
			
			fNummer = new JxTextField(launcher, tr("Nummer"), translator, 4, 3);
			fNummer.setIsPflichtFeld(true);
			fNummer.setBlockUiUtilsGetFirstTextField(true);
			
			

			// The number is placed in the top row even though it is created after the name.
			mainPanel.add(fNummer, "1,1");
			mainPanel.add(fName, "1,3");

		}
		return mainPanel;
	}
	
	class OKButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			boolean doIt = true;
			// Messages are collected in one HTML string so that each failed check appears on its
			// own line in a single dialog.
			String warning = "<html>";

			if (fNummer.getText() == null) {
				doIt = false;
				warning += tr("Es muss eine Nummer vergeben werden.<br>");
				fNummer.setFocusOnTextField();
			}
			if(fName.getText() == null) {
				doIt = false;
				warning += tr("Es muss ein Name vergeben werden.<br>");
				// When both checks fail, this call runs last, so the name field ends up with the
				// focus.
				fName.setFocusOnTextField();
			}
			warning += "</html>";
			// Nothing is written unless both checks pass, so the object is never left half-updated
			// by this dialog.
			if(doIt) {
				xprollt.setNummer(Integer.parseInt(fNummer.getText()));
				xprollt.setBezeichnung(fName.getText());
				dispose();
			} else {
				UiUtils.showMessageDialog(ChangeXproLltDialog.this, 
						warning, 
						JOptionPane.WARNING_MESSAGE,
						launcher.getTranslator());
				
			}
		}
	}
}
