/*
 * Base for named business objects. It holds the name, the database id and a record status that
 * starts at rsNone, and it prints as its name.
 */
package net.bo;

/**
 * Objet métier nommé, avec son id en base et son état d'enregistrement
 */
public class Bo {
    /**
     * Protected so subclasses can read the name directly.
     */
    protected String name;
    /**
     * Stays 0 until setId is called.
     */
    private int id;
    private RecordStatus recordStatus = RecordStatus.rsNone;

    public Bo(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RecordStatus getRecordStatus() {
        return this.recordStatus;
    }

    public void setRecordStatus(RecordStatus recordStatus) {
        this.recordStatus = recordStatus;
    }

    @Override
    public String toString(){
        return this.name;
    }
}
