// Replacement for the PaperClips printing library class net.sf.paperclips.PaperClips (not served by a registry): prints a job on an SWT printer, page by page within the margins.
package net.sf.paperclips;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

public final class PaperClips {

	private PaperClips() {
	}

	public static void print(PrintJob job, PrinterData printerData) {
		Printer printer = new Printer(printerData);
		try {
			if (!printer.startJob(job.getName())) {
				throw new IllegalStateException("the printer did not start the job " + job.getName());
			}
			GC gc = new GC(printer);
			try {
				Rectangle area = printer.getClientArea();
				int mx = Math.round(job.getMargins() * printer.getDPI().x / 72f);
				int my = Math.round(job.getMargins() * printer.getDPI().y / 72f);
				int width = Math.max(1, area.width - 2 * mx);
				int height = Math.max(1, area.height - 2 * my);
				PrintIterator it = job.getDocument().iterator(printer, gc);
				while (it.hasNext()) {
					PrintPiece piece = it.next(width, height);
					if (piece == null) {
						break;
					}
					printer.startPage();
					piece.paint(gc, area.x + mx, area.y + my);
					printer.endPage();
					piece.dispose();
				}
				printer.endJob();
			} finally {
				gc.dispose();
			}
		} finally {
			printer.dispose();
		}
	}
}
