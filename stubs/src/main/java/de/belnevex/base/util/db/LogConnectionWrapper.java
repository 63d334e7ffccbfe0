// Replacement for the maker's utility library class de.belnevex.base.util.db.LogConnectionWrapper (not available): a JDBC connection that logs every SQL text it is given and otherwise hands on to the wrapped connection.
package de.belnevex.base.util.db;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogConnectionWrapper implements Connection {
	private static final Logger log = LoggerFactory.getLogger(LogConnectionWrapper.class);
	private final Connection connection;

	public LogConnectionWrapper(Connection connection) {
		this.connection = connection;
	}

	/** The wrapped connection. */
	public Connection getConnection() {
		return connection;
	}

	/** A statement that logs the SQL of its execute and addBatch calls. */
	private static Statement logging(final Statement statement) {
		return (Statement) Proxy.newProxyInstance(Statement.class.getClassLoader(), new Class<?>[] { Statement.class }, (proxy, method, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String && (method.getName().startsWith("execute") || method.getName().equals("addBatch"))) {
				log.info("SQL: {}", args[0]);
			}
			try {
				return method.invoke(statement, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	@Override
	public void abort(Executor p0) throws SQLException {
		connection.abort(p0);
	}

	@Override
	public void clearWarnings() throws SQLException {
		connection.clearWarnings();
	}

	@Override
	public void close() throws SQLException {
		connection.close();
	}

	@Override
	public void commit() throws SQLException {
		connection.commit();
	}

	@Override
	public Array createArrayOf(String p0, Object[] p1) throws SQLException {
		return connection.createArrayOf(p0, p1);
	}

	@Override
	public Blob createBlob() throws SQLException {
		return connection.createBlob();
	}

	@Override
	public Clob createClob() throws SQLException {
		return connection.createClob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return connection.createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return connection.createSQLXML();
	}

	@Override
	public Statement createStatement() throws SQLException {
		return logging(connection.createStatement());
	}

	@Override
	public Statement createStatement(int p0, int p1) throws SQLException {
		return logging(connection.createStatement(p0, p1));
	}

	@Override
	public Statement createStatement(int p0, int p1, int p2) throws SQLException {
		return logging(connection.createStatement(p0, p1, p2));
	}

	@Override
	public Struct createStruct(String p0, Object[] p1) throws SQLException {
		return connection.createStruct(p0, p1);
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return connection.getAutoCommit();
	}

	@Override
	public String getCatalog() throws SQLException {
		return connection.getCatalog();
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return connection.getClientInfo();
	}

	@Override
	public String getClientInfo(String p0) throws SQLException {
		return connection.getClientInfo(p0);
	}

	@Override
	public int getHoldability() throws SQLException {
		return connection.getHoldability();
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return connection.getMetaData();
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return connection.getNetworkTimeout();
	}

	@Override
	public String getSchema() throws SQLException {
		return connection.getSchema();
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		return connection.getTransactionIsolation();
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return connection.getTypeMap();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return connection.getWarnings();
	}

	@Override
	public boolean isClosed() throws SQLException {
		return connection.isClosed();
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return connection.isReadOnly();
	}

	@Override
	public boolean isValid(int p0) throws SQLException {
		return connection.isValid(p0);
	}

	@Override
	public boolean isWrapperFor(Class<?> p0) throws SQLException {
		return connection.isWrapperFor(p0);
	}

	@Override
	public String nativeSQL(String p0) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.nativeSQL(p0);
	}

	@Override
	public CallableStatement prepareCall(String p0) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareCall(p0);
	}

	@Override
	public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareCall(p0, p1, p2);
	}

	@Override
	public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareCall(p0, p1, p2, p3);
	}

	@Override
	public PreparedStatement prepareStatement(String p0) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareStatement(p0);
	}

	@Override
	public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareStatement(p0, p1);
	}

	@Override
	public PreparedStatement prepareStatement(String p0, int p1) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareStatement(p0, p1);
	}

	@Override
	public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareStatement(p0, p1);
	}

	@Override
	public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareStatement(p0, p1, p2);
	}

	@Override
	public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException {
		log.info("SQL: {}", p0);
		return connection.prepareStatement(p0, p1, p2, p3);
	}

	@Override
	public void releaseSavepoint(Savepoint p0) throws SQLException {
		connection.releaseSavepoint(p0);
	}

	@Override
	public void rollback() throws SQLException {
		connection.rollback();
	}

	@Override
	public void rollback(Savepoint p0) throws SQLException {
		connection.rollback(p0);
	}

	@Override
	public void setAutoCommit(boolean p0) throws SQLException {
		connection.setAutoCommit(p0);
	}

	@Override
	public void setCatalog(String p0) throws SQLException {
		connection.setCatalog(p0);
	}

	@Override
	public void setClientInfo(Properties p0) throws SQLClientInfoException {
		connection.setClientInfo(p0);
	}

	@Override
	public void setClientInfo(String p0, String p1) throws SQLClientInfoException {
		connection.setClientInfo(p0, p1);
	}

	@Override
	public void setHoldability(int p0) throws SQLException {
		connection.setHoldability(p0);
	}

	@Override
	public void setNetworkTimeout(Executor p0, int p1) throws SQLException {
		connection.setNetworkTimeout(p0, p1);
	}

	@Override
	public void setReadOnly(boolean p0) throws SQLException {
		connection.setReadOnly(p0);
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		return connection.setSavepoint();
	}

	@Override
	public Savepoint setSavepoint(String p0) throws SQLException {
		return connection.setSavepoint(p0);
	}

	@Override
	public void setSchema(String p0) throws SQLException {
		connection.setSchema(p0);
	}

	@Override
	public void setTransactionIsolation(int p0) throws SQLException {
		connection.setTransactionIsolation(p0);
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> p0) throws SQLException {
		connection.setTypeMap(p0);
	}

	@Override
	public <T> T unwrap(Class<T> p0) throws SQLException {
		return connection.unwrap(p0);
	}

}
