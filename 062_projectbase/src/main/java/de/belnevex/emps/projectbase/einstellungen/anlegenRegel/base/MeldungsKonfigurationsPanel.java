/*
 * Builds the settings panel for an e-mail notification: a recipients section at the top (a send
 * checkbox plus To, CC and BCC address fields) and a message section at the bottom that holds a
 * multilingual message panel. Every child component is created lazily by its getter on first call,
 * so the constructor's layout step creates them all, and later calls return the same instances.
 * The send checkbox's listener is what ties the parts together: it switches the address fields'
 * editability, the To field's mandatory flag and the message panel's enabled state in step with
 * the checkbox. setEMPSModulAbbildId forwards the given id to the sub-panels and the three address
 * fields.
 */
package de.belnevex.emps.projectbase.einstellungen.anlegenRegel.base;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.border.TitledBorder;

public class MeldungsKonfigurationsPanel extends JMABPanel
{
	/**
	 * Passed into every child component the getters create; it also supplies the translator used
	 * by tr.
	 */
	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private JMABPanel mailPanel;
	private JMABPanel dataPanel;
	private MehrsprachigesMeldungsPanel meldungsPanel;

	private AscCheckBox checkSend;
	private AscTextField<String> textFieldAn;
	private AscTextField<String> textFieldCC;
	private AscTextField<String> textFieldBCC;

	public MeldungsKonfigurationsPanel(LauncherInterface launcher, ModuleInterface module)
	{
		// The fields are assigned before initLayout because the getters it triggers read launcher
		// and module when they build the children.
		super(launcher);

		this.launcher = launcher;
		this.module = module;

		initLayout();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
	{
		// By now the constructor has already created every child, so each getter here returns an
		// existing instance and the id reaches the components that are actually shown.
		super.setEMPSModulAbbildId(id, args);
		getMailPanel().setEMPSModulAbbildId(id, args);
		getDataPanel().setEMPSModulAbbildId(id, args);
		getMeldungsPanel().setEMPSModulAbbildId(id, args);

		getTextFieldEmailAn().setEMPSModulAbbildId(id, args);
		getTextFieldEmailBcc().setEMPSModulAbbildId(id, args);
		getTextFieldEmailCc().setEMPSModulAbbildId(id, args);
	}

	private void initLayout()
	{
		setLayout(new BorderLayout());
		// With BorderLayout both sections get their preferred height, and the CENTER region stays
		// empty.
		add(getDataPanel(), BorderLayout.NORTH);
		add(getMailPanel(), BorderLayout.SOUTH);
	}

	private JMABPanel getMailPanel()
	{
		if (mailPanel == null)
		{
			mailPanel = new JMABPanel(launcher);
			mailPanel.setLayout(new BorderLayout());
			mailPanel.setBorder(new TitledBorder(tr("Nachricht")));
			// The message panel comes back already disabled from getMeldungsPanel, so the whole
			// message section starts inactive.
			mailPanel.add(getMeldungsPanel(), BorderLayout.CENTER);
		}
		return mailPanel;
	}

	private JMABPanel getDataPanel()
	{
		if (dataPanel == null)
		{
			dataPanel = new JMABPanel(launcher);
			// One column that fills the width and four rows of preferred height; the constraints
			// below are "column,row".
			dataPanel.setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL},
				{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}}));
			dataPanel.setBorder(new TitledBorder(tr("Empfänger")));

			// The checkbox sits in row 0 and the To, CC and BCC fields fill rows 1 to 3.
			dataPanel.add(getCheckBoxSend(), "0,0");
			dataPanel.add(getTextFieldEmailAn(), "0,1");
			dataPanel.add(getTextFieldEmailCc(), "0,2");

			dataPanel.add(getTextFieldEmailBcc(), "0,3");
		}
		return dataPanel;
	}

	public AscCheckBox getCheckBoxSend()
	{
		if (checkSend == null)
		{
			checkSend = new AscCheckBox(launcher);
			checkSend.setText(tr("E-Mail versenden"));

			checkSend.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Both branches set the same five properties to the checkbox's current state,
					// so the fields mirror it; unchecking makes To optional again and read-only.
					if (getCheckBoxSend().isSelected())
					{
						// Only To becomes mandatory while sending; CC and BCC are never mandatory.
						getTextFieldEmailAn().setIsPflichtFeld(true);
						getTextFieldEmailAn().setEditable(true);
						getTextFieldEmailCc().setEditable(true);
						getTextFieldEmailBcc().setEditable(true);
						getMeldungsPanel().setEnabled(true);
					}
					else
					{
						getTextFieldEmailAn().setIsPflichtFeld(false);
						getTextFieldEmailAn().setEditable(false);
						getTextFieldEmailCc().setEditable(false);
						getTextFieldEmailBcc().setEditable(false);
						getMeldungsPanel().setEnabled(false);
					}
				}
			});

		}

		return checkSend;
	}

	public AscTextField<String> getTextFieldEmailAn()
	{
		if (textFieldAn == null)
		{
			// Starts optional and read-only to match an unchecked send box. The checkbox listener
			// is the only code here that turns editing on.
			textFieldAn = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("Empfänger")).editable(false).get();
			textFieldAn.setToolTipText(tr("Empfänger"), tr("Die Email-Adressen der Empfänger dieser Meldung. Mehrere Adressen werden durch ein Komma getrennt."));
		}

		return textFieldAn;
	}

	public AscTextField<String> getTextFieldEmailCc()
	{
		if (textFieldCC == null)
		{
			// Like To, CC starts read-only and becomes editable only through the checkbox
			// listener.
			textFieldCC = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("CC")).editable(false).get();
			textFieldCC.setToolTipText(tr("CC"), tr("Die Email-Adressen der Empfänger (CC) dieser Meldung. Mehrere Adressen werden durch ein Komma getrennt."));
		}
		return textFieldCC;
	}

	public AscTextField<String> getTextFieldEmailBcc()
	{
		if (textFieldBCC == null)
		{
			textFieldBCC = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(tr("BCC")).editable(false).get();
			textFieldBCC.setToolTipText(tr("BCC"), tr("Die Email-Adressen der Empfänger (BCC) dieser Meldung. Mehrere Adressen werden durch ein Komma getrennt."));
		}
		return textFieldBCC;
	}

	public MehrsprachigesMeldungsPanel getMeldungsPanel()
	{
		if (meldungsPanel == null)
		{
			// The message panel is disabled at creation to match the initial read-only address
			// fields; only the checkbox listener enables it.
			meldungsPanel = new MehrsprachigesMeldungsPanel(launcher, module, false, true, false, false);
			meldungsPanel.setEnabled(false);
		}
		return meldungsPanel;
	}

	private String tr(String text)
	{
		// Captions and tooltips are translated once, when each component is created, so they keep
		// the language that is active at that moment.
		return launcher.getTranslator().translate(text);
	}
}
