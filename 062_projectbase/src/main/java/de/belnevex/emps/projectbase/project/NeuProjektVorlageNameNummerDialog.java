/*
 * Modal prompt asking for a name and a number for a project template, prefilled from the
 * constructor arguments and handed back through getNameUndNummer. OK closes the dialog only when
 * both fields have values and no top-level template already uses the number; otherwise it shows a
 * message and stays open. Cancel and closing the window set abgebrochen, so the caller gets an
 * empty list instead.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderRegexp;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

public class NeuProjektVorlageNameNummerDialog extends ProjektDialog
{
	private final String name;
	private final String nummer;
	private JMABPanel mainPanel;
	private AscTextField<String> fNummer;
	private JxTextField fName;
	/**
	 * Set on cancel or window close; read by getNameUndNummer.
	 */
	protected boolean abgebrochen = false;

	public NeuProjektVorlageNameNummerDialog(ModuleInterface modInterface, final Frame parent, final LauncherInterface launcher, String name, String nummer)
	{
		super(modInterface, launcher, parent, launcher.getTranslator().translate("Neue Projektvorlage"), new Dimension(300, 300), true, true);
		this.name = name;
		this.nummer = nummer;
		// Local and final so the anonymous OK listener can use it.
		final String warningText = launcher.getTranslator().translate("<html>Die Nummer ist bei einer Vorlage bereits vergeben.<br>Wählen Sie entweder hier eine andere Nummer oder ändern<br>Sie die Nummer der vorhandenen Vorlage.</html>");
		
		initLayout();
		// Closing the window counts as cancelling.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				abgebrochen = true;
				dispose();
			}
			
		});

		addOKButtonListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (fNummer.getValue() != null && fName.getText() != null)
				{
					// Same duplicate query as for new templates; on a match the warning is shown
					// relative to the parent frame and the dialog stays open.
					if(!launcher.getDataserver().search(ProjektElement.class, "is_template is true and projektelement_id is null and projektnummer_full = '" + fNummer.getValue().replace("'", "''") + "'", null).isEmpty() )
					{
						UiUtils.showMessageDialog(parent, warningText,
								JOptionPane.WARNING_MESSAGE, launcher.getTranslator());
					}
					else
					{
						dispose();
					}
				} else {
					UiUtils.showMessageDialog(NeuProjektVorlageNameNummerDialog.this, "Name und Nummer müssen angegeben werden.", launcher.getTranslator());
				}
			}
		});

		addAbbrechenButtonListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				abgebrochen = true;
				dispose();				
			}
		});
		setVisible(true);
	}

	@Override
	protected Component getMainPanel() {
		if(mainPanel == null) {
			fName = new JxTextField(launcher, translator.translate("Name"), translator, 100, 0);
			fName.setText(name);
			fName.setIsPflichtFeld(true);
			fNummer = new TextFieldBuilderRegexp(launcher, launcher.getTranslator(), ProjektUtils.REGEXP_PROJEKTNUMMER_SAFE, 100).
					 caption(tr("Nummer")).mandatory().get();
			fNummer.setText(nummer);
			// Single column with the number above the name.
			TableLayout layout = new TableLayout(new double[][]{ { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });
			layout.setHGap(5);
			layout.setVGap(5);
			mainPanel = new JMABPanel(launcher, layout);
			mainPanel.add(fNummer, "0,0");
			mainPanel.add(fName, "0,1");
		}
		return mainPanel;
	}
	/**
	 * Returns a new two-element list with the name first and the number second, although the panel
	 * shows the number first, or the shared empty list after a cancel.
	 */
	public List<String> getNameUndNummer()
	{
		if(abgebrochen)
			return Collections.EMPTY_LIST;
		else
			return new ArrayList<String>(Arrays.asList(new String[] { fName.getText(), fNummer.getText() }));
	}
}
