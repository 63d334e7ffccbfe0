/*
 * Shows a dialog that lists log files reported by a connector and lets the user open one or save
 * it elsewhere. The constructor registers the dialog as a listener on the connector and sends a
 * LOGFILEDIR command; attributeChanged receives the answer and fills the table. A double click or
 * the context menu calls requestLogfile, which sends a LOGFILE command. Its answer names a
 * temporary file on the data server, whose bytes are copied into the local temp folder and then
 * opened or offered for save-as. The saveMode field carries the user's choice from the request to
 * the answer.
 */
package de.belnevex.emps.tte.ui.developer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShowLogfileDialog extends ParentModalDialog implements EMPSObjectListener
{
	private static final Logger log = LoggerFactory.getLogger(ShowLogfileDialog.class);
	private static final long serialVersionUID = 1L;

	private final KonnektorInterface konnektor;
	private final Translator dict;
	private final AscTable<String> table;
	private final FileTableModel model;
	/**
	 * Set from the table selection by requestLogfile and cleared only after a LOGFILE answer has
	 * been handled without error.
	 */
	private String selectedLogfile;
	/**
	 * Read when the LOGFILE answer arrives: true shows the save-as chooser, false opens the file
	 * with the desktop's default application.
	 */
	private boolean saveMode;
	private final LauncherInterface launcher;

	public ShowLogfileDialog(LauncherInterface launcher, ModuleInterface moduleInterface, KonnektorInterface konnektor)
	{
		super(moduleInterface.getFrame(), launcher.getTranslator().translate("Logfile ansehen"), true);

		this.launcher = launcher;
		this.konnektor = konnektor;
		this.dict = launcher.getTranslator();
		this.selectedLogfile = null;
		this.saveMode = false;

		JPanel panel = new JPanel();
		// Columns are 0, fill and 0, and rows are 0, fill, preferred and 0, so cell "1,1" holds
		// the stretching table and "1,2" holds the close button.
		JxTableLayout layout = new JxTableLayout(new double[][]{{0,JxTableLayout.FILL,0},{0,JxTableLayout.FILL,JxTableLayout.PREFERRED,0}});

		panel.setLayout(layout);

		model = new FileTableModel();
		table = new GenericTableBuilder<String>(launcher, dict).model(model).automaticColumnWidth().sorted(false).get();

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Any click count of two or more opens the selected file for viewing.
				if (e.getClickCount() >= 2)
				{
					requestLogfile(false);
				}
			}
		});

		KontextmenueTable kontextmenue = new KontextmenueTable(launcher, moduleInterface);
		kontextmenue.setParent(table);

		panel.add(new JxScrollPane(launcher, table), "1,1");

		JxButton buttonClose = new JxButton(launcher, dict.translate("Schliessen"));
		buttonClose.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		});
		panel.add(buttonClose, "1,2");

		setContentPane(panel);
		pack();

		// The listener is added before the request is sent so the LOGFILEDIR answer can reach
		// attributeChanged; attributeChanged ignores the null command set first.
		konnektor.addEMPSObjectListener(this);
		konnektor.setCommand(null);
		konnektor.setCommand(new Kommando(Kommando.Typ.LOGFILEDIR));

		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);

		// Restores the normal cursor in case a wait cursor from a pending request is still set.
		setCursor(Cursor.getDefaultCursor());

		// Runs once setVisible returns, so answers that arrive after that are not handled.
		konnektor.removeEMPSObjectListener(this);
	}

	private void requestLogfile(boolean saveMode)
	{
		// Without a selection the result is null and no command is sent.
		selectedLogfile = table.getSelectedObject();
		this.saveMode = saveMode;
		if (selectedLogfile != null)
		{
			konnektor.setCommand(new Kommando(Kommando.Typ.LOGFILE, new String[]{selectedLogfile}));
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		if (!theObject.equals(konnektor))
			return;

		if (!attribute.equals("kommando"))
			return;

		Kommando kommando = konnektor.getCommand();

		if (kommando == null)
			return;

		// A directory answer replaces all rows with the answer parameters, one file name per row.
		if (kommando.isAntwort(Kommando.Typ.LOGFILEDIR))
		{
			model.clear();
			model.addAll(kommando.getAntwortParameters());
		}
		else if (kommando.isAntwort(Kommando.Typ.LOGFILE))
		{
			// Parameter 1 becomes the local file name and parameter 2 names the server temp file;
			// an empty temp name is reported as an error.
			String logfilename = kommando.getParameter(1);
			String tempfilename = kommando.getParameter(2);

			if ((tempfilename == null) || (tempfilename.isEmpty()))
			{
				showErrorMessage();
				return;
			}

			File file;

			try
			{
				File tempFolder = getTempFolder();
				file = new File(tempFolder, logfilename);

				// Rejects names that resolve outside the temp folder, for example "../x.log".
				if (!isInsideFolder(tempFolder, file))
				{
					showErrorMessage();
					return;
				}

				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				byteArrayOutputStream.write(launcher.getDataserver().getTemporaryFile(tempfilename, true));

				// An empty download is treated as a failed transfer, and nothing is written.
				if (byteArrayOutputStream.size() == 0)
				{
					showErrorMessage();
					return;
				}

				FileOutputStream fos = new FileOutputStream(file);
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				bos.write(byteArrayOutputStream.toByteArray());
				// Closing the buffered stream flushes it before the file stream closes.
				bos.close();
				fos.close();

				setCursor(Cursor.getDefaultCursor());

				if (saveMode)
				{
					showSaveAsDialog(file);
				}
				else
				{
					Desktop.getDesktop().open(file);
				}
			}
			catch (Exception e)
			{
				log.error("Caught Exception", e);
				showErrorMessage();
				return;
			}

			selectedLogfile = null;
		}
	}

	private void showErrorMessage()
	{
		setCursor(Cursor.getDefaultCursor());

		UiUtils.showMessageDialog(this,
				dict.translate("Es ist ein Fehler beim Transfer des Logfiles aufgetreten"),
				UiUtils.TYPE_FEHLER,
				dict);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	/**
	 * Moves the downloaded temp file to the chosen location with renameTo and returns whether that
	 * succeeded. Answering No at the overwrite prompt reopens the chooser recursively. Cancel or
	 * an aborted chooser returns false and leaves the file in the temp folder.
	 */
	private boolean showSaveAsDialog(final File file)
	{
		JFileChooser saveTo = new JFileChooser();
		saveTo.setSelectedFile(file);

		if (saveTo.showSaveDialog(launcher.getFrame()) == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile = saveTo.getSelectedFile();

			if (selectedFile.exists())
			{
				int response = JOptionPane.showConfirmDialog(launcher.getFrame(),
						launcher.getTranslator().translate("Die Datei ist bereits vorhanden. Möchten Sie die Datei ersetzen?"),
						launcher.getTranslator().translate("Datei bereits vorhanden"),
						JOptionPane.YES_NO_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);
				if (response == JOptionPane.YES_OPTION)
					return file.renameTo(selectedFile);
				else if(response == JOptionPane.NO_OPTION)
					return showSaveAsDialog(file);
				else
					return false;
			}

			return file.renameTo(selectedFile);
		}
		return false;
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test. The trailing separator stops
	 * a base of "/tmp/a" from matching "/tmp/ab/x.log", because the base becomes "/tmp/a/".
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String base = folder.getCanonicalPath();
		if (!base.endsWith(File.separator))
			base = base + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Creates the launcher's temp folder when it is missing; the result of mkdirs is not checked
	 * here.
	 */
	private File getTempFolder()
	{
		File basePath = new File(launcher.getTempOrdnerPfad());
		if (!basePath.exists())
			basePath.mkdirs();
		return basePath;
	}

	/**
	 * Has one column that shows each file name string as it is.
	 */
	private class FileTableModel extends ListTableModel<String>
	{
		private static final long serialVersionUID = 1L;

		public FileTableModel()
		{
			addColumn(new ColumnDelegate<String>(String.class, dict.translate("Dateiname"), new ColumnValue<String>() {
				@Override
				public Object getValue(String e)
				{
					return e;
				}
			}));
		}
	}

	private class KontextmenueTable extends AbstractKontextMenueEMPS
	{
		private static final long serialVersionUID = 1L;

		public KontextmenueTable(LauncherInterface launcher, ModuleInterface moduleInterface)
		{
			super(moduleInterface.getFrame(), moduleInterface, launcher);
		}

		@Override
		protected void kontextMenue(Object obj, int x, int y)
		{
			// A right click with no object under it shows no menu.
			if (obj == null)
				return;

			// The view item and the save item both call requestLogfile, differing only in the
			// saveMode they pass.
			JMABMenuItem itemAnsehen = new JMABMenuItem(launcher, dict.translate("Ansehen"));
			itemAnsehen.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e)
				{
					requestLogfile(false);
				}
			});
			add(itemAnsehen);

			JMABMenuItem itemSpeichern = new JMABMenuItem(launcher, dict.translate("Speichern unter"));
			itemSpeichern.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e)
				{
					requestLogfile(true);
				}
			});
			add(itemSpeichern);
		}
	}
}
