/*
 * Builds the wizard page that chooses between creating the project structure by hand and
 * generating it from a template. Pressing a radio button stores the choice in fromTemplate, shows
 * or hides the template tree, and notifies the TemplatePanelListener. setProjektTyp rebuilds the
 * tree for the current type and clears any chosen template. Picking a template whose type matches
 * stores it and notifies the TemplateChosenListener. Next is enabled in manual mode, or in
 * template mode once a template is chosen.
 */
package de.belnevex.emps.projectbase.newprojectwizard;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.projectbase.tree.ProjektVorlagenTree;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JTextPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

@SuppressWarnings("serial")
public class NewProjectWizardTemplatePanel extends AscWizardPanel
{
	/**
	 * The fromTemplate flag is fixed per button: false for the manual button, true for the
	 * template button.
	 */
	public class TemplateRadioButton extends JMABRadioButton {
		TemplateRadioButton(final LauncherInterface launcher, final boolean fromTemplate)
		{
			super(launcher);

			setText(fromTemplate ? launcher.getTranslator().translate(
					"<html>Projektstruktur aus einer <br> Projektvorlage generieren</html>") : launcher
					.getTranslator().translate("Projektstruktur per Hand anlegen"));

			addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e)
				{
					AbstractButton button = (AbstractButton) e.getSource();
					// On hover, the pane shows the description for this button's mode.
					descriptionPane.setText(getBeschreibung(fromTemplate));

					// A press, by mouse or doClick, stores the mode and shows the tree only in
					// template mode. It then notifies the listener and re-evaluates Next.
					if (button.getModel().isPressed()) {
						NewProjectWizardTemplatePanel.this.fromTemplate = fromTemplate;
						vorlagenTreePanel.setVisible(fromTemplate);

						templatePanelListener.generateFromTemplate(fromTemplate);
						onActivate();
					}

					// When rollover ends, the pane reverts to the description of the mode
					// currently stored, not the hovered one.
					if (!button.getModel().isRollover()) {
						descriptionPane.setText(getBeschreibung(NewProjectWizardTemplatePanel.this.fromTemplate));
					}
				}
			});
		}
	}

	private NewProjectWizard.TemplatePanelListener templatePanelListener;
	/**
	 * Defaults to false, which is manual mode.
	 */
	protected boolean fromTemplate;

	private final LauncherInterface launcher;

	private JTextPane descriptionPane;

	/**
	 * Kept as a field so addTemplateListener can click the manual button.
	 */
	private TemplateRadioButton templateButton1;

	private Projekttyp projekttyp;

	private JxScrollPane vorlagenTreePanel;

	private NewProjectWizard.TemplateChosenListener templateChosenListener;

	/**
	 * The chosen template root; null when none is chosen and after every type change.
	 */
	protected ProjektElement vorlagenWurzel;

	public NewProjectWizardTemplatePanel(LauncherInterface launcher) {
		super(launcher, launcher.getTranslator().translate(
				"Anlegeverfahren wählen"));
		this.launcher = launcher;
		initLayout();
	}

	private void initLayout() {
		ButtonGroup bg = new ButtonGroup();

		templateButton1 = new TemplateRadioButton(launcher, false);
		TemplateRadioButton templateButton2 = new TemplateRadioButton(launcher, true);

		bg.add(templateButton1);
		bg.add(templateButton2);

		descriptionPane = new JTextPane();
		descriptionPane.setBackground(SystemColor.control);
		descriptionPane.setPreferredSize(new Dimension(1000, 60));
		descriptionPane.setEditable(false);

		vorlagenTreePanel = new JxScrollPane(launcher);

		// Rows 0 and 1 hold the buttons, and row 2 gives the template tree the remaining height
		// across both columns.
		setLayout(new JxTableLayout(new double[][] {
		{ 200.0, JxTableLayout.FILL },
		{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		this.add(templateButton1, "0,0");
		this.add(templateButton2, "0,1");
		this.add(descriptionPane, "1,0, 1,1");
		this.add(vorlagenTreePanel, "0,2, 1,2");

	}

	protected String getBeschreibung(boolean ausTemplate)
	{
		if (ausTemplate) {
			return launcher
					.getTranslator()
					.translate(
							"Die Projektstruktur wird nach dem Anlegen des Projekts direkt aus dem angegebenen Template erzeugt. Danach können weitere Objekte wahlweise per Hand oder aus Projektvorlagen erzeugt werden.");
		}

		return launcher
				.getTranslator()
				.translate(
						"Die Projektstruktur kann nach dem Anlegen des Projekts wahlweise per Hand oder aus verschiedenen Projektvorlagen erzeugt werden.");
	}

	@Override
	public void onActivate()
	{
		// In template mode with no template chosen, Next is disabled. Manual mode enables it
		// regardless of vorlagenWurzel.
		setNextButtonEnabled((fromTemplate == false)
				|| ((fromTemplate == true) && (vorlagenWurzel != null)));
	}

	/**
	 * Applies the same rule as onActivate but returns it instead of applying it.
	 */
	protected boolean getNextButtonEnabled()
	{
		return (fromTemplate == false)
				|| ((fromTemplate == true) && (vorlagenWurzel != null));
	}

	public void addTemplateListener(
			NewProjectWizard.TemplatePanelListener listener)
	{
		this.templatePanelListener = listener;

		// The listener is stored first because the click calls it. The click starts the page in
		// manual mode, with the tree hidden and Next enabled.
		templateButton1.doClick();
	}

	public void addTemplateChosenListener(
			NewProjectWizard.TemplateChosenListener listener)
	{
		this.templateChosenListener = listener;
	}

	public void setProjektTyp(Projekttyp projekttyp)
	{
		this.projekttyp = projekttyp;

		// updateTemplatePanel clears vorlagenWurzel, so in template mode Next turns off until a
		// template of the new type is selected.
		updateTemplatePanel();
		onActivate();
	}

	private void updateTemplatePanel()
	{
		vorlagenWurzel = null;

		final ProjektVorlagenTree projektVorlagenTree = new ProjektVorlagenTree(launcher, projekttyp);

		projektVorlagenTree.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				// Only a ProjektElement of exactly the current type is taken. Any other selection
				// leaves vorlagenWurzel at its earlier value.
				if (projektVorlagenTree.getSelectedObject() instanceof ProjektElement) {

					ProjektElement projektElement = (ProjektElement) projektVorlagenTree.getSelectedObject();

					if (projektElement.getProjektTyp() == projekttyp) {
						vorlagenWurzel = projektElement;

						// templateChosenListener must be set before a matching template is
						// selected.
						templateChosenListener.templateChosen(vorlagenWurzel);
					}

				}

				// Runs on every selection change, matching or not.
				onActivate();

			}
		});

		// Replaces the previous tree, and with it the previous selection listener.
		vorlagenTreePanel.setViewportView(projektVorlagenTree);
	}
}
