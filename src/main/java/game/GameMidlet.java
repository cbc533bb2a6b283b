/*
 * Builds the game once and switches the display between a main menu list, a help form, the game
 * canvas and an end-of-round alert. Choosing New game runs continueGame, which resets the scene
 * before the canvas's loop thread starts. stopGame ends that loop, and finishGame also shows the
 * score, after which the menu returns. The one Assets instance serves as the scene's settings and
 * is kept in sound so the canvas and the tests read the same keys.
 */
package game;

import app.screen.DriveScene;
import app.screen.GameScreen;
import core.Assets;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: builds the scene, its screen and canvas, and shows the main menu and help. */
public final class GameMidlet extends MIDlet implements CommandListener
{
  private static final String HELP = "Ride the slide for two minutes and score tricks.\n"
    + "1-6: tricks worth 10, 20, 30, 70, 80, 90; each needs a fuller speed gauge, or the rider falls.\n"
    + "Left / right (or 7 / 9): lean; coming back down fills the gauge, and so does the nitro.\n"
    + "#: pause. *: menu (up / down, fire).";
  public Assets sound;
  public HostCanvas host;
  DriveScene scene;
  private List menu;
  private Form help;
  private Displayable helpReturn;

  protected void startApp()
  {
    // startApp is called again when the MIDlet resumes from a pause, so this guard keeps the scene
    // and its screens from being built twice.
    if (this.host != null) return;
    this.sound = new Assets();
    this.scene = new DriveScene();
    GameScreen screen = new GameScreen(this.scene);
    this.scene.settings = this.sound;
    this.scene.setView(screen);
    this.scene.setMidlet(this);
    // The canvas is built last, once the scene has its settings, view and MIDlet.
    this.host = new HostCanvas(this, this.scene, screen);
    this.menu = new List("Main menu", List.IMPLICIT, new String[] { "New game", "Help", "Exit" }, null);
    this.menu.setCommandListener(this);
    this.help = new Form("Help");
    this.help.append(HELP);
    this.help.addCommand(new Command("Back", Command.BACK, 1));
    this.help.setCommandListener(this);
    showMenu();
  }

  protected void pauseApp()
  {
  }

  protected void destroyApp(boolean unconditional)
  {
    stopGame();
  }

  public final void continueGame()
  {
    this.scene.reset();
    Display.getDisplay(this).setCurrent(this.host);
    this.host.start();
  }

  public final void stopGame()
  {
    this.host.stop();
  }

  public final void showMenu()
  {
    Display.getDisplay(this).setCurrent(this.menu);
  }

  public final void showHelp()
  {
    // Remembers the screen help was opened from, so Back returns to either the main menu or the
    // paused game.
    this.helpReturn = Display.getDisplay(this).getCurrent();
    Display.getDisplay(this).setCurrent(this.help);
  }

  public final void finishGame()
  {
    stopGame();
    Alert score = new Alert("Time up", "Score: " + this.scene.score, null, AlertType.INFO);
    score.setTimeout(Alert.FOREVER);
    // The alert stays until it is dismissed, and then the display shows the main menu.
    Display.getDisplay(this).setCurrent(score, this.menu);
  }

  public void commandAction(Command c, Displayable d)
  {
    if (d == this.help)
    {
      Display.getDisplay(this).setCurrent(this.helpReturn);
      return;
    }
    switch (this.menu.getSelectedIndex())
    {
    case 0:
      continueGame();
      break;
    case 1:
      showHelp();
      break;
    case 2:
      this.host.exit();
    }
  }
}
