/*
 * Shows a modal dialog that asks the user to pick the company, limited to materials-supplier and
 * REM types, that carries out an external work package. Each constructor builds the layout and
 * then calls setVisible(true), which blocks because the dialog is modal, so the constructor
 * returns only after the dialog has closed. The company field is set by the search listener and
 * cleared by Cancel or by closing the window. OK closes the dialog only when a company is set, so
 * getCompany, called after construction, returns either the chosen company or null.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewExternDialogExtension extends JDialog {
	private final static long serialVersionUID = 6481501892977168203L;
	/**
	 * Shared TableLayout size markers used in the size arrays below.
	 */
	private static double preferredSize = TableLayout.PREFERRED;
	private static double fillSize = TableLayout.FILL;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Translator translator;
	private final MeisGraphic graphic;
	private Company company;
	private JDialog parentDialog;
	private JFrame parentFrame;

	public NewExternDialogExtension(JDialog parentDialog, String title,
			LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(parentDialog, title);

		this.parentDialog = parentDialog;

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();

		// Modality must be set before setVisible(true) at the end, so that the constructor blocks
		// until the user finishes.
		setModal(true);
		init();
		pack();
		setLocationRelativeTo(parentDialog);
		setVisible(true);
	}

	public NewExternDialogExtension(JFrame parentFrame, String title,
			LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(parentFrame, title);

		this.parentFrame = parentFrame;

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();

		setModal(true);
		init();
		pack();
		setLocationRelativeTo(parentFrame);
		setVisible(true);
	}

	private void init() {
		// One column; the rows are a fixed 70-pixel header, the search area filling the rest, and
		// a 33-pixel button bar. Placement comes from the constraint strings, not from the order
		// of the add calls.
		double[][] sizes = {
				{ fillSize },
				{ 70, fillSize, 33 }
		};
		setLayout(new TableLayout(sizes));
		add(getTopPanel(), "0,0");
		add(getBottomPanel(), "0,2");
		add(getMiddlePanel(), "0,1");
		// Closing the window counts as cancel, so getCompany() returns null then as well.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				company = null;
			}
		});
	}

	private Component getMiddlePanel() {
		JPanel middlePanel = new JPanel();
		// 10-pixel margins surround the single search cell.
		double[][] sizes = {
				{ 10, fillSize, 10 },
				{ 10, preferredSize, 10 }
		};
		middlePanel.setLayout(new TableLayout(sizes));
		middlePanel.setBorder(BorderFactory.createTitledBorder(tr("Firma zuordnen")));

		SearchCompanyPanel searchCompany = new SearchCompanyPanel(this, launcher, moduleInterface);
		searchCompany.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.MATERIALLIEFERANT, Company.TYP.REM));
		searchCompany.addSearchListener(new SearchListener<Company>() {
			@Override
			public void objectChanged(Company theCompany) {
				// A search that is cleared sets company back to null, so OK warns again.
				company = theCompany;
			}
		});
		middlePanel.add(searchCompany, "1,1");
		return middlePanel;
	}

	private void showWarningDialog() {
		String s = tr("<html><p align = \"center\">Bitte geben sie eine Firma an, " +
				"die das Externe AP ausführt.<br></p></html>");
		JOptionPane.showMessageDialog(this, s, tr("AP kann nicht angelegt werden"), JOptionPane.WARNING_MESSAGE);
	}

	private Component getBottomPanel() {
		JPanel bottomPanel = new JPanel();
		bottomPanel.setBorder(BorderFactory.createEtchedBorder());
		JButton okButton = new JButton(tr("Ok"));
		okButton.setSize(50, 23);
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {

				// Without a company the dialog stays open and shows a warning.
				if (company != null) {
					NewExternDialogExtension.this.setVisible(false);
					NewExternDialogExtension.this.dispose();

				} else {
					showWarningDialog();
				}
			}
		});

		JButton cancelButton = new JButton(tr("Abbrechen"));
		cancelButton.setSize(50, 23);
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cleared so that getCompany returns null even if a company had already been
				// picked.
				company = null;

				NewExternDialogExtension.this.setVisible(false);
				NewExternDialogExtension.this.dispose();

			}
		});

		bottomPanel.add(okButton);
		bottomPanel.add(cancelButton);
		return bottomPanel;
	}

	private JPanel getTopPanel() {
		JPanel topPanel = new JPanel();
		topPanel.setBackground(new Color(255, 255, 255));
		JLabel picLabel = new JLabel();
		picLabel.setIcon(graphic.getGraphicsDialog().getDialogStundenBuchungen());
		topPanel.add(picLabel);
		return topPanel;
	}

	/**
	 * Returns null if the dialog was cancelled or closed with the window's close button.
	 */
	public Company getCompany() {
		return company;
	}

	private String tr(String string) {
		return translator.translate(string);
	}
}
