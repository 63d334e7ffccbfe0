/*
 * Builds the wizard page for one milestone of a jour fixe. It shows the milestone's current date,
 * lets the user pick a new date or mark the milestone finished, and offers one text editor per
 * text field. The constructor works out whether the milestone date lies before the server date and
 * creates the VirtualMtaJourfixeZeitmarke that collects the user's choices. Date picks, the
 * finished check box and the reset button all go through dateSelected, which writes the date and
 * finished flag into that object. dateSelected then calls enableTextfelder, which enables or
 * clears the editors and refreshes the wizard buttons. The wizard reads the results afterwards
 * through the package-private getters.
 */
package de.belnevex.emps.pjc.mta.wizard;

import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixe;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaTextfeld;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

class MtaJourfixeWizardMilestonePanel
extends AscWizardPanel
{
	/**
	 * Maps each editor to whether its text field is mandatory; getNextButtonEnabled checks only
	 * the editors mapped to true. Iteration follows HashMap order, not the order of mtaTextFelder.
	 */
	private final HashMap<AdmileoBeschreibungsPanel, Boolean> editorPanelMap = new HashMap<AdmileoBeschreibungsPanel, Boolean>();
	/**
	 * Links each editor back to its source text field, so getVirtualMtaTextFeldZeitmarken can pair
	 * the entered text with the right field.
	 */
	private final HashMap<AdmileoBeschreibungsPanel, MtaTextfeld> editorMtaTextfeldMap = new HashMap<AdmileoBeschreibungsPanel, MtaTextfeld>();

	private final VirtualMtaJourfixeZeitmarke virtualMtaJourfixeZeitmarke;

	private final Zeitmarke zeitmarke;

	private JxPanelSingleDate sd2;

	private final LauncherInterface launcher;

	private JxButton resetButton;

	/**
	 * The milestone date at construction time. It is shown read-only and is used as the finished
	 * date when the check box is ticked.
	 */
	private final DateUtil oldDatumZeitmarke;

	/**
	 * True when the original date is before the server date. It decides whether the warning is
	 * shown and whether Next needs either a new date or the finished flag.
	 */
	private final boolean isOverage;
	private final DateUtil serverDate;

	private JMABPanel datePanel;
	private final List<MtaTextfeld> mtaTextFelder;
	private JMABPanel textfeldPanel;
	private JMABPanel overagePanel;
	private JxCheckBoxPanel cbFinished;
	private JMABLabel overageLabel;
	private final ModuleInterface modInterface;

	MtaJourfixeWizardMilestonePanel(ModuleInterface modInterface, LauncherInterface launcher, final Zeitmarke zeitmarke, final List<MtaTextfeld> mtaTextFelder, VirtualMtaJourfixe virtJourfixe, DateUtil serverDate) {
		super(launcher, launcher.getTranslator().translate("Meilenstein: ") +zeitmarke.getName() );
		this.modInterface = modInterface;
		this.zeitmarke = zeitmarke;
		this.launcher = launcher;
		this.mtaTextFelder = mtaTextFelder;
		this.serverDate = serverDate;

		oldDatumZeitmarke = zeitmarke.getDate();
		isOverage = oldDatumZeitmarke.beforeDate(serverDate);

		// Collects the user's choices for this milestone. Its date stays null until a date is
		// picked or finished is ticked, and while it is null the text editors are disabled.
		virtualMtaJourfixeZeitmarke = new VirtualMtaJourfixeZeitmarke(null, virtJourfixe, zeitmarke, launcher.getDataserver().getObjectStore());

		JMABScrollPane scrPane = new JMABScrollPane(launcher);
		scrPane.setViewportView(getTextfeldPanel() );

		// One column with three rows: the overage and date rows take their preferred height, and
		// the scrolled text editors fill the rest.
		setLayout(new JxTableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED,TableLayout.FILL}}));
		add(getOveragePanel(), "0,0");
		add(getDatePanel(), "0,1");
		add(scrPane,"0,2");

		// Must run after getTextfeldPanel and getDatePanel, so the editors exist and resetButton
		// is not null. getWizard may still be null here, which enableTextfelder checks.
		enableTextfelder();
	}

	private JMABPanel getOveragePanel() {
		if(overagePanel == null) {
			overagePanel = new JMABPanel(launcher, new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED}}));
			overagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			overageLabel = new JMABLabel(launcher);
			overageLabel.setText(launcher.getTranslator().translate("<html><b>Das Datum des Meilensteins liegt in der Vergangenheit."
					+ "<br>Bitte setzen Sie den Erledigt-Status oder legen das Fälligkeitsdatum in die Zukunft."));
			// The label is always created so dateSelected can toggle it, but it is only placed on
			// the panel for an overdue milestone. The check box below is always added.
			if(isOverage) {
				overagePanel.add(overageLabel, "0,0");
			}

			cbFinished = new JxCheckBoxPanel(launcher, launcher.getTranslator().translate("Erledigt"), launcher.getTranslator(), false);
			cbFinished.addChangeListener(new JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					// Ticking the box locks the picker and sets the date to the original milestone
					// date. Unticking goes through the confirmed reset. If the user declines that
					// reset, the date is kept while the picker becomes editable again.
					sd2.setEnabled(!value);
					if(value) {
						dateSelected(oldDatumZeitmarke);
					}else{
						dateSelected(null);
					}
				}
			});
			cbFinished.setToolTipText("<html>Markiert den Meilenstein zum angegebenen Datum als abgeschlossen."
					+ "<br>Per Default wird das letzte Datum des Meilensteins gesetzt."
					+ "<br>Der Meilenstein wird im nächsten Jour fixe nicht mehr auftauchen.</html>");
			overagePanel.add(cbFinished, "0,1");
		}
		return overagePanel;
	}

	private JMABPanel getTextfeldPanel() {
		if(textfeldPanel == null) {
			textfeldPanel = new JMABPanel(launcher);
			textfeldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			textfeldPanel.setLayout(new BoxLayout(textfeldPanel,BoxLayout.Y_AXIS));
			// For each text field, adds a spacer label and then an editor fixed at 100 pixels
			// high.
			for(MtaTextfeld mtaTextfeld: mtaTextFelder) {
				textfeldPanel.add(new JLabel(" "));

				AdmileoBeschreibungsPanel bp = new AdmileoBeschreibungsPanel(modInterface.getFrame(), modInterface, launcher);
				bp.setCaptionTranslated(mtaTextfeld.getName());
				bp.addBeschreibungsEditorListener(new EditorListener() {
					@Override
					public void textChanged(String text)
					{
						// Typing re-evaluates Next, because mandatory editors gate it.
						getWizard().updateButtonStatesAndLabels();
					}
				});
				bp.setToolTipText(mtaTextfeld.getBeschreibung());
				bp.setIsPflichtFeld(mtaTextfeld.getIsMandatory());
				bp.setPreferredSize(new Dimension(bp.getPreferredSize().width, 100));
				editorPanelMap.put(bp, mtaTextfeld.getIsMandatory());
				editorMtaTextfeldMap.put(bp, mtaTextfeld);
				textfeldPanel.add(bp);
			}
		}
		return textfeldPanel;
	}

	private JMABPanel getDatePanel() {
		if(datePanel == null) {
			datePanel = new JMABPanel(launcher);
			datePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			datePanel.setLayout(new JxTableLayout(new double[][]{{0.3333,0.3333,0.3333},{TableLayout.PREFERRED,TableLayout.PREFERRED}}));

			JxPanelSingleDate sd1 = new JxPanelSingleDate(launcher.getTranslator().translate("Aktuelles Datum"), launcher);
			sd1.setDate(oldDatumZeitmarke);
			sd1.setEnabled(false);

			sd2 = new JxPanelSingleDate(launcher.getTranslator().translate("Neues Datum"), launcher);
			sd2.addChangeListener(new DateListener() {

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to)
				{

				}
				@Override
				public void itemDateSelected(DateUtil date)
				{
					dateSelected(date);
				}
			});
			sd2.setLastSelectableDate(zeitmarke.getMaximumDate());
			// The earliest selectable day is DateUtil.max of the milestone minimum date and the
			// server date, so a new date is limited to the milestone's allowed range.
			sd2.setFirstSelectableDate(DateUtil.max(zeitmarke.getMinimumDate(), serverDate) );
			sd2.setVirtualDate(oldDatumZeitmarke);

			resetButton = new JxButton(launcher, launcher.getTranslator().translate("Zurücksetzen"));
			// Stays disabled until a date exists; enableTextfelder switches it afterwards.
			resetButton.setEnabled(false);
			resetButton.setToolTipText(launcher.getTranslator().translate("Datum und eingegebene Texte zurücksetzen"));
			resetButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					dateSelected(null);
				}
			});

			datePanel.add(sd1, "0,0");
			datePanel.add(sd2, "1,0");
			datePanel.add(resetButton, "2,0, c, b");
		}

		return datePanel;
	}

	/**
	 * A null date means reset. The user is asked first, and on yes the date, the picker and the
	 * finished box are cleared. On no nothing changes except the final refresh. A non-null date
	 * hides the overdue warning and is stored. In every case the finished flag is then copied from
	 * the check box, so both paths keep it in sync.
	 */
	private void dateSelected(DateUtil date) {
		if(date == null) {
			if(UiUtils.showMessageDialog(getWizard(), launcher.getTranslator().translate("Datum wirklich zurücksetzen? Änderungen gehen verloren"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator()) == JOptionPane.YES_OPTION) {
				if(isOverage) {
					overageLabel.setVisible(true);
				}
				virtualMtaJourfixeZeitmarke.setDatum(null);
				sd2.setDate(virtualMtaJourfixeZeitmarke.getDatum());
				cbFinished.setValue(false);
			}
		}else{
			if(isOverage) {
				overageLabel.setVisible(false);
			}
			virtualMtaJourfixeZeitmarke.setDatum(date);
			sd2.setDate(virtualMtaJourfixeZeitmarke.getDatum());
		}
		enableTextfelder();
		virtualMtaJourfixeZeitmarke.setFinished(cbFinished.getValue());
	}

	/**
	 * The reset button is enabled exactly when a date exists. Without a date, every editor's text
	 * is set to null and the editor is disabled, so a reset discards typed text.
	 */
	private void enableTextfelder() {
		resetButton.setEnabled(virtualMtaJourfixeZeitmarke.getDatum() != null);
		for(AdmileoBeschreibungsPanel ep :editorPanelMap.keySet()) {

			if(virtualMtaJourfixeZeitmarke.getDatum() == null) {
				ep.setText(null);
			}
			ep.setEnabled(virtualMtaJourfixeZeitmarke.getDatum() != null);
		}
		// getWizard is null while the constructor runs, so the refresh is skipped then.
		if(getWizard() !=null) {
			getWizard().updateButtonStatesAndLabels();
		}
	}

	/**
	 * With a date, each mandatory editor must return non-null text. Without a date, the editors
	 * are ignored. An overdue milestone with no date and no finished tick also blocks Next. For
	 * example, an unchanged overdue milestone disables Next, while an unchanged future one leaves
	 * it enabled.
	 */
	@Override
	protected boolean getNextButtonEnabled()
	{
		boolean ret = true;
		if(virtualMtaJourfixeZeitmarke.getDatum() != null) {
			for(Map.Entry<AdmileoBeschreibungsPanel, Boolean> entry: editorPanelMap.entrySet()) {
				if(entry.getKey().getTextOrNull() == null && entry.getValue()) {
					ret = false;
					break;
				}
			}
		}
		if(ret && isOverage && !cbFinished.getValue() && virtualMtaJourfixeZeitmarke.getDatum() == null) {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onActivate()
	{

	}

	Zeitmarke getMilestone() {
		return zeitmarke;
	}

	VirtualMtaJourfixeZeitmarke getVirtualMtaJourfixeZeitmarke()
	{
		return virtualMtaJourfixeZeitmarke;
	}

	DateUtil getOldDatumZeitmarke()
	{
		return oldDatumZeitmarke;
	}

	/**
	 * Creates one result per editor, including optional ones whose text is null. Each result is
	 * linked to this page's virtual milestone object and the editor's text field. The list order
	 * follows the HashMap keys.
	 */
	List<VirtualMtaTextfeldZeitmarkeJourfixe> getVirtualMtaTextFeldZeitmarken() {
		List<VirtualMtaTextfeldZeitmarkeJourfixe> retList = new ArrayList<VirtualMtaTextfeldZeitmarkeJourfixe>();
		for(AdmileoBeschreibungsPanel bp: editorPanelMap.keySet()) {
			retList.add(new VirtualMtaTextfeldZeitmarkeJourfixe(bp.getTextOrNull(), getVirtualMtaJourfixeZeitmarke(), editorMtaTextfeldMap.get(bp), launcher.getDataserver().getObjectStore()));
		}
		return retList;
	}

}
