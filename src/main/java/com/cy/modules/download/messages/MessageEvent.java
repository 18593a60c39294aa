package com.cy.modules.download.messages;

/**
 * Posted by the download list with a tag from MessageConstant and a count.
 */
public class MessageEvent {
    private int tag;
    private int num;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
