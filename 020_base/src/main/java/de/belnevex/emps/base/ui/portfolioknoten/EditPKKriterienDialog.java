/*
 * Edits the criteria (value ranges) of a portfolio node given either as a personal ordnungsknoten
 * or as a plain ordnungsknoten. The dialog shows a header picture, the inherited value ranges, an
 * add button and a scrollable stack of NewEditWertebereichPanel editors. The list wbPanelz and the
 * panel wbsPanel stay in step and define the 1-based criterion numbers. OK first validates every
 * editor and lists all errors as HTML, then applies the edits as a diff of removed, altered and
 * added ranges. Editors remove themselves through the WbPanelListener callback.
 */
package de.belnevex.emps.base.ui.portfolioknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.DummyPortfolioknotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EditPKKriterienDialog extends JMABDialog implements
		NewEditWertebereichPanel.WbPanelListener {
	private final LauncherInterface launcher;
	private final PersoenlicherOrdnungsknoten pk;
	private final Translator translator;
	private OkAbbrButtonPanel buttonsPanel;
	private JPanel middlePanel;
	private final Ordnungsknoten ok;
	private final JFrame parentWin;
	private JButton addWbButton;

	private JPanel wbsPanel;
	private JScrollPane wbsSp;
	private JPanel mainPanel;
	/**
	 * Holds the editors in display order. Index plus one is the number shown on each editor and
	 * used in error messages, and addWbPanel/removeWbPanel keep it in step with the children of
	 * wbsPanel.
	 */
	private final LinkedList<NewEditWertebereichPanel> wbPanelz = new LinkedList<NewEditWertebereichPanel>();
	private GeerbteWertebereichePanel geerbteWbPanel;

	private JPanel nameGeerbteWbPanel;
	private final String title;
	private final ModuleInterface module;
	public EditPKKriterienDialog(JFrame parent, LauncherInterface lau,
			ModuleInterface module, Ordnungsknoten ok) {
		// Without a personal node pk stays null, so no existing ranges are loaded, errors use the
		// "cannot be created" wording and applyWertebereiche changes nothing.
		this(parent, lau, module, ok, null);
	}

	public EditPKKriterienDialog(JFrame parent, LauncherInterface lau,
			ModuleInterface module, PersoenlicherOrdnungsknoten pk) {
		// ok is taken from pk, so pk must not be null here.
		this(parent, lau, module, pk.getOrdnungsknoten(), pk);
	}

	private EditPKKriterienDialog(JFrame parent, LauncherInterface lau,
			ModuleInterface module, Ordnungsknoten ok,
			PersoenlicherOrdnungsknoten pk) {
		super(lau, parent);
		this.module = module;
		this.parentWin = parent;
		this.launcher = lau;
		this.ok = ok;
		this.pk = pk;

		this.translator = launcher.getTranslator();
		this.title = translator
				.translate("Kriterien des Portfolioknotens editieren");
		this.setTitle(title);
		// Building the main panel also runs getWbsPanel, which creates editors for pk's existing
		// ranges, so they are present before pack().
		this.setContentPane(getMainPanel());
		setLocationRelativeTo(parent);
		setPreferredSize(new Dimension(800, 600));
		pack();
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel(new BorderLayout());

			JxImageIcon icon = launcher
					.getGraphic()
					.getIconsForProject()
					.getPersoenlicherOrdnungsknoten()
					.getIconEdit();

			JPanel topPanel = launcher
					.getGraphic()
					.getGraphicsDialog()
					.getDialogPicture(icon, new Dimension(300, 70),
							title, JxHintergrundPanel.PICTURE_RED);

			mainPanel.add(topPanel, BorderLayout.PAGE_START);
			mainPanel.add(getMiddlePanel(), BorderLayout.CENTER);
			mainPanel.add(getButtonsPanel(), BorderLayout.PAGE_END);
		}
		return mainPanel;
	}

	private OkAbbrButtonPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new OkAbbrButtonPanel(true);
			buttonsPanel.addOKButtonListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// On errors the error message has already been shown and the dialog stays
					// open; only a clean check applies the changes and closes it.
					if (!checkForErrors()) {
						applyWertebereiche();
						setVisible(false);
						dispose();
					}
				}
			});
			// Keeps the OK button from becoming the root pane's default button.
			buttonsPanel.getOKButton().setDefaultCapable(false);
		}
		return buttonsPanel;
	}

	private boolean checkForErrors() {
		boolean hasErrors = false;

		// Builds a nested HTML list; an invalid criterion 2 with errors a and b adds
		// <li><strong>Kriterium 2:</strong><ul><li>a</li><li>b</li></ul></li>.
		StringBuffer errors = new StringBuffer("<ul>");

		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			if (!wbPanel.isEingabeOk()) {
				hasErrors = true;
				// Same 1-based numbering as setNummer, so the message matches the number shown on
				// the editor.
				int num = wbPanelz.indexOf(wbPanel) + 1;
				errors.append("<li>");
				errors.append("<strong>" + translator.translate("Kriterium")
						+ " " + num + ":</strong><ul>");
				for (String errStr : wbPanel.getErrorStrings()) {
					errors.append("<li>" + errStr + "</li>");
				}
				errors.append("</ul></li>");
			}
		}

		errors.append("</ul>");
		if (hasErrors) {
			String msg = "";
			// pk present means an existing node is being edited; otherwise the wording is for
			// creating one.
			if (pk != null) {
				msg = "<html><h4>"
						+ translator
								.translate("Portfolioknoten kann nicht geändert werden:")
						+ "</h4>%s</html>";

			} else {
				msg = "<html><h4>"
						+ translator
								.translate("Portfolioknoten kann nicht angelegt werden:")
						+ "</h4>%s</html>";
			}
			// The collected list replaces %s after the heading.
			msg = String.format(msg, errors.toString());

			JOptionPane.showMessageDialog(parentWin, msg, "",
					JOptionPane.ERROR_MESSAGE);
		}

		// True tells the OK listener not to apply anything.
		return hasErrors;
	}

	private JPanel getMiddlePanel() {
		if (middlePanel == null) {
			middlePanel = new JPanel(new BorderLayout());

			middlePanel.add(getNameGeerbteWbPanel(), BorderLayout.PAGE_START);

			middlePanel.add(getWbsSp(), BorderLayout.CENTER);
		}
		return middlePanel;
	}

	private JPanel getNameGeerbteWbPanel() {
		if (nameGeerbteWbPanel == null) {
			nameGeerbteWbPanel = new JPanel();
			nameGeerbteWbPanel.setLayout(new BoxLayout(nameGeerbteWbPanel,
					BoxLayout.PAGE_AXIS));

			nameGeerbteWbPanel.add(Box.createRigidArea(new Dimension(5, 5)));

			nameGeerbteWbPanel.add(getGeerbteWbPanel());

			nameGeerbteWbPanel.add(Box.createRigidArea(new Dimension(5, 5)));

			JPanel padPanel = new JPanel();
			padPanel.setLayout(new BoxLayout(padPanel, BoxLayout.LINE_AXIS));
			padPanel.add(getAddWbButton());
			padPanel.add(Box.createHorizontalGlue());

			nameGeerbteWbPanel.add(padPanel);
			nameGeerbteWbPanel.add(Box.createRigidArea(new Dimension(5, 5)));

		}
		return nameGeerbteWbPanel;
	}

	private GeerbteWertebereichePanel getGeerbteWbPanel() {
		if (geerbteWbPanel == null) {
			geerbteWbPanel = new GeerbteWertebereichePanel(launcher, false);
			// Inherited ranges are shown for the personal node when there is one, otherwise for
			// ok.
			geerbteWbPanel.setCurrentElement((pk != null) ? pk : ok);
		}
		return geerbteWbPanel;
	}

	private JScrollPane getWbsSp() {
		if (wbsSp == null) {
			// One FILL column, with rows PREFERRED then FILL: the editor stack keeps its preferred
			// height at the top and the empty second row takes up leftover space, so a few editors
			// are not stretched.
			JPanel huellpanel = new JPanel(new JxTableLayout(new double[][] {
					{ JxTableLayout.FILL },
					{ JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
			huellpanel.add(getWbsPanel(), "0,0");
			wbsSp = new JScrollPane(huellpanel);
		}
		return wbsSp;
	}

	private void addWbPanel(NewEditWertebereichPanel panel) {
		getWbsPanel().add(panel);
		panel.addWbPanelListener(this);
		wbPanelz.add(panel);
		// The size after adding is the new editor's 1-based position; the third editor gets 3.
		panel.setNummer(wbPanelz.size());

		wbPanelAddedOrRemoved();
	}

	private void removeWbPanel(NewEditWertebereichPanel panel) {
		panel.removeWbPanelListener(this);
		getWbsPanel().remove(panel);
		wbPanelz.remove(panel);
		// Renumbers the rest after a removal; removing editor 2 of 3 turns the former 3 into 2.
		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			wbPanel.setNummer(wbPanelz.indexOf(wbPanel) + 1);
		}

		wbPanelAddedOrRemoved();
	}

	private void wbPanelAddedOrRemoved() {
		// Revalidation lets the scroll pane and layout pick up the changed child count.
		getMainPanel().revalidate();
	}

	private JPanel getWbsPanel() {
		if (wbsPanel == null) {
			// The field is assigned before the loop, so the getWbsPanel() call inside addWbPanel
			// returns this panel instead of recursing.
			wbsPanel = new JPanel();
			wbsPanel.setLayout(new BoxLayout(wbsPanel, BoxLayout.Y_AXIS));

			if (pk != null) {
				List<OrdnungsKnotenWertebereich> wertebereiche = pk
						.getWertebereiche();
				for (OrdnungsKnotenWertebereich wb : wertebereiche) {
					NewEditWertebereichPanel wbPanel = new NewEditWertebereichPanel(
							parentWin, launcher, module, pk, wb, 0);
					addWbPanel(wbPanel);
				}
			}
		}
		return wbsPanel;
	}

	private JButton getAddWbButton() {
		// Builds a new button on each call; it is called only from getNameGeerbteWbPanel, which
		// builds its panel once.
		addWbButton = new JButton(
				translator
						.translate("Kriterium hinzufügen"),
				launcher.getGraphic().getIconsForNavigation().getAdd());
		addWbButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				NewEditWertebereichPanel wbPanel = null;
				boolean doIt = true;
				// A new empty criterion is added only when every existing editor's input is valid;
				// otherwise the user is asked to complete them first.
				for (NewEditWertebereichPanel temp : wbPanelz) {
					if (!temp.isEingabeOk()) {
						doIt = false;
						break;
					}
				}
				if (doIt) {
					wbPanel = new NewEditWertebereichPanel(parentWin, launcher,
							module, pk, 1);
					addWbPanel(wbPanel);
				} else {
					UiUtils.showMessageDialog(
							EditPKKriterienDialog.this,
							translator
									.translate("Bitte füllen Sie zunächst alle angelegten Kriterien aus"),
							launcher.getTranslator());
				}
			}
		});
		return addWbButton;
	}

	@Override
	public void removeMe(NewEditWertebereichPanel panel) {
		// Called by an editor through WbPanelListener when it asks to be removed.
		removeWbPanel(panel);
	}

	private void applyWertebereiche() {
		List<OrdnungsKnotenWertebereich> toBeRemoved = new LinkedList<OrdnungsKnotenWertebereich>();
		List<DummyPortfolioknotenWertebereich> toBeAdded = new LinkedList<DummyPortfolioknotenWertebereich>();
		List<DummyPortfolioknotenWertebereich> toBeAltered = new LinkedList<DummyPortfolioknotenWertebereich>();

		List<DummyPortfolioknotenWertebereich> allDummywb = new LinkedList<DummyPortfolioknotenWertebereich>();
		Map<OrdnungsKnotenWertebereich, DummyPortfolioknotenWertebereich> wbAusDummies = new HashMap<OrdnungsKnotenWertebereich, DummyPortfolioknotenWertebereich>();

		// Each editor works on a dummy copy. A non-null original marks an existing range being
		// edited, and the map links that original to its dummy.
		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			DummyPortfolioknotenWertebereich dummyWb = wbPanel.getDumyWb();
			allDummywb.add(dummyWb);
			if (dummyWb.getOriginalWb() != null) {
				wbAusDummies.put(dummyWb.getOriginalWb(), dummyWb);
			}
		}

		// Without a personal node, nothing is written.
		if (pk != null) {
			// ermittle, welche WB entfernt, welche hinzugefügt, welche
			// verändert wurden
			List<OrdnungsKnotenWertebereich> currentWertebereiche = pk
					.getWertebereiche();

			// An existing range whose editor was removed has no dummy and is deleted; one still
			// present gets its dummy altered.
			for (OrdnungsKnotenWertebereich wb : currentWertebereiche) {
				if (!wbAusDummies.containsKey(wb)) {
					toBeRemoved.add(wb);
				} else {
					toBeAltered.add(wbAusDummies.get(wb));
				}

			}

			// Added means every dummy that is not an alteration. Example: pk has A and B, and
			// editors remain for A and a new C, so B is removed, A's dummy is altered and C is
			// created.
			toBeAdded.addAll(allDummywb);
			toBeAdded.removeAll(toBeAltered);

			// Changes are applied in order: alterations, then new ranges on pk, then removals from
			// the system.
			for (DummyPortfolioknotenWertebereich dummy : toBeAltered) {
				dummy.applyValues();
			}
			for (DummyPortfolioknotenWertebereich dummy : toBeAdded) {
				dummy.createNewWb(pk);
			}
			for (OrdnungsKnotenWertebereich pKW : toBeRemoved) {
				pKW.removeFromSystem();
			}

		}

	}
}
