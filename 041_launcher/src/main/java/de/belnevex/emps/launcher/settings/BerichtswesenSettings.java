/*
 * Builds a scrollable settings page with one file field per ReportEngineType, each showing and
 * editing that engine's installation path as a server configuration entry. The constructor places
 * a caption row above the field panel. Each field reads its entry when it is built and writes
 * changes back through its own commit listener.
 */
package de.belnevex.emps.launcher.settings;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileField;
import de.belnevex.base.ui.FileFieldBuilder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.launcher.Settings;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.berichtswesen.ReportEngineType;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BerichtswesenSettings extends JMABScrollPane {

	private static final long serialVersionUID = 4402732967514118999L;

	private final Settings settings;
	private final JFrame gui;
	private final LauncherInterface launcher;
	private final Translator translator;

	private final JPanel mainPanel;

	private JPanel installationspfadeDerRPTPanel;

	public BerichtswesenSettings(Settings settings, JFrame gui) {
		super(settings.getLauncher());
		this.settings = settings;
		this.gui = gui;
		this.launcher = settings.getLauncher();
		this.translator = launcher.getTranslator();

		this.mainPanel = new JPanel();

		// Columns are a 3-pixel margin, a filling content column and a 3-pixel margin. Rows are a
		// margin, the caption, the field panel and a margin, matching the cells "1,1" and "1,2"
		// used below.
		TableLayout tableLayout = new TableLayout(new double[][] {{3.0, TableLayout.FILL, 3.0}, {3.0, TableLayout.PREFERRED, TableLayout.PREFERRED, 3.0} });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		mainPanel.setLayout(tableLayout);
		mainPanel.add(new JLabel(translator.translate("Lokale Installationspfade der Reporting-Tools")),"1,1");
		mainPanel.add(getInstallationspfadeDerRPTPanel(),"1,2");

		setViewportView(mainPanel);

	}

	/**
	 * Builds the panel on the first call and caches it, so later calls return the same fields and
	 * listeners. Fields are stacked vertically in ReportEngineType declaration order.
	 */
	private JPanel getInstallationspfadeDerRPTPanel() {
		if (installationspfadeDerRPTPanel == null) {
			 installationspfadeDerRPTPanel = new JPanel();
			 BoxLayout boxLayout =new BoxLayout(installationspfadeDerRPTPanel, BoxLayout.Y_AXIS);
			 installationspfadeDerRPTPanel.setLayout(boxLayout);
			List<ReportEngineType> reportEngineTypes = Arrays.asList(ReportEngineType.values());
			for (final ReportEngineType reportEngine : reportEngineTypes) {
				
				// The key is the enum constant name plus "_installationspfad_des_RPT". The
				// listener rebuilds the same key, so reading and writing address one entry.
				Konfiguration konfiguration = launcher.getDataserver().getKonfig(reportEngine.name() + "_installationspfad_des_RPT", "");
				File fileChooserPath = null;
				// A missing entry, or null or empty text, leaves the chooser without a start path.
				if(konfiguration != null && konfiguration.getText() != null && !konfiguration.getText().isEmpty()){
					fileChooserPath = new File(konfiguration.getText());
				}
				
				FileField fileField = new FileFieldBuilder(getRRMHandler(), translator, launcher.getGraphic())
				.caption(reportEngine.name())
				.fileChooserPath(fileChooserPath)
				.nullAllowed(true)
				.get();
				
				fileField.addCommitListener(new CommitListener<File>() {
					
					@Override
					public void valueCommited(AscTextField<File> textField) {
						// The entry is fetched again at commit time. A non-null file stores its
						// absolute path. Clearing the field, which nullAllowed permits, removes
						// the entry from the system.
						Konfiguration konfiguration = launcher.getDataserver().getKonfig(reportEngine.name() + "_installationspfad_des_RPT", "");
						if(textField.getValue() != null){
							konfiguration.setText(textField.getValue().getAbsolutePath());
						}else{
							konfiguration.removeFromSystem();
						}
					}
					
				});
				
				
				
				// The field is pre-filled only when the stored path names an existing regular
				// file. A path to a directory or to a missing file still seeds the chooser but
				// leaves the field empty.
				if (fileChooserPath != null && fileChooserPath.isFile()) {
					fileField.setValue(fileChooserPath);
				}

				installationspfadeDerRPTPanel.add(fileField);
			}
		}

		return installationspfadeDerRPTPanel;

	}
}
