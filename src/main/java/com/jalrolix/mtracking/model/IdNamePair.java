/*
 * Mutable id and name pair, built empty or with both values. Nothing enforces unique ids or
 * non-null names.
 */
package com.jalrolix.mtracking.model;

public class IdNamePair {

    private int id;

    private String name;

    public IdNamePair() {
    }

    public IdNamePair(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
