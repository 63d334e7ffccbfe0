/*
 * Style set for the export that adds nothing to AbstractExcelStyles beyond its constructor.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles;

public class MseExcelStyles extends AbstractExcelStyles {

	public MseExcelStyles() {
		super();
	}
}
