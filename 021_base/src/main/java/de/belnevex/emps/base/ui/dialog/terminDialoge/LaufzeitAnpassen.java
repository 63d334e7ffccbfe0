/*
 * Asks a yes/no question after a date shift: whether subordinate elements should have their
 * duration adjusted automatically. The constructor builds the whole component tree through lazily
 * created getters, with the message labels in the center and the two buttons at the bottom. Each
 * button records the answer in isOk and disposes the dialog, and the caller reads the answer
 * afterwards through isOK. Closing the window any other way leaves isOk at false, its initial
 * value.
 */
package de.belnevex.emps.base.ui.dialog.terminDialoge;

import de.belnevex.base.multilingual.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LaufzeitAnpassen extends JDialog
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanelButtons = null;
	private JPanel jPanelButtonsSub = null;
	private JButton jButtonJa = null;
	private JButton jButtonNein = null;
	private JPanel jPanelMain = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private final Translator translator;
	/**
	 * True only after Ja is pressed. Nein, or closing the window without a button, leaves it
	 * false.
	 */
	protected boolean isOk;

	public LaufzeitAnpassen(Frame owner, Translator translator)
	{
		// JDialog(Frame) creates a non-modal dialog, so modality is left to the caller before the
		// dialog is shown.
		super(owner);
		this.translator = translator;
		initialize();
	}
	private void initialize()
	{
		// This is a fixed 300 by 200 size with no pack call, so the HTML labels must fit within
		// that area.
		this.setSize(300, 200);
		this.setTitle(this.translator.translate("Terminverschiebung"));
		this.setContentPane(getJContentPane());
	}
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanelButtons(), BorderLayout.SOUTH);
			jContentPane.add(getJPanelMain(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
	private JPanel getJPanelButtons()
	{
		if (jPanelButtons == null)
		{
			jPanelButtons = new JPanel();
			jPanelButtons.setLayout(new FlowLayout());
			jPanelButtons.add(getJPanelButtonsSub(), null);
		}
		return jPanelButtons;
	}
	private JPanel getJPanelButtonsSub()
	{
		if (jPanelButtonsSub == null)
		{
			// A grid with one row and as many columns as buttons makes Ja and Nein equal in width
			// and places them side by side. The outer FlowLayout keeps the pair at its preferred
			// size, centered.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			jPanelButtonsSub = new JPanel();
			jPanelButtonsSub.setLayout(gridLayout);
			jPanelButtonsSub.add(getJButtonJa(), null);
			jPanelButtonsSub.add(getJButtonNein(), null);
		}
		return jPanelButtonsSub;
	}
	private JButton getJButtonJa()
	{
		if (jButtonJa == null)
		{
			jButtonJa = new JButton();
			jButtonJa.setText(this.translator.translate("Ja"));
			// Ja stores true before dispose, so the answer is already set by the time the dialog
			// goes away.
			jButtonJa.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					isOk = true;
					dispose();
				}
			});
		}
		return jButtonJa;
	}
	private JButton getJButtonNein()
	{
		if (jButtonNein == null)
		{
			jButtonNein = new JButton();
			jButtonNein.setText(this.translator.translate("Nein"));
			// Nein explicitly stores false, which overwrites any earlier true if the dialog is
			// shown again.
			jButtonNein.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					isOk = false;
					dispose();
				}
			});
		}
		return jButtonNein;
	}
	private JPanel getJPanelMain()
	{
		if (jPanelMain == null)
		{
			// The two labels are stacked in rows 0 and 1 of a single left-aligned column. Only the
			// first label stretches horizontally. HTML line breaks control the wrapping because
			// the labels do not wrap on their own.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(this.translator.translate("<html>Möchten Sie die untergeordneten <br>Elemente automatisch anpassen?</html>"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(this.translator.translate("<html>Die von Ihnen durchgeführte Terminverschiebung<br>erfordert die automatische Verkürzung<br>der Laufzeit untergeordneter Elemente.</html>"));
			jPanelMain = new JPanel();
			jPanelMain.setLayout(new GridBagLayout());
			jPanelMain.add(jLabel, gridBagConstraints);
			jPanelMain.add(jLabel1, gridBagConstraints1);
		}
		return jPanelMain;
	}
	/**
	 * The answer is meaningful only after the dialog has been closed through one of its buttons.
	 */
	public boolean isOK()
	{
		return this.isOk;
	}

}
