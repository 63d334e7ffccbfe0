/*
 * Modal dialog that lets the user pick one or more states that the given workflow does not yet
 * use. The constructor builds the layout: a header picture at the top, the OK/cancel panel at the
 * bottom, and a scrollable form in the center holding the titled list. setObject fills the list
 * with every state from the data server's management, minus those already referenced by the
 * workflow's states. A selection listener keeps OK enabled only while something is selected.
 * Callers show the dialog, then read getOkButtonPressed and getSelectedObjects.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.workflowZustandPanel;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddZustandDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private JMABList listPanel;

	public AddZustandDialog(Window window, LauncherInterface launcherInterface) {
		// DOCUMENT_MODAL blocks the other windows of the same document while the dialog is shown,
		// so setVisible(true) returns only once the dialog closes.
		super(window, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.ZUSTAND(true)), Dialog.ModalityType.DOCUMENT_MODAL);
		this.parentWindow = window;
		this.launcherInterface = launcherInterface;

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(parentWindow);

		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		this.okAbbrechenButtonPanel.setOKButtonAction(new OkAction(this.launcherInterface));
		this.okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteAsm.ABBRECHEN(true));
		// OK starts disabled because no entry can be selected yet; the list's selection listener
		// turns it back on.
		this.okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);

		this.add(launcherInterface.getGraphic()
				.getGraphicsDialog()
				.getDialogPicture(launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(300,70), TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.ZUSTAND(true)), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));

		final JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		final JMABPanel panel = new JMABPanel(this.launcherInterface, new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.XXX_AUSWAEHLEN(true, TranslatorTexteAsm.ZUSTAENDE(true))));

	     // The list is created here on first use; its listener reads okAbbrechenButtonPanel, which
	     // is already assigned above.
	     JScrollPane scrollpane = new JScrollPane(getListPanel());
	     panel.add(scrollpane, BorderLayout.CENTER);
	     panelFormular.add(panel, "0,0");
	     this.add(scrollerFormular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		// This goes through the overridden setVisible, which also re-centers; pack then sizes the
		// dialog from its children's preferred sizes.
		this.setVisible(false);
		this.pack();
	}

	/**
	 * Created lazily and only once, so every caller shares the same list and listener.
	 * MULTIPLE_INTERVAL_SELECTION allows several separate ranges to be selected together.
	 */
	private JMABList getListPanel() {
		if (listPanel == null) {
			listPanel = new JMABList(launcherInterface);
			listPanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		    listPanel.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Disabling first and re-enabling on a non-empty selection leaves OK enabled
					// exactly when at least one index is selected, including after deselection.
					okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);
					if (listPanel.getSelectedIndices().length > 0) {
						okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(true);
					}
				}
			});
		}
	    return listPanel;
	}

	/**
	 * A null workflow returns early and leaves the previous model untouched. Otherwise a fresh
	 * model replaces the old one, dropping earlier entries and the selection. Example: management
	 * holds A, B, C and the workflow's states reference B, so the list shows A and C. Exclusion
	 * relies on contains, and therefore on equals.
	 */
	public void setObject(PaamWorkflow paamWorkflow) {
		if (paamWorkflow == null) {
			return;
		}
		DefaultListModel listModel = new DefaultListModel<>();
		getListPanel().setModel(listModel);

		List<PaamZustand> notInsertList = new ArrayList<>();
		List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();
		for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
			notInsertList.add(paamWorkflowZustand.getPaamZustand());
		}
		List<PaamZustand> allPaamZustaende = launcherInterface.getDataserver().getPaamManagement().getAllPaamZustaende();
		for (PaamZustand paamZustand : allPaamZustaende) {
			if (!notInsertList.contains(paamZustand)) {
				listModel.addElement(paamZustand);
			}
		}
	}

	/**
	 * The dialog is re-centered on the parent on every show or hide, since its size is known only
	 * after pack.
	 */
	@Override
	public void setVisible(boolean visible) {
		this.setLocationRelativeTo(this.parentWindow);
		super.setVisible(visible);

	}

	/**
	 * Uses the same test as the selection listener: true only when at least one entry is selected.
	 */
	public boolean isAnlegenErlaubt() {
		if (getListPanel().getSelectedIndices().length <= 0) {
			return false;
		}
		return true;
	}

	public boolean getOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}

	/**
	 * Arrays.asList gives a fixed-size list over the selected values; these are the PaamZustand
	 * entries that setObject added.
	 */
	public List<Object> getSelectedObjects() {
		return Arrays.asList(getListPanel().getSelectedValues());
	}

}
