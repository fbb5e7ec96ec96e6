/*
 * Callback carrying the previous and the newly chosen touch function, plus whether a click
 * triggered the change.
 */
package com.garvolin.contect233621.base;

public interface TouchItemSelectListener {
    void selectFunction(String preFun, String curFun, boolean isClick);
}
