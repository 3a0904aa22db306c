package net.bo;

/**
 * Etat d'enregistrement d'un Bo : rsNone quand il n'y a rien à écrire
 */
public enum RecordStatus {
    rsNone, rsNew, rsUpdate, rsDelete
}
