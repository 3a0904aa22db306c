package net.db;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accès à une base de données
 */
public interface Db {
    void connect() throws SQLException;

    ResultSet executeQuery(String sql) throws SQLException;

    int executeUpdate(String sql) throws SQLException;
}
