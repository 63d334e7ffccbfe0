/*
 * Modal-capable dialog for editing the name and description of one SystemConfiguration. Every
 * constructor funnels into initialize, which builds the content pane once through lazy getters
 * that create each component on first call. Callers must call setSystemConfiguration before
 * showing the dialog, then after it closes check isOK and call getConfiguration, which writes the
 * edited texts back into the same object it was given. The grid stacks the name label and field in
 * rows 0 and 1, the description label and pane in rows 3 and 4, and the button row in row 5.
 */
package de.belnevex.emps.skm.configLoader;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;

public class ConfigPropertiesDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel jLabel = null;
	private JTextField jTextFieldName = null;
	private JLabel jLabel1 = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private SystemConfiguration config;
	private JTextPane jTextPaneDesc = null;
	/**
	 * Starts false, set true only by the OK button; nothing in this class resets it, so a reused
	 * dialog keeps true after one OK.
	 */
	protected boolean isOK;

	/**
	 * @throws HeadlessException
	 */
	public ConfigPropertiesDialog() throws HeadlessException {
		super();
		initialize();
	}

	public ConfigPropertiesDialog(Dialog owner, boolean modal)
			throws HeadlessException {
		super(owner, modal);
		initialize();
	}

	public ConfigPropertiesDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc) throws HeadlessException {
		super(owner, title, modal, gc);
		initialize();
	}

	public ConfigPropertiesDialog(Dialog owner, String title, boolean modal)
			throws HeadlessException {
		super(owner, title, modal);
		initialize();
	}

	public ConfigPropertiesDialog(Dialog owner, String title)
			throws HeadlessException {
		super(owner, title);
		initialize();
	}

	public ConfigPropertiesDialog(Dialog owner) throws HeadlessException {
		super(owner);
		initialize();
	}

	public ConfigPropertiesDialog(Frame owner, boolean modal)
			throws HeadlessException {
		super(owner, modal);
		initialize();
	}

	public ConfigPropertiesDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		initialize();
	}

	public ConfigPropertiesDialog(Frame owner, String title, boolean modal)
			throws HeadlessException {
		super(owner, title, modal);
		initialize();
	}

	public ConfigPropertiesDialog(Frame owner, String title)
			throws HeadlessException {
		super(owner, title);
		initialize();
	}

	public ConfigPropertiesDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setTitle("Systemkonfiguration");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.weightx = 1.0D;
			// Only the description pane has vertical weight, so it takes all extra height when the
			// dialog is resized.
			gridBagConstraints21.weighty = 1.0D;
			gridBagConstraints21.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints21.gridx = 0;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.insets = new Insets(10, 10, 10, 10);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.gridy = 3;
			jLabel1 = new JLabel();
			jLabel1.setText("Beschreibung");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText("Name");
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(jLabel, gridBagConstraints);
			jContentPane.add(getJTextFieldName(), gridBagConstraints1);
			jContentPane.add(jLabel1, gridBagConstraints2);
			jContentPane.add(getJPanelButtons(), gridBagConstraints11);
			jContentPane.add(getJTextPaneDesc(), gridBagConstraints21);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextFieldName
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldName() {
		if (jTextFieldName == null) {
			jTextFieldName = new JTextField();
		}
		return jTextFieldName;
	}

	/**
	 * This method initializes jPanelButtons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			jPanelButtons = new JPanel();
			// A single-row GridLayout places OK and Abbrechen side by side at equal width.
			jPanelButtons.setLayout(gridLayout);
			jPanelButtons.add(getJButtonOK(), null);
			jPanelButtons.add(getJButtonCancel(), null);
		}
		return jPanelButtons;
	}

	/**
	 * This method initializes jButtonOK
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonOK() {
		if (jButtonOK == null) {
			jButtonOK = new JButton();
			jButtonOK.setText("OK");
			jButtonOK.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The flag is set before dispose, so it is already true when a modal show call
					// returns.
					isOK = true;
					dispose();
				}
			});
		}
		return jButtonOK;
	}

	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("Abbrechen");
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Closes without touching isOK, leaving it false unless OK was pressed
					// earlier.
					dispose();
				}
			});
		}
		return jButtonCancel;
	}

	/**
	 * Fills both text components from conf; a null conf throws NullPointerException here.
	 */
	public void setSystemConfiguration(SystemConfiguration conf) {
		this.config = conf;
		getJTextFieldName().setText(config.getName());
		getJTextPaneDesc().setText(config.getDesc());
	}

	/**
	 * This method initializes jTextPaneDesc
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getJTextPaneDesc() {
		if (jTextPaneDesc == null) {
			jTextPaneDesc = new JTextPane();
			// Borrows the text field's border so both inputs look alike; getJTextFieldName creates
			// the field if needed, so call order does not matter.
			jTextPaneDesc.setBorder(getJTextFieldName().getBorder());
		}
		return jTextPaneDesc;
	}

	public boolean isOK() {
		return isOK;
	}

	public SystemConfiguration getConfiguration() {
		// Requires a prior setSystemConfiguration, otherwise config is null; the texts overwrite
		// the passed object's fields rather than a copy.
		this.config.setName(getJTextFieldName().getText());
		this.config.setDesc(getJTextPaneDesc().getText());
		return this.config;
	}

}
