/*
 * Offers the task types that a given usage pattern does not yet contain, in a multi-select list
 * inside a document-modal dialog. setObject fills the list: it collects the task types already
 * assigned to the pattern and adds every other task type known to the data server. The OK action
 * starts disabled, and a selection listener turns it on only while at least one entry is selected.
 * Callers show the dialog, which blocks because it is modal. After it closes they read
 * getOkButtonPressed and getSelectedObjects. Each call to setVisible first re-centres the dialog
 * on the parent window.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster.aufgabenartTablePanel;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABList;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmusterAufgabenart;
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

/**
 * Dialog fuer Nutzungsmuster um eine Aufgabenart hinzuzufuegen.
 *
 */
public class AddAufgabenartDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private JMABList listPanel;

	public AddAufgabenartDialog(Window parentWindow, LauncherInterface launcherInterface) {
		// Document-modal blocks input to the other windows that share this dialog's top-level
		// owner while it is open, and setVisible(true) returns only after it closes.
		super(parentWindow, TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.AUFGABENART(true)), Dialog.ModalityType.DOCUMENT_MODAL);
		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(this.parentWindow);

		//Buttonpanel
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		okAbbrechenButtonPanel.setOKButtonAction(new OkAction(this.launcherInterface));
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteAsm.ABBRECHEN(true));
		// Disabled at first because the new list has no selection; the selection listener is the
		// only place that changes this afterwards.
		okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);

		// Header with the add icon and title on a picture 300 by 70 pixels, placed above the form;
		// the buttons go below it.
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(300, 70), TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.AUFGABENART(true)), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		//Formular der Maske
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		// Panel
		JMABPanel panel = new JMABPanel(this.launcherInterface, new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.XXX_AUSWAEHLEN(true, TranslatorTexteAsm.AUFGABENARTEN(true))));
		panel.add(new JScrollPane(getListPanel()), BorderLayout.CENTER);
		panelFormular.add(panel, "0,0");

		add(scrollerFormular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		// This goes through the overriding setVisible, so the dialog is centred before pack()
		// sizes it to its content.
		setVisible(false);
		pack();
	}

	private JMABList getListPanel() {
		if (listPanel == null) {
			listPanel = new JMABList(launcherInterface);
			listPanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			listPanel.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Disable first and re-enable only if anything is still selected. For example,
					// deselecting the last selected entry leaves zero indices, so OK stays off.
					okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);
					if (listPanel.getSelectedIndices().length > 0) {
						okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(true);
					}
				}
			});
		}

		return listPanel;
	}

	public void setObject(PaamNutzungsmuster paamNutzungsmuster) {
		// A null pattern leaves the list and its current model unchanged.
		if (paamNutzungsmuster == null) {
			return;
		}

		// A fresh model on every call replaces the earlier contents, so calling this repeatedly
		// does not pile up entries.
		DefaultListModel listModel = new DefaultListModel<>();

		getListPanel().setModel(listModel);

		// Task types already linked to the pattern; contains() below compares with equals. For
		// example, if all task types are A, B and C and the pattern holds B, the list shows A and
		// C.
		List<PaamAufgabenart> notInsertList = new ArrayList<>();
		List<PaamNutzungsmusterAufgabenart> allPaamNutzungsmusterAufgabenart = paamNutzungsmuster.getAllPaamNutzungsmusterAufgabenart();
		for (PaamNutzungsmusterAufgabenart paamNutzungsmusterAufgabenart : allPaamNutzungsmusterAufgabenart) {
			notInsertList.add(paamNutzungsmusterAufgabenart.getPaamAufgabenart());
		}

		List<PaamAufgabenart> allPaamAufgabenarten = launcherInterface.getDataserver().getPaamManagement().getAllPaamAufgabenarten();
		for (PaamAufgabenart paamAufgabenart : allPaamAufgabenarten) {
			if (!notInsertList.contains(paamAufgabenart)) {
				listModel.addElement(paamAufgabenart);
			}
		}

	}

	@Override
	public void setVisible(boolean b) {
		// Re-centring on each call keeps the dialog over its parent even if the parent moved
		// between showings.
		setLocationRelativeTo(parentWindow);
		super.setVisible(b);
	}

	/**
	 * Uses the same condition as the selection listener: at least one selected index.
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
	 * The selected list elements in ascending index order, wrapped by Arrays.asList as a
	 * fixed-size list over the returned array.
	 */
	public List<Object> getSelectedObjects() {
		return Arrays.asList(getListPanel().getSelectedValues());
	}

}
