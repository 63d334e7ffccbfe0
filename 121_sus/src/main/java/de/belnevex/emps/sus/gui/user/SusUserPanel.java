/*
 * Top-level user view: a person tree on the left, a tabbed pane of statistic tabs on the right and
 * a person search bar above them. Most public methods forward either to the tabbed pane (content
 * text, printing, saving, person, logging data) or to SusGui (enabling, menu item, status bar).
 * This lets the tabs reach the main window through this panel. A person found by the search is
 * selected in the tree and is not passed to the tabs directly.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.sus.gui.SusGui;

import java.awt.BorderLayout;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SusUserPanel extends JMABPanel {

	private final JSplitPane splitPane;
	private final SusUserTabbedPane userTabbedPane;
	private final SusUserTreePanel userTreePanel;
	private final LauncherInterface launcherInterface;
	private final SusGui susGui;
	private final SearchPersonPanel searchPanel;

	/**
	 * Konstruktor
	 *
	 * @param susGui
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public SusUserPanel(SusGui susGui, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.setLayout(new BorderLayout());
		this.launcherInterface = launcherInterface;
		this.susGui = susGui;

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// The tree and the tabbed pane both receive this panel so they can call back through it.
		userTreePanel = new SusUserTreePanel(this, this.launcherInterface);
		splitPane.setLeftComponent(userTreePanel);

		userTabbedPane = new SusUserTabbedPane(this, this.launcherInterface);
		splitPane.setRightComponent(userTabbedPane);

		add(splitPane, BorderLayout.CENTER);

		searchPanel = new SearchPersonPanel(susGui, moduleInterface, launcherInterface);
		searchPanel.setKtmElemente(false);
		searchPanel.setNurAktive(false);

		searchPanel.getSuchePersonKonfig().setAuchAusgetretene(true);
		// Null search results are ignored; a found person is only selected in the tree, which
		// handles anything further.
		searchPanel.addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(Person thePerson) {
				if (thePerson != null) {
					userTreePanel.getEmpsTree().selectObject(thePerson);
				}
			}
		});

		// Columns are 150 wide and preferred width; rows are 2, preferred and 2 high. The search
		// panel at "0,1" therefore sits in a 150-pixel column between two 2-pixel gaps.
		double[][] size = {{150, TableLayout.PREFERRED},{2, TableLayout.PREFERRED, 2}};
		TableLayout layout = new TableLayout(size);
		JPanel panel = new JPanel(layout);

		panel.add(searchPanel, "0,1");
		add(panel, BorderLayout.NORTH);
	}

	/**
	 * Aktion fuer den Knopf zum anzeigen eine View in einem TabbedPane
	 *
	 * @param fensterAnzeigenButtonAction
	 */
	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		userTabbedPane.setFensterAnzeigenButtonAction(fensterAnzeigenButtonAction);
	}

	/**
	 * Text auf dem InformationPanel setzen
	 *
	 * @param text
	 */
	public void setInformationPanelText(String text) {
		userTabbedPane.setInformationPanelText(text);
	}

	/**
	 * Daten auf dem StatistikPanel aendern
	 *
	 * @param text
	 */
	public void setStatistikPanelText(String text) {
		userTabbedPane.setStatistikPanelText(text);
	}

	/**
	 * Hauptkomponente aktivieren
	 *
	 * @param b
	 */
	public void setHauptFrameEnabled(boolean b) {
		// Enables or disables the whole main window; the detached statistic frames use this to act
		// modally.
		susGui.setEnabled(b);
	}

	/**
	 * Menue in der Menuleiste aktivieren
	 *
	 * @param b
	 */
	public void setHauptFrameJMenuItemEnabled(boolean b) {
		// Forwards the flag to SusGui, which the statistic tabs call after each calculation.
		susGui.setHauptFrameJMenuItemEnabled(b);
	}

	/**
	 * Drucken
	 */
	public void doPrint() {
		userTabbedPane.doPrint();
	}

	/**
	 * Speichern
	 */
	public void doSave() {
		userTabbedPane.doSave();
	}

	/**
	 * Knopf bestaetigen gedrueckt
	 */
	public void doButtonAction() {
		userTabbedPane.doButtonAction();
	}

	/**
	 * @return the userTabbedPane
	 */
	public SusUserTabbedPane getSusUserTabbedPane() {
		return userTabbedPane;
	}

	/**
	 * Festlegen des Texts in der Statusleiste
	 *
	 * @param text
	 */
	public void changeStatusBarText(String text) {
		susGui.setStatusBarText(text);
	}

	/**
	 *
	 * @param person
	 */
	public void setPerson(Object person) {
		// Passed on as Object; the statistic tabs act only when it is a Person.
		userTabbedPane.setPerson(person);
	}

	/**
	 * @return the susGui
	 */
	public SusGui getSusGui() {
		return susGui;
	}

	/**
	 * Forwards both values unchanged to the tabbed pane.
	 */
	public void setProtokollierungDaten(Object obj, Boolean aktuall) {
		userTabbedPane.setProtokollierungDaten(obj, aktuall);
	}
}
