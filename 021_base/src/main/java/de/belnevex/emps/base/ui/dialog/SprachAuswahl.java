/*
 * Shows a modal dialog for choosing one language from a combo box, with its ISO-2 code beside it
 * in a read-only field. The constructor gathers the candidate languages and builds the content
 * pane: a header picture, the combo box with the code field, and Ok and Cancel buttons. It
 * preselects the login person's language, falling back to the system language, and then shows the
 * dialog. Because the dialog is modal, setVisible(true) blocks until it closes, and getSprache can
 * be read once construction returns. Ok keeps the chosen language, while Cancel and closing the
 * window leave null.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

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

public class SprachAuswahl
		extends JDialog
		implements UIKonstanten
{

	private static final long serialVersionUID = -2967390468243364372L;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Candidate languages; only those with a non-null name reach the combo box.
	 */
	private java.util.List<ISprachen> sprachen = new ArrayList<ISprachen>();
	/**
	 * Preselected in the combo box only if it appears among the candidates.
	 */
	private ISprachen loginSprache;

	public SprachAuswahl(LauncherInterface launcher, Window parent, ModuleInterface moduleInterface, List<ISprachen> theNotAllowedSprachen)
	{
		// Without a parent window, the module's frame is used as owner.
		super(parent != null ? parent : moduleInterface.getFrame());
		super.setModal(true);
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		// Translator and graphic must be set before initialize, because building the panels uses
		// both.
		dict = launcher.getTranslator();
		graphic = launcher.getGraphic();

		loginSprache = launcher.getLoginPerson().getSprache();

		// Ist keine Spracheneinstellung vorhanden, wird die Systemsprache genommen

		if (loginSprache == null)
		{
			loginSprache = launcher.getSystemSprache();
		}
		// A non-null list passed in is used directly as the candidate list.
		if (theNotAllowedSprachen != null)
		{
			this.sprachen = theNotAllowedSprachen;
		} else
		{
			java.util.List<Sprachen> theSprachen = launcher.getDataserver().getAllSprachen();
			this.sprachen = ListUtils.AohneB(theSprachen, theNotAllowedSprachen);
		}
		// The content is built and packed before positioning, so setLocationRelativeTo works with
		// the final size. A null parent centres the dialog on screen.
		initialize();
		this.setTitle(dict.translate("Sprachauswahl"));

		// Positionierung des Dialogs
		this.setLocationRelativeTo(parent);
		// Blocks here until Ok, Cancel or the window close hides the dialog.
		this.setVisible(true);
	}

	private JPanel jContentPane = null;
	private JMABButton jBCancel = null;
	private final Translator dict;
	private JPanel jPSouth = null;
	private MeisGraphic graphic = null;
	private JPanel jP2;
	private JMABButton jBOk;

	/**
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Closing the window counts as cancelling, so no language is returned.
				sprache = null;
				e.getWindow().dispose();
			}
		});
		// Sizes the non-resizable dialog to the preferred sizes, such as the 310 by 70 header and
		// the 33-pixel-high button bar.
		this.pack();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// setHeaderPicture adds its panel directly to jContentPane, so it must run after
			// jContentPane exists.
			setHeaderPicture(moduleInterface.getModuleName());

			jContentPane.add(getJPCenter(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);

		}
		return jContentPane;
	}

	/**
	 * Chooses the header colour from the module's colour type: 1 gives red, 3 blue and 0 green.
	 * Any other value keeps the grey picture built first.
	 */
	private void setHeaderPicture(String untranslatedModulToken)
	{
		JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getEdit();

		JPanel jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70), launcher.getTranslator().translate(""),
				JxHintergrundPanel.PICTURE_GREY);

		if (launcher.getFarbtypDesModuls(untranslatedModulToken) == 1)
		{
			jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70), launcher.getTranslator().translate(""),
					JxHintergrundPanel.PICTURE_RED);
		} else if (launcher.getFarbtypDesModuls(untranslatedModulToken) == 3)
		{
			jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70), launcher.getTranslator().translate(""),
					JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcher.getFarbtypDesModuls(untranslatedModulToken) == 0)
		{
			jP = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(310, 70), launcher.getTranslator().translate(""),
					JxHintergrundPanel.PICTURE_GREEN);
		}

		jContentPane.add(jP, BorderLayout.NORTH);
	}

	/**
	 * This method initializes jPSouth
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth()
	{
		if (jPSouth == null)
		{
			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));
			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getOk());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					// Takes whatever the combo box holds, which is null when nothing is selected.
					sprache = jCBSprache.getSelectedItem();
					setVisible(false);
					dispose();
				}
			});
			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					// Cancel discards any choice, including one already stored by the selection
					// listener.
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

	private JPanel getJPCenter()
	{
		if (jP2 == null)
		{
			jP2 = new JPanel();
			java.util.List<ISprachen> auswahlSprachen = new ArrayList<ISprachen>();

			// Languages without a name are left out of the combo box.
			for (ISprachen s : sprachen)
			{
				if(s.getName() != null) {
					auswahlSprachen.add(s);
				}
				
			}

			jCBSprache = new JxComboBoxPanel<Sprachen>(launcher, dict.translate("Sprachen"), auswahlSprachen, null);
			jCBSprache.addSelectionListener(new SelectionListener()
			{

				@Override
				public void itemGotSelected(Object selectedItem)
				{
					// Updates the stored language and the code field on every selection, so
					// sprache already holds the choice before Ok is pressed.
					sprache = (Sprachen) selectedItem;
					if (sprache != null)
					{
						jTToken.setText(sprache.getIso2());
					}

				}
			});

			double fill = TableLayout.FILL;
			// Columns: a 3-pixel margin, the combo box filling the remaining width, a 3-pixel gap,
			// the 40-pixel code field, and a 3-pixel margin; one row 46 pixels high.
			double[][] size = { { 3 , fill, 3, 40, 3 }, { 46 } };

			jP2.setLayout(new TableLayout(size));

			// Created after the listener is registered but before the preselection below, so the
			// listener can already write into it.
			jTToken = new JxTextField(launcher, "Kurzz.", dict, 3, 0);
			jTToken.setEditable(false);
			jP2.add(jCBSprache, "1,0");
			jP2.add(jTToken, "3,0");

			// The preselection happens only when contains finds the login language among the
			// candidates.
			if (auswahlSprachen.contains(loginSprache))
			{
				jCBSprache.setSelectedItem((Sprachen) loginSprache);
			}

			// Fills the code field for the preselected language, whether or not the listener
			// already did so.
			if (jCBSprache.getSelectedItem() != null)
			{
				jTToken.setText(jCBSprache.getSelectedItem().getIso2());
			}
		}
		return jP2;
	}

	private JxComboBoxPanel<Sprachen> jCBSprache = null;

	/**
	 * @return Returns the sprache.
	 */
	public Sprachen getSprache()
	{
		return sprache;
	}

	/**
	 * Relies on the widgets the constructor built. A null argument clears only the stored language
	 * and leaves the combo box and code field as they are.
	 */
	public void setSprache(Sprachen sprache)
	{
		this.sprache = sprache;
		if (sprache != null)
		{
			jTToken.setText(sprache.getIso2());
			jCBSprache.setSelectedItem(sprache);
		}
	}
}
