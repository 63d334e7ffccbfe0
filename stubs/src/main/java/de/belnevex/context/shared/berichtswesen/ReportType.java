// Replacement for the maker's context library enum de.belnevex.context.shared.berichtswesen.ReportType (not available): the output formats, as the tree's copy de.belnevex.emps.berichtswesen.reportEngine.ReportType has them.
package de.belnevex.context.shared.berichtswesen;

/**
 * Each output format carries a display name, a token and a file extension without dot; toString
 * joins them, so PDF gives "PDF (Portable Document Format, *.pdf)".
 */
public enum ReportType {
		DOC("Word", "DOC", "doc"),
		DOCX("Word (ab MS Office 2007)", "DOCX", "docx"),
		HTML("Hypertext Markup Language ", "HTML", "html"),
		ODP("OpenDocument-Präsentation", "ODP","odp"),
		ODS("OpenDocument-Tabellendokument", "ODS","ods"),
		ODT("OpenDocument-Text", "ODT", "odt"),
		PDF("Portable Document Format", "PDF", "pdf"),
		POSTSCRIPT ("PostScript", "PostScript", "ps"),
		PPT("Power Point", "PPT", "ppt"),
		PPTX("Power Point (ab MS Office 2007)", "PPTX", "pptx"),
		XLS("Excel", "XLS", "xls"),
		XLSX("Excel (ab MS Office 2007)", "XLSX", "xlsx"),
		XML("Extensible Markup Language ", "XML", "xml"),
		;

		private final String name;
		private final String token;
		private final String fileExtension;

		private ReportType(String name, String token, String fileExtension) {
			this.name = name;
			this.token = token;
			this.fileExtension = fileExtension;
		}

		@Override
		public String toString() {
			return getToken() + " (" + getName() + ", *." + getFileExtension() + ")";
		}

		public String getName() {
			return name;
		}

		public String getToken() {
			return token;
		}

		public String getFileExtension() {
			return fileExtension;
		}
}
