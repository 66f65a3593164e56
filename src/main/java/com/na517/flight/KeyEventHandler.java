/*
 * A one-method callback interface that hands a key event to its implementer.
 */
package com.na517.flight;

import android.view.KeyEvent;

/**
 * 航班变动消息页处理按键
 */
interface KeyEventHandler {

    void handleKeyEvent(KeyEvent event);
}
