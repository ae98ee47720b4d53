/*
 * Carries one key and value pair of the game_data table, with the row id when one is given; only
 * the value can change afterwards.
 */
package com.telderex.lib.data;

/**
 * game_data 表的一行
 */
public class GameData {

    private int id;
    private String dataKey;
    private String dataValue;

    /**
     * With this constructor the id stays 0.
     */
    public GameData(String dataKey, String dataValue) {
        this.dataKey = dataKey;
        this.dataValue = dataValue;
    }

    public GameData(int id, String dataKey, String dataValue) {
        this.id = id;
        this.dataKey = dataKey;
        this.dataValue = dataValue;
    }

    public int getId() {
        return id;
    }

    public String getDataKey() {
        return dataKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
