package com.obvilio.game;

import javax.microedition.lcdui.Graphics;

/**
 * The opener of a ConfirmDialog: it answers the dialog and paints what lies under it.
 */
public interface GameEventListener {
   void onDialogConfirmed();

   void onDialogCancelled();

   void paintBackground(Graphics g);
}
