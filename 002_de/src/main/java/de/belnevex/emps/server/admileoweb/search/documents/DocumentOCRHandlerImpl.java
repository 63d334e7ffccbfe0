/*
 * Keeps the OCR text of each document version in an embedded H2 database inside the search index
 * directory. The constructor works out the JDBC URL and creates the table if it is missing. Each
 * call then opens its own connection and closes it again. Both methods are synchronized on the
 * instance, so reads and writes through one handler run one after another. SQL errors are logged
 * and never thrown: a failed read looks like a missing text, and a failed write is simply lost.
 */
package de.belnevex.emps.server.admileoweb.search.documents;

import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stores the OCR texts in an embedded H2 database in the directory of the search indexes, one row
 * per document version.
 */
public class DocumentOCRHandlerImpl implements DocumentOCRHandler {
	private static final Logger LOG = LoggerFactory.getLogger(DocumentOCRHandlerImpl.class);

	private static final String DATENBANK = "documentocr";

	private final String url;

	@Inject
	public DocumentOCRHandlerImpl(@Named("admileo.search.indexpath") String searchIndexPath) {
		// The URL is made absolute, so the database file does not depend on the working directory
		// of later calls. For example, index path "idx" run from /srv gives
		// "jdbc:h2:/srv/idx/documentocr".
		this.url = "jdbc:h2:" + Paths.get(searchIndexPath, DATENBANK).toAbsolutePath();
		try (Connection connection = getConnection(); Statement statement = connection.createStatement()) {
			// IF NOT EXISTS lets the handler be constructed again over an existing database
			// without losing stored texts.
			statement.execute("CREATE TABLE IF NOT EXISTS OCR_TEXT (DOKUMENT_VERSION_ID BIGINT PRIMARY KEY, TEXT CLOB)");
		} catch (SQLException e) {
			// A failure here is only logged, so the object still exists and each later call fails
			// and logs on its own.
			LOG.error("OCR-Datenbank <{}> kann nicht angelegt werden", url, e);
		}
	}

	private Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}

	@Override
	public synchronized Optional<String> fetchText(long dokumentVersionId) {
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement("SELECT TEXT FROM OCR_TEXT WHERE DOKUMENT_VERSION_ID = ?")) {
			statement.setLong(1, dokumentVersionId);
			try (ResultSet resultSet = statement.executeQuery()) {
				// A missing row and a row whose TEXT is null, as written by setText with null,
				// both give Optional.empty().
				return resultSet.next() ? Optional.ofNullable(resultSet.getString(1)) : Optional.empty();
			}
		} catch (SQLException e) {
			LOG.error("OCR-Text der Dokumentversion {} kann nicht gelesen werden", dokumentVersionId, e);
			return Optional.empty();
		}
	}

	@Override
	public synchronized void setText(long dokumentVersionId, String text) {
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement("MERGE INTO OCR_TEXT (DOKUMENT_VERSION_ID, TEXT) KEY (DOKUMENT_VERSION_ID) VALUES (?, ?)")) {
			statement.setLong(1, dokumentVersionId);
			statement.setString(2, text);
			statement.executeUpdate();
		} catch (SQLException e) {
			LOG.error("OCR-Text der Dokumentversion {} kann nicht gespeichert werden", dokumentVersionId, e);
		}
	}
}
