/*
 * Callback for the letter chosen in an alphabet index.
 */
package com.na517.view;

/**
 * 字母索引被选中
 */
public interface OnLetterSelectedListener {

    void onLetterSelected(String letter);
}
