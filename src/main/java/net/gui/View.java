package net.gui;

/**
 * Sortie des messages de l'application
 */
public interface View {
    void print(Object message);
}
