/*
 * Static JDBC access to the TermsOfUse table. connect stores one shared Connection built from the
 * static fields, and every statement then goes through prepare, which refuses to run without it
 * and binds the given strings to the ? placeholders in order. update and isRegistered catch each
 * SQLException and print its message, so none reaches a caller; isRegistered then answers false,
 * as for a player without a row.
 */
package me.dorritec.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import me.dorritec.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Keeps one row (UUID, name) per accepted player. FileManager.setStrings fills the connection
 * fields from mysql.yml. While not connected, each call reports on the console and does nothing.
 */
public class MySQL {
	public static String host;
	public static String port;
	public static String database;
	public static String username;
	public static String password;
	private static Connection con;

	public static void connect() {
		// A second call keeps the stored connection; isConnected only checks that one was stored,
		// not that it is still open.
		if (!isConnected()) {
			try {
				con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
				Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§aConnected to MySQL");
			} catch (SQLException e) {
				Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§cCould not connect to MySQL: " + e.getMessage());
			}
		}
	}

	public static boolean isConnected() {
		return con != null;
	}

	public static void createTable() {
		update("CREATE TABLE IF NOT EXISTS TermsOfUse (UUID VARCHAR(36), Name VARCHAR(16))");
	}

	public static boolean isRegistered(Player p) {
		try (PreparedStatement ps = prepare("SELECT UUID FROM TermsOfUse WHERE UUID = ?", p.getUniqueId().toString())) {
			// True when at least one row has this UUID, so duplicates also give true; closing the
			// statement closes its ResultSet too.
			return ps.executeQuery().next();
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§c" + e.getMessage());
			return false;
		}
	}

	public static void delete(Player p) {
		update("DELETE FROM TermsOfUse WHERE UUID = ?", p.getUniqueId().toString());
	}

	public static void createDefaults(Player p) {
		update("INSERT INTO TermsOfUse (UUID, Name) VALUES (?, ?)", p.getUniqueId().toString(), p.getName());
	}

	private static void update(String sql, String... values) {
		try (PreparedStatement ps = prepare(sql, values)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§c" + e.getMessage());
		}
	}

	private static PreparedStatement prepare(String sql, String... values) throws SQLException {
		if (!isConnected()) {
			throw new SQLException("MySQL is not connected");
		}
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters count from 1, so values[0] fills the first ?.
			ps.setString(i + 1, values[i]);
		}
		return ps;
	}
}
