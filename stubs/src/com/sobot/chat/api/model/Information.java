// Stand-in for the Sobot customer-service SDK (com.sobot.chat): who the chat is for.
package com.sobot.chat.api.model;

public class Information {
    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
