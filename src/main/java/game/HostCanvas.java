package game;

import app.screen.DriveScene;
import app.screen.GameScreen;
import core.Assets;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas that hosts the scene. Its loop takes the keys, updates the scene and paints it into
 * an off-screen image each frame, so the scene only ever runs on one thread, and once a second
 * runs the clock.
 */
public final class HostCanvas extends Canvas implements Runnable
{
  private final GameMidlet midlet;
  private final DriveScene scene;
  private final GameScreen screen;
  final Image buffer = Image.createImage(Assets.screenWidth, Assets.screenHeight);
  private final Vector keys = new Vector();
  private volatile Thread loop;

  HostCanvas(GameMidlet midlet, DriveScene scene, GameScreen screen)
  {
    this.midlet = midlet;
    this.scene = scene;
    this.screen = screen;
    setFullScreenMode(true);
  }

  final void start()
  {
    this.loop = new Thread(this);
    this.loop.start();
  }

  final void stop()
  {
    // The thread ends at its next check of loop, up to one sleep later.
    this.loop = null;
  }

  public final void exit()
  {
    this.midlet.destroyApp(true);
    this.midlet.notifyDestroyed();
  }

  public void run()
  {
    Thread self = Thread.currentThread();
    long second = System.currentTimeMillis() + 1000;
    while (this.loop == self)
    {
      long now = System.currentTimeMillis();
      if (now >= second)
      {
        // The next tick counts from the last one, not from now, so late frames don't slow the
        // clock.
        second += 1000;
        this.scene.applyBoost(isShown());
      }
      step();
      try
      {
        // Each frame aims at 50 ms, but sleeps at least 10 ms when a frame runs long.
        Thread.sleep(Math.max(10, 50 - (System.currentTimeMillis() - now)));
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }

  // One frame: the keys pressed since the last one, then update and paint.
  final void step()
  {
    // Keys arrive on the UI thread. Draining them here keeps onKey on the loop thread.
    while (!this.keys.isEmpty())
    {
      int key = ((Integer) this.keys.elementAt(0)).intValue();
      this.keys.removeElementAt(0);
      this.scene.onKey(key);
    }
    this.scene.update();
    this.screen.paint(this.buffer.getGraphics());
    repaint();
  }

  protected void keyPressed(int keyCode)
  {
    this.keys.addElement(new Integer(keyCode));
  }

  protected void paint(Graphics g)
  {
    g.drawImage(this.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
  }
}
