package net.ralvator;

import static org.junit.Assert.*;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import net.bo.Application;
import net.bo.Groupe;
import net.bo.RecordStatus;
import net.bo.Utilisateur;
import net.db.Db;

/**
 * DbGateway sur le MariaDB local (root sans mot de passe), base créée par gUsers.sql
 */
public class DbGatewayTest {
    private Db db;

    @BeforeClass
    public static void creerLaBase() throws SQLException {
        String schema = new Scanner(DbGatewayTest.class.getResourceAsStream("/gUsers.sql"), "UTF-8").useDelimiter("\\A").next();
        DriverManager.getConnection("jdbc:mysql://localhost/?allowMultiQueries=true", "root", "").createStatement().execute(schema);
    }

    @Before
    public void setUp() throws SQLException {
        this.db = DbGateway.getDb();
        this.db.executeUpdate("DELETE FROM Utilisateur");
        this.db.executeUpdate("DELETE FROM Groupe");
    }

    @Test
    public void utilisateurEcritSelonSonEtat() {
        Utilisateur user = new Utilisateur("O'Brien\\a");
        user.setRecordStatus(RecordStatus.rsNew);
        DbGateway.updateOneUser(user, this.db);
        Utilisateur lu = DbGateway.getUsers().get("O'Brien\\a");
        lu.setName("Paul");
        DbGateway.updateOneUser(lu, this.db);
        assertEquals(lu.getId(), DbGateway.getUsers().get("O'Brien\\a").getId());
        lu.setRecordStatus(RecordStatus.rsUpdate);
        DbGateway.updateOneUser(lu, this.db);
        assertEquals(lu.getId(), DbGateway.getUsers().get("Paul").getId());
        lu.setRecordStatus(RecordStatus.rsDelete);
        DbGateway.updateOneUser(lu, this.db);
        assertTrue(DbGateway.getUsers().isEmpty());
    }

    @Test
    public void groupeEcritSelonSonEtat() {
        Groupe groupe = new Groupe("Admin");
        groupe.setRecordStatus(RecordStatus.rsNew);
        DbGateway.updateOneGroup(groupe, this.db);
        Groupe lu = DbGateway.getGroupes().get("Admin");
        lu.setName("Users");
        DbGateway.updateOneGroup(lu, this.db);
        assertEquals(lu.getId(), DbGateway.getGroupes().get("Admin").getId());
        lu.setRecordStatus(RecordStatus.rsUpdate);
        DbGateway.updateOneGroup(lu, this.db);
        assertEquals(lu.getId(), DbGateway.getGroupes().get("Users").getId());
        lu.setRecordStatus(RecordStatus.rsDelete);
        DbGateway.updateOneGroup(lu, this.db);
        assertTrue(DbGateway.getGroupes().isEmpty());
    }

    @Test
    public void updateUsersEtUpdateGroupesEcriventToutLeDictionnaire() {
        HashMap<String, Utilisateur> users = new HashMap<String, Utilisateur>();
        HashMap<String, Groupe> groupes = new HashMap<String, Groupe>();
        for (String name : new String[] {"a", "b"}) {
            users.put(name, new Utilisateur(name));
            users.get(name).setRecordStatus(RecordStatus.rsNew);
            groupes.put(name, new Groupe(name));
            groupes.get(name).setRecordStatus(RecordStatus.rsNew);
        }
        DbGateway.updateUsers(users);
        DbGateway.updateGroupes(groupes);
        assertEquals(users.keySet(), DbGateway.getUsers().keySet());
        assertEquals(groupes.keySet(), DbGateway.getGroupes().keySet());
    }

    @Test
    public void allocateUsersRangeChaqueUtilisateurDansLeGroupeDeSonId() {
        HashMap<String, Groupe> groupes = new HashMap<String, Groupe>();
        groupes.put("Admin", new Groupe("Admin"));
        groupes.get("Admin").setId(3);
        Application.getInstance().setLesGroupes(groupes);
        Groupe lu = new Groupe("Admin");
        lu.setId(3);
        HashMap<String, Utilisateur> users = new HashMap<String, Utilisateur>();
        users.put("a", new Utilisateur("a"));
        users.get("a").setLeGroupe(lu);
        users.put("b", new Utilisateur("b"));
        DbGateway.allocateUsers(users, groupes);
        assertSame(groupes.get("Admin"), users.get("a").getLeGroupe());
        assertNull(users.get("b").getLeGroupe());
    }
}
