/*
 * Builds a settings panel with two yes/no questions for the project-management module, and for BWM
 * and REM when the launcher's module list names them: whether personal qualifications are allowed
 * in that module, and whether their rating is. The radio-button listeners write each answer into
 * the Skills object held in skillsRoot. updateForm reads that object back and sets the buttons to
 * match. The constructor builds the controls but does not fill them, so setSkill or updateForm
 * must run before the buttons show the model's state. A module's rating row is enabled only while
 * its visibility flag is true.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class RootForm extends JMABPanel {

	/**
	 * Controls of the project-management sub-panel: header labels, Yes/No buttons for the
	 * qualification question (suffix 1) and the rating question (suffix 2), and the two question
	 * labels.
	 */
	private JxLabel pmYes;
	private JxLabel pmNo;
	private JMABRadioButton pmYes1;
	private JMABRadioButton pmYes2;
	private JMABRadioButton pmNo1;
	private JMABRadioButton pmNo2;
	private JxLabel pmV1;
	private JxLabel pmV2;
	/**
	 * The same set for the BWM sub-panel. These fields stay null unless the module list contains
	 * "BWM" when the constructor runs, which is why updateForm repeats that check before touching
	 * them.
	 */
	private JxLabel bmYes;
	private JxLabel bmNo;
	private JMABRadioButton bmYes1;
	private JMABRadioButton bmYes2;
	private JMABRadioButton bmNo1;
	private JMABRadioButton bmNo2;
	private JxLabel bmV1;
	private JxLabel bmV2;
	/**
	 * The same set for the REM sub-panel, null unless the module list contains "REM" at
	 * construction.
	 */
	private JxLabel rmYes;
	private JxLabel rmNo;
	private JMABRadioButton rmYes1;
	private JMABRadioButton rmYes2;
	private JMABRadioButton rmNo1;
	private JMABRadioButton rmNo2;
	private JxLabel rmV1;
	private JxLabel rmV2;

	/**
	 * The model the listeners write to and updateForm reads. Listeners read this field at click
	 * time, so after setSkill they act on the new object.
	 */
	private Skills skillsRoot;
	private final LauncherInterface launcherInterface;

	public RootForm(LauncherInterface launcherInterface, DataServer server, Translator dict, String panelName) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.skillsRoot = server.getSkillsRoot();
		// One full-width column and three rows sized to their content: row 0 for project
		// management, row 1 for BWM, row 2 for REM. A module that is absent leaves its row empty.
		double[][] size = {{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		setLayout(new TableLayout(size));
		this.setBorder(BorderFactory.createTitledBorder(panelName));
		// The project-management panel is added unconditionally. The other two depend on the
		// module list, and updateForm tests the same strings.
		JMABPanel pmPanel = getProjektmanagmentEinstellungsPanel(dict);
		add(pmPanel, "0,0");
		if (launcherInterface.getModule().contains("BWM")) {
			Component bmPanel = getBerwerbungsmanagmentEinstellungsPanel(dict);
			add(bmPanel, "0,1");
		}
		if (launcherInterface.getModule().contains("REM")) {
			JMABPanel rmPanel = getResuemeemanagmentEinstellungsPanel(dict);
			add(rmPanel, "0,2");
		}
	}

	/**
	 * Builds the REM sub-panel on a 7 by 7 grid. Columns 3 and 5 are the 40-pixel Yes and No
	 * columns with 3-pixel gaps, column 1 holds the question text and column 2 takes up spare
	 * width. Rows 1, 3 and 5, each 23 pixels, hold the headers and the two questions. It also
	 * assigns the rm fields that updateForm uses later.
	 */
	private JMABPanel getResuemeemanagmentEinstellungsPanel(Translator dict) {
		JMABPanel rmPanel = new JMABPanel(launcherInterface);
		double[][] layoutOrder = {{3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3},
				{3, 23, 3, 23, 3, 23, 3}};

		rmPanel.setLayout(new TableLayout(layoutOrder));

		// The module's display name appears in the title only if the translated template keeps the
		// %1s placeholder.
		rmPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("REM"))));

		rmV1 = new JxLabel(launcherInterface, String.format(dict.translate("Personal-Qualifikation beim %1s zulassen?"), launcherInterface.translateModul("REM")));
		// The header labels and first-row controls share the qualification id, while the rating
		// label and the second-row buttons carry the rating id.
		rmV1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInRM");
		rmV2 = new JxLabel(launcherInterface, String.format(dict.translate("Personal-Qualifikationsbewertung beim %1s zulassen?"), launcherInterface.translateModul("REM")));
		rmV2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInRM");
		rmYes = new JxLabel(launcherInterface, dict.translate("Ja"));
		rmYes.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInRM");
		rmNo = new JxLabel(launcherInterface, dict.translate("Nein"));
		rmNo.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInRM");

		rmYes1 = new JMABRadioButton(launcherInterface, "");
		rmYes1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInRM");
		// Turning qualifications on refreshes the form, which enables the rating row and selects
		// its buttons from the model's rating flag.
		rmYes1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setVisibleInResuemeeManagement(true);
				updateForm();
			}
		});

		rmYes2 = new JMABRadioButton(launcherInterface, "");
		rmYes2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInRM");
		// Only the flag is written here, because the ButtonGroup already switches the visible
		// selection.
		rmYes2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setRatingVisibleInResuemeeManagement(true);
			}
		});

		rmNo1 = new JMABRadioButton(launcherInterface, "");
		rmNo1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInRM");
		// Turning qualifications off also writes false to the rating flag.
		rmNo1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setVisibleInResuemeeManagement(false);
				skillsRoot.setRatingVisibleInResuemeeManagement(false);
			}
		});

		rmNo2 = new JMABRadioButton(launcherInterface, "");
		rmNo2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInRM");
		rmNo2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setRatingVisibleInResuemeeManagement(false);
			}
		});

		// Each group makes its Yes/No pair mutually exclusive: bg1 holds the qualification
		// question and bg2 the rating question.
		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(rmYes1);
		bg1.add(rmNo1);

		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(rmYes2);
		bg2.add(rmNo2);

		// Cell strings are "column,row", with c,c centering the component. The header labels sit
		// in row 1 above their button columns.
		rmPanel.add(rmYes, "3,1,c,c");
		rmPanel.add(rmNo, "5,1,c,c");
		rmPanel.add(rmV1, "1,3");
		rmPanel.add(rmYes1, "3,3,c,c");
		rmPanel.add(rmNo1, "5,3,c,c");
		rmPanel.add(rmV2, "1,5");
		rmPanel.add(rmYes2, "3,5,c,c");
		rmPanel.add(rmNo2, "5,5,c,c");

		return rmPanel;
	}

	/**
	 * Builds the BWM sub-panel with the same grid, texts and wiring as the REM one, using the BWM
	 * module name, the InBM ids and the BewerbungsManagement setters, and assigns the bm fields.
	 */
	private Component getBerwerbungsmanagmentEinstellungsPanel(Translator dict) {
		JMABPanel bmPanel = new JMABPanel(launcherInterface);
		double[][] layoutOrder = {{3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3},
				{3, 23, 3, 23, 3, 23, 3}};

		bmPanel.setLayout(new TableLayout(layoutOrder));

		bmPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("BWM"))));

		bmV1 = new JxLabel(launcherInterface, String.format(dict.translate("Personal-Qualifikation beim %1s zulassen?"), launcherInterface.translateModul("BWM")));
		bmV1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInBM");
		bmV2 = new JxLabel(launcherInterface, String.format(dict.translate("Personal-Qualifikationsbewertung beim %1s zulassen?"), launcherInterface.translateModul("BWM")));
		bmV2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInBM");
		bmYes = new JxLabel(launcherInterface, dict.translate("Ja"));
		bmYes.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInBM");
		bmNo = new JxLabel(launcherInterface, dict.translate("Nein"));
		bmNo.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInBM");

		bmYes1 = new JMABRadioButton(launcherInterface, "");
		bmYes1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInBM");
		// As in the REM panel, Yes on the first question refreshes the form, while No writes false
		// to both flags without a refresh.
		bmYes1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setVisibleInBewerbungsManagement(true);
				updateForm();
			}
		});

		bmYes2 = new JMABRadioButton(launcherInterface, "");
		bmYes2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInBM");
		bmYes2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setRatingVisibleInBewerbungsManagement(true);
			}
		});

		bmNo1 = new JMABRadioButton(launcherInterface, "");
		bmNo1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInBM");
		bmNo1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setVisibleInBewerbungsManagement(false);
				skillsRoot.setRatingVisibleInBewerbungsManagement(false);
			}
		});

		bmNo2 = new JMABRadioButton(launcherInterface, "");
		bmNo2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInBM");
		bmNo2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setRatingVisibleInBewerbungsManagement(false);
			}
		});

		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(bmYes1);
		bg1.add(bmNo1);

		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(bmYes2);
		bg2.add(bmNo2);

		bmPanel.add(bmYes, "3,1,c,c");
		bmPanel.add(bmNo, "5,1,c,c");
		bmPanel.add(bmV1, "1,3");
		bmPanel.add(bmYes1, "3,3,c,c");
		bmPanel.add(bmNo1, "5,3,c,c");
		bmPanel.add(bmV2, "1,5");
		bmPanel.add(bmYes2, "3,5,c,c");
		bmPanel.add(bmNo2, "5,5,c,c");

		return bmPanel;
	}

	/**
	 * Builds the project-management sub-panel, titled with the MPM module name. It is built in
	 * every case, so the pm fields are set once the constructor returns.
	 */
	private JMABPanel getProjektmanagmentEinstellungsPanel(Translator dict) {
		JMABPanel pmPanel = new JMABPanel(launcherInterface);
		double[][] layoutOrder = {{3, TableLayout.PREFERRED, TableLayout.FILL, 40, 3, 40, 3},
				{3, 23, 3, 23, 3, 23, 3}};

		pmPanel.setLayout(new TableLayout(layoutOrder));

		pmPanel.setBorder(BorderFactory.createTitledBorder(String.format(dict.translate("Einstellung für den %1s"), launcherInterface.translateModul("MPM"))));

		pmV1 = new JxLabel(launcherInterface, String.format(dict.translate("Personal-Qualifikation beim %1s zulassen?"), launcherInterface.translateModul("MPM")));
		pmV1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInPM");
		pmV2 = new JxLabel(launcherInterface, String.format(dict.translate("Personal-Qualifikationsbewertung beim %1s zulassen?"), launcherInterface.translateModul("MPM")));
		pmV2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInPM");
		pmYes = new JxLabel(launcherInterface, dict.translate("Ja"));
		pmYes.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInPM");
		pmNo = new JxLabel(launcherInterface, dict.translate("Nein"));
		pmNo.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInPM");

		pmYes1 = new JMABRadioButton(launcherInterface, "");
		pmYes1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInPM");
		// Yes refreshes the form so the rating row becomes enabled and reflects the stored rating
		// flag.
		pmYes1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setVisibleInProjectManagement(true);
				updateForm();
			}
		});

		pmYes2 = new JMABRadioButton(launcherInterface, "");
		pmYes2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInPM");
		pmYes2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setRatingVisibleInProjectManagement(true);
			}
		});

		pmNo1 = new JMABRadioButton(launcherInterface, "");
		pmNo1.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualUsedInPM");
		pmNo1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setVisibleInProjectManagement(false);
				skillsRoot.setRatingVisibleInProjectManagement(false);
			}
		});

		pmNo2 = new JMABRadioButton(launcherInterface, "");
		pmNo2.setEMPSModulAbbildId("M_QFE.L_JPAllgemein.D_JCKPersonalQualBewUsedInPM");
		pmNo2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				skillsRoot.setRatingVisibleInProjectManagement(false);
			}
		});

		ButtonGroup bg1 = new ButtonGroup();
		bg1.add(pmYes1);
		bg1.add(pmNo1);

		ButtonGroup bg2 = new ButtonGroup();
		bg2.add(pmYes2);
		bg2.add(pmNo2);

		pmPanel.add(pmYes, "3,1,c,c");
		pmPanel.add(pmNo, "5,1,c,c");
		pmPanel.add(pmV1, "1,3");
		pmPanel.add(pmYes1, "3,3,c,c");
		pmPanel.add(pmNo1, "5,3,c,c");
		pmPanel.add(pmV2, "1,5");
		pmPanel.add(pmYes2, "3,5,c,c");
		pmPanel.add(pmNo2, "5,5,c,c");

		return pmPanel;
	}

	/**
	 * Replaces the model and redraws the buttons from it. A null argument is ignored and leaves
	 * both the previous object and the shown state unchanged.
	 */
	public void setSkill(Skills newSkill) {
		if (newSkill != null) {
			this.skillsRoot = newSkill;
			updateForm();
		}
	}

	/**
	 * Copies each module's two flags onto its radio buttons and does nothing while skillsRoot is
	 * null. A null Boolean counts as No. Example: visibility null and rating true selects No in
	 * the first row and Yes in the second, and disables the second row and its label.
	 */
	public void updateForm() {
		if (skillsRoot != null) {
			Boolean pmVisible = skillsRoot.getVisibleInProjectManagement();
			Boolean pmRatingVisible = skillsRoot.getRatingVisibleInProjectManagement();
			// The rating selection is set from the model even when the row is about to be
			// disabled, so the stored value still shows, greyed out.
			if (pmRatingVisible != null && pmRatingVisible) {
				pmYes2.setSelected(true);
				pmNo2.setSelected(false);
			} else {
				pmYes2.setSelected(false);
				pmNo2.setSelected(true);
			}
			// Only a true visibility flag enables the rating buttons and the rating question
			// label.
			if (pmVisible != null && pmVisible) {
				pmYes1.setSelected(true);
				pmNo1.setSelected(false);
				pmYes2.setEnabled(true);
				pmNo2.setEnabled(true);
				pmV2.setEnabled(true);
			} else {
				pmYes1.setSelected(false);
				pmNo1.setSelected(true);
				pmYes2.setEnabled(false);
				pmNo2.setEnabled(false);
				pmV2.setEnabled(false);
			}

			// This is the same check as in the constructor, and without it the bm fields would be
			// null here.
			if (launcherInterface.getModule().contains("BWM")) {
				Boolean bmVisible = skillsRoot.getVisibleInBewerbungsManagement();
				Boolean bmRatingVisible = skillsRoot.getRatingVisibleInBewerbungsManagement();
				if (bmRatingVisible != null && bmRatingVisible) {
					bmYes2.setSelected(true);
					bmNo2.setSelected(false);
				} else {
					bmYes2.setSelected(false);
					bmNo2.setSelected(true);
				}
				if (bmVisible != null && bmVisible) {
					bmYes1.setSelected(true);
					bmNo1.setSelected(false);
					bmYes2.setEnabled(true);
					bmNo2.setEnabled(true);
					bmV2.setEnabled(true);
				} else {
					bmYes1.setSelected(false);
					bmNo1.setSelected(true);
					bmYes2.setEnabled(false);
					bmNo2.setEnabled(false);
					bmV2.setEnabled(false);
				}
			}

			// The same guard applies to the REM fields.
			if (launcherInterface.getModule().contains("REM")) {
				Boolean rmVisible = skillsRoot.getVisibleInResuemeeManagement();
				Boolean rmRatingVisible = skillsRoot.getRatingVisibleInResuemeeManagement();
				if (rmRatingVisible != null && rmRatingVisible) {
					rmYes2.setSelected(true);
					rmNo2.setSelected(false);
				} else {
					rmYes2.setSelected(false);
					rmNo2.setSelected(true);
				}
				if (rmVisible != null && rmVisible) {
					rmYes1.setSelected(true);
					rmNo1.setSelected(false);
					rmYes2.setEnabled(true);
					rmNo2.setEnabled(true);
					rmV2.setEnabled(true);
				} else {
					rmYes1.setSelected(false);
					rmNo1.setSelected(true);
					rmYes2.setEnabled(false);
					rmNo2.setEnabled(false);
					rmV2.setEnabled(false);
				}
			}

		}
	}
}
