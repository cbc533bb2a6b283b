/*
 * Launches the MIDlet in a headless emulator before each test and drives it the way a player
 * would: menu rows are chosen through commandAction, and keys are queued on the canvas. Most tests
 * stop the canvas's loop thread and call step by hand, so every frame is deterministic. Results
 * are read from the scene's fields and from pixels in the canvas's off-screen buffer. Only the
 * clock test lets the real loop run, because it needs wall-clock seconds to pass.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.screen.DriveScene;
import core.Assets;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in the emulator's headless mode for each test and plays it through its
 * menu, its canvas's keys and frames, and the pixels the canvas paints.
 */
public class GameMidletTest
{
  private GameMidlet midlet;
  private HostCanvas host;
  private DriveScene scene;
  private List menu;

  @Before
  public void launch() throws Exception
  {
    // startApp runs on the emulator's own thread, so the loop below waits until a screen is
    // current before the menu and the MIDlet's fields are read.
    Headless.main(new String[] { "--usesystemclassloader", "game.GameMidlet" });
    this.midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
    while (current() == null) Thread.sleep(5);
    this.menu = (List) current();
    this.host = this.midlet.host;
    this.scene = this.midlet.scene;
  }

  private Displayable current()
  {
    return Display.getDisplay(this.midlet).getCurrent();
  }

  private void choose(int item)
  {
    this.menu.setSelectedIndex(item, true);
    // Calls the listener directly with the list's select command, which is what an implicit list
    // sends when a row is picked.
    this.midlet.commandAction(List.SELECT_COMMAND, this.menu);
  }

  // New game from the main menu; the loop is then stopped and the frames are stepped by hand.
  private void newGame() throws Exception
  {
    choose(0);
    // choose(0) has started the loop thread. stopGame only clears its field, and each frame sleeps
    // at most 50 ms, so 150 ms is enough for the thread to see the change and exit before frames
    // are stepped here.
    this.midlet.stopGame();
    Thread.sleep(150);
    steps(25);
    assertEquals(2, this.scene.state);
  }

  // Steps until the rider can take a key.
  private void ready()
  {
    // Capped at 100 frames so a rider that never becomes ready fails the assertion instead of
    // hanging the test.
    for (int i = 0; i < 100 && this.scene.car.actionState != 1; i++) this.host.step();
    assertEquals(1, this.scene.car.actionState);
  }

  private void steps(int count)
  {
    for (int i = 0; i < count; i++) this.host.step();
  }

  private void press(int key)
  {
    this.host.keyPressed(key);
    // The key is queued first, so the step hands it to onKey before the scene's update runs, just
    // as in a real frame.
    this.host.step();
  }

  // The host shows screens and ends the MIDlet on its own threads: waits until what it shows is
  // no longer was, and returns it (null once the MIDlet has ended).
  private Displayable shownAfter(Displayable was) throws Exception
  {
    // Polls for at most 200 × 10 ms, about two seconds.
    for (int i = 0; i < 200 && shown() == was; i++) Thread.sleep(10);
    return shown();
  }

  private Displayable shown()
  {
    // Once the MIDlet has ended it is no longer the emulator's current MIDlet, which is reported
    // as null.
    return MIDletBridge.getCurrentMIDlet() == this.midlet ? current() : null;
  }

  private int pixel(int x, int y)
  {
    int[] rgb = new int[1];
    this.host.buffer.getRGB(rgb, 0, 1, x, y, 1, 1);
    // getRGB returns ARGB, so the mask drops the alpha byte before comparing against 0xRRGGBB
    // colours.
    return rgb[0] & 0xffffff;
  }

  @Test
  public void startShowsTheMainMenu()
  {
    assertEquals(3, this.menu.size());
    assertEquals("New game", this.menu.getString(0));
    assertEquals("Help", this.menu.getString(1));
    assertEquals("Exit", this.menu.getString(2));
  }

  @Test
  public void newGameLoadsThenShowsTheScene() throws Exception
  {
    choose(0);
    this.midlet.stopGame();
    Thread.sleep(150);
    assertSame(this.host, current());
    // The first hand-stepped frame enters state 1, loading, and the scan below looks for
    // text-coloured pixels anywhere along row 314 from x 160 to 239.
    this.host.step();
    assertEquals(1, this.scene.state);
    boolean text = false;
    for (int x = 160; x < 240; x++) text |= pixel(x, 314) == Assets.textColor;
    assertTrue("LOADING is drawn", text);
    steps(25);
    assertEquals(2, this.scene.state);
    assertEquals(0x46bae8, pixel(200, 100));   // the sky's gradient at row 100
    assertEquals(0x333333, pixel(235, 2));     // the gauge
    assertEquals(0xfad23c, pixel(50, 26));     // the TV's sliding banner
  }

  @Test
  public void layersScrollAndTheClockRunsOnceASecond() throws Exception
  {
    choose(0);
    while (this.scene.state != 2) Thread.sleep(10);
    // Lets the real loop run for about 2.3 seconds, so the once-a-second clock fires twice. The
    // fuel range 117 to 119 absorbs timing slack around the 120 it starts from.
    Thread.sleep(2300);
    this.midlet.stopGame();
    Thread.sleep(150);
    assertTrue("fuel " + this.scene.fuel, this.scene.fuel >= 117 && this.scene.fuel <= 119);
    assertEquals(15, DriveScene.speedGauge);
    assertEquals(0x2d2d2d, pixel(76, 314));    // the minutes digit reads 1
    int x = this.scene.midLayer.xLeft;
    this.host.step();
    assertEquals(x - this.scene.midLayer.scrollStep, this.scene.midLayer.xLeft);
    assertTrue(this.scene.midLayer.scrollStep > 0);
  }

  @Test
  public void leansRiseComeBackDownAndFillTheGauge() throws Exception
  {
    newGame();
    ready();
    int gauge = DriveScene.speedGauge;
    press(this.midlet.sound.leftKey);
    assertEquals(7, this.scene.car.action);
    // After 19 more frames the lean has lifted the rider and scrolled the view. The 40 frames
    // after that are enough for the rider to land back on groundY, which raises the gauge.
    steps(19);
    assertTrue(DriveScene.scrollOffset > 0);
    assertTrue(this.scene.car.y < this.scene.car.groundY);
    steps(40);
    assertEquals(this.scene.car.groundY, this.scene.car.y);
    assertEquals(0, DriveScene.scrollOffset);
    assertTrue(DriveScene.speedGauge > gauge);
    press(this.midlet.sound.rightKey);
    assertEquals(8, this.scene.car.action);
    assertEquals(2, DriveScene.leanMode);
  }

  @Test
  public void tricksScoreShowTheirPopUpAndReplayOnTheTv() throws Exception
  {
    newGame();
    int[] points = { 10, 20, 30, 70, 80, 90 };
    int score = 0;
    for (int trick = 1; trick <= 6; trick++)
    {
      ready();
      // The gauge is set to its top before each trick so that every threshold is met. The score is
      // then checked as a running sum, e.g. 10 + 20 + 30 = 60 after trick 3.
      DriveScene.speedGauge = 90;
      press(48 + trick);
      assertEquals(trick, this.scene.car.action);
      score += points[trick - 1];
      assertEquals(score, this.scene.score);
      steps(2);
      assertEquals(1, DriveScene.phase);
      // The pop-up colour depends on the trick: trick 3 gives red 120, green 255 - 90 = 165 and
      // blue 200, which is 0x78a5c8.
      assertEquals((40 * trick) << 16 | (255 - 30 * trick) << 8 | 200, pixel(this.scene.car.x, 175));
    }
    steps(10);
    assertEquals(0xe67828, pixel(30, 60));     // the rider in the TV inset
    steps(90);
    assertEquals(4, DriveScene.phase);
  }

  @Test
  public void aTrickBelowItsShareOfTheGaugeIsAMissThenTheRiderRecovers() throws Exception
  {
    newGame();
    ready();
    DriveScene.speedGauge = 29;                // trick 2 needs 20 + (90 - 20) / 7 = 30
    // Key code 50 is the digit 2, so this tries trick 2 with the gauge one below its threshold. It
    // crashes the rider (status 9) and scores nothing.
    press(50);
    assertEquals(9, this.scene.car.status);
    assertEquals(0, this.scene.score);
    steps(6);
    assertEquals(0, DriveScene.speedGauge);
    assertEquals(0, this.scene.backLayer.scrollStep);
    ready();
    assertEquals(-1, this.scene.car.status);
    DriveScene.speedGauge = 30;
    press(50);
    assertEquals(20, this.scene.score);
    assertTrue(this.scene.backLayer.scrollStep > 0);
  }

  @Test
  public void touchingTheNitroAddsTenUpToTheGaugeWidth() throws Exception
  {
    newGame();
    ready();
    this.scene.gateX = 150;
    this.scene.gateY = 150;
    this.host.step();
    assertEquals(0x00e0ff, pixel(165, 160));
    DriveScene.speedGauge = 20;
    this.host.step();
    int step = this.scene.backLayer.scrollStep;
    // the pickup touches the rider up to 15 + step to its right and 45 above it
    this.scene.gateX = this.scene.car.x + 16 + step;
    this.scene.gateY = this.scene.car.y - 20;
    this.host.step();
    this.scene.gateX = this.scene.car.x + 15 + step;
    this.scene.gateY = this.scene.car.y - 46;
    this.host.step();
    assertEquals(20, DriveScene.speedGauge);
    this.scene.gateY = this.scene.car.y - 45;
    this.scene.gateX = this.scene.car.x + 15 + step;
    this.host.step();
    assertEquals(30, DriveScene.speedGauge);
    this.host.step();
    assertEquals(1, this.scene.gateMode);
    // After the touch, the next frame moves the pickup to gateMode 1 at 4 × 240 = 960.
    assertEquals(4 * Assets.screenWidth, this.scene.gateX);
    DriveScene.speedGauge = 85;
    this.scene.gateX = this.scene.car.x;
    this.scene.gateY = this.scene.car.y - 20;
    this.host.step();
    // 85 + 10 would be 95, but the gain is capped at 90.
    assertEquals(90, DriveScene.speedGauge);
  }

  @Test
  public void theClockPullsTheGaugeToFifteenUnlessCrashedOrPaused() throws Exception
  {
    newGame();
    ready();
    DriveScene.speedGauge = 40;
    // Each call stands for one tick of the clock. Starting from 40, the gauge drops by one toward
    // 15; starting from 10, it jumps up to 15. A call with false, meaning the canvas is not shown,
    // still counts down the fuel.
    this.scene.applyBoost(true);
    assertEquals(39, DriveScene.speedGauge);
    assertEquals(119, this.scene.fuel);
    DriveScene.speedGauge = 10;
    this.scene.applyBoost(true);
    assertEquals(15, DriveScene.speedGauge);
    this.scene.applyBoost(false);
    assertEquals(118, this.scene.fuel);
    // Key 35 is #, which pauses the game. While paused, a tick leaves the fuel alone, and the
    // second press resumes.
    press(35);
    this.scene.applyBoost(true);
    assertEquals(118, this.scene.fuel);
    press(35);
    this.scene.car.setAction(9);
    DriveScene.speedGauge = 3;
    this.scene.applyBoost(true);
    assertEquals(3, DriveScene.speedGauge);
  }

  @Test
  public void timeUpEndsTheRoundOnceTheRiderStopsAndShowsTheScore() throws Exception
  {
    newGame();
    ready();
    press(this.midlet.sound.leftKey);
    // The lean leaves the rider in the air when time runs out. The round must then wait in state 2
    // until the rider is back on the ground and reports -200, and only after that does state -1
    // lead to the score alert.
    steps(19);
    this.scene.fuel = 1;
    this.scene.applyBoost(true);
    this.host.step();
    assertEquals(-100, this.scene.car.status);
    assertEquals(0, this.scene.backLayer.scrollStep);
    steps(2);
    assertEquals("the rider is still up", 2, this.scene.state);
    for (int i = 0; i < 60 && this.scene.state == 2; i++) this.host.step();
    assertEquals(-200, this.scene.car.status);
    assertEquals(-1, this.scene.state);
    steps(26);
    Alert score = (Alert) shownAfter(this.host);
    assertEquals("Score: 0", score.getString());
    // Dismisses the alert the way the emulator's own display would, so the display moves on to the
    // main menu.
    MIDletBridge.getMIDletAccess(this.midlet).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, score);
    assertSame(this.menu, shownAfter(score));
    newGame();
    // A new round starts with the full 120 of fuel again.
    assertEquals(120, this.scene.fuel);
  }

  @Test
  public void poundPausesAndResumes() throws Exception
  {
    newGame();
    press(35);
    assertEquals(-3, this.scene.state);
    // Sampled 10 pixels above the middle row, the pause screen reads as black there.
    assertEquals(0, pixel(10, Assets.screenHeight / 2 - 10));
    int x = this.scene.midLayer.xLeft;
    steps(5);
    // While paused, frames still run but the layers do not scroll.
    assertEquals(x, this.scene.midLayer.xLeft);
    press(35);
    assertEquals(2, this.scene.state);
  }

  @Test
  public void starOpensThePauseMenuWhoseRowsDoTheirJobs() throws Exception
  {
    newGame();
    Assets keys = this.midlet.sound;
    press(42);
    assertEquals(-2, this.scene.state);
    // The highlight is drawn 18 pixels lower for each row: row 0 at y 232, row 1 at y 250.
    assertEquals(0xff0000, pixel(90, 232));    // the highlight on row 0
    press(keys.upKey);
    assertEquals(4, this.scene.tick);          // up from the first row wraps to the last
    press(keys.downKey);
    assertEquals(0, this.scene.tick);
    press(keys.fireKey);                       // resume
    assertEquals(2, this.scene.state);
    press(42);
    press(keys.downKey);
    assertEquals(0xff0000, pixel(90, 250));
    press(keys.fireKey);                       // help, and back
    Displayable help = shownAfter(this.host);
    this.midlet.commandAction(null, help);
    assertSame(this.host, shownAfter(help));
    press(keys.downKey);
    press(keys.downKey);
    press(keys.fireKey);                       // sound
    assertEquals("SOUND: ON", keys.menuItems[2]);
    press(keys.fireKey);
    assertEquals("SOUND: OFF", keys.menuItems[2]);
    press(keys.downKey);
    press(keys.fireKey);                       // main menu
    assertSame(this.menu, shownAfter(this.host));
    newGame();
    press(42);
    press(keys.upKey);
    press(keys.fireKey);                       // exit
    // The exit row ends the MIDlet, so nothing of it is shown any more.
    assertNull(shownAfter(this.host));
  }

  @Test
  public void helpAndExitFromTheMainMenu() throws Exception
  {
    choose(1);
    Displayable help = shownAfter(this.menu);
    this.midlet.commandAction(null, help);
    assertSame(this.menu, shownAfter(help));
    // Row 2 of the main menu exits through the canvas's exit, ending the MIDlet.
    choose(2);
    assertNull(shownAfter(this.menu));
  }
}
