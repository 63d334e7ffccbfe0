/*
 * Asks how subordinate elements should be moved after a date shift violates their dates: in
 * parallel, or only when necessary. It also reports whether the user confirmed. Two radio buttons,
 * each inside a bordered panel with an illustrative icon, share one ButtonGroup, so exactly one is
 * selected at a time. Parallel starts selected unless the caller passes parallelMoeglich as false,
 * in which case the other option is forced and Parallel is disabled with an explanatory tooltip.
 * OK records both the confirmation and the selected option before disposing. Cancel records only
 * the refusal. A double-click on either radio button acts like pressing OK.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

public class ParallelOderWennNoetig extends JDialog
{
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JPanel jPanelButtons = null;
	private JPanel jPanelButtonsSub = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	/**
	 * True only after OK is pressed, either directly or through a double-click. Cancel sets it to
	 * false.
	 */
	protected boolean ok;
	private JPanel jPanelMain = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JPanel jPanelParallel = null;
	private JRadioButton jRadioButtonParallel = null;
	private JPanel jPanelWennNoetig = null;
	private JRadioButton jRadioButtonWennNoetig = null;
	/**
	 * This is final and assigned in the constructor after initialize, which has already created
	 * the radio buttons through their getters. The same instances are therefore grouped.
	 */
	private final ButtonGroup buttonGroup;
	private JLabel jLabelParallel = null;
	private JLabel jLabelWennNoetig = null;
	/**
	 * This is captured only when OK is pressed, so it stays false unless OK has been pressed. Read
	 * it only when isOk is true.
	 */
	private boolean parallel;
	private final Translator translator;

	public ParallelOderWennNoetig(Frame owner, Translator translator, boolean parallelMoeglich)
	{
		super(owner);
		this.translator = translator;
		// initialize builds and packs the layout first. The grouping and the disabling below then
		// operate on the already-created buttons.
		initialize();
		buttonGroup = new ButtonGroup();
		buttonGroup.add(getJRadioButtonParallel());
		buttonGroup.add(getJRadioButtonWennNoetig());
		// If a parallel shift would conflict with existing bookings, the other option is selected
		// and Parallel cannot be chosen. The selection happens through the group, so Parallel's
		// default selection is cleared.
		if (! parallelMoeglich)
		{
			getJRadioButtonWennNoetig().setSelected(true);
			getJRadioButtonParallel().setEnabled(false);
			getJRadioButtonParallel().setToolTipText(translator.translate("Die Parallelverschiebung ist nicht möglich, da dadurch Terminkonflikte mit getätigten Buchungen entstehen würden"));
			// The tooltip is copied onto the surrounding panel so that hovering over the icon area
			// shows it as well.
			getJPanelParallel().setToolTipText(getJRadioButtonParallel().getToolTipText());
		}
	}
	private void initialize()
	{
		// This dialog is not resizable and is sized by pack to the preferred sizes of its labels
		// and icons.
		this.setResizable(false);
		this.setTitle(this.translator.translate("Terminverschiebung"));
		this.setContentPane(getJContentPane());
		pack();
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
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			jPanelButtonsSub = new JPanel();
			jPanelButtonsSub.setLayout(gridLayout);
			jPanelButtonsSub.add(getJButtonOK(), null);
			jPanelButtonsSub.add(getJButtonCancel(), null);
		}
		return jPanelButtonsSub;
	}
	private JButton getJButtonOK()
	{
		if (jButtonOK == null)
		{
			jButtonOK = new JButton();
			jButtonOK.setText(this.translator.translate("OK"));
			jButtonOK.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					ok = true;
					// The choice is read from the radio button at the moment OK fires. For a
					// double-click, that is the button just clicked, which is selected by then.
					parallel = getJRadioButtonParallel().isSelected();
					dispose();
				}
			});
		}
		return jButtonOK;
	}
	private JButton getJButtonCancel()
	{
		if (jButtonCancel == null)
		{
			jButtonCancel = new JButton();
			jButtonCancel.setText(this.translator.translate("Abbrechen"));
			jButtonCancel.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Cancel does not touch parallel, so isParallel keeps its previous value.
					ok = false;
					dispose();
				}
			});
		}
		return jButtonCancel;
	}
	private JPanel getJPanelMain()
	{
		if (jPanelMain == null)
		{
			// The main panel is one column of four rows: the two message labels in rows 0 and 1,
			// then the Parallel and WennNoetig option panels in rows 2 and 3. Both option panels
			// fill horizontally so their bordered boxes have the same width.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridy = 1;
			jLabel1 = new JLabel();
			jLabel1.setText(this.translator.translate("<html>Bitte wählen Sie, wie diese<br>mitverschoben werden sollen</html>"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText(this.translator.translate("<html>Die Verschiebung des Termins verletzt<br>die Termine untergeordneter Elemente</html>"));
			jPanelMain = new JPanel();
			jPanelMain.setLayout(new GridBagLayout());
			jPanelMain.add(jLabel, gridBagConstraints);
			jPanelMain.add(jLabel1, gridBagConstraints1);
			jPanelMain.add(getJPanelParallel(), gridBagConstraints2);
			jPanelMain.add(getJPanelWennNoetig(), gridBagConstraints3);
		}
		return jPanelMain;
	}
	private JPanel getJPanelParallel()
	{
		if (jPanelParallel == null)
		{
			jLabelParallel = new JLabel();
			// The icon is loaded from the classpath relative to the root. The radio button sits
			// above it in the NORTH position.
			jLabelParallel.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/emps/pjp/gui/img/par_vers.gif")));
			jPanelParallel = new JPanel();
			jPanelParallel.setLayout(new BorderLayout());
			jPanelParallel.add(getJRadioButtonParallel(), BorderLayout.NORTH);
			jPanelParallel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jPanelParallel.add(jLabelParallel, BorderLayout.CENTER);
		}
		return jPanelParallel;
	}
	private JRadioButton getJRadioButtonParallel()
	{
		if (jRadioButtonParallel == null)
		{
			jRadioButtonParallel = new JRadioButton();
			jRadioButtonParallel.setText(this.translator.translate("Parallelverschiebung"));
			// Parallel is the default choice. The constructor overrides this when parallelMoeglich
			// is false.
			jRadioButtonParallel.setSelected(true);
			jRadioButtonParallel.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
				    // A double-click chooses this option and confirms in one gesture by
				    // programmatically pressing OK. A single click only selects the option.
				    if (e.getClickCount() == 2) {
                        getJButtonOK().doClick();
                    }
				}
			});
		}
		return jRadioButtonParallel;
	}
	private JPanel getJPanelWennNoetig()
	{
		if (jPanelWennNoetig == null)
		{
			jLabelWennNoetig = new JLabel();
			jLabelWennNoetig.setIcon(new ImageIcon(getClass().getResource("/de/belnevex/emps/pjp/gui/img/par_wenn.gif")));
			jPanelWennNoetig = new JPanel();
			jPanelWennNoetig.setLayout(new BorderLayout());
			jPanelWennNoetig.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			jPanelWennNoetig.add(getJRadioButtonWennNoetig(), BorderLayout.NORTH);
			jPanelWennNoetig.add(jLabelWennNoetig, BorderLayout.CENTER);
		}
		return jPanelWennNoetig;
	}
	private JRadioButton getJRadioButtonWennNoetig()
	{
		if (jRadioButtonWennNoetig == null)
		{
			jRadioButtonWennNoetig = new JRadioButton();
			jRadioButtonWennNoetig.setText(this.translator.translate("Verschiebung erst wenn nötig"));
			// This uses the same double-click shortcut as the Parallel button. This button is not
			// selected initially unless the constructor forces it.
			jRadioButtonWennNoetig.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
				    if (e.getClickCount() == 2) {
                        getJButtonOK().doClick();
                    }
				}
			});

		}
		return jRadioButtonWennNoetig;
	}
	/**
	 * This is false after Cancel, or when the window is closed without a button.
	 */
	public boolean isOk()
	{
		return this.ok;
	}
	/**
	 * True only if OK was pressed while Parallel was selected.
	 */
	public boolean isParallel()
	{
		return this.parallel;
	}

}
