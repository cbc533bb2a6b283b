package core;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The screen size, image loading and text colours; an instance holds the key settings, the pause
 * menu and the sound cues, which play only while sound is on.
 */
public final class Assets
{
  public static final int screenWidth = 240;
  public static final int screenHeight = 320;
  public static final Random random = new Random();
  public static final int textColor = 0xffffff;
  public static final int highlightColor = 0xffff00;

  // Key codes as the phone sends them: arrows -1 to -4, select -5, soft keys -6 and -7, digits 48
  // to 57. No code stands in two fields that one state of DriveScene.onKey compares.
  public int fireKey = -5;
  public int fireKeyAlt = 53;
  public int upKey = -1;
  public int upKeyAlt = 50;
  public int downKey = -2;
  public int downKeyAlt = 56;
  public int leftKey = -3;
  public int leftKeyAlt = 55;
  public int rightKey = -4;
  public int rightKeyAlt = 57;
  public int starKey = 42;
  public int starKeyAlt = -6;
  public int poundKey = 35;
  public int poundKeyAlt = -7;
  public int actionKey1 = 49;
  public int actionKey2 = 50;
  public int actionKey3 = 51;
  public int actionKey4 = 52;
  public int actionKey5 = 53;
  public int actionKey6 = 54;

  public String[] menuItems;
  // DriveScene runs these by index: 0 resume, 1 help, 2 sound, 3 main menu, 4 exit.
  public final String[] pauseMenuItems = { "RESUME", "HELP", "SOUND: OFF", "MAIN MENU", "EXIT" };
  private boolean soundOn;

  public static Image loadImage(String name)
  {
    try
    {
      return Image.createImage(name + ".png");
    }
    catch (IOException e)
    {
      // A missing image becomes an unchecked exception, so callers need no try. Name the image
      // without the .png suffix.
      throw new RuntimeException("missing image " + name + ".png");
    }
  }

  public final void setMenu(int menu)
  {
    // Only menu 3 changes anything. menuItems then is the pause array itself, so toggle's new
    // label shows through it.
    if (menu == 3) this.menuItems = this.pauseMenuItems;
  }

  public final void toggle()
  {
    this.soundOn = !this.soundOn;
    // Row 2 of the pause menu always names the current state, and both start off.
    this.pauseMenuItems[2] = this.soundOn ? "SOUND: ON" : "SOUND: OFF";
  }

  public final void onStart()
  {
    tone(84, 120);
  }

  public final void onHit()
  {
    tone(76, 150);
  }

  public final void onMiss()
  {
    tone(48, 300);
  }

  private void tone(int note, int millis)
  {
    if (!this.soundOn) return;
    try
    {
      // note is a MIDI note number, millis the length, and 80 the volume out of 100.
      Manager.playTone(note, millis, 80);
    }
    catch (MediaException e)
    {
      // no tone device: the cue stays silent
    }
  }
}
