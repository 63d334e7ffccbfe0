/*
 * Modal dialog that lets the user pick one workflow for the class of the given persistent object.
 * It leaves out the workflows passed in. The constructor builds the north banner, the centre combo
 * and the south buttons through initialize, but it does not show the dialog. The selected workflow
 * is held in a field: the combo listener and OK set it, while cancel and closing the window clear
 * it. A caller reads it through getWorkflow once the modal dialog has closed, and null means
 * nothing was chosen.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AddWorkflow extends JDialog {

	private final Translator dict;
	private final LauncherInterface launcher;

	private final MeisGraphic graphic;
	private final PersistentEMPSObject persis;
	/**
	 * These workflows are removed from the combo's list when it is first filled; removeAll relies
	 * on equals to find matches.
	 */
	private final List<Workflow> tobeRomove;
	/**
	 * f and p are entries of the TableLayout size arrays in getJPCenter: f sizes the column
	 * between the two margin columns, and p sizes the row below the top margin.
	 */
	private final double f = -1.0;
	private final double p = -2.0;

	private JxComboBoxPanel<Workflow> jxcbWorkflows;
	private JMABButton jBCancel = null;
	private JMABButton jBOk = null;
	private JPanel jPCenter;
	private JPanel jPanel2;
	/**
	 * Holds the dialog's result and stays null unless a selection or OK has set it.
	 */
	private Workflow workflow;

	public AddWorkflow(final ModuleInterface mod, final LauncherInterface lau, final PersistentEMPSObject per, final List<Workflow> tr) {

		super(mod.getFrame(), lau.getTranslator().translate("Workflow hinzufügen"), true);
		this.launcher = lau;
		this.persis = per;
		this.tobeRomove = tr;
		this.dict = lau.getTranslator();
		this.graphic = launcher.getGraphic();
		// Closing the window clears the result like cancel, then disposes.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				workflow = null;
				dispose();
			}
		});
		// initialize ends with pack, so the dialog already has its size when it is centred on the
		// module frame.
		initialize();
		this.setLocationRelativeTo(mod.getFrame());
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			// Cell "1,1" used below is the middle column and the second row, inside the margin
			// entries of value 3.
			final double[][] size = { { 3, f, 3 }, { 3, p } };
			jPCenter.setLayout(new TableLayout(size));
			// The offered list is every workflow the data server returns for the concrete class of
			// persis, minus each element equal to one in tobeRomove.
			List<Workflow> list = launcher.getDataserver().getWorkflows(persis.getClass());
			list.removeAll(tobeRomove);
			jxcbWorkflows = new JxComboBoxPanel<Workflow>(launcher, "Workflow", list, null);
			jxcbWorkflows.addSelectionListener(new SelectionListener() {

				@Override
				public void itemGotSelected(final Object o) {
					// Keeps workflow in step with the combo.
					workflow = (Workflow) o;
				}
			});
			jPCenter.add(jxcbWorkflows, "1,1");
		}

		return jPCenter;
	}

	private void showMessage(final String text) {
		final String title = dict.translate("Nachricht");
		JOptionPane.showMessageDialog(this, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	private JPanel getJPSouth() {
		if (jPanel2 == null) {

			jPanel2 = new JPanel();
			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbrechen"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					workflow = null;
					setVisible(false);
					dispose();
				}
			});
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent evt) {
					// OK reads the combo again instead of trusting the listener. With nothing
					// selected, it shows a message and leaves the dialog open, so a result is only
					// returned after a real choice.
					workflow = jxcbWorkflows.getSelectedItem();
					if (workflow == null) {
						showMessage(dict.translate("Es wurde kein Workflow ausgewählt"));
					} else {
						setVisible(false);
						dispose();
					}
				}

			});
			// OK is added before cancel, so the panel's default flow layout places it on the left.
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}

		return jPanel2;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The banner goes north, the combo in the centre and the buttons south; pack sizes the
		// dialog to them before resizing is switched off.
		setLayout(new BorderLayout());
		final JPanel jpanel;
		jpanel = graphic
				.getGraphicsDialog()
				.getDialogPicture(graphic.getGraphicsWorkFlow().getWorkflow(), new Dimension(250, 70),
						dict.translate("Workflow"), JxHintergrundPanel.PICTURE_GREEN);
		add(jpanel, BorderLayout.NORTH);
		add(getJPCenter(), BorderLayout.CENTER);
		add(getJPSouth(), BorderLayout.SOUTH);
		pack();
		setResizable(false);
	}

	/**
	 * This must run after construction, because jxcbWorkflows only exists once initialize has
	 * built the centre panel. Collection.remove drops one equal element per call, and the combo is
	 * then refilled with what remains.
	 */
	public void setUsedWorkflows(final List<Workflow> list) {
		final Collection<Workflow> collection = jxcbWorkflows.getAllItems();
		for (Workflow workflow : list) {
			collection.remove(workflow);
		}
		this.jxcbWorkflows.removeAllItems();
		this.jxcbWorkflows.addAllItems(collection);
	}

}
