package com.dalbelio.newVersion;

/**
 * One function (module) of the home grid and of the "more" list.
 */
public class DataBean {
    private String uuid;
    private String moduleName;
    private String moduleImageUrl;
    /** Name shown instead of moduleName when set. */
    private String groupName;
    /** 0: the user may add it to or remove it from the home page; otherwise it stays where it is. */
    private int authority;
    /** Whether it is on the user's home page (kept on this side only). */
    private boolean inHome;

    public DataBean() {
    }

    /**
     * A tile with a name only, such as "更多".
     */
    public DataBean(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleImageUrl() {
        return moduleImageUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getAuthority() {
        return authority;
    }

    public boolean isInHome() {
        return inHome;
    }

    public void setInHome(boolean inHome) {
        this.inHome = inHome;
    }
}
