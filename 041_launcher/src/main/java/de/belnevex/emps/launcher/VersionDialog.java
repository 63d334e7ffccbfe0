/*
 * Shows a dialog with the launcher's own version and date above a table listing each collected
 * module version. The version label comes from static methods on version.LauncherVersion, called
 * by reflection. The table rows come from VersionCollector, which scans "./module/" first and a
 * second directory if the first yields nothing. UI parts are created lazily by their getters;
 * initialize, called once from the constructor, assembles them. Closing through the action panel
 * hides and disposes the dialog.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.VersionCollector;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.images.ui.AnimationLabel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class VersionDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private final JPanel jContentPane = null;

	private JScrollPane jScrollPane = null;

	private AscTable<VersionCollector> jTableVersions = null;

	private ListTableModel<VersionCollector> myTableModel;

	private final Translator translator;
	private final MeisGraphic graphic;
	private AnimationLabel animationLabel;
	private JLabel versionString;
	private final LauncherInterface launcher;

	/**
	 * translator and graphic must be assigned before initialize, which translates the title and
	 * column headers. setLocationRelativeTo runs last so that centring uses the final 600 by 500
	 * size.
	 */
	public VersionDialog(final Frame owner, final LauncherInterface launcher, final ModuleInterface mod) {
		super(owner, mod, launcher);
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.initialize();
		this.setLocationRelativeTo(owner);
	}

	private void initialize() {
		this.setTitle(translator.translate("Info über Versionsstand..."));

		// The first call to getJTableVersions builds the model and table. getJScrollPane, called
		// next, reuses that same instance as its viewport view.
		this.getJTableVersions().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getMainPanel().setLayout(new BorderLayout(3, 3));
		getMainPanel().setBorder(new EmptyBorder(3, 3, 3, 3));
		getMainPanel().add(getJScrollPane(), BorderLayout.CENTER);
		getMainPanel().add(getVersionString(), BorderLayout.NORTH);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// Every command from the close-only action panel leads to the same hide and dispose.
		addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(final CommandActions commandAction) {
				setVisible(false);
				dispose();
			}
		});
		this.pack();

		// Replaces the size chosen by pack with a fixed 600 by 500.
		this.setSize(600, 500);
	}

	/**
	 * Built once and cached. Both values start as placeholders, and each reflective call replaces
	 * its value only if it succeeds. If getDate works but getMajorVersion throws, the label shows
	 * the real date with the "?.??" version. If the class is missing, both placeholders remain and
	 * the stack trace is printed.
	 */
	private JLabel getVersionString() {
		if (versionString == null) {
			String majorVersion = "?.??";
			String versionDate = "??.??.????";

			try {
				Class<?> admVersionClass = Class.forName("version.LauncherVersion");
				// invoke(null) works only because the methods are static. toString would throw on
				// a null result, which the catch then handles.
				versionDate = admVersionClass.getMethod("getDate").invoke(null).toString();
				majorVersion = admVersionClass.getMethod("getMajorVersion").invoke(null).toString();

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Renders two bold lines, "Version" plus the major version on the first and the date
			// on the second.
			versionString = new JLabel(String.format("<html><font size=\"4\"><b>Version %s<br>%s</b></font></html>",
					majorVersion, versionDate));

		}
		return versionString;
	}

	JPanel buttonPanel = null;

	/**
	 * Lazily creates a panel with a translated close button whose action disposes the dialog
	 * directly.
	 */
	private Component getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel(new FlowLayout());
			buttonPanel.setOpaque(false);

			buttonPanel.add(new JButton(new AbstractAction(translator.translate("Schließen")) {

				public void actionPerformed(final ActionEvent e) {
					VersionDialog.this.dispose();
				}
			}));
		}
		return buttonPanel;
	}

	private JScrollPane getJScrollPane() {
		if (this.jScrollPane == null) {
			this.jScrollPane = new JScrollPane();
			this.jScrollPane.setViewportView(getJTableVersions());
		}
		return this.jScrollPane;
	}

	private JTable getJTableVersions() {
		if (this.jTableVersions == null) {
			// Falls back to the second directory only when the first scan returns an empty list,
			// not when it returns fewer modules than expected.
			List<VersionCollector> ret = VersionCollector.getVersions("./module/");
			if (ret.size() == 0) {
				ret = VersionCollector.getVersions("d:/empsclient");
			}

			// All rows are added before the columns are defined. Columns appear in order: module
			// name, major version, minor version, date.
			myTableModel = new ListTableModel<VersionCollector>();
			myTableModel.addAll(ret);
			myTableModel.addColumn(new ColumnDelegate<VersionCollector>(String.class, translator.translate("Modul"),
					new ColumnValue<VersionCollector>() {
						public Object getValue(final VersionCollector e) {
							return e.getName();
						}
					}));
			myTableModel.addColumn(new ColumnDelegate<VersionCollector>(String.class,
					translator.translate("Major-Version"), new ColumnValue<VersionCollector>() {
						public Object getValue(final VersionCollector e) {
							return e.getMajorVersion();
						}
					}));
			myTableModel.addColumn(new ColumnDelegate<VersionCollector>(String.class,
					translator.translate("Minor-Version"), new ColumnValue<VersionCollector>() {
						public Object getValue(final VersionCollector e) {
							return e.getMinorVersion();
						}
					}));
			// The date column declares Date.class and parses getDate with the pattern
			// "dd.MM.yyyy". A string that does not match yields a null cell instead of an
			// exception.
			myTableModel.addColumn(new ColumnDelegate<VersionCollector>(Date.class, translator.translate("Datum"),
					new ColumnValue<VersionCollector>() {
						private SimpleDateFormat df;

						public Object getValue(final VersionCollector e) {
							try {
								return getDateFormat().parse(e.getDate());
							} catch (ParseException e1) {
								return null;
							}
						}

						// One SimpleDateFormat is created on first use and reused for every row of
						// this column.
						private SimpleDateFormat getDateFormat() {
							if (df == null) {
								df = new SimpleDateFormat("dd.MM.yyyy");
							}
							return df;
						}
					}));

			// Table settings are read from the launcher's properties for "versionsdialog" under
			// the "table" key, so column state depends on what is stored there.
			jTableVersions = new GenericTableBuilder<VersionCollector>(launcher, translator)
					.automaticColumnWidth().model(myTableModel).restSpalte(0).forColumns(2)
					.setVisible(false, false)
					.settings(launcher.getPropertiesForModule("versionsdialog"), "table").get();
		}
		return this.jTableVersions;
	}

}
