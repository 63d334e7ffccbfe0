/*
 * Swing dialog that either creates a personal order node under a given Ordnungsknoten or edits an
 * existing PersoenlicherOrdnungsknoten, together with its criteria (value ranges). The constructor
 * builds the whole component tree through lazy getters, and getWbsPanel fills the criterion list
 * with one panel per existing range in edit mode, or one empty panel in create mode. On OK,
 * checkForErrors validates the name and each criterion panel and shows an HTML error list. If it
 * finds nothing, the name is applied or the node is created, and applyWertebereiche syncs the
 * panels' dummy ranges into the node. Criterion panels ask to be removed through the removeMe
 * callback, and the order of wbPanelz defines their displayed numbers.
 */
package de.belnevex.emps.base.ui.portfolioknoten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.util.rrm.components.JMABDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.projekte.knoten.DummyPortfolioknotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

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

public class NewEditPkDialog extends JMABDialog implements
		NewEditWertebereichPanel.WbPanelListener {

	private static final long serialVersionUID = 7983448509037510866L;
	private final LauncherInterface launcher;
	/**
	 * Null means the dialog is in create mode; the OK handler assigns the newly created node here,
	 * so pk is non-null once applyWertebereiche runs.
	 */
	private PersoenlicherOrdnungsknoten pk;
	private final Translator translator;
	private OkAbbrButtonPanel buttonsPanel;
	private JPanel middlePanel;
	/**
	 * Parent node; in edit mode it is taken from pk.getOrdnungsknoten() by the delegating
	 * constructor.
	 */
	private final Ordnungsknoten ok;
	private JxTextField nameTf;
	private final JFrame parentWin;
	private JButton addWbButton;
	private JPanel wbsPanel;
	private JScrollPane wbsSp;
	private JPanel mainPanel;
	/**
	 * Kept in the same order as the panels inside wbsPanel; each panel's position plus one is its
	 * displayed number and the number used in error messages.
	 */
	private final LinkedList<NewEditWertebereichPanel> wbPanelz = new LinkedList<NewEditWertebereichPanel>();
	private GeerbteWertebereichePanel geerbteWbPanel;
	private JPanel nameGeerbteWbPanel;
	private final ModuleInterface module;

	public NewEditPkDialog(JFrame parent, LauncherInterface lau,
			ModuleInterface module, Ordnungsknoten ok) {
		this(parent, lau, module, ok, null);
	}

	public NewEditPkDialog(JFrame parent, LauncherInterface lau,
			ModuleInterface module, PersoenlicherOrdnungsknoten pk) {
		// Dereferences pk, so this edit constructor needs a non-null node.
		this(parent, lau, module, pk.getOrdnungsknoten(), pk);
	}

	private NewEditPkDialog(JFrame parent, LauncherInterface lau,
			ModuleInterface module, Ordnungsknoten ok,
			PersoenlicherOrdnungsknoten pk) {
		super(lau, parent);
		this.module = module;
		this.parentWin = parent;
		this.launcher = lau;
		this.ok = ok;
		this.pk = pk;
		this.translator = this.launcher.getTranslator();
		// isEditDialog reads pk, so the fields must be assigned before this point.
		this.setTitle(isEditDialog() ? translator
				.translate("Persönlichen Ordnungsknoten editieren")
				: translator.translate("Neuer persönlicher Ordnungsknoten"));
		// Builds every lazily created component; the getters need translator, launcher, ok and pk,
		// which is why this call comes after all field assignments.
		this.setContentPane(getMainPanel());
		this.setLocationRelativeTo(parent);
		this.setPreferredSize(new Dimension(800, 600));
		this.pack();
	}

	private boolean isEditDialog() {
		return pk != null;
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel(new BorderLayout());
			String title = isEditDialog() ? translator
					.translate("Persönlichen Ordnungsknoten editieren")
					: translator
							.translate("Neuer persönlicher Ordnungsknoten");
			JxImageIcon icon = isEditDialog() ? launcher
					.getGraphic().getIconsForProject()
					.getPersoenlicherOrdnungsknoten().getIconEdit() : launcher
					.getGraphic().getIconsForProject()
					.getPersoenlicherOrdnungsknoten().getIconAdd();
			JPanel topPanel = launcher
					.getGraphic()
					.getGraphicsDialog()
					.getDialogPicture(icon, new Dimension(300, 70), title,
							JxHintergrundPanel.PICTURE_RED);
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
					// checkForErrors shows its own error dialog; when it reports errors, nothing
					// is saved and the dialog stays open.
					if (!checkForErrors()) {
						// save all changes
						if (isEditDialog()) {
							pk.setName(getNameTf().getText());

						} else {
							// After this, pk is non-null, which lets applyWertebereiche take its
							// pk branch for a newly created node too.
							pk = ok.createPortfolioknoten(getNameTf().getText());

						}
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

		// Check input fields for validity
		boolean hasErrors = false;
		StringBuffer errors = new StringBuffer("<ul>");
		// name
		if (nameTf.getText() == null || nameTf.getText().trim().equals("")) {
			hasErrors = true;
			errors.append("<li>");
			errors.append(translator
					.translate("Es muss ein Name für den Knoten angegeben werden."));
			errors.append("</li>");
		}

		// all wertebereichspanels
		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			if (!wbPanel.isEingabeOk()) {
				hasErrors = true;
				// Gives the same number the panel shows, e.g. the second invalid-looking entry at
				// index 1 is reported as "Kriterium 2".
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
		// create message to inform user about errors
		errors.append("</ul>");

		if (hasErrors) {
			String msg = "";
			// The heading depends on the mode; the collected list is inserted at the %s
			// placeholder below.
			if (pk != null) {
				msg = "<html><h4>"
						+ translator
								.translate("Persönlicher Ordnungsknoten kann nicht geändert werden:")
						+ "</h4>%s</html>";
			} else {
				msg = "<html><h4>"
						+ translator
								.translate("Persönlicher Ordnungsknoten kann nicht angelegt werden:")
						+ "</h4>%s</html>";
			}
			msg = String.format(msg, errors.toString());
			JOptionPane.showMessageDialog(parentWin, msg, "",
					JOptionPane.ERROR_MESSAGE);
		}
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
			nameGeerbteWbPanel.add(getNameTf());
			nameGeerbteWbPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			nameGeerbteWbPanel.add(getGeerbteWbPanel());
			nameGeerbteWbPanel.add(Box.createRigidArea(new Dimension(5, 5)));
			// add wb button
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
			// In edit mode the inherited ranges are shown for the personal node itself, otherwise
			// for the parent node.
			geerbteWbPanel.setCurrentElement(pk != null ? pk : ok);
		}
		return geerbteWbPanel;
	}

	private JScrollPane getWbsSp() {
		if (wbsSp == null) {
			wbsSp = new JScrollPane(getWbsPanel());
		}
		return wbsSp;
	}

	/**
	 * The number is set after the panel joins wbPanelz, so the first panel gets 1, the second 2,
	 * and so on.
	 */
	private void addWbPanel(NewEditWertebereichPanel panel) {
		getWbsPanel().add(panel);
		panel.addWbPanelListener(this);
		wbPanelz.add(panel);
		panel.setNummer(wbPanelz.size());
		wbPanelAddedOrRemoved();
	}

	private void removeWbPanel(NewEditWertebereichPanel panel) {
		panel.removeWbPanelListener(this);
		getWbsPanel().remove(panel);
		wbPanelz.remove(panel);
		// renumber leftover wbPanels
		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			wbPanel.setNummer(wbPanelz.indexOf(wbPanel) + 1);
		}
		wbPanelAddedOrRemoved();

	}

	private void wbPanelAddedOrRemoved() {
		getMainPanel().revalidate();
		// With exactly one panel left its remove button is disabled, so the UI cannot remove the
		// last criterion; with two or more, every remove button is enabled.
		boolean only1Left = wbPanelz.size() == 1;
		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			wbPanel.enableRemoveButton(!only1Left);
		}
	}

	private JPanel getWbsPanel() {
		if (wbsPanel == null) {
			wbsPanel = new JPanel();
			wbsPanel.setLayout(new BoxLayout(wbsPanel, BoxLayout.PAGE_AXIS));
			// addWbPanel calls back into getWbsPanel and getMainPanel; both fields are already
			// assigned at this point, so those calls return the existing panels instead of
			// rebuilding them.
			if (isEditDialog()) {
				List<OrdnungsKnotenWertebereich> wertebereiche = pk
						.getWertebereiche();
				for (OrdnungsKnotenWertebereich wb : wertebereiche) {
					NewEditWertebereichPanel wbPanel = new NewEditWertebereichPanel(
							parentWin, launcher, module, pk, wb, 0);
					addWbPanel(wbPanel);
				}
			} else {
				NewEditWertebereichPanel wbPanel = new NewEditWertebereichPanel(
						parentWin, launcher, module, ok, 0);
				addWbPanel(wbPanel);
			}

		}
		return wbsPanel;
	}

	private JButton getAddWbButton() {
		// Creates a new button on each call; the only caller is getNameGeerbteWbPanel, which runs
		// once.
		addWbButton = new JButton(
				translator.translate("Kriterium hinzufügen"), launcher
						.getGraphic().getIconsForNavigation().getAdd());
		addWbButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				NewEditWertebereichPanel wbPanel = null;
				boolean doIt = true;
				// A new criterion is only added when every existing panel reports valid input;
				// otherwise the user is asked to complete them first.
				for (NewEditWertebereichPanel panel : wbPanelz) {
					if (!panel.isEingabeOk()) {
						doIt = false;
						break;
					}
				}
				if (doIt) {
					if (isEditDialog()) {
						wbPanel = new NewEditWertebereichPanel(parentWin,
								launcher, module, pk, 1);
					} else {
						wbPanel = new NewEditWertebereichPanel(parentWin,
								launcher, module, ok, 1);
					}
					addWbPanel(wbPanel);
				} else {
					UiUtils.showMessageDialog(
							NewEditPkDialog.this,
							translator
									.translate("Bitte füllen Sie zunächst alle angelegten Kriterien aus"),
							launcher.getTranslator());
				}
			}
		});
		return addWbButton;
	}

	private JxTextField getNameTf() {
		if (nameTf == null) {
			nameTf = new JxTextField(launcher, translator
					.translate("Name des persönlichen Ordnungsknotens"),
					translator, 30, 0);
			if (isEditDialog()) {
				// A null name is shown as an empty field.
				nameTf.setText(pk.getName() != null ? pk.getName() : "");
			}
			nameTf.setIsPflichtFeld(true);
		}
		return nameTf;
	}

	/**
	 * Called by a criterion panel when the user removes it.
	 */
	@Override
	public void removeMe(NewEditWertebereichPanel panel) {
		removeWbPanel(panel);
	}

	/**
	 * Compares the panels' dummy ranges with the node's current ranges. Example: the node has
	 * ranges A and B, and the panels hold a dummy copied from A plus a new dummy N; then A's dummy
	 * applies its values, N creates a new range on pk, and B is removed from the system.
	 */
	private void applyWertebereiche() {
		List<OrdnungsKnotenWertebereich> toBeRemoved = new LinkedList<OrdnungsKnotenWertebereich>();
		List<DummyPortfolioknotenWertebereich> toBeAdded = new LinkedList<DummyPortfolioknotenWertebereich>();
		List<DummyPortfolioknotenWertebereich> toBeAltered = new LinkedList<DummyPortfolioknotenWertebereich>();

		// copy values
		List<DummyPortfolioknotenWertebereich> allDummywb = new LinkedList<DummyPortfolioknotenWertebereich>();
		Map<OrdnungsKnotenWertebereich, DummyPortfolioknotenWertebereich> wbAusDummies = new HashMap<OrdnungsKnotenWertebereich, DummyPortfolioknotenWertebereich>();
		for (NewEditWertebereichPanel wbPanel : wbPanelz) {
			DummyPortfolioknotenWertebereich dummyWb = wbPanel.getDumyWb();
			allDummywb.add(dummyWb);
			// Dummies without an original range are new entries and are left out of the map, so
			// they end up only in toBeAdded.
			if (dummyWb.getOriginalWb() != null) {
				wbAusDummies.put(dummyWb.getOriginalWb(), dummyWb);
			}
		}

		// process data

		if (pk != null) {
			// pk is non-null here in both modes, because the OK handler sets or creates it before
			// calling this method.
			List<OrdnungsKnotenWertebereich> currentWertebereiche = pk
					.getWertebereiche();

			for (OrdnungsKnotenWertebereich wb : currentWertebereiche) {
				if (!wbAusDummies.containsKey(wb)) {
					toBeRemoved.add(wb);
				} else {
					toBeAltered.add(wbAusDummies.get(wb));
				}
			}
			toBeAdded.addAll(allDummywb);
			// What remains after dropping the dummies matched to existing ranges is exactly the
			// set of new dummies.
			toBeAdded.removeAll(toBeAltered);

			for (DummyPortfolioknotenWertebereich dummy : toBeAltered) {
				dummy.applyValues();
			}
			for (DummyPortfolioknotenWertebereich dummy : toBeAdded) {
				dummy.createNewWb(pk);
			}
			// at the end remove the wanted wertebereiche
			for (OrdnungsKnotenWertebereich pKW : toBeRemoved) {
				// Removal runs last, after all updates and creations are done.
				pKW.removeFromSystem();
			}
		}
	}
}
