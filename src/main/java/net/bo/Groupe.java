/*
 * A named group that keeps its users in insertion order. add appends without checking for
 * duplicates.
 */
package net.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Un groupe nommé et ses utilisateurs
 */
public class Groupe extends Bo {
    private List<Utilisateur> lesUtilisateurs = new ArrayList<Utilisateur>();

    public Groupe(String name) {
        super(name);
    }

    public void add(Utilisateur user){
        this.lesUtilisateurs.add(user);
    }
}
