/*
 * Dialog for entering one IP address range as a start and an end address. Its content is built
 * lazily by getter methods on first use: two IPAdressPanel fields stacked above a row with cancel
 * and OK buttons. Callers set the start and end, show the dialog, and after it closes read isOK()
 * and, when it is true, getFrom() and getTo(). Cancel and OK both dispose the window, but only OK
 * sets the flag.
 */
package de.belnevex.emps.skm.gui.deployment.servers;

import de.belnevex.base.ui.IPAdressPanel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class IPRangeDialog extends JDialog
{

	private static final long serialVersionUID = 1L;
	private JPanel	jContentPane	= null;

	private IPAdressPanel jPanelStart = null;
	private IPAdressPanel jPanelEnd = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonOK = null;
	private JButton jButtonAbbrechen = null;
	private Action okAction = null;
	private Action cancelAction = null;

	/**
	 * Set only by the OK action. It stays false when the dialog is cancelled or closed another
	 * way, so callers must check it before using the addresses.
	 */
	private boolean isOK = false;

	public IPRangeDialog(Window owner)
	{
		super(owner, "IP-Adressbereich");
		initialize();
	}

	public IPRangeDialog(Dialog owner)
	{
		super(owner, "IP-Adressbereich");
		initialize();
	}

	private void initialize()
	{
		// pack() runs after the content pane is set, so the final window size follows the panels'
		// preferred sizes.
		this.setSize(300, 200);
		this.setContentPane(getJContentPane());
		this.pack();
	}


	private JPanel getJContentPane()
	{
		if (jContentPane == null) {
			// Rows 0, 1 and 2 of a single column hold the start panel, the end panel and the
			// buttons.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJPanelStart(), gridBagConstraints);
			jContentPane.add(getJPanelEnd(), gridBagConstraints3);
			jContentPane.add(getJPanelButtons(), gridBagConstraints4);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanelStart	
	 * 	
	 * @return de.belnevex.base.ui.IPAdressPanel	
	 */
	private IPAdressPanel getJPanelStart()
	{
		if (jPanelStart == null) {
			jPanelStart = new IPAdressPanel();
			try
			{
				// The constant address is expected to parse, so the ParseException is dropped and
				// the start defaults to the lowest address.
				jPanelStart.setIPAdress("0.0.0.0");
			} catch (ParseException e) {}
			jPanelStart.setBorder(BorderFactory.createTitledBorder(null, "Start", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
		}
		return jPanelStart;
	}

	/**
	 * This method initializes jPanelEnd	
	 * 	
	 * @return de.belnevex.base.ui.IPAdressPanel	
	 */
	private IPAdressPanel getJPanelEnd()
	{
		if (jPanelEnd == null) {
			jPanelEnd = new IPAdressPanel();
			jPanelEnd.setBorder(BorderFactory.createTitledBorder(null, "Ende", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
			try
			{
				jPanelEnd.setIPAdress("255.255.255.255");
			} catch (ParseException e) {}
		}
		return jPanelEnd;
	}

	/**
	 * This method initializes jPanelButtons	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelButtons()
	{
		if (jPanelButtons == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Only the cancel button gets 10-pixel insets on every side. The OK button is added
			// after it with default constraints, so it sits to its right.
			gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
			jPanelButtons = new JPanel();
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonAbbrechen(), gridBagConstraints1);
			jPanelButtons.add(getJButtonOK(), new GridBagConstraints());

		}
		return jPanelButtons;
	}

	/**
	 * This method initializes jButtonOK	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonOK()
	{
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setAction(getOkAction());
		}
		return jButtonOK;
	}

	/**
	 * This method initializes jButtonAbbrechen	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAbbrechen()
	{
		if (jButtonAbbrechen == null) {
			jButtonAbbrechen = new JButton();
			jButtonAbbrechen.setAction(getCancelAction());
		}
		return jButtonAbbrechen;
	}


	/**
	 * This method initializes cancelAction	
	 * 	
	 * @return javax.swing.Action	
	 */
	private Action getCancelAction()
	{
		if (cancelAction == null) {
			cancelAction = new AbstractAction("Abbrechen") {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Closes without setting isOK, which the caller reads as cancelled.
					dispose();
				}
			};
		}
		return cancelAction;
	}

	/**
	 * This method initializes okAction	
	 * 	
	 * @return javax.swing.Action	
	 */
	private Action getOkAction()
	{
		if (okAction == null) {
			okAction = new AbstractAction("OK") {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// The flag is set before dispose(), so it is already true when a modal
					// setVisible(true) returns to the caller.
					isOK = true;
					dispose();
				}
			};
		}
		return okAction;
	}


	/**
	 * Returns the start address as the panel's byte array. The constructor has already built the
	 * panels, so this works before the dialog is shown.
	 */
	public byte[] getFrom()
	{
		return getJPanelStart().getIPAdress();
	}

	public byte[] getTo()
	{
		return getJPanelEnd().getIPAdress();
	}

	public void setFrom(byte [] fromAdress)
	{
		getJPanelStart().setIPAdress(fromAdress);
	}

	public void setTo(byte [] toAdress)
	{
		getJPanelEnd().setIPAdress(toAdress);
	}

	public boolean isOK()
	{
		return isOK;
	}
	
	
}
