/*
 * Lets the user keep the Urlaubsregelung list of one Location and edit the selected rule in a
 * JSPUrlaubstagregelungen panel beside the list. setLocation fills the list model from the
 * location and selects the first entry. The list selection listener then hands the selected rule
 * to the editor panel, so the editor follows the list. The add and delete buttons change the
 * location's data and then call setLocation again, so the list is rebuilt from the location rather
 * than edited directly.
 */
package de.belnevex.emps.som.tabs;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.som.utils.JSPUrlaubstagregelungen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Die Urlaubsregelungen (Urlaubstagemodelle) eines Standortes: links die Liste mit Anlegen und
 * Löschen, rechts die gewählte Regelung mit ihren Urlaubstagregelungen zum Bearbeiten.
 */
public class TabLocationUrlaubstagModell extends JMABScrollPane {

	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;
	private final Translator dict;
	private final DefaultListModel<Urlaubsregelung> listModel = new DefaultListModel<Urlaubsregelung>();
	private final JList<Urlaubsregelung> jList = new JList<Urlaubsregelung>(listModel);
	private final JSPUrlaubstagregelungen jspRegelung;
	/**
	 * The Location whose rules are shown. It is null until setLocation is called, and the add
	 * button does nothing while it is null.
	 */
	private Location theLocation;

	public TabLocationUrlaubstagModell(ModuleInterface gui, LauncherInterface launcher) {
		super(launcher);
		this.moduleInterface = gui;
		this.dict = launcher.getTranslator();
		this.jspRegelung = new JSPUrlaubstagregelungen(gui, launcher);

		jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Only the final event of a selection change is passed on, so the editor is not
				// reloaded for each intermediate step of a mouse drag.
				if (!e.getValueIsAdjusting()) {
					jspRegelung.setModel(jList.getSelectedValue());
				}
			}
		});

		final JButton jBAdd = new JButton(launcher.getGraphic().getIconsForNavigation().getAdd());
		jBAdd.setToolTipText(dict.translate("Urlaubsregelung anlegen"));
		jBAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (theLocation == null) {
					return;
				}
				// showInputDialog returns null when the dialog is cancelled. A cancel or a blank
				// name leaves the location unchanged, and the name is stored trimmed.
				String name = JOptionPane.showInputDialog(moduleInterface.getFrame(), dict.translate("Name der Urlaubsregelung"),
						dict.translate("Urlaubsregelung anlegen"), JOptionPane.QUESTION_MESSAGE);
				if (name != null && name.trim().length() > 0) {
					Urlaubsregelung regelung = theLocation.createAndGetUrlaubsregelung(name.trim());
					// Reloading selects the first entry. The next line then moves the selection to
					// the new rule and scrolls it into view, which loads it into the editor
					// through the listener.
					setLocation(theLocation);
					jList.setSelectedValue(regelung, true);
				}
			}
		});
		final JButton jBDelete = new JButton(launcher.getGraphic().getIconsForNavigation().getDelete());
		jBDelete.setToolTipText(dict.translate("Urlaubsregelung löschen"));
		jBDelete.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Urlaubsregelung regelung = jList.getSelectedValue();
				if (regelung == null) {
					return;
				}
				int del = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), String.format(
						dict.translate("<html>Möchten Sie die Urlaubsregelung <b>%1$s</b> löschen?</html>"), regelung.getName()),
						dict.translate("Meldung"), JOptionPane.YES_NO_OPTION);
				if (del == JOptionPane.YES_OPTION) {
					// A rule with dependants is kept and only reported. Removal happens only when
					// checkDependants returns null or an empty collection.
					Collection<?> abhaengige = regelung.checkDependants();
					if (abhaengige != null && !abhaengige.isEmpty()) {
						JOptionPane.showMessageDialog(moduleInterface.getFrame(), String.format(
								dict.translate("<html>Die Urlaubsregelung <b>%1$s</b> wird noch verwendet und konnte nicht gelöscht werden</html>"),
								regelung.getName()), dict.translate("Meldung"), JOptionPane.INFORMATION_MESSAGE);
					} else {
						regelung.removeFromSystem();
						// Rebuilding drops the removed rule. If no rule remains, the editor fields
						// are emptied; otherwise the first rule is selected.
						setLocation(theLocation);
					}
				}
			}
		});

		JPanel jPButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
		jPButtons.add(jBAdd);
		jPButtons.add(jBDelete);
		JPanel jPLeft = new JPanel(new BorderLayout());
		jPLeft.setBorder(BorderFactory.createTitledBorder(dict.translate("Urlaubsregelungen")));
		jPLeft.add(new JScrollPane(jList), BorderLayout.CENTER);
		jPLeft.add(jPButtons, BorderLayout.SOUTH);

		JSplitPane jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jPLeft, jspRegelung);
		jSplitPane.setDividerLocation(200);
		setViewportView(jSplitPane);
	}

	/**
	 * Zeigt die Urlaubsregelungen des Standortes; die erste wird zum Bearbeiten gewählt.
	 */
	public void setLocation(Location location) {
		theLocation = location;
		// Clearing comes first, so a null location or one without rules ends with an empty list
		// and emptied editor fields.
		listModel.clear();
		if (location != null) {
			for (Urlaubsregelung regelung : location.getUrlaubsregelungen()) {
				listModel.addElement(regelung);
			}
		}
		if (listModel.isEmpty()) {
			jspRegelung.setEmptyFields();
		} else {
			// Selecting index 0 fires the selection listener, which loads that rule into the
			// editor.
			jList.setSelectedIndex(0);
		}
	}

}
