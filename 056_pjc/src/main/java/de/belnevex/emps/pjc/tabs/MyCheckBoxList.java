/*
 * Provides a shared, borderless pop-up dialog where the user ticks items from a list and removes
 * them. The static factory builds the dialog once; later calls only refill its CheckBoxList,
 * repack it and move it. Because the dialog is document-modal, showing it blocks the caller until
 * it is hidden. The result starts as a copy of all given items: Löschen removes the ticked ones,
 * while Abbrechen or losing focus leaves the result complete.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MyCheckBoxList extends JDialog {
	private final JButton deleteButton;
	private final JButton cancelButton;
	private final JCheckBox selectAll;
	private CheckBoxList checkBoxList;
	private final JPanel hauptPanel;
	private List<PersistentEMPSObject> ret;
	/**
	 * One instance is reused across calls, and each call replaces its items and result.
	 */
	private static MyCheckBoxList myCheckBoxList;

	private Pjc pjc;

	public static MyCheckBoxList getMyCheckBoxListInstance(
			Pjc tempPjc,
			Object[] myList,
			LauncherInterface launcherInterface,
			int x,
			int y
	) {
		// The first call runs the constructor, which shows the dialog itself; later calls reach
		// setVisible here. In both cases the call returns only after the dialog is hidden, so
		// getResult then holds the remaining items.
		if(myCheckBoxList == null) {
			myCheckBoxList = new MyCheckBoxList(tempPjc, myList, launcherInterface, x, y);
		} else {
			myCheckBoxList.init(myList, tempPjc);
			myCheckBoxList.pack();
			myCheckBoxList.setLocation(x, y);
			myCheckBoxList.setVisible(true);
		}

		return myCheckBoxList;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void init(Object[] myList, Pjc tempPjc) {
		if(checkBoxList == null) {
			// On reuse the current element is set before the data, so root account labels use the
			// new Pjc's element.
			checkBoxList = new CheckBoxList(myList, tempPjc);
		} else {
			checkBoxList.setCurrentElem(tempPjc);
			checkBoxList.setListData(myList);
		}

		if(ret == null) {
			// ret must be a mutable copy, because Arrays.asList is fixed-size and the delete
			// action removes from it. Since getResult returns the items as PersistentEMPSObject,
			// callers must pass such items.
			ret = new ArrayList(Arrays.asList(myList));
		} else {
			ret.clear();
			ret.addAll((List) Arrays.asList(myList));
		}
		// Resets the master box so an old tick does not carry over. If the box was ticked, the
		// deselect event also clears the list's boxes.
		selectAll.setSelected(false);
	}

	@SuppressWarnings("deprecation")
	private MyCheckBoxList(Pjc pjc, Object[] myList, LauncherInterface launcherInterface, int x, int y) {
		super(pjc);

		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

		setUndecorated(true);
		setAlwaysOnTop(true);

		addWindowFocusListener(new WindowFocusListener() {
			// Clicking outside hides the dialog just like Abbrechen, so the result stays
			// unchanged.
			public void windowLostFocus(WindowEvent e) {
				setVisible(false);
			}
			public void windowGainedFocus(WindowEvent e) {}
		});

		hauptPanel = new JPanel(new BorderLayout());
		hauptPanel.setBorder(BorderFactory.createLoweredBevelBorder());


		Translator tr = launcherInterface.getTranslator();
		deleteButton = new JButton(tr.translate("Löschen"));
		deleteButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		deleteButton.setToolTipText(tr.translate("Element(e) aus dem Diagramm entfernen"));
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object[] selectedValues = checkBoxList.getSelectedValues();
				for (Object object : selectedValues) {
					// remove drops the first element equal to each ticked item.
					ret.remove(object);
				}
				setVisible(false);
			}
		});


		cancelButton = new JButton(tr.translate("Abbrechen"));
		cancelButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancelButton.setToolTipText(tr.translate("Abbrechen"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});


		selectAll = new JCheckBox(tr.translate("Alles selektieren"));
		selectAll.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Ticking the master box ticks every row, and unticking it clears every row,
				// overriding individual choices.
				if (e.getStateChange() == ItemEvent.SELECTED)
					checkBoxList.setSelectedAll();
				else if (e.getStateChange() == ItemEvent.DESELECTED)
					checkBoxList.clearSelection();
			}
		});

		double preferredSize = -2.0;
		// One column between five-pixel side margins; its two rows hold the master box and the
		// buttons.
		JPanel panel1 = new JPanel(new TableLayout(new double[][]{// @formatter:off
				{5, preferredSize, 5},
				{0, preferredSize, 0, preferredSize}
		}));// @formatter:on
		panel1.setBorder(BorderFactory.createLoweredBevelBorder());


		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(deleteButton);
		buttonPanel.add(cancelButton);
		panel1.add(selectAll, "1,1");
		panel1.add(buttonPanel, "1,3");

		// init must run before the list is added below, because it creates checkBoxList on the
		// first pass.
		init(myList, pjc);

		hauptPanel.add(panel1, BorderLayout.SOUTH);
		hauptPanel.add(checkBoxList, BorderLayout.CENTER);

		this.getContentPane().add(hauptPanel);

		pack();
		setLocation(x, y);

		setVisible(true);
	}

	public List<? extends PersistentEMPSObject> getResult() {
		return ret;
	}

	public CheckBoxList getCheckBoxList() {
		return checkBoxList;
	}
}
