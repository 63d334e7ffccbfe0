/*
 * Prints the milestone table of one Zeitmarke through an SWT print dialog and PaperClips. The
 * constructor places a 640×480 SWT shell centered on the caller's bounds and opens the printer
 * dialog at once. If a printer is chosen, getPagePrint wraps the table in a one-column grid page
 * with a header naming the milestone and the shared footer. The job is titled with the project
 * number and the milestone name. When no table is passed in, one is built from the milestone
 * itself.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.print.PrintUtils;
import de.belnevex.base.print.TablePrint;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Rectangle;

import javax.swing.JTable;

import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.GapBorder;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.LineBorder;
import net.sf.paperclips.PagePrint;
import net.sf.paperclips.PaperClips;
import net.sf.paperclips.Print;
import net.sf.paperclips.PrintJob;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Stellt eine Druckmöglichkeit für einen Meilenstein (Zeitmarke) bereit.
 */
class MtaMilestonePrint {
	boolean first = true;
	boolean farbig = true;
	private final LauncherInterface launcher;
	private final Zeitmarke zeitmarke;
	private final ModuleInterface modInterface;
	/**
	 * Not final because getPagePrint fills it in when the caller passed null.
	 */
	private JTable table;

	MtaMilestonePrint(final Rectangle parentBounds, final ModuleInterface modInterface, final LauncherInterface launcher, final Zeitmarke zeitmarke, final JTable table) {
		this.modInterface = modInterface;
		this.launcher = launcher;
		this.zeitmarke = zeitmarke;
		this.table = table;

		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		/* Shell mittig über dem Elternfenster platzieren */
		int xpos = parentBounds.x + parentBounds.width / 2 - 320;
		int ypos = parentBounds.y + parentBounds.height / 2 - 240;

		shell.setBounds(xpos, ypos, 640, 480);

		showPrinterdialog(shell);
	}

	private void showPrinterdialog(final Shell shell) {
		final PrintDialog dialog = new PrintDialog(shell, SWT.NONE);

		// SWT returns null when the dialog is cancelled, and in that case nothing is printed.
		final PrinterData printerData = dialog.open();

		if (printerData != null) {
			PaperClips.print(new PrintJob(zeitmarke.getZeitlinie().getProjektElement().getProjektNummerFull() + " - " + zeitmarke.getName(), getPagePrint(modInterface, launcher, zeitmarke)).setMargins(50), printerData);
		}
	}

	public Print getPagePrint(final ModuleInterface modInterface, final LauncherInterface launcher, final Zeitmarke zeitmarke) {
		// The outer grid uses gap borders and a gray header, while the inner table look draws cell
		// lines.
		DefaultGridLook outerlook = new DefaultGridLook();
		outerlook.setCellBorder(new GapBorder(5));
		outerlook.setHeaderBackground(new RGB(220, 220, 220));
		outerlook.setHeaderGap(5);

		DefaultGridLook look = new DefaultGridLook();
		look.setCellBorder(new LineBorder());
		look.setHeaderBackground(new RGB(220, 220, 220));
		GridPrint outerGridPrint = new GridPrint();
		outerGridPrint.setLook(outerlook);
		outerGridPrint.addColumn("d");

		// The fallback builds a milestone panel only to get its table, then stores it in the field
		// so later calls reuse that same table.
		if (table == null) {
			final MtaMilestoneTablePanel mtaMilestoneTablePanel = new MtaMilestoneTablePanel(modInterface, launcher, true, "osanß9");
			mtaMilestoneTablePanel.setMilestone(zeitmarke);
			table = mtaMilestoneTablePanel.getTable();
		}

		outerGridPrint.add(new TablePrint(launcher.getTranslator(), table, look, PrintUtils.FONTDATA8, false));

		PagePrint page = new PagePrint(outerGridPrint);
		page.setFooter(PrintUtils.getFooter());
		page.setFooterGap(2);
		// The page header is the translated pattern with the milestone name filled in.
		page.setHeader(PrintUtils.getHeader(new String[] { String.format(launcher.getTranslator().translate("Betrachteter Meilenstein: %s"), zeitmarke.getName()) }));
		page.setHeaderGap(2);

		return page;
	}
}
