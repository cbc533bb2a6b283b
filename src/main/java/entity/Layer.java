package entity;

/**
 * One scrolling layer: its image is tiled at xLeft, xCenter and xRight and moves left by
 * scrollStep each update, wrapping after one width.
 */
public final class Layer
{
  public int xLeft;
  public int xCenter;
  public int xRight;
  public int y;
  public int scrollStep;
  private int width;

  // onTrack is true for the layer the rider and the pickup move on; every layer scrolls alike.
  public final void setWidth(int width, boolean onTrack)
  {
    this.width = width;
  }

  public final void setPosition(int x, int y)
  {
    this.xLeft = x;
    this.y = y;
  }

  // The step is speed scaled by percent, e.g. speed 6 at 90 gives 5 pixels a frame.
  public final void setSpeed(int speed, int percent)
  {
    this.scrollStep = speed * percent / 100;
  }

  public final void update()
  {
    this.xLeft -= this.scrollStep;
    // One wrap per update keeps xLeft above -width only while scrollStep is at most width. With
    // width 240, -238 - 5 = -243 becomes -3.
    if (this.xLeft <= -this.width) this.xLeft += this.width;
    this.xCenter = this.xLeft + this.width;
    this.xRight = this.xCenter + this.width;
  }
}
