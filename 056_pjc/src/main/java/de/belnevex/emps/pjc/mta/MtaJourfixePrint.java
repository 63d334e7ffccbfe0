/*
 * Asks the user for a printer through an SWT print dialog and, if one is chosen, prints a page for
 * one jour fixe. The page holds the milestone trend chart as a scaled image, the participant table
 * and the milestone table, framed by a header with project and jour fixe details and a common
 * footer. The constructor does all the work: it stores its inputs, places a 640 by 480 shell over
 * the caller's bounds and opens the dialog. A table passed in as null is built from the jour fixe
 * while the page is assembled.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.print.PrintUtils;
import de.belnevex.base.print.TablePrint;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.DateFormat;

import javax.swing.JTable;

import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.ImagePrint;
import net.sf.paperclips.LineBorder;
import net.sf.paperclips.PagePrint;
import net.sf.paperclips.PaperClips;
import net.sf.paperclips.Print;
import net.sf.paperclips.PrintJob;
import net.sf.paperclips.ScalePrint;
import net.sf.paperclips.TextPrint;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog zum Drucken der mtA-Anwendung
 *
 */
class MtaJourfixePrint {

	private final LauncherInterface launcher;
	boolean first = true;
	boolean farbig = true;
	private final MtaJourfixe jourfixe;
	private final ModuleInterface modInterface;
	/**
	 * Swing tables used as print sources; either may be null on entry, and getPagePrint then
	 * builds one and keeps it here.
	 */
	private JTable personTable;
	private JTable milestonetable;

	MtaJourfixePrint(Rectangle parentBounds, ModuleInterface modInterface, LauncherInterface launcher, MtaJourfixe jourfixe, JTable personTable, JTable jourfixtable) {
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.jourfixe = jourfixe;
		this.personTable = personTable;
		this.milestonetable = jourfixtable;

		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		// Centres the 640 by 480 shell over the parent; for a parent at x=0 with width 1000 the
		// left edge is 500 - 320 = 180.
		int xpos = parentBounds.x + parentBounds.width / 2 - 640 / 2;

		int ypos = parentBounds.y + parentBounds.height / 2 - 480 / 2;

		shell.setBounds(xpos, ypos, 640, 480);
		showPrinterdialog(shell);
	}

	private void showPrinterdialog(Shell shell) {
		PrintDialog dialog = new PrintDialog(shell, SWT.NULL);
		PrinterData printerData = dialog.open();
		// The dialog returns null when the user cancels, and nothing is printed then.
		if (printerData == null) {
			return;
		}
		
		// The job name joins the full project number with the translated text carrying the jour
		// fixe date in medium date format.
		PrintJob printJob = new PrintJob(jourfixe.getProjektelement().getProjektNummerFull() + " - " + String.format(launcher.getTranslator().translate("Jourfixe vom %s"), DateFormat.getDateInstance(DateFormat.MEDIUM).format(jourfixe.getTimestamp())) , getPagePrint());
		printJob.setMargins(50);
		PaperClips.print(printJob, printerData);
	}

	private Print getPagePrint() {
		// One look is shared by both tables: line borders around cells and a grey header.
		DefaultGridLook look = new DefaultGridLook();
		look.setCellBorder(new LineBorder());
		look.setHeaderBackground(new RGB(200, 200, 200));

		GridPrint outerGridPrint = new GridPrint();
		// A single column, so the chart, spacers and tables stack vertically in the order they are
		// added.
		outerGridPrint.addColumn("d");

		// Starting with a null element leaves the model empty; setProjektelement then loads the
		// data and also records the element, which the model uses when it reloads after jour fixes
		// are created or deleted.
		MtaChartModel mtaModel = new MtaChartModel(launcher.getDataserver(), null);
		mtaModel.setProjektelement(jourfixe.getProjektelement());
		MtaChart mtaChart = new MtaChart(launcher, mtaModel);
		
		// The chart is never shown on screen, so it is painted off screen into an image and
		// converted to SWT image data for printing.
		BufferedImage bi = ImageUtils.paintNotVisibleComponent(mtaChart);

		outerGridPrint.add(SWT.CENTER, new ScalePrint(new ImagePrint(ImageUtils.toImageData(bi))));
		// Blank text line used as a spacer between the parts.
		outerGridPrint.add(new TextPrint(" "));

		if (this.personTable == null) {
			this.personTable = MtaPersonTable.getTable(launcher, jourfixe, false, "fNLnfl3");
		}

		outerGridPrint.add(new TablePrint(launcher.getTranslator(), this.personTable, look, PrintUtils.FONTDATA8, true));

		outerGridPrint.add(new TextPrint(" "));

		if (this.milestonetable == null) {
			MtaMilestoneTablePanel mtaMilestoneTablePanel = new MtaMilestoneTablePanel(modInterface, launcher, true, "t24\u00dffjf3");
			mtaMilestoneTablePanel.setJourfixe(jourfixe);
			this.milestonetable = mtaMilestoneTablePanel.getTable();
		}

		outerGridPrint.add(new TablePrint(launcher.getTranslator(), this.milestonetable, look, PrintUtils.FONTDATA8, false));

		PagePrint page = new PagePrint(outerGridPrint);
		page.setFooter(PrintUtils.getFooter());
		page.setFooterGap(2);
		// Two header lines: the project number and name, then the jour fixe date with the name of
		// the person who held it.
		page.setHeader(PrintUtils.getHeader(new String[] { String.format(launcher.getTranslator().translate("Meilensteintrendanalyse für das Projekt %s"), jourfixe.getProjektelement().getNummerUndName()) , String.format(launcher.getTranslator().translate("Jourfixe vom %s, durchgeführt von %s"), DateFormat.getDateInstance(DateFormat.MEDIUM).format(jourfixe.getTimestamp()), jourfixe.getPerson().getName()) }));
		page.setHeaderGap(2);
		return page;
	}
}
