/*
 * Checks Application rules on the singleton after resetting groups and users to empty maps and
 * reseeding them through initUsers. The tests show that taken names are refused and that deleting
 * a group clears it from its users. They also show that a login change moves the user to the new
 * key and that groups can be found by id.
 */
package net.bo;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

public class ApplicationTest {
    /**
     * Same instance as every other Application.getInstance call, so setUp must reset its maps
     * before each test.
     */
    private Application app = Application.getInstance();

    @Before
    public void setUp() {
        this.app.setLesGroupes(new HashMap<String, Groupe>());
        this.app.setLesUtilisateurs(new HashMap<String, Utilisateur>());
        this.app.initUsers();
    }

    @Test
    public void nomsDejaPrisRefuses() {
        // Admin and admin exist after initUsers, so both adds fail while the new name Paul
        // succeeds.
        assertFalse(this.app.addGroupe("Admin"));
        assertFalse(this.app.addUser("admin"));
        assertTrue(this.app.addUser("Paul"));
        assertTrue(this.app.userExists("Paul"));
    }

    @Test
    public void deleteGroupRetireLeGroupeDeSesUtilisateurs() {
        Utilisateur admin = this.app.getLesUtilisateurs().get("admin");
        // The admin user belongs to Admin, so after deletion its group must be null. A second
        // delete finds nothing and returns false.
        assertTrue(this.app.deleteGroup("Admin"));
        assertNull(admin.getLeGroupe());
        assertFalse(this.app.groupExists("Admin"));
        assertFalse(this.app.deleteGroup("Admin"));
    }

    @Test
    public void updateUser() {
        // The first call is refused and must leave the name unchanged. Keeping the same login
        // succeeds, and the fourth and fifth arguments then show in toString.
        assertFalse(this.app.updateUser("admin", "Robert", "1", "a", "b"));
        assertEquals("admin", this.app.getLesUtilisateurs().get("admin").getName());
        assertTrue(this.app.updateUser("admin", "admin", "1", "a", "b"));
        assertEquals("admin (a b)", this.app.getLesUtilisateurs().get("admin").toString());
        // A new login moves the user to the new key and removes the old one. Updating an unknown
        // login returns false.
        assertTrue(this.app.updateUser("admin", "root", "1", "a", "b"));
        assertEquals("root", this.app.getLesUtilisateurs().get("root").getName());
        assertFalse(this.app.userExists("admin"));
        assertFalse(this.app.updateUser("personne", "x", "1", "a", "b"));
    }

    @Test
    public void getGroupeById() {
        // Sets id 7 by hand so the lookup has a known match. Id 8 matches no group and gives null.
        this.app.getLesGroupes().get("Users").setId(7);
        assertSame(this.app.getLesGroupes().get("Users"), this.app.getGroupeById(7));
        assertNull(this.app.getGroupeById(8));
    }
}
