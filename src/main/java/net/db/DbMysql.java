/*
 * Implements Db over JDBC. It builds a jdbc:mysql URL from the host and database name and keeps
 * the single connection opened by connect. Query and update each create a new Statement on that
 * connection, so connect must run first, or both throw NullPointerException.
 */
package net.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base MySQL ou MariaDB, par JDBC
 */
public class DbMysql implements Db {
    private String host;
    private String user;
    private String password;
    private String database;
    private Connection connection;

    public DbMysql(String host, String user, String password, String database) {
        this.host = host;
        this.user = user;
        this.password = password;
        this.database = database;
    }

    @Override
    public void connect() throws SQLException {
        this.connection = DriverManager.getConnection("jdbc:mysql://" + this.host + "/" + this.database, this.user, this.password);
    }

    @Override
    public ResultSet executeQuery(String sql) throws SQLException {
        return this.connection.createStatement().executeQuery(sql);
    }

    @Override
    public int executeUpdate(String sql) throws SQLException {
        return this.connection.createStatement().executeUpdate(sql);
    }
}
