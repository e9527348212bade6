/*
 * Holds three ints: icon, gid and iid. The constructor always overwrites the 0 defaults of gid and
 * iid. Despite their names, getName and setName read and write icon.
 */
package com.velrito.jsq.entity;

public class JzInfo {
    private int icon;
    private int gid =0;
    private int iid =0;
    public JzInfo(int icon_, int gid_, int iid_){
        icon=icon_;
        gid=gid_;
        iid=iid_;
    }

    public int getName() {
        return icon;
    }

    public int getGid(){
        return gid;
    }

    public int getIid(){
        return iid;
    }
    public void setName(int name) {
        this.icon = name;
    }
}
