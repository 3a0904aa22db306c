/*
 * Runs the commands against the shared Application singleton, reached through a session, after
 * resetting its users and redirecting its view into a buffer. Each test feeds arguments through
 * run and checks the captured text, one line per printed message.
 */
package net.action;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import net.bo.Application;
import net.bo.SessionApp;
import net.bo.Utilisateur;
import net.gui.View;

public class CommandesTest {
    private SessionApp sessionApp = new SessionApp();
    private StringBuilder out = new StringBuilder();

    @Before
    public void setUp() {
        Application app = this.sessionApp.getApplication();
        // The application is a singleton shared by all tests. Its users are therefore replaced by
        // a fresh map before initUsers seeds them, or users added by one test would remain for the
        // next.
        app.setLesUtilisateurs(new HashMap<String, Utilisateur>());
        app.initUsers();
        app.setView(new View() {
            public void print(Object message) {
                out.append(message).append('\n');
            }
        });
    }

    private String run(Commande cmd, String... args) {
        // Clears the buffer so the returned text holds only this command's output.
        this.out.setLength(0);
        for (String arg : args) {
            cmd.addArg(arg);
        }
        cmd.run();
        return this.out.toString();
    }

    @Test
    public void loginPuisMe() {
        assertTrue(run(new CmdLogin(this.sessionApp), "admin", "0000").contains("Bienvenue admin"));
        assertTrue(this.sessionApp.isUserLogIn());
        // CmdMe prints the session's Utilisateur object, so the expected line is its toString
        // followed by a newline.
        assertEquals("admin (administrateur adm)\n", run(new CmdMe(this.sessionApp)));
    }

    @Test
    public void loginRefuse() {
        this.sessionApp.getApplication().addUser("Paul");
        // Covers an empty password, a wrong password and an unknown login. None of them may leave
        // the session logged in.
        assertTrue(run(new CmdLogin(this.sessionApp), "Paul", "").contains("Échec"));
        assertTrue(run(new CmdLogin(this.sessionApp), "admin", "1111").contains("Échec"));
        assertTrue(run(new CmdLogin(this.sessionApp), "inconnu", "0000").contains("Échec"));
        assertFalse(this.sessionApp.isUserLogIn());
    }

    @Test
    public void ajoutEtSuppression() {
        assertTrue(run(new CmdAddUser(this.sessionApp), "Paul").contains("ajouté"));
        // The second add of the same login must be refused, and the second delete must report the
        // user as missing.
        assertTrue(run(new CmdAddUser(this.sessionApp), "Paul").contains("déjà pris"));
        assertTrue(run(new CmdDeleteUser(this.sessionApp), "Paul").contains("supprimé"));
        assertTrue(run(new CmdDeleteUser(this.sessionApp), "Paul").contains("n'existe pas"));
    }
}
