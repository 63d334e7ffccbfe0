/*
 * A modal dialog asks the user to pick one language from a combo box and reports the choice
 * through getSprache. The constructor resolves the preselected login language and the offered
 * list, builds the panels lazily through initialize, then shows the dialog and blocks until it
 * closes. OK stores the combo box's selection, while Cancel and closing the window store null.
 * Selection events also update sprache and the read-only field that shows the language's iso2
 * code.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class SprachAuswahl extends JDialog implements UIKonstanten {

	private static final long serialVersionUID = -2967390468243364372L;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private List<ISprachen> sprachen = new ArrayList<ISprachen>();
	/**
	 * Language to preselect: the login person's language, or the system language when that is
	 * null.
	 */
	private ISprachen loginSprache = null;

	public SprachAuswahl(LauncherInterface launcher, Window parent, ModuleInterface moduleInterface, List<ISprachen> sprachen) {
		// Without a parent window, the module's frame becomes the owner.
		super(parent != null ? parent : moduleInterface.getFrame());
		super.setModal(true);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		// Translator and graphic must be set before initialize runs, because the south and center
		// panels read them while they are built.
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		loginSprache = launcher.getLoginPerson().getSprache();
		if (loginSprache == null) {
			loginSprache = launcher.getSystemSprache();
		}
		// A supplied list is used as given; only without one is the list taken from the data
		// server's languages through ListUtils.AohneB.
		if (sprachen != null) {
			this.sprachen = sprachen;
		}
		else {
			List<Sprachen> theSprachen = launcher.getDataserver().getAllSprachen();
			this.sprachen = ListUtils.AohneB(theSprachen, sprachen);
		}

		initialize();
		this.setTitle(dict.translate("Sprachauswahl"));
		this.setLocationRelativeTo(parent);
		// Because the dialog is modal, this call blocks until OK, Cancel or closing hides it, so
		// the choice is already in sprache when the constructor returns.
		this.setVisible(true);
	}

	private JPanel jContentPane = null;
	private JMABButton jBCancel = null;
	private final Translator dict;

	private void initialize() {
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window counts as cancel, and getSprache then returns null.
				sprache = null;
				e.getWindow().dispose();
			}
		});

		this.pack();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// Called after jContentPane exists, because setHeaderPicture adds the picture to it
			// directly.
			setHeaderPicture(moduleInterface.getModuleName());
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);

		}

		return jContentPane;
	}

	/**
	 * Chooses the header background from the module's colour type: 1 gives red, 3 blue and 0
	 * green, and any other value keeps the grey picture built first.
	 */
	private void setHeaderPicture(String untranslatedModulToken) {
		final JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getEdit();
		JPanel jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70),
				launcher.getTranslator().translate(""), JxHintergrundPanel.PICTURE_GREY);

		if (launcher.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70),
					launcher.getTranslator().translate(""), JxHintergrundPanel.PICTURE_RED);
		} else if (launcher.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70),
					launcher.getTranslator().translate(""), JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcher.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70),
					launcher.getTranslator().translate(""), JxHintergrundPanel.PICTURE_GREEN);
		}
		jContentPane.add(jP, BorderLayout.NORTH);
	}

	private JPanel jPSouth = null;
	private MeisGraphic graphic = null;

	private JPanel getJPSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));

			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// OK reads the combo box's current item, so a result is stored even if no
					// selection event fired.
					sprache = (Sprachen) jCBSprache.getSelectedItem();
					setVisible(false);
					dispose();
				}
			});

			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					sprache = null;
					setVisible(false);
					dispose();
				}
			});

			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);
		}

		return jPSouth;
	}

	private Sprachen sprache = null;
	private JxTextField jTToken;

	private JPanel getJPCenter() {
		if (jP2 == null) {
			jP2 = new JPanel();
			List<ISprachen> lll = new ArrayList<ISprachen>();
			// Entries without a name are left out of the combo box.
			for(ISprachen s : sprachen) {
				if(s.getName() != null) lll.add(s);
			}
			jCBSprache = new JxComboBoxPanel<Sprachen>(launcher, dict.translate("Sprachen"), lll,
					null);

			jCBSprache.addSelectionListener(new SelectionListener() {
				@Override
				public void itemGotSelected(Object o) {
					sprache = (Sprachen) o;
					if (sprache != null) {
						jTToken.setText(sprache.getIso2());
					}
				}
			});

			double f = TableLayout.FILL;
			// One row 46 pixels high: the combo box fills the width, with 3-pixel gaps and a
			// 40-pixel column for the token field.
			double[][] size = { { 3, f, 3, 40, 3 }, {46 } };
			jP2.setLayout(new TableLayout(size));

			jTToken = new JxTextField(launcher, "Kurzz.", dict, 3, 0);
			jTToken.setEditable(false);
			jP2.add(jCBSprache, "1,0");
			jP2.add(jTToken, "3,0");

			// The login language is preselected only when it is among the offered entries; the
			// token field then mirrors whatever item is selected.
			if (lll.contains(loginSprache)) {
				jCBSprache.setSelectedItem((Sprachen) loginSprache);

            }
            if (jCBSprache.getSelectedItem() != null) {
                jTToken.setText(((Sprachen) jCBSprache.getSelectedItem()).getIso2());
            }
		}
		return jP2;
	}

	private JxComboBoxPanel<Sprachen> jCBSprache = null;
	private JPanel jP2;
	private JMABButton jBOk;

	public Sprachen getSprache() {
		return sprache;
	}

	/**
	 * Relies on jTToken and jCBSprache, which the constructor creates through initialize; a null
	 * argument only clears the stored result.
	 */
	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
		if (sprache != null) {
			jTToken.setText(sprache.getIso2());
			jCBSprache.setSelectedItem(sprache);
		}
	}
}
