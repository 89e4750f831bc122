/*
 * Mutable holder pairing an int position with a title string.
 */
package com.valdelin.warehouse;

public class TestModel {

    public int position;
    public String title;

    public TestModel(int position, String title) {
        this.position = position;
        this.title = title;
    }
}
