package com.obvilio.gameUtil;

/**
 * Told by a MessageBox when it has closed.
 */
public interface MenuListener {
   void clearDialog();
}
