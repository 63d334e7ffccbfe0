/*
 * Shows a modal dialog in which the user picks one or more qualifications from the skills tree
 * supplied by the data server, and hands the choice back to the caller. Each constructor builds
 * the content through initialize(), which lazily assembles the panel, tree and button bar, and
 * then calls setVisible(true). Because the dialog is modal, that call blocks until the dialog is
 * disposed. The caller therefore reads getSkills() only after the constructor returns. The OK and
 * cancel buttons write the shared selectedSkills list, and that list is the dialog's only result.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * Diese Klasse stellt ein Suchfenster für Qualifikationen zur Verfügung
 * 
 *
 */
public class SearchSkills extends JDialog {
	private static final long serialVersionUID = -2286921544419414188L;
	private Country theCountry;  
	private final Translator dict;
	private final MeisGraphic graphic;
	private JPanel jPanel = null;
	private JPanel jPanel2 = null;
	private JMABButton jButton1 = null;
	private JMABButton jButton = null;
	private final LauncherInterface launcher;
	/**
	 * Starts as an empty mutable list, so closing the window without pressing a button yields an
	 * empty result rather than null.
	 */
	private List<Skills> selectedSkills = new ArrayList<Skills>();
	private JEMPSTree jTreeSkills = null; 
	private SimpleTreeModel model;
    
	/**
	 * Konstruktor: Erzeugt einen modalen Dialog zur Auswahl von
	 * Qualifikationen
	 * 
	 * @param gui
	 *            übergeordnetes Fenster
	 * @param launcher
	 *            Launcher
	 */
    public SearchSkills(JFrame gui, LauncherInterface launcher) {
        // The true flag makes the dialog modal, which is what lets the constructor block until the
        // user finishes.
        super(gui, true); 
        this.dict = launcher.getTranslator(); 
        this.graphic = launcher.getGraphic();
        this.launcher = launcher;
        // initialize() must run before setVisible(true), because setVisible blocks and the dialog
        // needs its content and size by then.
        this.initialize();
        setLocationRelativeTo(gui);
        this.setVisible(true);
    }

    /**
	 * Konstruktor: Erzeugt einen modalen Dialog zur Auswahl von
	 * Qualifikationen
	 * 
	 * @param gui
	 *            übergeordnetes Fenster
	 * @param launcher
	 *            Launcher
	 */
    public SearchSkills(JDialog gui, LauncherInterface launcher) {
        super(gui, true); 
        this.dict = launcher.getTranslator(); 
        this.graphic = launcher.getGraphic();
        this.launcher = launcher;
        this.initialize();
        setLocationRelativeTo(gui);
        this.setVisible(true);
    }

    /**
     * Built once and cached; the model field keeps the tree model loaded from the data server on
     * the first call.
     */
    private JEMPSTree getJTreeSkills() {
		if (jTreeSkills == null) {
			model = launcher.getDataserver().getSkillsTreeModelBewerbung();
			jTreeSkills = new JEMPSTree(model, false);
			jTreeSkills.setCellRenderer(new SkillsTreeRenderer(launcher));
			TreeSelectionModel tsm = new DefaultTreeSelectionModel();
			// Discontiguous selection lets the user pick several unrelated nodes, for example with
			// Ctrl-click, in different branches.
			tsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			jTreeSkills.setSelectionModel(tsm);
			jTreeSkills.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemeiner Qualifikationsbaum")));
			jTreeSkills.setRootVisible(false);
			jTreeSkills.setShowsRootHandles(true);
			// A JTree shows renderer tooltips only after it is registered with the shared
			// ToolTipManager.
			ToolTipManager.sharedInstance().registerComponent(jTreeSkills);
		}
		return jTreeSkills;
	}

    private JPanel getJPanel()  {
        if (jPanel == null) {
        	jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());

            JScrollPane scroll = new JScrollPane();
            scroll.setViewportView(getJTreeSkills());
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture (
					graphic.getIconsForPerson().getPerson(),
					new Dimension(350, 70),
					dict.translate("Qualifikationen"),
					JxHintergrundPanel.PICTURE_GREEN);
			
			jPanel.add(jpanel, BorderLayout.NORTH);
            jPanel.add(scroll, BorderLayout.CENTER);
            jPanel.add(getJPSouth(), BorderLayout.SOUTH);
        }
        return jPanel;
    }

    private JPanel getJPSouth()  {
        if (jPanel2 == null)  {
        	jPanel2 = new JPanel();
            jPanel2.setPreferredSize(new Dimension(100, 33));
            jButton = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
            jButton.setToolTipText(dict.translate("Ok"));
            jButton.setPreferredSize(new Dimension(50, 21));
            jButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	
                	// The selection can include nodes that are not Skills, so only Skills
                	// instances are kept. The objects are appended to the existing list rather
                	// than replacing it.
                	for (Object o : jTreeSkills.getSelectedObjects()) {
                		if (o instanceof Skills) {
                			Skills skill = (Skills) o;
                			selectedSkills.add(skill);
                		}
					}
                	
                    dispose();
                }
            });
            jButton1 = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
            jButton1.setToolTipText(dict.translate("Abbruch"));
            jButton1.setPreferredSize(new Dimension(50, 21));
            jButton1.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)  {
                    // This replaces the list with an immutable empty list, so callers must not try
                    // to add to the result after a cancel.
                    selectedSkills = Collections.emptyList();
                    dispose();
                }
            });
            jPanel2.add(jButton, null);
            jPanel2.add(jButton1, null);
        }
        return jPanel2;
    }
	
	private void initialize() {
		setTitle(dict.translate("Qualifikationen wählen"));
		  
		this.setContentPane(getJPanel());
        this.setSize(350, 350);
        this.addWindowListener(new WindowAdapter() {
            // Closing the window changes nothing about the selection, unlike cancel, so
            // selectedSkills keeps its current value.
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
	}
	 
	/**
	 * Liefert das gefundene Land zurück
	 */
    public Country getCountry() {
		return theCountry;
	}

    /**
     * Returns the live list itself, not a copy; it is meaningful only once the modal constructor
     * has returned.
     */
    public List<Skills> getSkills() {
    	return selectedSkills;
    }
}
