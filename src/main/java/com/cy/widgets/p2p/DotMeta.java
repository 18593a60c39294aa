/*
 * Serializable holder for one group of piece flags; its value is the count of '1' characters, so
 * {'1','0','1','1'} gives 3.
 */
package com.cy.widgets.p2p;

import java.io.Serializable;

public class DotMeta implements Serializable{
    private int mValue = 0;//有效数据的数量 需要计算
    private char[] mList;
    public DotMeta(char[] list){
        mList = list;
        int sum = 0;
        for (char c : list) {
            if (c == '1') sum += 1;
        }
        mValue = sum;
    }

    public int getmValue() {
        return mValue;
    }

    public void setmValue(int mValue) {
        this.mValue = mValue;
    }

    public char[] getmList() {
        return mList;
    }

    /**
     * Replacing the list does not recount mValue; the two setters are independent.
     */
    public void setmList(char[] mList) {
        this.mList = mList;
    }
}
