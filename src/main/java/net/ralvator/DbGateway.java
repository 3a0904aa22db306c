/*
 * Static bridge between the in-memory model and a MySQL database through the Db wrapper. getUsers
 * and getGroupes each open a new connection through getDb and build maps keyed by login and by
 * group name. Users come back with a placeholder group that carries only an id, and allocateUsers
 * swaps it for the matching group found among Application's groups. updateUsers and updateGroupes
 * write each object according to its record status, using the db field set by the latest getDb
 * call, so a read must happen before any write.
 */
package net.ralvator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import net.bo.Application;
import net.bo.Groupe;
import net.bo.RecordStatus;
import net.bo.Utilisateur;
import net.db.Db;
import net.db.DbMysql;

public class DbGateway {
    /**
     * Connection from the latest getDb call; each call replaces it.
     */
    public static Db db;

    /**
     * A failed connect is only printed; the Db object is still stored and returned.
     */
    public static Db getDb(){
        db = new DbMysql("localhost", "root","","gUsers");
        try {
            db.connect();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return db;
    }

    /**
     * On SQLException the map built so far is returned, which may be empty or partial.
     */
    public static HashMap<String,Utilisateur> getUsers(){
        HashMap<String,Utilisateur> utilisateurs = new HashMap<String, Utilisateur>();

        try {
            ResultSet rs = getDb().executeQuery("SELECT * FROM Utilisateur;");
            while (rs.next()) {
                String name = rs.getString("login");
                Utilisateur aUtilisateur = new Utilisateur(name);
                aUtilisateur.setId(rs.getInt("id"));
                aUtilisateur.setFirstName(rs.getString("firstName"));
                aUtilisateur.setLastName(rs.getString("lastName"));
                aUtilisateur.setPassword(rs.getString("password"));
                // le groupe lu ne porte que son id, allocateUsers le remplace par celui de l'Application
                int idGroupe = rs.getInt("idGroupe");
                // wasNull after getInt separates SQL NULL from 0, so a NULL idGroupe leaves the
                // user without a group and getIdGroupe gives -1.
                if (!rs.wasNull()) {
                    Groupe sonGroupe = new Groupe("");
                    sonGroupe.setId(idGroupe);
                    aUtilisateur.setLeGroupe(sonGroupe);
                }
                // Rows sharing a login keep only the last one read.
                utilisateurs.put(name, aUtilisateur);
            }
            return utilisateurs;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return utilisateurs;
    }

    /**
     * Same pattern as getUsers; rows sharing a name keep only the last one read.
     */
    public static HashMap<String,Groupe> getGroupes(){
        HashMap<String,Groupe> groupes = new HashMap<String, Groupe>();

        try {
            ResultSet rs = getDb().executeQuery("SELECT * FROM Groupe;");
            while (rs.next()) {
                String name = rs.getString("name");
                Groupe aGroup = new Groupe(name);
                aGroup.setId(rs.getInt("id"));
                groupes.put(name, aGroup);
            }
            return groupes;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groupes;
    }

    /**
     * Groups are looked up by id through Application.getInstance(), so Application's groups must
     * be loaded first. A user with no group, or whose id matches no group, keeps what getUsers
     * gave it.
     */
    public static void allocateUsers(HashMap<String, Utilisateur> users , HashMap<String, Groupe> groups){
        for (Map.Entry<String, Utilisateur> entryUser : users.entrySet()){
            Utilisateur user = entryUser.getValue();
            Groupe group = Application.getInstance().getGroupeById(user.getIdGroupe());
            if (group != null) {
                user.addToGroup(group);
            }
        }
    }

    /**
     * échappe une valeur destinée à un littéral SQL entre apostrophes
     */
    private static String escape(String value){
        if (value == null) {
            return null;
        }
        // Doubles backslashes and apostrophes, so O'Brien becomes O''Brien and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * lancement de la requete d'enregistrement d'un Utilisateur
     */
    public static void updateOneUser(Utilisateur user, Db db){
        // The login, password, names and group id (null without a group) are written; delete and
        // update target the row by id. Any other status leaves sql empty, and nothing is run.
        String sql = "";
        // With no group, the text NULL is put into the SQL unquoted; otherwise the boxed int id is
        // used.
        Object idGroupe = user.getLeGroupe() == null ? "NULL" : user.getIdGroupe();
        switch (user.getRecordStatus()) {
            case rsDelete:{
                sql="DELETE FROM Utilisateur where id="+user.getId()+";";
                break;
            }
            case rsNew:{
                sql = "INSERT INTO Utilisateur(login,password,firstName,lastName,idGroupe) VALUES('"+escape(user.getName())+"','"+escape(user.getPassword())
                    +"','"+escape(user.getFirstName())+"','"+escape(user.getLastName())+"',"+idGroupe+");";
                break;
            }
            case rsUpdate:{
                sql = "UPDATE Utilisateur SET login='"+escape(user.getName())+"',password='"+escape(user.getPassword())+"',firstName='"+escape(user.getFirstName())
                    +"',lastName='"+escape(user.getLastName())+"',idGroupe="+idGroupe+" where id="+user.getId()+";";
                break;
            }
            default:
                break;
        }
        try {
            if (!("".equals(sql))){
                // A failure is only printed and the method returns normally, so the caller cannot
                // tell whether the row was written.
                db.executeUpdate(sql);
            }
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * lancement de la requete d'enregistrement d'un Groupe
     */
    public static void updateOneGroup(Groupe group, Db db){
        // Same scheme as updateOneUser for the Groupe table, which has only the name column.
        String sql = "";
        switch (group.getRecordStatus()) {
            case rsDelete:{
                sql="DELETE FROM Groupe where id="+group.getId()+";";
                break;
            }
            case rsNew:{
                sql = "INSERT INTO Groupe(name) VALUES('"+escape(group.getName())+"');";
                break;
            }
            case rsUpdate:{
                sql = "UPDATE Groupe SET name='"+escape(group.getName())+"' where id="+group.getId()+";";
                break;
            }
            default:
                break;
        }
        try {
            if (!("".equals(sql))){
                db.executeUpdate(sql);
            }
        } catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * lancement des requetes d'enregistrement des Utilisateurs de la hashmap users
     */
    public static void updateUsers(HashMap<String, Utilisateur> users){
        // Statements run one by one in HashMap order, each through updateOneUser with the shared
        // db.
        for (Map.Entry<String, Utilisateur> eUser : users.entrySet() ){
            updateOneUser(eUser.getValue(),db);
        }
    }

    /**
     * lancement des requetes d'enregistrement des Groupes de la hashmap groupes
     */
    public static void updateGroupes(HashMap<String, Groupe> groupes){
        // Independent of updateUsers; the caller chooses which runs first.
        for (Map.Entry<String, Groupe> eGroupe : groupes.entrySet() ){
            updateOneGroup(eGroupe.getValue(),db);
        }
    }
}
