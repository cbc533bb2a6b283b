/*
 * Runs one scene of a side-scrolling driving and trick game as a state machine: update() is called
 * once per frame and onKey() once per key press, while applyBoost() spends fuel while play is
 * running. State 1 loads the scene over several frames, state 2 is play, and the negative states
 * and states 3 to 13 are pause, menu and level screens that often return to a saved state. During
 * play, the phase field runs a separate overlay and trick-effect animation. Many fields are
 * static, so every instance shares them. setView and setMidlet must be called before update or
 * onKey reaches code that uses view or midlet.
 */
package app.screen;

import entity.Car;
import entity.Layer;
import core.Assets;
import game.GameMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class DriveScene
{
  public int score;
  public int fuel; //燃料
  public int state;
  public int tick;
  private int savedState;
  public Layer frontLayer;
  public Layer midLayer;
  public Layer backLayer;
  private Layer roadLayer;
  public int gateX;
  public int gateY;
  public int trackPos;
  public int gateMode;
  public int stage;
  public int markerFrame;
  public int[][] particles;
  public int lastAction;
  public int timer;
  private int frameTick;
  public static int scrollOffset;
  public static int speedGauge; //加速条
  public static byte phase;
  public static byte leanMode;
  public static int coinCount;
  public static int signLag;
  private static int level;
  private boolean scrolling;
  public static int smokeX;
  public static int lapCount;
  public static int viewOffsetX;
  public static int viewOffsetY;
  public int viewFrame;
  public Car car;
  public Assets settings;
  private int flashCounter = 4;
  public int obstacleKind;
  
  private GameScreen view;
  private GameMidlet midlet;
  
  /**
   * Puts the scene back at level 1 with a gauge of 10 and no lean, and ends in state 1. The next
   * update calls then run the loading sequence from tick 0.
   */
  public final void reset()
  {
    this.tick = 0;
    this.stage = 1;
    this.state = 11;
    level = 1;
    speedGauge = 10;
    leanMode = 0;
    System.gc();
    this.state = 1;
    this.score = 0;
  }
  
  /**
   * Places up to four particles at fixed offsets around (x, y): left-low, left-high, right-high
   * and right-low. For example, (100, 150) gives (80,140), (90,130), (110,130) and (120,140). Slot
   * 2 gets a random frame from 0 to 10 and slot 3 a random frame counter from 0 to 9.
   */
  private void spawnParticles(int x, int y)
  {
    for (int i = 0;i < this.particles.length;i++)
    {
      switch (i)
      {
      case 0: 
        this.particles[i][0] = (x - 20);
        this.particles[i][1] = (y - 10);
        break;
      case 1: 
        this.particles[i][0] = (x - 10);
        this.particles[i][1] = (y - 20);
        break;
      case 2: 
        this.particles[i][0] = (x + 10);
        this.particles[i][1] = (y - 20);
        break;
      case 3: 
        this.particles[i][0] = (x + 20);
        this.particles[i][1] = (y - 10);
      }
      this.particles[i][2] = randomInt(11);
      this.particles[i][3] = randomInt(10);
    }
  }
  
  /**
   * Puts the pickup four screen widths to the right, so a 240-pixel screen gives gateX 960. It
   * sits 0 to 54 pixels above the car, so car must already exist.
   */
  private void initGate()
  {
    this.gateX = (Assets.screenWidth + 3 * Assets.screenWidth);
    this.gateY = (this.car.y - randomInt(55));
    this.gateMode = 1;
  }
  
  /**
   * Gives all four layers the same speed, and a speed of 0 stops scrolling.
   */
  private void scrollLayers(int speed)
  {
    this.frontLayer.setSpeed(speed, 90);
    this.backLayer.setSpeed(speed, 90);
    this.midLayer.setSpeed(speed, 90);
    this.roadLayer.setSpeed(speed, 90);
  }
  
  public final void update() 
  {
    // Each frame does the work of the current state. Unlisted states such as 3 to 13 do nothing
    // here and only react to keys.
    switch (this.state)
    {
      case -3: case -2: 
        return;
    case -1:
	case 100:
		// The counter is compared before it is incremented, so starting from tick 0 finishGame
		// runs on the 26th call.
		if (tick ++ >= 25)
		{
			tick = 0;
			midlet.finishGame();
		}
		System.out.println("gameCount" + "game over..." + tick);
		return;
	case 1:
		// Loading is spread over frames: only ticks 2, 5, 10, 15 and 25 do work, and every other
		// tick returns straight away.
		this.tick ++;
		switch (this.tick)
		{	
		case 2:		
			// Drops every old reference before new objects are allocated at tick 5, so the
			// collector can reclaim the previous scene's memory first.
			this.view.releaseImages();
			this.roadLayer = null;
			this.frontLayer = null;
			this.midLayer = null;
			this.backLayer = null;
			this.car = null;
			this.particles = null;
			System.gc();
			break;
		case 5: 
			this.backLayer = new Layer();
			this.midLayer = new Layer();
			this.frontLayer = new Layer();
			this.roadLayer = new Layer();
			this.car = new Car();
			// Four particles with four ints each match the four offsets and the x, y, frame and
			// counter slots used by spawnParticles and updateParticles.
			this.particles = new int[4][4];
			break;
		case 10:
			System.out.println("Image init...");
			this.view.releaseImages();
			// Images are only loaded while the scene's state is 1; any other value leaves
			// every image null, and step 15 reads hillImage and midImage.
			switch (this.view.state.state)
			{
			case 1:
				this.view.groundImage = Assets.loadImage("/bg/bg");
				this.view.hillImage = Assets.loadImage("/bg/huadao");
				this.view.midImage = Assets.loadImage("/bg/taijie");
				this.view.treeImage = Assets.loadImage("/bg/tree");
				this.view.gaugeBackImage = Assets.loadImage("/panel/speed0");
				this.view.gaugeFillImage = Assets.loadImage("/panel/speed1");
				Assets.loadImage("/panel/logo");
				this.view.timeLabelImage = Assets.loadImage("/panel/number");
				this.view.timeColonImage = Assets.loadImage("/panel/dot");
				this.view.gateImage = Assets.loadImage("/panel/nitro");
				this.view.digitImages = new Image[10];
				for (int k = 0; k < this.view.digitImages.length; k++)
				{
					this.view.digitImages[k] = Assets.loadImage("/panel/" + k);
				}
				this.view.carFrames = new Image[52];
				for (int k = 0; k < this.view.carFrames.length; k++)
				{
					this.view.carFrames[k] = Assets.loadImage("/man/" + k);
				}
				this.view.fireEffectImages = new Image[6];
				for (int k = 0; k < this.view.fireEffectImages.length; k++) {
					this.view.fireEffectImages[k] = Assets.loadImage("/fall/" + k);
				}
				this.view.markerImages = new Image[4];
				for (int k = 0; k < this.view.markerImages.length; k++) {
					this.view.markerImages[k] = Assets.loadImage("/bg/tx" + (k + 1));
				}
				this.view.carNumberImages = new Image[6];
				for (int k = 0; k < this.view.carNumberImages.length; k++) {
					this.view.carNumberImages[k] = Assets.loadImage("/panel/" + (k + 1) * 10);
				}
				this.view.extraFrames = new Image[2];
				for (int k = 0; k < this.view.extraFrames.length; k++) {
					this.view.extraFrames[k] = Assets.loadImage("/bg/light" + (k + 1));
				}
				this.view.shadowImages = new Image[2];
				for (int k = 0; k < this.view.shadowImages.length; k++) {
					this.view.shadowImages[k] = Assets.loadImage("/shadow" + (k + 1));
				}
				this.view.hitEffectImages = new Image[11];
				for (int k = 0; k < this.view.hitEffectImages.length; k++) {
					this.view.hitEffectImages[k] = Assets.loadImage("/star/s" + k);
				}
				this.view.carMarkerImages = new Image[6];
				for (int k = 0; k < this.view.carMarkerImages.length; k++) {
					this.view.carMarkerImages[k] = Assets.loadImage("/pop/t_0" + (k + 1));
				}
				this.view.viewFrameImage = Assets.loadImage("/TV/tbg");
				this.view.slideOverlayImage = Assets.loadImage("/TV/scroll");
				this.view.dropOverlayImage = Assets.loadImage("/TV/star");
				this.view.frameClipImage = Assets.loadImage("/chain");
			}
			System.gc();
			break;
		case 15: 
			// Layer sizes are read from images loaded at tick 10, so this step has to come after
			// that one.
			this.backLayer.setWidth(this.view.hillImage.getWidth(), true);
			this.backLayer.setPosition(0, Assets.screenHeight - this.view.midImage.getHeight() + 10);
			this.backLayer.setSpeed(5, 120);
			this.midLayer.setWidth(this.view.midImage.getWidth(), false);
			this.midLayer.setPosition(0, Assets.screenHeight);
			this.midLayer.setSpeed(5, 120);
			this.frontLayer.setWidth(Assets.screenWidth, false);
			this.frontLayer.setPosition(0, 155);
			this.frontLayer.setSpeed(5, 120);
			this.trackPos = 0;
			// The car is reset before initGate because initGate reads car.y.
			this.car.reset();
			initGate();
			break;
		case 20: 
			break;
		case 25:
			this.tick = 0;
			// Play starts with 120 fuel and phase 4, which begins the sliding overlay animation.
			this.fuel = 120;
			phase = 4;
			this.state = 2;
			System.gc();
			this.score = 0;
			System.gc();
			break;
		default: 
			return;
		}
		return;
	
	
	case 2: // game running
		// Layers and car move first, then the phase animation, gauge, pickup, fuel check and lean
		// offset are handled in that order.
		this.backLayer.update();
		this.midLayer.update();
		this.frontLayer.update();
		this.roadLayer.update();
		this.car.update();
		// Phase 1 plays a trick effect. For the first 30 frames the particles move and the effect
		// rises every second frame, and at timer 1 the particles spawn. Past frame 30 it waits
		// until trackLength*4+10, so a trackLength of 8 returns to phase 4 at timer 42.
		if (phase == 1)
		{
			if (this.timer <= 30)
			{
				updateParticles();
				if (this.timer % 2 == 0)
				{
					this.car.effectY -= this.car.riseSpeed;
				}
				if (this.timer == 1)
				{
					spawnParticles(this.car.x, 170);
					this.settings.onStart();
				}
			}
			else if (this.timer >= (this.car.trackLength << 2) + 10)
			{
				phase = 4;
				this.timer = 0;
			}
			// viewFrame steps every 4 frames and stops at trackLength-1.
			if ((this.timer % 4 == 0) && (this.viewFrame < this.car.trackLength - 1)) {
				this.viewFrame += 1;
			}
			this.timer += 1;
		}
		else if (phase == 2)
		{
			// scoreTrick sets phase 2. It becomes phase 1 here with timer 1, so the spawn at timer
			// 1 runs on the next frame.
			this.timer = 1;
			phase = 1;
			this.view.selectedIndex = (this.car.status - 1);
			this.viewFrame = 0;
		}
		else if (phase == 4)
		{
			// Phases 4 and 5 alternate. The timer climbs by 4 from minus the frame width up to the
			// overlay width, so a 100-pixel frame and a 120-pixel overlay take 55 frames per pass.
			if (this.timer < this.view.slideOverlayImage.getWidth()) this.timer += 4;
			else
			{
				this.timer = (-this.view.viewFrameImage.getWidth());
				phase = 5;
			}
		}
		else if (phase == 5)
		{
			if (this.timer < this.view.dropOverlayImage.getWidth()) this.timer += 4;
			else
			{
				this.timer = (-this.view.viewFrameImage.getWidth());
				phase = 4;
			}
		}
		if (this.car.status == 9)
		{
			// In car status 9 the gauge drains by 5 per frame down to 0 and the layers stop.
			// Reaching 0 also resets flashCounter to 4.
			speedGauge -= 5;
			if (speedGauge < 0)
			{
				speedGauge = 0;
				this.flashCounter = 4;
			}
			scrollLayers(0);
		}
		else
		{
			// Scrolling starts only after the car first reports status -1 or a boost turns it on;
			// it then stays on.
			if ((this.car.status == -1) && (!this.scrolling)) {
				this.scrolling = (!this.scrolling);
			}
			if (this.scrolling) {
				// Integer division sets the speed: gauge 15 gives 6, gauge 37 gives 8, and gauge
				// 10 gives 6 because -5/11 truncates to 0.
				scrollLayers(6 + (speedGauge - 15) / 11);
			}
		}
		switch (this.gateMode)
		{
		case 1: 
			// The pickup moves left with the back layer until it is 20 pixels past the left edge,
			// and then it respawns.
			if (this.gateX >= -20)
			{
				this.gateX -= this.backLayer.scrollStep;
				if (this.car.status != 9)
				{
					// overlap test between the nitro pickup and the car
					int carX = this.car.x;
					int carY = this.car.y - 20 - scrollOffset;
					int itemX = this.gateX + 15;
					int itemY = this.gateY + scrollOffset;
					// The test compares a 25-pixel pickup box with a 30-pixel car box. With the
					// car at (50,120), offset 0 and the pickup at (40,90), carY is 100, itemX is
					// 55 and itemY is 90, so all four tests pass.
					if ((itemY + 25 >= carY) && (itemY <= carY + 30) && (itemX + 25 >= carX) && (itemX <= carX + 30))
					{
						this.gateMode = 2;
						addBoost(10);
						this.scrolling = true;
						System.out.println("add speed get nitro...");
					}
				}
			}
			else
			{
				initGate();
			}
			break;
		case 2: 
			// A collected pickup respawns on the very next frame.
			initGate();
			break;
		}
		if (this.fuel <= 0)
		{
			// When fuel runs out the layers stop and the car is set to status -100 once. The scene
			// ends with state -1 only after the car reports status -200.
			scrollLayers(0);
			if (this.car.status == -200)
			{
				this.state = -1;
			}
			else if (this.car.status != -100)
			{
				this.car.status = -100;
			}
		}
		else if(this.fuel <= 5)
		{
			// With 1 to 5 fuel left, an obstacleKind from 1 to 8 moves the scene into state 22,
			// where update no longer moves layers or car.
			if(obstacleKind >= 1 && obstacleKind <= 8)
			{
				this.state = 22;
			}else{
				this.state = 2;
			}
		}
		// A lean holds leanMode until the car is ready again.
		if (this.car.actionState == 1) leanMode = 0;
		if ((leanMode != 1) && (this.car.y < this.car.groundY))
		{
			// While the car is above its ground line and ready, it is pulled back down.
			// flashCounter is compared before it is incremented, so from 4 the first boost comes
			// on the second frame and then every fifth frame.
			if (this.car.actionState == 1)
			{
				this.car.moveTo(this.car.groundY, 1, 1);
				if (this.flashCounter++ % 5 == 0) addBoost(2);
			}
		}
		// Lean mode 1 raises scrollOffset by 2 per frame up to 30, and mode 2 lowers it to 0.
		if (leanMode == 1)
		{
			if (scrollOffset + 2 < 30) scrollOffset += 2;
			else scrollOffset = 30;
		}
		else if (leanMode == 2)
		{
			if (scrollOffset - 2 > 0)
			{
				scrollOffset -= 2;
			}
			else scrollOffset = 0;
		}
		else if ((leanMode != 1) && (this.car.y < this.car.groundY))
		{
			if (scrollOffset - 2 > 0)
			{
				scrollOffset -= 2;
			}
			else
			{
				scrollOffset = 0;
			}
		}
		break;
	case 22:
		// State 22 stays frozen while fuel remains and obstacleKind is 1 to 8, and otherwise play
		// resumes. onKey has no case for 22, so keys are ignored here.
		if(this.fuel > 0 && (obstacleKind >= 1 && obstacleKind <= 8))
		{
			this.state = 22;
		}else{
			this.state = 2;
		}
		return;
	}
}
  
  private void updateParticles()
  {
    // Each particle moves outward on the diagonal of its spawn side. Its frame advances every
    // third call because the counter is tested before it is incremented, and it wraps after 11
    // frames.
    for (int i = 0; i < this.particles.length; i++)
    {
      switch (i)
      {
      case 0: 
        this.particles[i][0] -= 2;
        this.particles[i][1] -= 1;
        break;
      case 1: 
        this.particles[i][0] -= 1;
        this.particles[i][1] -= 2;
        break;
      case 2: 
        this.particles[i][0] += 1;
        this.particles[i][1] -= 2;
        break;
      case 3: 
        this.particles[i][0] += 2;
        this.particles[i][1] -= 1;
      }
      if (this.particles[i][3]++ > 1)
      {
        this.particles[i][2] = ((this.particles[i][2] + 1) % 11);
        this.particles[i][3] = 0;
      }
    }
  }
  
  private void addBoost(int amount)
  {
    // The gauge is measured against the width of the gauge back image. A width of 100 with gauge
    // 95 and amount 10 caps the gauge at 100, and the capping branch leaves scrolling unchanged.
    if (speedGauge + amount <= this.view.gaugeBackImage.getWidth())
    {
      speedGauge += amount;
      this.scrolling = true;
    }
    else
    {
      speedGauge = this.view.gaugeBackImage.getWidth();
    }
  }
  
  private void scoreTrick(int trick)
  {
	// Tricks 1 to 6 score 10, 20, 30, 70, 80 and 90. Any other value scores nothing but still
	// starts the effect.
	switch (trick)
	{
	case 1: 
		this.score += 10;
		break;
	case 2: 
		this.score += 20;
		break;
	case 3: 
		this.score += 30;
		break;
	case 4: 
		this.score += 70;
		break;
	case 5: 
		this.score += 80;
		break;
	case 6: 
		this.score += 90;
	}
	this.lastAction = trick;
	this.timer = 0;
	// Phase 2 makes the next update start the effect, with the effect anchored at the car's x and
	// y 170 and the particles spawned 20 pixels higher.
	phase = 2;
	this.car.effectX = this.car.x;
	this.car.effectY = 170;
	spawnParticles(this.car.effectX, this.car.effectY - 20);
	this.settings.onHit();
  }
  
  private void showMiss()
  {
    this.car.setAction(9);
    this.settings.onMiss();
  }
  
  public final void onKey(int key)
  {
    // Each key is accepted as its Canvas constant or as either of the two codes from settings.
    switch (this.state)
    {
    case -1: 
      break;

  case -3:
	// The pound keys resume from the state saved when pausing.
	if ((key == Canvas.KEY_POUND) || (key == settings.poundKey) || (key == settings.poundKeyAlt)) this.state = this.savedState;
	break;
    // Fire moves from state -15 to -5. In -5 the star key continues the game and the pound key
    // stops it and returns to the menu.
    case -15: 
      if ((key == Canvas.FIRE) || (key == settings.fireKey) || (key == settings.fireKeyAlt)) this.state = -5;
	break;
    case -5: 
      if ((key == Canvas.KEY_STAR) || (key == settings.starKey) || (key == settings.starKeyAlt))
      {
        this.midlet.continueGame();
      }
      else if ((key == Canvas.KEY_POUND) || (key == settings.poundKey) || (key == settings.poundKeyAlt))
      {
        this.midlet.stopGame();
        this.view.releaseImages();
        this.midlet.showMenu();
      }
	break;
    case -2: 
      if ((key == Canvas.FIRE) || (key == settings.fireKey) || (key == settings.fireKeyAlt))
      {
        // In the pause menu, tick is the cursor and fire runs the selected item. Every item except
        // the sound toggle puts the cursor back to 0, so after toggling the cursor stays on that
        // item.
        switch (this.tick)
        {
        case 0: 
          this.state = this.savedState;
          this.view.onScreenChanged(1);
          break;
        case 1: 
          this.midlet.showHelp();
          break;
        case 2: 
          this.midlet.sound.toggle();
          break;
        case 3: 
          this.midlet.stopGame();
          this.view.releaseImages();
          this.midlet.showMenu();
          break;
        case 4: 
          this.midlet.host.exit();
        }
        if (this.tick != 2)
        {
          tick = 0;
        }
      }
      else if ((key == Canvas.DOWN) || (key == settings.downKey) || (key == settings.downKeyAlt))
      {
        this.tick = ((this.tick + 1) % settings.pauseMenuItems.length);
      }
      else if (((key == Canvas.UP) || (key == settings.upKey) || (key == settings.upKeyAlt)) && (--this.tick < 0)) this.tick += settings.pauseMenuItems.length;
	break;
     
     case 2: 
      if ((key == Canvas.LEFT) || (key == settings.leftKey) || (key == settings.leftKeyAlt))
      {
        // A lean is only accepted while leanMode is 0 and the car is in action state 1.
        if ((leanMode == 0) && (this.car.actionState == 1))
        {
          leanMode = 1;
          this.car.setAction(7);
        }
      }
      else if ((key == Canvas.RIGHT) || (key == settings.rightKey) || (key == settings.rightKeyAlt))
      {
        if ((leanMode == 0) && (this.car.actionState == 1))
        {
          leanMode = 2;
          this.car.setAction(8);
        }
      }
      else if ((key == Canvas.KEY_STAR) || (key == settings.starKey) || (key == settings.starKeyAlt))
      {
        // The star key saves the running state and opens the pause menu with the cursor at 0, and
        // the pound key saves it and waits in -3.
        this.savedState = this.state;
        this.state = -2;
        this.tick = 0;
        this.view.onScreenChanged(0);
      }
      else if ((key == Canvas.KEY_POUND) || (key == settings.poundKey) || (key == settings.poundKeyAlt))
      {
        this.savedState = this.state;
        this.state = -3;
      }
      else if (key == settings.actionKey1)
      {
        if (this.car.actionState == 1)
        {
          // Trick k needs a gauge of at least 20 + (k-1)*(fillWidth-20)/7, where the multiply
          // happens before the divide. A fill width of 90 gives thresholds of 20, 30, 40, 50, 60
          // and 70.
          if (speedGauge >= 20)
          {
            this.car.setAction(1);
            scoreTrick(1);
          }
          else
          {
            showMiss();
          }
        }
      }
      else if (key == settings.actionKey2)
      {
        if (this.car.actionState == 1)
        {
          if (speedGauge >= 20 + (this.view.gaugeFillImage.getWidth() - 20) / 7)
          {
            this.car.setAction(2);
            scoreTrick(2);
          }
          else
          {
            showMiss();
          }
        }
      }
      else if (key == settings.actionKey3)
      {
        if (this.car.actionState == 1)
        {
          if (speedGauge >= 20 + 2 * (this.view.gaugeFillImage.getWidth() - 20) / 7)
          {
            this.car.setAction(3);
            scoreTrick(3);
          }
          else
          {
            showMiss();
          }
        }
      }
      else if (key == settings.actionKey4)
      {
        if (this.car.actionState == 1)
        {
          if (speedGauge >= 20 + 3 * (this.view.gaugeFillImage.getWidth() - 20) / 7)
          {
            this.car.setAction(4);
            scoreTrick(4);
          }
          else
          {
            showMiss();
          }
        }
      }
      else if (key == settings.actionKey5)
      {
        if (this.car.actionState == 1)
        {
          if (speedGauge >= 20 + 4 * (this.view.gaugeFillImage.getWidth() - 20) / 7)
          {
            this.car.setAction(5);
            scoreTrick(5);
          }
          else
          {
            showMiss();
          }
        }
      }
      else if ((key == settings.actionKey6) && 
        (this.car.actionState == 1)) {
        if (speedGauge >= 20 + 5 * (this.view.gaugeFillImage.getWidth() - 20) / 7)
        {
          this.car.setAction(6);
          scoreTrick(6);
        }
        else
        {
          showMiss();
        }
      }
      break;
    case 13: 
      if ((key == Canvas.FIRE) || (key == settings.fireKey) || (key == settings.fireKeyAlt))
      {
        this.state = 2;
        System.gc();
      }
      break;
    case 12: 
      if ((key == Canvas.FIRE) || (key == settings.fireKey) || (key == settings.fireKeyAlt))
      {
        this.state = 1;
      }
      break;
    case 11: 
      if ((key == Canvas.FIRE) || (key == settings.fireKey) || (key == settings.fireKeyAlt))
      {
        this.state = 1;
        this.score = 0;
      }
      else if ((key == Canvas.UP) || (key == settings.upKey) || (key == settings.upKeyAlt))
      {
        if (level - 1 > 0) level -= 1;
      }
      else if (((key == Canvas.DOWN) || (key == settings.downKey) || (key == settings.downKeyAlt)) && 
        (level - 1 < 2)) level += 1;
      break;
    case 4: 
    case 5: 
    case 3: 
      // the fire key does nothing on these screens
      if ((key != Canvas.FIRE) && (key != settings.fireKey) && (key != settings.fireKeyAlt))
      {
        if ((key == Canvas.KEY_STAR) || (key == settings.starKey) || (key == settings.starKeyAlt))
        {
          this.savedState = this.state;
          this.state = -2;
          this.tick = 0;
          this.view.onScreenChanged(0);
        }
        else if ((key == Canvas.KEY_POUND) || (key == settings.poundKey) || (key == settings.poundKeyAlt))
        {
          this.savedState = this.state;
          this.state = -3;
        }
      }
      break;
    case 6: 
      if ((key == Canvas.FIRE) || (key == settings.fireKey) || (key == settings.fireKeyAlt))
      {
        this.midlet.continueGame();
      }
      break;
    }
  }
  
  // non-negative random value below the given bound
  private static int randomInt(int bound)
  {
    // Clearing the sign bit makes the value non-negative before the modulo. A bound of 0 throws
    // ArithmeticException.
    return (Assets.random.nextInt() & Integer.MAX_VALUE) % bound;
  }
  
  public final void applyBoost(boolean presence)
  {
	  // Each call with presence set during play (state 2 or 22) and with fuel left costs one fuel.
	  // It lowers the gauge by 1 to a floor of 15, and a gauge already below 16 is set to 15
	  // unless the car is in status 9, so a gauge of 10 becomes 15.
	  if ((this.fuel - 1 >= 0) && presence && (this.state == 2 || this.state == 22))
	  {
		  this.fuel -= 1;
		  if (speedGauge - 1 >= 15)
		  {
			  speedGauge -= 1;
			  this.scrolling = true;
		  }
		  else if (this.car.status != 9) speedGauge = 15;
		  // frameTick starts at 0, so the first call advances the marker and then every tenth call
		  // does, cycling markerFrame through 0 to 3 and moving smokeX to the right edge.
		  if (this.frameTick++ % 10 == 0)
		  {
			  this.markerFrame = ((this.markerFrame + 1) % 4);
			  this.frameTick = 1;
			  smokeX = Assets.screenWidth;
		  }
	  }
  }
  
  public final void setView(GameScreen screen)
  {
    this.view = screen;
  }
  
  public final void setMidlet(GameMidlet midlet)
  {
    this.midlet = midlet;
  }
}
