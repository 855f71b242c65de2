/*
 * Holds an integer id paired with a title string, which the constructor takes from its address
 * argument.
 */
package com.caldetro.Photofashion.adapter;

public class GridItems {
    public GridItems(int id, String address) {
        this.id = id;
        this.title = address;
    }

    public int id;
    public String title;
}
