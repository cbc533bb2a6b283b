package entity;

/**
 * The rider. Actions 1-6 are the tricks, 7 and 8 the leans, 9 the crash, -1 a blink, 0 and -100
 * standing. actionState 1 means a key may start an action; status is what the scene reads: 1-6
 * for a trick, 9 while crashed, -1 when riding, and -200 once stopped after the scene sets -100.
 */
public final class Car
{
  // one length for every pose table, so the inset's frame index stays in range
  public final int trackLength = 20;
  public int x;
  public int y;
  public int groundY = 235;
  public int xv;
  public int yv;
  public int action;
  public int actionState;
  public int status;
  public int pos;
  public int blinkTimer;
  public int riseSpeed = 2;
  public int effectX;
  public int effectY;
  // rows of frame, dx, dy; frame 0 stands, tricks use frames 1-42, the lean 43-46, the crash 47-51
  public final int[][] pose1 = table(1, 7, 0, 20);
  public final int[][] pose2 = table(8, 7, 0, 25);
  public final int[][] pose3 = table(15, 7, 0, 30);
  public final int[][] pose4 = table(22, 7, 0, 40);
  public final int[][] pose5 = table(29, 7, 0, 45);
  public final int[][] pose6 = table(36, 7, 0, 50);
  public final int[][] wheelPose = table(43, 4, 6, 0);
  public final int[][] crashPose = table(47, 5, 20, 0);
  public final int[][] crashEffect = table(0, 6, 20, 10);

  // Frames step evenly through count images from first; dx drifts to drift and dy arcs up to rise
  // at the middle row.
  private int[][] table(int first, int count, int drift, int rise)
  {
    int[][] rows = new int[trackLength][3];
    for (int i = 0; i < trackLength; i++)
    {
      // Frames run from first to first + count - 1. For first 1 and count 7, row 19 gives 1 + 133
      // / 20 = 7.
      rows[i][0] = first + i * count / trackLength;
      rows[i][1] = drift * i / trackLength;
      // i * (19 - i) peaks at 90 on rows 9 and 10, so dy reaches -rise there and is 0 on rows 0
      // and 19.
      rows[i][2] = -rise * i * (trackLength - 1 - i) / 90;
    }
    return rows;
  }

  public final void reset()
  {
    this.x = 70;
    this.y = this.groundY;
    this.status = 0;
    // status stays 0 through the blink, since setAction(-1) leaves it alone.
    setAction(-1);
  }

  public final void setAction(int action)
  {
    this.action = action;
    this.actionState = 0;
    this.pos = 0;
    this.blinkTimer = 0;
    this.xv = this.x;
    this.yv = this.y;
    // Actions -1, 7 and 8 leave status as it was.
    if ((action >= 1 && action <= 6) || action == 9) this.status = action;
  }

  public final void update()
  {
    switch (this.action)
    {
    case -1:
      // blinks for a second, then rides on
      if (++this.blinkTimer >= 20) stand();
      return;
    case 0:
    case -100:
      break;
    case 9:
      // the crash plays its rows, then the rider blinks back
      if (++this.pos == trackLength) setAction(-1);
      return;
    default:
      // the leans lift the rider, and the scene brings it back down
      if (this.action >= 7) this.y -= 1;
      if (++this.pos == trackLength) stand();
    }
    // Once the scene sets -100 the rider stops when ready and on the ground, and reports -200.
    if ((this.status == -100) && (this.actionState == 1) && (this.y >= this.groundY))
    {
      // actionState is 1 only after stand, so a trick, lean or crash still under way delays the
      // stop.
      this.action = -100;
      this.actionState = 0;
      this.status = -200;
    }
  }

  private void stand()
  {
    this.action = 0;
    this.pos = 0;
    this.actionState = 1;
    this.status = -1;
  }

  // Moves y toward targetY, down by down and up by up pixels.
  public final void moveTo(int targetY, int down, int up)
  {
    // y never passes targetY. With y 230, target 235 and down 2, y becomes 232.
    if (this.y < targetY) this.y = Math.min(this.y + down, targetY);
    else if (this.y > targetY) this.y = Math.max(this.y - up, targetY);
  }
}
