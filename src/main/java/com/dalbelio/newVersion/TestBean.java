package com.dalbelio.newVersion;

/**
 * Holds a name and two nullable Boolean flags. The constructor sets name and canDelete, leaving
 * showEdit null until setShowEdit is called.
 */
public class TestBean {
    Boolean showEdit;
    String name;
    Boolean canDelete;

    public Boolean getShowEdit() {
        return showEdit;
    }

    public void setShowEdit(Boolean showEdit) {
        this.showEdit = showEdit;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public TestBean(String name, Boolean canDelete) {
        this.name = name;
        this.canDelete = canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
