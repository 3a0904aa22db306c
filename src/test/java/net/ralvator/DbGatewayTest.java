/*
 * Integration tests for DbGateway against a local MariaDB. The schema script runs once, and both
 * tables are emptied before each test. Each test writes objects through updateOneUser,
 * updateOneGroup, updateUsers or updateGroupes and reads them back with getUsers and getGroupes.
 * They show that a write follows the object's record status: rsNew inserts, rsUpdate rewrites the
 * row with the same id and rsDelete removes it. An object written without setting a status leaves
 * its row unchanged.
 */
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
        // The \\A delimiter matches only at the start of input, so next returns the whole script
        // as one token.
        String schema = new Scanner(DbGatewayTest.class.getResourceAsStream("/gUsers.sql"), "UTF-8").useDelimiter("\\A").next();
        // allowMultiQueries lets the drop and every statement of the script run in a single
        // execute call. The test class therefore starts from a freshly created gUsers database.
        DriverManager.getConnection("jdbc:mysql://localhost/?allowMultiQueries=true", "root", "").createStatement().execute("DROP DATABASE IF EXISTS gUsers;" + schema);
    }

    @Before
    public void setUp() throws SQLException {
        // The gateway's own Db is used both for the cleanup and for the single-object writes.
        this.db = DbGateway.getDb();
        this.db.executeUpdate("DELETE FROM Utilisateur");
        this.db.executeUpdate("DELETE FROM Groupe");
    }

    @Test
    public void utilisateurEcritSelonSonEtat() {
        // The login holds a quote and a backslash, so the round trip checks that both are stored
        // and read back unchanged.
        Utilisateur user = new Utilisateur("O'Brien\\a", "0000", "Jean", "Dupont");
        user.setRecordStatus(RecordStatus.rsNew);
        DbGateway.updateOneUser(user, this.db);
        Utilisateur lu = DbGateway.getUsers().get("O'Brien\\a");
        assertEquals("0000", lu.getPassword());
        assertEquals("O'Brien\\a (Jean Dupont)", lu.toString());
        // No status is set on lu before this write. The row keeps its old login, which the id
        // lookup under O'Brien\\a confirms.
        lu.setName("Paul");
        lu.setFirstName("Pierre");
        DbGateway.updateOneUser(lu, this.db);
        assertEquals(lu.getId(), DbGateway.getUsers().get("O'Brien\\a").getId());
        // Under rsUpdate, the row with the same id takes the new login and first name, while the
        // last name stays Dupont.
        lu.setRecordStatus(RecordStatus.rsUpdate);
        DbGateway.updateOneUser(lu, this.db);
        assertEquals(lu.getId(), DbGateway.getUsers().get("Paul").getId());
        assertEquals("Paul (Pierre Dupont)", DbGateway.getUsers().get("Paul").toString());
        // Under rsDelete the row is removed, leaving the table empty.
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
        // As with users, a rename written without a status changes nothing, and one written under
        // rsUpdate keeps the id.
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
        // Two users and two groups, named a and b, are all marked rsNew, so the batch methods must
        // insert every entry of both maps.
        for (String name : new String[] {"a", "b"}) {
            users.put(name, new Utilisateur(name));
            users.get(name).setRecordStatus(RecordStatus.rsNew);
            groupes.put(name, new Groupe(name));
            groupes.get(name).setRecordStatus(RecordStatus.rsNew);
        }
        // The batch methods take no Db argument, unlike the single-object writes.
        DbGateway.updateUsers(users);
        DbGateway.updateGroupes(groupes);
        assertEquals(users.keySet(), DbGateway.getUsers().keySet());
        assertEquals(groupes.keySet(), DbGateway.getGroupes().keySet());
    }

    @Test
    public void allocateUsersRangeChaqueUtilisateurDansLeGroupeDeSonId() {
        Groupe admin = new Groupe("Admin");
        admin.setRecordStatus(RecordStatus.rsNew);
        // The group is written and then read back so it carries its database id. That map is also
        // installed in the Application singleton before the users are written.
        DbGateway.updateOneGroup(admin, this.db);
        HashMap<String, Groupe> groupes = DbGateway.getGroupes();
        Application.getInstance().setLesGroupes(groupes);
        Utilisateur a = new Utilisateur("a");
        // User a is stored with the Admin group, while b is stored with none.
        a.addToGroup(groupes.get("Admin"));
        a.setRecordStatus(RecordStatus.rsNew);
        DbGateway.updateOneUser(a, this.db);
        Utilisateur b = new Utilisateur("b");
        b.setRecordStatus(RecordStatus.rsNew);
        DbGateway.updateOneUser(b, this.db);
        HashMap<String, Utilisateur> users = DbGateway.getUsers();
        // allocateUsers must link a to the very Admin object of the given map and leave b without
        // a group.
        DbGateway.allocateUsers(users, groupes);
        assertSame(groupes.get("Admin"), users.get("a").getLeGroupe());
        assertNull(users.get("b").getLeGroupe());
    }
}
