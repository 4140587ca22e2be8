package com.sybenex.community.data;

import java.io.Serializable;

/** A board the search can be narrowed to: its name, board alias and service alias (no board alias: all boards). */
public class BoardInfo implements Serializable {
    private String name;
    private String boardAlias;
    private String serviceAlias;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBoardAlias() {
        return boardAlias;
    }

    public void setBoardAlias(String boardAlias) {
        this.boardAlias = boardAlias;
    }

    public String getServiceAlias() {
        return serviceAlias;
    }

    public void setServiceAlias(String serviceAlias) {
        this.serviceAlias = serviceAlias;
    }
}
