/*
 * Carries a message text, a dialog type code and a boolean state. All three are set by the
 * constructor and read through getters, and no setters exist.
 */
package com.valdelin.warehouse.business.metamodel;

public class MessageResult {
    String content;
    int typeDialog;
    boolean state;

    public MessageResult(String content, int typeDialog, boolean state) {
        this.content = content;
        this.typeDialog = typeDialog;
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public int getTypeDialog() {
        return typeDialog;
    }

    public boolean isState() {
        return state;
    }
}
