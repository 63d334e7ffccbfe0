/*
 * Non-modal dialog for maintaining evaluation templates: a tree of templates fills the centre and
 * a single button closes the window. The constructor builds the layout with a waiting label in the
 * scroll pane and shows the dialog. The tree is then created on the event thread and swapped into
 * that scroll pane. The public methods carry out the template actions: opening the add/edit
 * dialog, adding skills picked in a search dialog, and deleting a template or one of its skill
 * links. Before deleting, they check through the data server that no evaluation still uses the
 * item, and a refused deletion is reported in an information box.
 */
package de.belnevex.emps.psm.bewertung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SearchSkills;
import de.belnevex.emps.psm.bewertung.model.TreeModelBewertungen;
import de.belnevex.emps.server.dataModel.BewerbungsBewertung;
import de.belnevex.emps.server.dataModel.BewertungsVorlage;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.XBBBS;
import de.belnevex.emps.server.dataModel.XBewertungsVorlageSkills;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Diese Klasse beschreibt den Editor zur Pflege der Bewertungsvorlagen
 */
public class BewertungsEditor extends JDialog implements UIKonstanten {
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JMABScrollPane jSPBaum = null;
	private final Translator dict;
	private JPanel jPSouth;
	private final MeisGraphic graphic;
	private final Colors colors;
	private JLabel jLLeftStart;
	private JPanel jPRightLeft;
	private final LauncherInterface launcher;
	private JButton jBCancel;
	/**
	 * Null until the task queued by buildTreeLocation has run.
	 */
	protected JTreeBewertung tree;
	private final ModuleInterface moduleInterface;

	public BewertungsEditor(ModuleInterface mod, LauncherInterface launcher) {
		super();
		this.moduleInterface = mod;
		super.setTitle(launcher.getTranslator().
				translate("Bewertungsvorlagen"));
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.colors = launcher.getColors();
		this.dict = launcher.getTranslator();
		initialize();
		// Called after initialize so that jSPBaum already exists when the deferred task sets its
		// view.
		buildTreeLocation();
		setVisible(true);
	}

	private void buildTreeLocation() {
		// Queued on the event dispatch thread; until it runs, the scroll pane shows the waiting
		// label from getLeftStart. The null check keeps a second call from replacing an existing
		// tree.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (tree == null) {
					tree = new JTreeBewertung(BewertungsEditor.this, launcher,
							new TreeModelBewertungen(launcher));
				}
				jSPBaum.setViewportView(tree);
			}
		});
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(
					graphic.getIconsForAnything().getTable(),
					new Dimension(350, 70),
					dict.translate("Bewertungsvorlagen"),
					JxHintergrundPanel.PICTURE_GREEN);
			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPanel(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new java.awt.Dimension(100, 23));
			jBCancel.setText(dict.translate("Beenden"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					close();
				}
			});
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}

	public void setTextOk(String text) {
	}

	public void setTextError(String text) {
	}

	public void setTextInfo(String text) {
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setMinimumSize(new Dimension(200, 300));
			jPanel.setPreferredSize(new java.awt.Dimension(200, 300));
			jPanel.add(getJSTree(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	private JMABScrollPane getJSTree() {
		if (jSPBaum == null) {
			jSPBaum = new JMABScrollPane(launcher);
			// Placeholder view that buildTreeLocation later replaces with the tree.
			jSPBaum.setViewportView(getLeftStart());
		}
		return jSPBaum;
	}

	private JPanel getLeftStart() {
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD,
					14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	private void initialize() {
		setIconImage(graphic.getIconsForAnything().getTable().getImage());
		setContentPane(getJContentPane());
		// The size is set before setLocationRelativeTo, so the position is computed for this size
		// and centred on the module's main frame.
		setSize(300, 300);
		setLocationRelativeTo(moduleInterface.getFrame());
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}

		});
		iniModuleAbbild();
	}

	/**
	 * Shared by the Beenden button and the window-closing handler, so both end the editor the same
	 * way.
	 */
	private void close() {
		setVisible(false);
		dispose();
	}

	private void iniModuleAbbild() {
	}

	/**
	 * @return the translator
	 */
	public Translator getTranslator() {
		return dict;
	}

	public MeisGraphic getGraphic() {
		return this.graphic;
	}

	/**
	 * @return the launcher
	 */
	public LauncherInterface getLauncher() {
		return launcher;
	}

	public Colors getColors() {
		return colors;
	}

	/**
	 * Passing null opens the dialog in create mode, and a template opens it in edit mode. The call
	 * returns only after the modal dialog has closed.
	 */
	public void addEditVorlage(BewertungsVorlage bewertungsVorlage) {
		new AddBewertungsVorlage(moduleInterface, this, launcher, bewertungsVorlage);
	}

	/**
	 * Adds each chosen skill to the template as a new link, skipping skills the template already
	 * contains.
	 */
	public void addSkills(BewertungsVorlage bewertungsVorlage) {
		SearchSkills sp = new SearchSkills(this, launcher);
		List<Skills> skills = sp.getSkills();
		List<Skills> tmp = new ArrayList<Skills>();
		List<Skills> newTmp = new ArrayList<Skills>(); // Liste mit allen Skills die noch nicht in der Vorlage vorhanden
		// sind
		for (Skills theSkills : skills) {
			if (theSkills.isKlasse()) { // Alle Klassen
				for (Skills child : theSkills.getChildren()) {
					if (!child.isKlasse()) {
						tmp.add(child);
					}
				}
			} else { // Einzelners Skills
				tmp.add(theSkills);
			}
		}
		for (Skills neueSkills : tmp) { // Durchgehen der neuen Skills
			boolean vorhanden = false;
			// Membership is tested with equals against the template's current skills. If z is
			// already there, newTmp = [x] and only one link is created.
			for (Skills vorhandeneSkills : bewertungsVorlage.getSkills()) { // Durchgehen der alten Skills
				// das sind Skills die schon in der Vorlage vorhanden sind
				if (neueSkills.equals(vorhandeneSkills)) { // Wenn genau die Skills schon vorhanden
					// sind dann true!
					vorhanden = true;
					break;
				}
			}
			if (!vorhanden) { // Hinzufügen des noch nicht vorhandenen Skills!
				newTmp.add(neueSkills);
			}
		}
		// Links are created only after both loops, so the comparison above sees the template as it
		// was before this call.
		for (Skills element : newTmp) {
			bewertungsVorlage.createAngGetXBewertungsVorlageSkills(element);
		}
	}

	/**
	 * A null parent places the message on the screen rather than over this dialog.
	 */
	private void showMessage(String content) {
		String title = dict.translate("Hinweis");
		JOptionPane.showMessageDialog(null, content, title,
				JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Null is ignored. A template is removed only if it has no skill links and no evaluation
	 * refers to it. The skill check comes first, so a template with links always gets the
	 * qualification message, even if it is also in use.
	 */
	public void deleteBewertungsVorlage(BewertungsVorlage bewertungsVorlage) {
		if (bewertungsVorlage != null) {
			if (bewertungsVorlage.getXBewertungsVorlageSkills().size() == 0) {
				// Evaluations are fetched with a null template argument, and each is compared by
				// equals against this template. The first match stops the search.
				List<BewerbungsBewertung> list = launcher.getDataserver().getBewerbungsBewertungen(null);
				boolean doNotDelete = false;
				for (BewerbungsBewertung bb : list) {
					if (bewertungsVorlage.equals(bb.getBewertungsVorlage())) {
						doNotDelete = true;
						break;
					}
				}
				if (!doNotDelete) {
					bewertungsVorlage.removeFromSystem();
				} else {
					String translate = dict.translate("<html>Die Bewertungsvorlage <strong>%s</strong> kann nicht gelöscht werden, da diese in mindestens einer Bewertung verwendet wird.</html>");
					showMessage(String.format(translate, bewertungsVorlage.getName()));
				}
			} else {
				String translate = dict.translate("<html>Die Bewertungsvorlage <strong>%s</strong> kann nicht gelöscht werden, da sich noch Qualifikationen darunter befinden.</html>");
				showMessage(String.format(translate, bewertungsVorlage.getName()));
			}
		}
	}

	/**
	 * Removes one skill link from a template unless an evaluation of that template still rates the
	 * same skill.
	 */
	public void deleteSkills(XBewertungsVorlageSkills xbvs) {
		Skills theSkill = xbvs.getSkills();
		boolean doNotDelete = false;
		// Only evaluations returned for the link's own template are checked, each through its
		// XBBBS entries.
		List<BewerbungsBewertung> list = launcher.getDataserver().getBewerbungsBewertungen(xbvs.getBewertungsVorlage());
		for (BewerbungsBewertung bb : list) {
			for (XBBBS xbbbs : bb.getXBBBS()) {
				if (theSkill.equals(xbbbs.getSkills())) {
					doNotDelete = true;
					// This leaves only the inner loop; the outer loop goes on, but the flag stays
					// true, so the outcome is unchanged.
					break;
				}
			}
		}
		if (!doNotDelete) {
			xbvs.removeFromSystem();
		} else {
			String translate = dict.translate("<html>Die Qualifikation <strong>%s</strong> kann nicht gelöscht werden, da diese in mindestens einer Bewertung verwendet wird.</html>");
			// The skill's name fills the %s placeholder of the translated HTML text.
			showMessage(String.format(translate, xbvs.getSkills().getName()));
		}
	}
}
