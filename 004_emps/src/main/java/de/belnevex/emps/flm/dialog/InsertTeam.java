/*
 * A modal dialog that creates a named child team under a Team or Company given as parent. The
 * constructor builds the content pane lazily through getJPanel (header picture, name form,
 * OK/Cancel row), sets a title from the parent's name, then packs and centres the window. The OK
 * handler checks that the mandatory name field is filled and rejects a name already used by a
 * direct child team of the parent. It then creates the team on the parent, selects it in the tree
 * and closes.
 */
package de.belnevex.emps.flm.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.tree.JTreeOrga;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * <p>
 * Title: Team einfügen
 * </p>
 */
public class InsertTeam extends ParentModalDialog implements UIKonstanten {
	private final static double F = -1.0; // hor =
															// Fenster
															// groesser
															// machen
	private final static double P = -2.0; // ver =
															// Fenster
															// groesser
															// machen
	private final static int S = 3; // Abstand in Pixel zw. Zelle
	/**
	 * The team created by the OK handler.
	 */
	private Team theTeam;
	/**
	 * The parent node as given; only Team and Company are handled by the title, duplicate check
	 * and creation code.
	 */
	private final Object parent;
	private JButton buttonOK = null;
	private JButton buttonAbbrechen = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JxTextField jTName = null;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final JTreeOrga tree;
	private final DataServer dataserver;

	/**
	 * Dialog zum Anlegen eines Teams unterhalb eines Teams oder einer Firma
	 *
	 * @param obj
	 *            das uebergeordnete Team oder die Firma
	 */
	public InsertTeam(ModuleInterface moduleInterface, LauncherInterface launcher, Object obj, JTreeOrga tree) {
		super(moduleInterface.getFrame(), true);
		this.moduleInterface = moduleInterface;
		this.tree = tree;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		parent = obj;
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				setVisible(false);
				dispose();
			}

		});
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}};
			getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		setContentPane(getJPanel());
		// The title is set only for Team or Company parents; any other parent leaves the dialog
		// without a title.
		if (parent instanceof Team) setTitle(String.format(dict.translate("Erstelle Team in %1$s"), ((Team) parent).getName()));
		else if (parent instanceof Company) setTitle(String.format(dict.translate("Erstelle Team in %1$s"), ((Company) parent).getName()));
		pack();

		setResizable(false);
		setLocationRelativeTo(moduleInterface.getFrame());
	}

	private JButton getJBAbbruch() {
		if (buttonAbbrechen == null) {
    		buttonAbbrechen = new JButton();
    		buttonAbbrechen.setText("Abbrechen");
    		buttonAbbrechen.setPreferredSize(new Dimension(100, 21));
		  	buttonAbbrechen.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
			    	setVisible(false);
			  		dispose();
		    	}
    		});
		}
		return buttonAbbrechen;
  	}

	private JButton getJBOK()  {
		if (buttonOK == null)  {
    		buttonOK = new JButton();
			buttonOK.setPreferredSize(new Dimension(100, 21));
			buttonOK.setText(dict.translate("OK"));
		   	buttonOK.addActionListener(new ActionListener() {
			  	public void actionPerformed(final ActionEvent e)  {
			  		// Every component under the root pane marked as mandatory, here the name
			  		// field, must have a value before anything else is checked.
			  		if (!UiUtils.haveAllPflichtfelderAValue(rootPane)) {
			  			UiUtils.showMessageDialog(InsertTeam.this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
						return;
			  		}

			  		String content = "";

			  		// The duplicate check compares only against the parent's direct child teams,
			  		// so the same name may still exist elsewhere in the tree.
			  		if (duplicateName()) {
			  			content += dict.translate("Ein Team mit diesem Namen existiert bereits!<br>");
			  		}

			  		// Any appended translated text makes content longer than two characters and
			  		// blocks creation.
			  		if (content.length() > 2)  {
			  			showMessage("<html>" + content + "</html>");
			  		}
			  		else {
				    	String name = jTName.getText();
						// Any parent that is not a Team is treated as a Company here.
						if (parent instanceof Team) {
							theTeam = ((Team) parent).createAndGetTeam(name, null);
						}
						else {
							theTeam = ((Company) parent).createAndGetTeam(name, null);
						}
						// After creation the tree is moved to the new team, and only then is the
						// dialog closed.
						tree.gotoElement(theTeam);
						setVisible(false);
						dispose();
			  		}
			  	}
		    });
		}
		return buttonOK;
	}

	/**
	 * Copies the parent's child teams into a list and returns true on the first non-null team
	 * whose name equals the field text exactly; a null name text never counts as a duplicate.
	 */
	protected boolean duplicateName() {
    	Team team;
    	List<Team> teams = new ArrayList<Team>();

		if (parent instanceof Team) {
			teams.addAll(((Team) parent).getTeams());
		}
		else if (parent instanceof Company) {
			teams.addAll(((Company) parent).getTeams());
		}

		if (jTName.getText() != null) {
	    	for (int i = 0; i < teams.size(); i++) {
	      		team = teams.get(i);

	      		if (team != null)	{
	      			if (jTName.getText().equals(team.getName())) return true;
	      		}
	    	}
	  	}

	  	return false;
	}

  	private JPanel getJPanel()   {
	    if (jPanel == null)   {
    		jPanel = new JPanel();
    		jPanel.setLayout(new BorderLayout());

    		JPanel panelNorth = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForPerson().getTeam(), new Dimension(310, 70), dict.translate("Team"), JxHintergrundPanel.PICTURE_GREEN);

    		jPanel.add(panelNorth, BorderLayout.NORTH);
    		jPanel.add(getJPanel1(), BorderLayout.CENTER);
    		jPanel.add(getJPanel2(), BorderLayout.SOUTH);
	    }

	    return jPanel;
  	}

	private JPanel getJPanel1()    {
    	if (jPanel1 == null)    {
    		jPanel1 = new JPanel();

    		double s = 3;
			// Three 70-pixel columns with 3-pixel spacer columns between them, then a 30-pixel
			// column, and two rows of 46 pixels. The name field spans columns 0 to 2 of row 0,
			// which gives 70 + 3 + 70 = 143 pixels.
			double[][] size = { { 70, s, 70, s, 70, s, 30 }, { 46, 46 } };

			jPanel1.setLayout(new TableLayout(size));

			jPanel1.setBorder(BorderFactory.createTitledBorder(null, dict.translate("Teamdaten"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 30, 0);
			// Marking the field as mandatory is what the check in the OK handler relies on.
			jTName.setIsPflichtFeld(true);
			jTName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {

				}
			});

			jPanel1.add(jTName, "0,0, 2,0");
    	}

    	return jPanel1;
  	}

  	private JPanel getJPanel2()  {
	    if (jPanel2 == null) {
      		jPanel2 = new JPanel();
      		jPanel2.add(getJBOK(), null);
      		jPanel2.add(getJBAbbruch(), null);
	    }

	    return jPanel2;
  	}

	/**
	 * The null parent lets JOptionPane fall back to its default frame, so the message is not tied
	 * to this dialog's window.
	 */
	private void showMessage(final String content) {
	    String title = dict.translate("Eingabefehler");
	    JOptionPane.showMessageDialog(null, content, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
