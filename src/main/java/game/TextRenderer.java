package game;

import javax.microedition.lcdui.Graphics;

/** Draws a line of text in the phone's default font. */
public final class TextRenderer
{
  public static void drawText(Graphics g, String text, int x, int y, int colour)
  {
    g.setColor(colour);
    g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public static void drawCentered(Graphics g, String text, int x, int y, int colour)
  {
    g.setColor(colour);
    // y is the text's top edge and x its horizontal centre.
    g.drawString(text, x, y, Graphics.TOP | Graphics.HCENTER);
  }
}
